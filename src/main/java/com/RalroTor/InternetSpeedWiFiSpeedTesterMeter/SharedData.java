package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * What the screens share: the app's font, the screen size and the picture being worked on.
 */
public class SharedData {
    public static Typeface typeface;
    public static int screenWidth;
    public static int screenHeight;
    public static Bitmap bitmap;

    /** The largest power of two that keeps both decoded sides at or above the requested ones. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The folder of the saved pictures: written by CropActivity, shown by MyImageViewer. */
    public static File workFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "MyWork");
    }

    /** The files of folder, newest first; none when it doesn't exist. */
    public static File[] newestFirst(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    /** Fills activity_list's list with names, or shows emptyText when there are none; a tap goes to onTap. */
    public static void showList(Activity screen, List<String> names, String emptyText, AdapterView.OnItemClickListener onTap) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        ((TextView) screen.findViewById(R.id.empty)).setText(emptyText);
        list.setEmptyView(screen.findViewById(R.id.empty));
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(onTap);
    }
}
