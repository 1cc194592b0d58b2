/*
 * Holds one RecyclerView row and looks up its reason text view once, in the constructor, so
 * binding code reads it through getReasonView without searching the row again.
 */
package cc.daldevik.icarsdriver.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.daldevik.icarsdriver.R;

/**
 * One reason row, a single text view.
 */
public class ReasonHolder extends RecyclerView.ViewHolder {

    private final TextView reasonView;

    public ReasonHolder(View view) {
        super(view);
        reasonView = (TextView) view.findViewById(R.id.text_view_reason);
    }

    public TextView getReasonView() {
        return reasonView;
    }
}
