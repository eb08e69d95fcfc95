/*
 * Crops the picture held in SharedData.bitmap, which HomeScreen fills before starting this screen,
 * and saves the result to the work folder that MyImageViewer lists. After a successful save it
 * raises AdManager.rateFlag and closes.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked picture; Save crops it to the largest centred square and writes it as a JPEG,
 * named by the time, into the work folder.
 */
public class CropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a picture the screen closes before inflating its layout, so save can never run
        // on a null bitmap.
        if (SharedData.bitmap == null) {
            Toast.makeText(this, "No picture to crop", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_crop);
        ((ImageView) findViewById(R.id.cropImage)).setImageBitmap(SharedData.bitmap);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        Bitmap picture = SharedData.bitmap;
        // For a 400x300 picture, side is 300 and the square starts at x 50, y 0, cutting 50 pixels
        // from the left and from the right.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        File folder = SharedData.workFolder(this);
        folder.mkdirs();
        // Each file is named by the current time in milliseconds; the stream is closed even when
        // writing fails.
        try (FileOutputStream out = new FileOutputStream(new File(folder, System.currentTimeMillis() + ".jpg"))) {
            square.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On failure the screen stays open and rateFlag is left unchanged.
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        // HomeScreen offers the rate popup when the user is back.
        AdManager.rateFlag = 1;
        finish();
    }
}
