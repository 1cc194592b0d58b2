package cc.daldevik.icarsdriver.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.AuthActivity;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.adapter.VehicleAdapter;
import cc.daldevik.icarsdriver.api.DriverService;

import java.util.List;

/**
 * Lets the driver pick the vehicle driven today. Opened with ACTION_SELECT_VEHICLE, or with no
 * vehicle selected yet, it lists the vehicles of the login response. Otherwise it offers the
 * selected vehicle alone, and adding a vehicle switches to the list.
 */
public class SelectVehicleActivity extends AuthActivity implements VehicleAdapter.VehicleListener {

    public static final String ACTION_SELECT_VEHICLE = "cc.daldevik.icarsdriver.action.SELECT_VEHICLE";

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        recyclerView = (RecyclerView) findViewById(R.id.list);
    }

    @Override
    protected void initContent() {
        Vehicle vehicle = LoginPrefs.getSelectedVehicle();
        if (ACTION_SELECT_VEHICLE.equals(getIntent().getAction()) || vehicle == null) {
            loadVehicles();
        } else {
            recyclerView.setAdapter(new VehicleAdapter(this, vehicle));
        }
    }

    private void loadVehicles() {
        DriverService.fetchVehicles(new ApiClient.Callback<List<Vehicle>>() {
            @Override
            public void onResult(List<Vehicle> result) {
                recyclerView.setAdapter(new VehicleAdapter(SelectVehicleActivity.this, result));
            }
        });
    }

    @Override
    public void onVehicleSelected(final Vehicle vehicle) {
        // The vehicle is entered on the server with the last known location, and the driver is
        // logged in again before the screen closes.
        LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
            @Override
            public void onResult(Location location) {
                DriverService.selectVehicle(vehicle.getId(), location, new ApiClient.Callback<Vehicle>() {
                    @Override
                    public void onResult(Vehicle result) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onAddVehicle() {
        loadVehicles();
    }
}
