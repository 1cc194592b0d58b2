/*
 * Shows the driver's owed tip total and lets them withdraw it: initContent and each successful
 * withdrawal both call loadTips, which fetches the totals and refreshes the label and the button.
 * The screen keeps no tip state of its own; the button's enabled state follows whatever the last
 * fetch returned.
 */
package cc.daldevik.icarsdriver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import okhttp3.ResponseBody;

import cc.daldevik.common.activity.AuthActivity;
import cc.daldevik.common.models.TipResponse;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

/**
 * Shows the tips owed to the driver and withdraws them.
 */
public class TipActivity extends AuthActivity {

    private TextView totalView;
    private View withdrawButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        totalView = (TextView) findViewById(R.id.text_view_tips_total);
        withdrawButton = findViewById(R.id.button_withdraw);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing on screen changes here; the new total appears only through the refetch
                // in the callback.
                DriverService.withdrawTips(new ApiClient.Callback<ResponseBody>() {
                    @Override
                    public void onResult(ResponseBody result) {
                        loadTips();
                    }
                });
            }
        });
    }

    @Override
    protected void initContent() {
        loadTips();
    }

    private void loadTips() {
        // The callback divides by 100f, so a tipsOwed of 1250 becomes 12.5, which is fed to the
        // dollars format string.
        DriverService.fetchTips(new ApiClient.Callback<TipResponse>() {
            @Override
            public void onResult(TipResponse result) {
                // The amounts come in cents.
                totalView.setText(String.format(getString(R.string.dollars), result.tipsOwed / 100f));
                // Boolean.TRUE.equals treats a null canPayout as false, so a missing flag keeps
                // the button disabled.
                withdrawButton.setEnabled(Boolean.TRUE.equals(result.canPayout));
            }
        });
    }
}
