/*
 * Shows the about menu layout and opens AboutActivity when its about entry is tapped.
 */
package cc.daldevik.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cc.daldevik.common.R;

/**
 * The about menu. Its entry opens AboutActivity with the content from the server.
 */
public class AboutMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_menu);
        // Each tap starts a new AboutActivity, and this menu stays on the back stack beneath it.
        findViewById(R.id.text_view_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutMenuActivity.this, AboutActivity.class));
            }
        });
    }
}
