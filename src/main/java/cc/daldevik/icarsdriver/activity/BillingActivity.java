/*
 * Shows a driver's earnings as swipeable weekly charts and links to the tips and trip history
 * screens. initContent installs a ChartPagerAdapter with 100 pages and jumps to the last one, so
 * the newest period shows first and swiping left goes back in time. Each page builds one labelled
 * bar per day-of-week label, requests billing for its period offset, and fills in the bars, date
 * range and total when the result arrives. Views are looked up in onCreate and wired in
 * initContent, which relies on onCreate having run first.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.activity.AuthActivity;
import cc.daldevik.common.models.BillingData;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.icarsdriver.views.WrapViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillingActivity extends AuthActivity {

    public static final String TAG = BillingActivity.class.getSimpleName();

    private ViewPager pager;
    private View tipsView, historyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        // The cast confirms the layout holds a WrapViewPager, but the field keeps only the plain
        // ViewPager type.
        pager = (WrapViewPager) findViewById(R.id.pager);
        tipsView = findViewById(R.id.text_view_tips);
        historyView = findViewById(R.id.text_view_history);
    }

    @Override
    protected void initContent() {
        pager.setAdapter(new ChartPagerAdapter(this));
        // Index 99 is the final page of getCount's 100, which is offset 0 in fetchBilling, so the
        // screen opens on the current period.
        pager.setCurrentItem(99);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BillingActivity.this, TipActivity.class));
            }
        });
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BillingActivity.this, HistoryActivity.class));
            }
        });
    }

    public class ChartPagerAdapter extends PagerAdapter {

        private Context context;

        public ChartPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A fixed page count caps the history at 100 periods, offsets 0 through 99 back from
            // the current one.
            return 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match a view to its page.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d(TAG, "instantiateItem: " + position);
            ViewGroup view;
            LayoutInflater inflater = LayoutInflater.from(context);
            view = (ViewGroup) inflater.inflate(R.layout.item_view_graph, container, false);
            final LinearLayout chart = (LinearLayout) view.findViewById(R.id.chart);
            final TextView dateView = (TextView) view.findViewById(R.id.text_view_date);
            String[] labels = BaseApplication.getInstance().getResources().getStringArray(R.array.days_of_week);
            final List<ProgressBar> bars = new ArrayList<>();
            // One bar is added per day label, in label order; bar i later receives week entry i,
            // so the labels array and the server's week list must line up by index.
            for (String label : labels) {
                final View barView = inflater.inflate(R.layout.item_chart_bar, chart, false);
                chart.addView(barView);
                TextView textView = (TextView) barView.findViewById(R.id.text);
                textView.setText(label);
                ProgressBar progressBar = (ProgressBar) barView.findViewById(R.id.bar);
                // Bars use a 0 to 100 scale so they can take the percentages computed in onResult
                // directly.
                progressBar.setMax(100);
                bars.add(progressBar);
            }
            final TextView totalView = (TextView) view.findViewById(R.id.text_view_total);
            // The last page (99) is the current period; earlier pages go further back
            DriverService.fetchBilling(99 - position, new ApiClient.Callback<BillingData>() {
                @Override
                public void onResult(BillingData result) {
                    List<Float> week = result.getWeek();
                    float max = 0;
                    for (Float day : week) {
                        max = day > max ? day : max;
                    }
                    for (int i = 0; i < week.size(); i++) {
                        float value = week.get(i);
                        // Each day is shown as a share of the busiest day, so that day fills its
                        // bar: with week values 20, 50 and 40, max is 50 and the bars become 40,
                        // 100 and 80, with the int cast dropping any fraction.
                        int percent = (int) (value / max * 100);
                        bars.get(i).setProgress(percent);
                    }
                    // Both ends of the range use this format and are joined through the
                    // this_dash_that template.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
                    dateView.setText(String.format(getString(R.string.this_dash_that),
                            format.format(result.getFromDate()), format.format(result.getToDate())));
                    totalView.setText(String.format(getString(R.string.dollars), result.getTotal()));
                }
            });

            // The page must be attached to the container before it is returned, because
            // destroyItem later removes this same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not cached, so a page swiped away is removed and later rebuilt with a
            // fresh billing request when it comes back.
            container.removeView((View) object);
        }
    }
}
