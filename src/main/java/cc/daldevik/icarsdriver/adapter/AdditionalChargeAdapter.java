/*
 * Binds each additional charge of a trip request to a row with an amount field and a description
 * field, and writes every edit straight back into that charge object. The constructor makes sure
 * the request's charge list exists, so the count and bind methods can call it without a null
 * check. Each bind removes the holder's previous watchers before attaching new ones, so a reused
 * row only ever edits the charge it shows now.
 */
package cc.daldevik.icarsdriver.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cc.daldevik.common.models.AdditionalCharge;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.viewholder.AdditionalChargeHolder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

public class AdditionalChargeAdapter extends RecyclerView.Adapter<AdditionalChargeHolder> {

    private TripRequest tripRequest;

    public AdditionalChargeAdapter(TripRequest tripRequest) {
        this.tripRequest = tripRequest;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing on
        // size().
        if (this.tripRequest.getAdditionalCosts() == null) {
            this.tripRequest.setAdditionalCosts(new ArrayList<>());
        }
    }

    @Override
    public AdditionalChargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_charge_list, parent, false);
        return new AdditionalChargeHolder(view);
    }

    @Override
    public void onBindViewHolder(AdditionalChargeHolder holder, int position) {

        holder.getDescriptionInput().setHint(R.string.enter_decription_edit_text);

        final AdditionalCharge charge = tripRequest.getAdditionalCosts().get(position);
        // A recycled row drops the watchers and the typed amount of the charge it showed before.
        holder.getAmountInput().removeTextChangedListener(holder.amountWatcher);
        holder.getDescriptionInput().removeTextChangedListener(holder.descriptionWatcher);
        // The old watchers are already detached, so clearing the field does not reset the charge
        // to 0; the stored amount is shown only as the hint.
        holder.getAmountInput().setText(null);
        holder.getAmountInput().setHint(NumberFormat.getCurrencyInstance().format(charge.value));
        // The watcher is kept in the holder so that the next bind of this row can remove exactly
        // this instance.
        holder.getAmountInput().addTextChangedListener(holder.amountWatcher = new TextWatcher() {

            // If the field is no longer reachable, afterTextChanged does nothing and the charge
            // keeps its value.
            private final WeakReference<EditText> valueRef = new WeakReference<>(holder.getAmountInput());

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Treats the typed digits as cents and re-formats the field as a currency amount
            @Override
            public void afterTextChanged(Editable editable) {
                EditText text = valueRef.get();
                if (text != null) {
                    String s = editable.toString();
                    // The watcher detaches itself before setText, so its own re-formatting does
                    // not call afterTextChanged again; it is added back once the text is set.
                    text.removeTextChangedListener(this);
                    // Drops the currency symbol, separators and whitespace of any locale, leaving
                    // only the typed digits.
                    s = s.replaceAll("\\D", "");
                    if (s.isEmpty()) {
                        s = "0";
                    }
                    // The digit string is read as cents: "1234" becomes 1234.00, then 12.34 after
                    // dividing by 100 at scale 2. Typing a digit after "12.34" gives the digits
                    // "12345", so the amount becomes 123.45. Deleting the last character leaves
                    // "123", so it becomes 1.23. An empty field becomes 0.00.
                    BigDecimal parsed = new BigDecimal(s).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
                    charge.value = parsed.doubleValue();
                    String formatted = NumberFormat.getCurrencyInstance().format(parsed);
                    text.setText(formatted);
                    // The cursor goes to the end so that the next digit is appended to the cents.
                    text.setSelection(formatted.length());
                    text.addTextChangedListener(this);
                }
            }
        });

        // The description is set before its watcher is attached, and the old watcher was removed
        // above, so the previous charge's text is not overwritten.
        holder.getDescriptionInput().setText(charge.text);
        holder.getDescriptionInput().addTextChangedListener(holder.descriptionWatcher = new TextWatcher() {

            private final WeakReference<EditText> descriptionRef = new WeakReference<EditText>(holder.getDescriptionInput());

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText text = descriptionRef.get();
                if (text != null) {
                    // Each edit replaces the charge text with the whole field content.
                    charge.text = editable.toString();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tripRequest.getAdditionalCosts().size();
    }
}
