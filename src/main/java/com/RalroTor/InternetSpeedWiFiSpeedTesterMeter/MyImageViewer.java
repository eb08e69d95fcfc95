/*
 * Lists the work folder's pictures newest first as scaled-down image views in one vertical list,
 * or shows the empty view when there are none.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

import java.io.File;

/**
 * Shows the pictures of the work folder, newest first.
 */
public class MyImageViewer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        File[] images = SharedData.newestFirst(SharedData.workFolder(this));
        if (images.length == 0) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout list = (LinearLayout) findViewById(R.id.images);
        int width = getResources().getDisplayMetrics().widthPixels;
        for (File image : images) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the picture's size without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getPath(), options);
            // Both requested sides are the screen width: a 4000x3000 picture on a 1000-pixel-wide
            // screen decodes at half size, 2000x1500, because a quarter would leave the height at
            // 750.
            options.inSampleSize = SharedData.calculateInSampleSize(options, width, width);
            options.inJustDecodeBounds = false;
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            view.setImageBitmap(BitmapFactory.decodeFile(image.getPath(), options));
            list.addView(view);
        }
    }
}
