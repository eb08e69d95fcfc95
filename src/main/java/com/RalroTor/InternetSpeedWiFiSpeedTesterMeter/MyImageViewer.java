package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures of the work folder, newest first.
 */
public class MyImageViewer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        File[] images = SharedData.workFolder(this).listFiles();
        if (images == null || images.length == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            return;
        }
        Arrays.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        LinearLayout list = (LinearLayout) findViewById(R.id.images);
        int width = getResources().getDisplayMetrics().widthPixels;
        for (File image : images) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), options);
            options.inSampleSize = SharedData.calculateInSampleSize(options, width, width);
            options.inJustDecodeBounds = false;
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            view.setImageBitmap(BitmapFactory.decodeFile(image.getPath(), options));
            list.addView(view);
        }
    }
}
