/*
 * Shows the reason strings handed over by the caller; the adapter gets this activity as its
 * listener, so a tap calls onReasonSelected, which ends the screen and hands the choice back to
 * the starting activity.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.adapter.ReasonAdapter;

/**
 * Lists the reasons passed under "reasons". Tapping one returns it under "selected-reason" with
 * RESULT_OK and closes the screen.
 */
public class ReasonActivity extends AppCompatActivity implements ReasonAdapter.ReasonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        // The array is taken as the extra holds it; when the caller sent none, getStringArrayExtra
        // yields null and that null goes to the adapter.
        recyclerView.setAdapter(new ReasonAdapter(this, getIntent().getStringArrayExtra("reasons")));
    }

    @Override
    public void onReasonSelected(String reason) {
        Intent data = new Intent();
        data.putExtra("selected-reason", reason);
        // setResult runs before finish so the result travels with the closing screen.
        setResult(RESULT_OK, data);
        finish();
    }
}
