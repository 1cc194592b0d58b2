/*
 * Hosts the trip history list in a single full-screen container built in code and opens the detail
 * screen for a tapped trip.
 */
package cc.daldevik.icarsdriver.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.daldevik.common.activity.TripRequestListFragment;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.fragment.DriverTripListFragment;

public class HistoryActivity extends AppCompatActivity implements TripRequestListFragment.OnTripRequestSelectedListener {

    private TripRequestListFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and the fragment
        // manager can find the fragment again after the activity is re-created.
        frameLayout.setId(R.id.content);
        setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The fragment is added only on first creation; after a configuration change the fragment
        // manager has already restored it, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            contentFragment = TripRequestListFragment.newInstance(DriverTripListFragment.POSITION_HISTORY);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, contentFragment)
                    .commit();
        } else {
            contentFragment = (TripRequestListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    public void onTripRequestSelected(TripRequest tripRequest) {
        startActivity(TripRequestDetailActivity.createIntent(this, tripRequest));
    }

    @Override
    public void onPageSelected(int position) {
        // A page change simply refetches the trip list from the current fragment.
        contentFragment.fetchTrips();
    }
}
