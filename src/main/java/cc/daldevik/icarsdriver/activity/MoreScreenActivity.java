/*
 * Options screen for the trip in progress, which is read from LoginPrefs. It shows the passenger's
 * name and any notes, and offers buttons to call the passenger or the transport provider and to
 * cancel the trip. Cancelling launches ReasonActivity with the cancel_reasons array under request
 * code 7. When that activity returns OK, onActivityResult sends the selected reason and the trip
 * id to DriverService and closes the screen. If no current trip is stored, the screen finishes at
 * once.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

public class MoreScreenActivity extends BaseDriverActivity {

    private TextView currentPassengerView, contactPassengerView, notesView, contactProviderView, cancelButton;
    private TripRequest tripRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_screen);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        currentPassengerView = (TextView) findViewById(R.id.currentPassenger);
        contactPassengerView = (TextView) findViewById(R.id.contactPassenger);
        notesView = (TextView) findViewById(R.id.notes);
        contactProviderView = (TextView) findViewById(R.id.contactProvider);
        cancelButton = (TextView) findViewById(R.id.cancelButton);
    }

    @Override
    protected void initContent() {
        tripRequest = LoginPrefs.getCurrentTripRequest();
        // With no current trip there is nothing to act on, and returning early keeps tripRequest
        // non-null for the listeners and for onActivityResult.
        if (tripRequest == null) {
            finish();
            return;
        }
        String currentFullName = String.format(getString(R.string.your_current_passenger), tripRequest.getPassengerDisplayName());
        currentPassengerView.setText(currentFullName);
        // The notes row shows only for non-null, non-empty notes, and tapping it shows the full
        // text as a message.
        if (tripRequest.getNotes() == null || tripRequest.getNotes().isEmpty()) {
            notesView.setVisibility(View.GONE);
        } else {
            notesView.setVisibility(View.VISIBLE);
            notesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showMessage(MoreScreenActivity.this, tripRequest.getNotes());
                }
            });
        }
        contactPassengerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverService.callPassenger();
            }
        });
        contactProviderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverService.callTransportProvider();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreScreenActivity.this, ReasonActivity.class);
                // ReasonActivity reads its choices from the "reasons" extra and must return the
                // chosen one under "selected-reason".
                intent.putExtra("reasons", getResources().getStringArray(R.array.cancel_reasons));
                startActivityForResult(intent, 7);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7 pairs this branch with the launch in the cancel listener; any other code
        // or a non-OK result goes to the superclass.
        if (7 == requestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // A result with no extras is ignored and the screen stays open.
            if (bundle != null) {
                DriverService.cancelTripRequest(bundle.getString("selected-reason"), tripRequest.getId(), new ApiClient.Callback<TripRequest>() {
                    @Override
                    public void onResult(TripRequest result) {
                        finish();
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
