package cc.daldevik.icarsdriver.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cc.daldevik.icarsdriver.R;

/**
 * One additional charge row: a description field and an amount field.
 */
public class AdditionalChargeHolder extends RecyclerView.ViewHolder {

    private final EditText descriptionInput;
    private final EditText amountInput;
    /** The watchers that the adapter put on the fields, removed when the row is bound again. */
    public TextWatcher descriptionWatcher, amountWatcher;

    public AdditionalChargeHolder(View view) {
        super(view);
        descriptionInput = (EditText) view.findViewById(R.id.edit_text_description);
        amountInput = (EditText) view.findViewById(R.id.edit_text_amount);
    }

    public EditText getDescriptionInput() {
        return descriptionInput;
    }

    public EditText getAmountInput() {
        return amountInput;
    }
}
