/*
 * Lists driver messages with chosen words in bold and marks a message as read when it is tapped.
 * initContent loads the list through DriverService and installs a new MessageAdapter with the
 * result. Each tap marks that message read on the server, then reloads the whole list and shows
 * the message body.
 */
package cc.daldevik.icarsdriver.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.ResponseBody;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.activity.AuthActivity;
import cc.daldevik.common.models.DriverMessage;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

import java.util.List;

public class MessageActivity extends AuthActivity {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        recyclerView = (RecyclerView) findViewById(R.id.list);
    }

    @Override
    protected void initContent() {
        loadMessages();
    }

    private void loadMessages() {
        DriverService.fetchDriverMessages(new ApiClient.Callback<List<DriverMessage>>() {
            @Override
            public void onResult(List<DriverMessage> result) {
                recyclerView.setAdapter(new MessageAdapter(result));
            }
        });
    }

    private class MessageAdapter extends RecyclerView.Adapter {

        private final List<DriverMessage> messages;

        public MessageAdapter(List<DriverMessage> messages) {
            this.messages = messages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because ViewHolder is abstract; it adds no fields,
            // so child views are looked up again on each bind.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_message, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DriverMessage message = messages.get(position);
            TextView textView = (TextView) holder.itemView.findViewById(R.id.text);
            Spannable spannable = new Spannable.Factory().newSpannable(message.getBody());
            for (String attribute : message.getAttributes()) {
                // Each attribute is bolded only at its first occurrence in the body: with the body
                // "Pick up at Gate 4" and the attribute "Gate 4", characters 11 to 17 become bold.
                int startLocation = message.getBody().indexOf(attribute);
                spannable.setSpan (new StyleSpan(Typeface.BOLD), startLocation, startLocation + attribute.length(), 0);
            }
            textView.setText(spannable);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverService.markMessageRead(message.getId(), new ApiClient.Callback<ResponseBody>() {
                        @Override
                        public void onResult(ResponseBody result) {
                            // Reloading installs a fresh adapter, so the list shown reflects the
                            // server's state after the message was marked read.
                            loadMessages();
                            CommonUtils.showMessage(MessageActivity.this, message.getBody());
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
