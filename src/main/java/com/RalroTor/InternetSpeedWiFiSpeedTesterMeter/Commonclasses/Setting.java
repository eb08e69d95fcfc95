/*
 * Shows the reminder switch in its stored state and writes every flip straight back, which
 * AlarmReceiver reads at its next run.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

/**
 * The settings screen: the daily reminder switch.
 */
public class Setting extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Switch reminder = (Switch) findViewById(R.id.reminder);
        // The stored state is set before the listener is attached, so opening the screen does not
        // write it back.
        reminder.setChecked(Preferencemanager.isReminderOn());
        reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                Preferencemanager.setReminderOn(on);
            }
        });
    }
}
