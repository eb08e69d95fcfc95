/*
 * Drives the picture flow through Robolectric. A camera shot or gallery pick is turned by its EXIF
 * orientation before the crop screen starts, and the crop screen saves a centred square and sets
 * the rate flag. The rate popup appears on resume only after a save while launches are few, and
 * the work screen lists saved pictures newest first. Test pictures are 400x300 JPEGs of one
 * colour, so a 90-degree turn shows as height greater than width. Static state such as
 * SharedData.bitmap and AdManager.rateFlag carries across screens, so setUp clears the picture
 * first.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.CropActivity;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.MyImageViewer;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {
    @Before
    public void setUp() {
        Screens.online(false);
        // SharedData.bitmap is static, so a picture from an earlier test would otherwise reach the
        // crop screen.
        SharedData.bitmap = null;
    }

    /** Writes a 400x300 JPEG of one colour carrying the given EXIF orientation. */
    private static void landscapeJpeg(File file, int colour, int orientation) throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The orientation tag is added after the JPEG is written, and saveAttributes rewrites the
        // file with it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }

    private static void assertCropGets(HomeScreen home, boolean portrait) {
        assertEquals(CropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // With ROTATE_90 the 400x300 picture must arrive as 300x400, so its height exceeds its
        // width.
        assertEquals(portrait, SharedData.bitmap.getHeight() > SharedData.bitmap.getWidth());
    }

    /** The device's media provider: a file uri handed to the camera is scanned, for targets below 30. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Registered under the media store authority, call answers with a file uri for the given
         * path in EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining provider methods do nothing and return empty results.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPictureIsTurnedByItsExifAndReachesTheCropScreen() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        home.findViewById(R.id.ivCamera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is asked to write into HomeScreen.photoFile, which the test then writes
        // itself.
        assertEquals(Uri.fromFile(HomeScreen.photoFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        landscapeJpeg(HomeScreen.photoFile, Color.RED, ExifInterface.ORIENTATION_ROTATE_90);
        // Request code 99 comes with no data, so the shot must be read from photoFile and not from
        // the intent.
        home.onActivityResult(99, Activity.RESULT_OK, null);
        assertCropGets(home, true);

        // A normal orientation leaves the picture landscape.
        landscapeJpeg(HomeScreen.photoFile, Color.RED, ExifInterface.ORIENTATION_NORMAL);
        home.onActivityResult(99, Activity.RESULT_OK, null);
        assertCropGets(home, false);
    }

    @Test
    public void turnedGalleryPickReachesTheCropScreen() throws Exception {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        File pick = new File(home.getCacheDir(), "pick.jpg");
        landscapeJpeg(pick, Color.GREEN, ExifInterface.ORIENTATION_ROTATE_90);
        // Request code 98 carries the picked file in the intent's data.
        home.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pick)));
        assertCropGets(home, true);
    }

    @Test
    public void cropSavesACentredSquareAndAsksForARating() {
        // Without a picture the crop screen closes at once and shows a toast.
        assertTrue(Robolectric.setupActivity(CropActivity.class).isFinishing());
        assertEquals("No picture to crop", ShadowToast.getTextOfLatestToast());

        SharedData.bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CropActivity crop = Robolectric.setupActivity(CropActivity.class);
        crop.findViewById(R.id.save).performClick();
        File[] saved = SharedData.workFolder(crop).listFiles();
        assertEquals(1, saved.length);
        Bitmap square = BitmapFactory.decodeFile(saved[0].getPath());
        // A 400x300 picture crops to a 300x300 square.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        assertEquals(1, AdManager.rateFlag);
        assertTrue(crop.isFinishing());
    }

    /**
     * Sets the rate flag and launch count, then pauses and resumes so HomeScreen reads them again;
     * returns the latest dialog shown so far, null when none has been shown.
     */
    private static Dialog resume(ActivityController<HomeScreen> controller, int rateFlag, int launches) {
        AdManager.rateFlag = rateFlag;
        Preferencemanager.setLaunchCount(launches);
        controller.pause().resume();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePopupShowsAfterASaveWhileLaunchesAreFew() {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        // A flag of 1 with 21 launches and a flag of 0 with 3 launches both show nothing, while a
        // flag of 1 with 20 launches shows the popup, so 20 is the highest count that still asks.
        assertNull(resume(controller, 1, 21));
        assertNull(resume(controller, 0, 3));
        Dialog popup = resume(controller, 1, 20);
        assertTrue(popup.isShowing());
        View button = popup.findViewById(R.id.button);
        // The rate button stays hidden until a rating is given; 4 stars reveal it.
        assertEquals(View.GONE, button.getVisibility());
        ((RatingBar) popup.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        HomeScreen home = controller.get();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // The tap opens the market address and dismisses the popup.
        assertFalse(popup.isShowing());

        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, only the web address registered for the browser resolves, so
        // the button falls back from the market address to the web one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resume(controller, 1, 20).findViewById(R.id.button).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void myWorkShowsSavedPicturesNewestFirst() throws Exception {
        // Before the folder exists, the empty view shows.
        assertEquals(View.VISIBLE, Robolectric.setupActivity(MyImageViewer.class).findViewById(R.id.empty).getVisibility());

        File folder = SharedData.workFolder(RuntimeEnvironment.getApplication());
        folder.mkdirs();
        int[] colours = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            File image = new File(folder, i + ".jpg");
            landscapeJpeg(image, colours[i], ExifInterface.ORIENTATION_NORMAL);
            // Red gets time 1,000,000 ms and blue 2,000,000 ms, so blue is newer and must come
            // first.
            image.setLastModified(1_000_000L * (i + 1));
        }
        MyImageViewer viewer = Robolectric.setupActivity(MyImageViewer.class);
        ViewGroup images = viewer.findViewById(R.id.images);
        assertEquals(View.GONE, viewer.findViewById(R.id.empty).getVisibility());
        // The two pictures sit at children 1 and 2 of three.
        assertEquals(3, images.getChildCount());
        for (int i = 1; i <= 2; i++) {
            int pixel = ((BitmapDrawable) ((ImageView) images.getChildAt(i)).getDrawable()).getBitmap().getPixel(0, 0);
            // Child 1 must be blue and child 2 must not; the 200 threshold leaves room for JPEG
            // loss.
            assertTrue(Color.blue(pixel) > 200 == (i == 1));
        }
    }

    @Test
    public void sampleSizeKeepsBothSidesAtOrAboveTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 against 1000x700: halving to 2000x1500 and then to 1000x750 both stay at or
        // above the request, while 500x375 would not, so the result is 4.
        assertEquals(4, SharedData.calculateInSampleSize(options, 1000, 700));
        // A 3000 width already fails at 2000 after one halving, so the result is 1.
        assertEquals(1, SharedData.calculateInSampleSize(options, 3000, 1600));
    }
}
