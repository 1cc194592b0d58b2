package cc.daldevik.icarsdriver.viewholder;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.daldevik.common.models.Vehicle;
import cc.daldevik.icarsdriver.R;

/**
 * Serves both the header row and the vehicle rows. Views looked up by id are null in the layout
 * that lacks them: the header has only the greeting and message, a vehicle row only the rest.
 * vehicle starts null and is set by whoever binds the row.
 */
public class VehicleHolder extends RecyclerView.ViewHolder {

    public final TextView greetingView;
    public final TextView messageView;

    public final TextView nameView;
    public final TextView modelView;
    public final TextView plateView;
    public final Button chooseButton;
    public final Button addVehicleButton;

    public Vehicle vehicle;
    /** The choose button's look from the layout, for a row that showed a vehicle in use before. */
    public final Drawable chooseBackground;
    public final ColorStateList chooseTextColors;

    public VehicleHolder(View view) {
        super(view);
        greetingView = (TextView) view.findViewById(R.id.text_view_greeting);
        messageView = (TextView) view.findViewById(R.id.text_view_message);

        nameView = (TextView) view.findViewById(R.id.text_view_name);
        modelView = (TextView) view.findViewById(R.id.text_view_model);
        plateView = (TextView) view.findViewById(R.id.text_view_plate);
        chooseButton = (Button) view.findViewById(R.id.button_choose);
        addVehicleButton = (Button) view.findViewById(R.id.button_add_vehicle);
        chooseBackground = chooseButton != null ? chooseButton.getBackground() : null;
        chooseTextColors = chooseButton != null ? chooseButton.getTextColors() : null;
    }
}
