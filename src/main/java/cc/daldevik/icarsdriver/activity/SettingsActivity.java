/*
 * Binds one switch to the voice preference in LoginPrefs: it shows the stored value and writes
 * each user change back immediately, then calls the application's announce with the voice_on text.
 */
package cc.daldevik.icarsdriver.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.icarsdriver.DaldeVikDriverApplication;
import cc.daldevik.icarsdriver.R;

/**
 * Turns the spoken announcements on and off.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CompoundButton voiceSwitch = (CompoundButton) findViewById(R.id.switch_voice);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // neither writes the preference nor announces anything.
        voiceSwitch.setChecked(LoginPrefs.isVoiceEnabled());
        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before announce runs, so anything reading it during
                // the announcement already sees the new value.
                LoginPrefs.setVoiceEnabled(isChecked);
                // Spoken only when voice was just turned on.
                DaldeVikDriverApplication.announce(getString(R.string.voice_on));
            }
        });
    }
}
