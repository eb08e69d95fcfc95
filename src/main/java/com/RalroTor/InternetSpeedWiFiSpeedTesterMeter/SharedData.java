package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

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
}
