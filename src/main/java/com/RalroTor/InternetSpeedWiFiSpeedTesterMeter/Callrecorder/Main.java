package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
        final File[] recordings = SharedData.newestFirst(new File(getExternalFilesDir(null), "Callrecorder"));
        ArrayList<String> names = new ArrayList<>();
        for (File recording : recordings) names.add(recording.getName());
        ListView list = (ListView) findViewById(R.id.list);
        ((TextView) findViewById(R.id.empty)).setText("No recordings yet");
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent play = new Intent(Intent.ACTION_VIEW);
                play.setDataAndType(Uri.fromFile(recordings[position]), "audio/*");
                startActivity(play);
            }
        });
    }
}
