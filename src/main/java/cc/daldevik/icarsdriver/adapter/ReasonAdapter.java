/*
 * Shows each string of a reasons array as a clickable row. A tap passes that exact string to the
 * ReasonListener given at construction.
 */
package cc.daldevik.icarsdriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.viewholder.ReasonHolder;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonHolder> {

    private String[] reasons;
    private ReasonListener listener;

    public ReasonAdapter(ReasonListener listener, String[] reasons) {
        this.listener = listener;
        this.reasons = reasons;
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason_list, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(ReasonHolder holder, int position) {
        holder.getReasonView().setText(reasons[position]);
        holder.getReasonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured when the row was bound, so it reports the string
                // that the row displays.
                ReasonAdapter.this.listener.onReasonSelected(reasons[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    /**
     * Implemented by the caller that owns the list, which gets the chosen reason text.
     */
    public interface ReasonListener {
        void onReasonSelected(String reason);
    }
}
