/*
 * Shows a header that greets the logged-in driver, followed by one row per vehicle, so the driver
 * can pick a vehicle. In single-vehicle mode the row instead lets the driver confirm that vehicle
 * or add another. Position 0 is the header and vehicle i sits at position i + 1. The context also
 * serves as the listener when it implements VehicleListener; otherwise button taps are ignored. In
 * list mode at most one row shows its choose button at a time, tracked through selectedHolder, and
 * pressing it reports that row's vehicle.
 */
package cc.daldevik.icarsdriver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.viewholder.VehicleHolder;

import java.util.Collections;
import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleHolder> {

        /**
         * Either the caller's list or a one-element list made from a single vehicle.
         */
        final List<Vehicle> vehicles;
        Context context;
        private VehicleListener listener;
        /**
         * Set only by the single-vehicle constructor, and it switches the row to the confirm and
         * add buttons.
         */
        private boolean singleVehicle;
        /**
         * The holder whose choose button is currently shown in list mode, or null if none is.
         * Holders are reused across positions, so bindVehicleItem checks it against the vehicle
         * being bound.
         */
        private VehicleHolder selectedHolder;

        public VehicleAdapter(Context context, List<Vehicle> vehicles) {
                this.vehicles = vehicles;
                attachContext(context);
        }

        public VehicleAdapter(Context context, Vehicle vehicle) {
                // The list holds exactly one element, so getItemCount returns 2: the header and
                // this vehicle.
                this.vehicles = Collections.singletonList(vehicle);
                this.singleVehicle = true;
                attachContext(context);
        }

        private void attachContext(Context context) {
                this.context = context;
                // When the context does not implement the interface, listener stays null and both
                // notify methods do nothing.
                if (context instanceof VehicleListener) {
                        this.listener = (VehicleListener) context;
                }
        }

        @Override
        public long getItemId(int position) {
                // Each id is simply the row position, so ids follow positions rather than
                // vehicles.
                return position;
        }

        // Position 0 is the header, every other row is a vehicle
        @Override
        public int getItemViewType(int position) {
                return position == 0 ? 1 : 0;
        }

        @Override
        public VehicleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                VehicleHolder holder;
                if (viewType == 1) {
                        // Both view types use VehicleHolder; the header row only uses its greeting
                        // and message views.
                        holder = new VehicleHolder(CommonUtils.getLayoutInflater(context).inflate(R.layout.item_select_vehicle_header, parent, false));
                } else {
                        holder = new VehicleHolder(CommonUtils.getLayoutInflater(context).inflate(R.layout.item_vehicle, parent, false));
                }
                return holder;
        }

        @Override
        public void onBindViewHolder(VehicleHolder holder, int position) {
                if (getItemViewType(position) == 0) {
                        bindVehicleItem(holder, position);
                } else {
                       bindHeader(holder);
                }
        }

        private void bindHeader(VehicleHolder holder) {
                // With no stored login response, the header keeps the text from its layout.
                DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
                if (loginResponse != null) {
                        Driver driver = loginResponse.getUser();
                        holder.greetingView.setText(String.format("Hi %s,", driver.getFirstName()));
                        holder.messageView.setText(String.format("Please let us know which one of %s vehicles you're driving today",
                                loginResponse.getTpName()));
                }
        }

        private void bindVehicleItem(final VehicleHolder holder, int position) {

                // A row reused for another vehicle drops the selection that it showed.
                if (holder.equals(selectedHolder) && holder.vehicle != vehicles.get(position - 1)) {
                        holder.chooseButton.setVisibility(View.GONE);
                        selectedHolder = null;
                }
                // This subtracts one for the header, so position 1 shows vehicle 0.
                holder.vehicle = vehicles.get(position - 1);

                holder.nameView.setText(holder.vehicle.getName());
                holder.modelView.setText(holder.vehicle.getModel());
                holder.plateView.setText(holder.vehicle.getPlateNumber());

                // The click reads holder.vehicle at tap time, so it reports the vehicle the row
                // shows then.
                holder.chooseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                notifyVehicleSelected(holder);
                        }
                });

                // In this mode the choose button is always visible and no row tap handler is set,
                // so the selection toggle below does not apply.
                if (singleVehicle) {
                        holder.chooseButton.setText(R.string.still_vehicle);
                        holder.chooseButton.setVisibility(View.VISIBLE);
                        holder.addVehicleButton.setVisibility(View.VISIBLE);
                        holder.addVehicleButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        notifyAddVehicle();
                                }
                        });
                } else {

                        // A vehicle that already carries a driver id gets the red choose-button
                        // label and style. Vehicles without one get the layout's defaults back.
                        if (holder.vehicle.getDriverId() != null) {
                                // Both branches set text, background and text color, so a recycled
                                // holder never keeps the style of a vehicle it showed before.
                                holder.chooseButton.setText(R.string.choose_vehicle_not_empty);
                                holder.chooseButton.setBackgroundResource(R.drawable.button_border_vehicle_red);
                                holder.chooseButton.setTextColor(ContextCompat.getColor(context, R.color.red));
                        } else {
                                holder.chooseButton.setText(R.string.choose_vehicle);
                                holder.chooseButton.setBackground(holder.chooseBackground);
                                holder.chooseButton.setTextColor(holder.chooseTextColors);
                        }

                        // Tapping a row toggles its choose button and hides the one of the previously selected row
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // For example, tapping row A shows A's button; tapping B
                                        // then hides A's and shows B's; tapping B again hides B's
                                        // and clears the selection.
                                        if (holder.equals(selectedHolder)) {
                                                selectedHolder.chooseButton.setVisibility(View.GONE);
                                                selectedHolder = null;
                                        } else {
                                                if (selectedHolder != null) {
                                                        selectedHolder.chooseButton.setVisibility(View.GONE);
                                                }
                                                holder.chooseButton.setVisibility(View.VISIBLE);
                                                selectedHolder = holder;
                                        }
                                }
                        });
                }
        }

        private void notifyAddVehicle() {
                if (listener != null) {
                        listener.onAddVehicle();
                }
        }

        private void notifyVehicleSelected(VehicleHolder holder) {
                if (listener != null) {
                        listener.onVehicleSelected(holder.vehicle);
                }
        }

        @Override
        public int getItemCount() {
                // One extra row is counted for the header, so an empty vehicle list still shows
                // the header.
                return vehicles.size() + 1;
        }

        public interface VehicleListener {
                void onVehicleSelected(Vehicle vehicle);
                void onAddVehicle();
        }
}
