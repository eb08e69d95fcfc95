/*
 * Lists the recordings folder under the app's external files directory by file name, newest first,
 * through SharedData.showList, and hands a tapped file to any app that views audio. The names list
 * and the recordings array are built in the same order, so a list position indexes the array
 * directly.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.SharedData;

import java.io.File;
import java.util.ArrayList;

/**
 * The call recorder's main screen: the recordings of the "Callrecorder" folder, newest first; a
 * tap plays one.
 */
public class Main extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // A missing folder gives an empty array, so the list shows the empty text instead of
        // failing.
        final File[] recordings = SharedData.newestFirst(new File(getExternalFilesDir(null), "Callrecorder"));
        ArrayList<String> names = new ArrayList<>();
        for (File recording : recordings) names.add(recording.getName());
        SharedData.showList(this, names, "No recordings yet", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent play = new Intent(Intent.ACTION_VIEW);
                play.setDataAndType(Uri.fromFile(recordings[position]), "audio/*");
                startActivity(play);
            }
        });
    }
}
