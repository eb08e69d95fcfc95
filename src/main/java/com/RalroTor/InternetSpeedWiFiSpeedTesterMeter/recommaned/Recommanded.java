/*
 * Shows the names from HomeScreen.secondaryAdList as read when the screen is created, and on a tap
 * opens that entry's url with any app that views it. Names are added in list order, so a tapped
 * position indexes the same entry.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses.HomeScreen;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.SharedData;

import java.util.ArrayList;

/**
 * Lists the feed's secondary apps by name; a tap opens the app's address.
 */
public class Recommanded extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < HomeScreen.secondaryAdList.size(); i++)
            names.add(HomeScreen.secondaryAdList.get(i).get("appname"));
        // An empty list shows the empty text instead.
        SharedData.showList(this, names, "No recommended apps yet", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(HomeScreen.secondaryAdList.get(position).get("url"))));
            }
        });
    }
}
