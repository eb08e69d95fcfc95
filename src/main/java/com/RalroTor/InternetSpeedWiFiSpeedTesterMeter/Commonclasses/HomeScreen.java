/*
 * Runs the app's home screen. onCreate sets up the drawer, toolbar, buttons and a daily alarm,
 * shows a full-screen ad, prepares a temporary photo file, and starts ProductLoadTask when a
 * network is up. ProductLoadTask fetches the products feed off the main thread. It drops entries
 * for this app or for apps already installed, and splits the rest by icontype into primaryAdList
 * and secondaryAdList. Its onPostExecute then calls loadAds, which copies primaryAdList into the
 * parallel lists adImageNames, adAppNames and adUrls, read by index by the header icon, the drawer
 * submenu and the grid adapter. A camera capture returns through onActivityResult, is resampled
 * and rotated into photoFile by prepareImage and saveRotatedImage, and reaches CropActivity
 * through SharedData.bitmap.
 */
package com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Commonclasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RalroTor.InternetSpeedTesterWifi5G4G3Gspeedtest.R;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.CropActivity;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.Callrecorder.Main;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.MyImageViewer;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.SharedData;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned.JsonParser;
import com.RalroTor.InternetSpeedWiFiSpeedTesterMeter.recommaned.Recommanded;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's home screen. It sets up the drawer, the camera and gallery entries and the daily
 * alarm, and it fills the ad grid from the products feed. Drawer taps arrive in
 * onNavigationItemSelected because this is registered with setNavigationItemSelectedListener.
 */
public class HomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Scratch image shared by two steps: the camera intent writes its capture here, then
     * saveRotatedImage overwrites it with the resampled, rotated copy. onCreate chooses where it
     * lives.
     */
    public static File photoFile;
    /**
     * Consumed by onResume: when true it is reset to false and loadAds runs once.
     */
    public static boolean refreshNeeded = false;
    /**
     * adImageNames, adAppNames and adUrls are parallel lists rebuilt together by loadAds from
     * primaryAdList, so index i in each describes the same ad; the grid, the header icon and the
     * drawer submenu rely on that alignment.
     */
    public static ArrayList<String> adImageNames = new ArrayList<>();
    public static ArrayList<String> adAppNames = new ArrayList<>();
    public static ArrayList<String> adUrls = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> adMaps = new ArrayList<>();
    /**
     * Filled by ProductLoadTask with feed entries whose icontype is 1; each map holds the keys
     * uid, name, url, appname and icontype. onCreate replaces it with an empty list before the
     * task starts.
     */
    public static ArrayList<HashMap<String, String>> primaryAdList;
    /**
     * Receives the feed entries whose icontype is any number other than 1, with the same keys as
     * primaryAdList.
     */
    public static ArrayList<HashMap<String, String>> secondaryAdList;
    /**
     * Prefix joined with an entry's name to form the icon address handed to the image loader, as
     * in imageBaseUrl + name.
     */
    public static String imageBaseUrl = "http://apps.example/toolsads/image/";
    public static String productsUrl = "http://apps.example/toolsads/get_all_products.php";
    /**
     * Static so it can be reached without this instance; onCreate installs a callback that
     * finishes this activity on a message whose what is 111.
     */
    public static Handler handler;
    /**
     * Shared by the header icon and every grid cell: the app icon stands in while loading, on
     * failure and for an empty address, and images are cached in memory and on disk.
     */
    public static DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    SubMenu adSubMenu;
    /**
     * Set to the adUrls list by loadAds; onNavigationItemSelected opens the url at index k for
     * submenu item k.
     */
    ArrayList<String> adUrlList;
    ImageView cameraButton;
    ImageView galleryButton;
    Bitmap pickedBitmap;
    RecyclerView adGrid;
    NavigationView navigationView;
    private boolean pendingFlag = false;
    /**
     * Column count given to the GridLayoutManager of the ad grid.
     */
    int gridSpan = 3;
    int unusedCounter = 33;
    boolean unusedToggle = false;
    /**
     * 1 selects camera capture (request 99) and 2 a gallery pick (request 98); the camera button
     * sets it to 1 right before branching.
     */
    int imageSource = 0;
    AdManager adManager = AdManager.getInstance();
    JsonParser productFetcher = new JsonParser();
    /**
     * Holds the last parsed "products" array; written on the background thread by getAllProducts.
     */
    JSONArray products = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the layout is built so the interstitial has the most time to be
        // ready for the isLoaded check further down.
        AdManager.loadInterstitial(getResources().getString(R.string.inter_ad), HomeScreen.this);
        setContentView(R.layout.activity_homewith_navigtion);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loaded once into SharedData so other screens can use the same typeface without reading
        // the asset again.
        SharedData.typeface = Typeface.createFromAsset(getAssets(), "font/font.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.setDrawerListener(drawerToggle);
        // sync the drawer indicator with the current open/closed state of the drawer
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Routes drawer taps to onNavigationItemSelected; a null tint list keeps the icons in
        // their own colours.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // Created empty here; loadAds fills it with up to six ad names once the feed has arrived.
        adSubMenu = navigationView.getMenu().addSubMenu("Ad *  You may like");
        cameraButton = (ImageView) findViewById(R.id.ivCamera);
        galleryButton = (ImageView) findViewById(R.id.ivGallery);

        // Cleared on every onCreate, so the rating dialog in onResume appears only after something
        // sets this back to 1.
        AdManager.rateFlag = 0;
        Calendar calendar = Calendar.getInstance();
        int dateOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Only the day of month is stored, so the 5th of one month and the 5th of the next give
        // the same value.
        if (Preferencemanager.getSavedDay() != dateOfMonth)
            Preferencemanager.setSavedDay(dateOfMonth);
        // Raised on every onCreate; onResume stops offering the rating dialog once this exceeds
        // 20.
        Preferencemanager.setLaunchCount(Preferencemanager.getLaunchCount() + 1);

        // Today at 21:00:00 local time. If onCreate runs after that, the start time is already
        // past and AlarmManager delivers the repeating alarm straight away, then once per day.
        Calendar timeToNotify = Calendar.getInstance();
        timeToNotify.set(Calendar.HOUR_OF_DAY, 21);
        timeToNotify.set(Calendar.MINUTE, 0);
        timeToNotify.set(Calendar.SECOND, 0);

        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent on each launch, so
        // setRepeating replaces the earlier alarm rather than adding another.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats every 24
        // hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeToNotify.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);


        // When it is ready, the interstitial loaded at the top of onCreate is shown. Otherwise a
        // second one is built with the same inter_ad unit, and shown from onAdLoaded.
        if (AdManager.interstitial.ad.isLoaded() && AdManager.interstitial != null)
            AdManager.interstitial.show();
        else {
            final InterstitialAd fullscreenAd = new InterstitialAd(HomeScreen.this);
            fullscreenAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            fullscreenAd.loadAd(adRequest);
            fullscreenAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    fullscreenAd.show();
                }
            });
        }
        // Uses the Android/data/<package> folder on external storage when it is mounted, otherwise
        // the app's private files directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeScreen.this.getPackageName(), "temp_photo.jpg");
        } else {
            photoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // The folder must exist before the camera app can write temp_photo.jpg into it.
        if (!photoFile.getParentFile().exists())
            photoFile.getParentFile().mkdirs();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in pixels; used later as the resampling target (width by height minus 100) and,
        // through AdManager, for the grid icon size.
        SharedData.screenHeight = displayMetrics.heightPixels;
        SharedData.screenWidth = displayMetrics.widthPixels;

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        AdManager.screenWidth = displayMetrics2.widthPixels;
        AdManager.screenHeight = displayMetrics2.heightPixels;
        // Returning false from the callback lets the handler's own handleMessage run afterwards.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 111)
                    HomeScreen.this.finish();
                return false;
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set to 1 just before the check, so this button always takes the camera branch.
                imageSource = 1;
                AdManager.rateFlag = 0;
                if (imageSource == 1) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full-size image to photoFile, which
                    // onActivityResult reads back under request 99.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, 99);
                } else if (imageSource == 2) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 98);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the Main activity; it does not start an image picker.
                Intent intent = new Intent(HomeScreen.this, Main.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ivwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeScreen.this, MyImageViewer.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The shared text ends with the store address built from this app's own package
                // name.
                String shareBody = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via..."));
            }
        });
        findViewById(R.id.frmsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings();
            }
        });
        // Replaced before ProductLoadTask fills them, so static entries left from an earlier
        // onCreate are dropped.
        primaryAdList = new ArrayList<>();
        secondaryAdList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton and must be initialised before displayImage is called from
        // loadAds or the grid adapter.
        imageLoader.init(ImageLoaderConfiguration.createDefault(HomeScreen.this));
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageForEmptyUri(R.drawable.app_icon);
        optionsBuilder.showImageOnFail(R.drawable.app_icon);
        optionsBuilder.showImageOnLoading(R.drawable.app_icon);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        displayOptions = optionsBuilder.build();
        // With no active network the feed is never fetched, and both ad layouts are hidden but
        // keep their space, because INVISIBLE is used rather than GONE.
        if (isNetworkAvailable()) {
            new ProductLoadTask().execute();
        } else {
            LinearLayout l1 = (LinearLayout) findViewById(R.id.mainadlayout);
            LinearLayout l2 = (LinearLayout) findViewById(R.id.adlayout1);
            l1.setVisibility(View.INVISIBLE);
            l2.setVisibility(View.INVISIBLE);
        }
        com.startapp.android.publish.adsCommon.d_2.b(HomeScreen.this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Fixed menu ids are tested first. An ad entry is matched by comparing its id with the ids
        // of submenu items 0 to 5, whose urls sit at the same indexes in adUrlList.
        try {
            if (id == R.id.nav_moreapp) {openMoreApps();
            } else if (id == R.id.Gallery)
                openUrl("https://play.google.com/store/apps/details?id=com.photogallery.picturemanager.quick.galleryformotog4");
            else if (id == R.id.video)
                openUrl("https://play.google.com/store/apps/details?id=com.mp4tomp3maker.mp4tomp3converter.convertvideotosong");
            else if (id == R.id.photolab)
                openUrl("https://play.google.com/store/apps/details?id=com.prizma.PhotoLab.PhotoEditor.ShatteringEffect");
            else if (id == R.id.lockscreen)
                openUrl("https://play.google.com/store/apps/details?id=com.photopattern.lovepatternlockscreen");
            else if (id == R.id.nav_setting)
                openSettings();
            else if (id == adSubMenu.getItem(0).getItemId())
                openUrl(adUrlList.get(0));
            else if (id == adSubMenu.getItem(1).getItemId())
                openUrl(adUrlList.get(1));
            else if (id == adSubMenu.getItem(2).getItemId())
                openUrl(adUrlList.get(2));
            else if (id == adSubMenu.getItem(3).getItemId())
                openUrl(adUrlList.get(3));
            else if (id == adSubMenu.getItem(4).getItemId())
                openUrl(adUrlList.get(4));
            else if (id == adSubMenu.getItem(5).getItemId())
                openUrl(adUrlList.get(5));
        } catch (Exception e) {
            // If the submenu holds fewer items than an index being tested, getItem throws. The
            // exception ends up here, and the drawer is still closed below.
            e.printStackTrace();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A rotating image replaces the default view of the recommnded item; the rotation repeats
        // forever and is skipped if the animation resource is missing.
        ImageView iv = (ImageView) inflater.inflate(R.layout.iv_refresh, null);
        Animation rotation;
        try {
            rotation = AnimationUtils.loadAnimation(HomeScreen.this, R.anim.rotate_refresh);
            rotation.setRepeatCount(Animation.INFINITE);
            iv.startAnimation(rotation);
        } catch (Resources.NotFoundException e)
        {e.printStackTrace();}
        menu.findItem(R.id.recommnded).setActionView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the network check, so the flag is raised even when only the
                // no-connection toast follows.
                AdManager.recommendedClicked = true;
                if (isNetworkAvailable())
                    startActivity(new Intent(HomeScreen.this, Recommanded.class));
                else
                    Toast.makeText(getApplicationContext(), "No internet Connection", Toast.LENGTH_LONG).show();
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each recognised id counts as handled; any other id falls through to the superclass,
        // whose answer is returned.
        boolean handled = true;
         if (id == R.id.privacy) {
            Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (id == R.id.share) {
             String shareBody = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
             Intent sharingIntent = new Intent(Intent.ACTION_SEND);
             sharingIntent.setType("text/plain");
             sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
             startActivity(Intent.createChooser(sharingIntent, "Share via..."));
        } else if (id == R.id.recommnded) {
            AdManager.recommendedClicked = true;
            // This calls the override of onBackPressed in this class, whose body is empty, so no
            // navigation results from it.
            onBackPressed();
        } else if (id == R.id.rate) {
            rateApp();
        } else if (id == R.id.moreapp) {
            openMoreApps();
        } else if (id == R.id.settingmenu) {
             startActivity(new Intent(this, Setting.class));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    final void openMoreApps() {
        // Opens the developer's store page, using the developerName string resource as the id.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
        startActivity(browserIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and request 7 from the crop screen has no case
        // here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // prepareImage returns null on any failure, so the decode and crop run only
                    // once photoFile holds the resampled image.
                    if (prepareImage(photoFile.getAbsolutePath()) != null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = false;
                        pickedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);
                        // The target is the screen size with 100 pixels taken off the height, e.g.
                        // 1080 by 1820 on a 1080 by 1920 screen.
                        opts.inSampleSize = SharedData.calculateInSampleSize(opts, SharedData.screenWidth, SharedData.screenHeight - 100);
                        opts.inJustDecodeBounds = false;
                        pickedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);
                        // CropActivity receives the image through the static SharedData.bitmap,
                        // not through the intent.
                        SharedData.bitmap = pickedBitmap;
                        startActivityForResult(new Intent(this, CropActivity.class), 7);
                    }
                    break;
                case 98: {
                    // The picked content uri is mapped to a file path through the DATA column;
                    // when the resolver returns no cursor, the uri's own path is used.
                    Uri selectedImageUri = data.getData();
                    ContentResolver cr = getApplicationContext().getContentResolver();
                    Cursor cur = cr.query(selectedImageUri, null, null, null, null);
                    String selectedImagePath = null;
                    if (cur == null) {
                        selectedImagePath = selectedImageUri.getPath();
                    } else {
                        cur.moveToFirst();
                        int idx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        selectedImagePath = cur.getString(idx);
                        cur.close();
                    }
                    if (prepareImage(selectedImagePath) != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // Reads photoFile rather than the picked path, because prepareImage has
                        // already written the resampled copy there.
                        pickedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                        options.inSampleSize = SharedData.calculateInSampleSize(options, SharedData.screenWidth, SharedData.screenHeight - 100);
                        options.inJustDecodeBounds = false;
                        pickedBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                        SharedData.bitmap = pickedBitmap;
                        startActivityForResult(new Intent(this, CropActivity.class), 7);
                    }
                }


                break;
            }
        }
    }

    /**
     * Reads the EXIF orientation of imagePath, turns it into degrees and passes it to
     * saveRotatedImage, returning that method's result. If reading the EXIF data throws, it shows
     * a toast and returns null.
     */
    private String prepareImage(String imagePath) {
        String pathAfterChange = null;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Orientation values not listed in the switch, such as the mirrored ones, keep this
            // 90.
            int rotate = 90;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                // Undefined and normal orientations both give 0, which makes saveRotatedImage skip
                // rotation.
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotate = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
            }
            pathAfterChange = saveRotatedImage(rotate, imagePath);
        } catch (Exception e) {
            Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
        }
        return pathAfterChange;
    }

    /**
     * Decodes imagePath at a reduced sample size and writes it to photoFile as JPEG at quality
     * 100, rotating it first when the angle is above 0. Returns imagePath on success and null
     * after any exception.
     */
    private String saveRotatedImage(int rotationAngle, String imagePath) {
        String test = null;
        Bitmap bmp = null;
        if (rotationAngle <= 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the bounds, so inSampleSize can be worked out
                // without allocating the full bitmap; the second decode builds the real one.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imagePath, options);
                options.inSampleSize = SharedData.calculateInSampleSize(options, SharedData.screenWidth, SharedData.screenHeight - 100);
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(imagePath, options);

                FileOutputStream fout = new FileOutputStream(photoFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                test = imagePath;
            } catch (Exception e) {
                Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                options.inSampleSize = SharedData.calculateInSampleSize(options, SharedData.screenWidth, SharedData.screenHeight - 100);
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(imagePath, options);
                FileOutputStream fout = new FileOutputStream(photoFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
                Matrix matrix = new Matrix();
                // Rotation is applied only to landscape bitmaps: a 4000 by 3000 image with angle
                // 90 is turned to portrait, while a portrait bitmap is saved unrotated.
                if (bmp.getWidth() > bmp.getHeight()) {
                    matrix.setRotate(rotationAngle);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                }
                FileOutputStream out = new FileOutputStream(photoFile.getAbsolutePath());
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The text after the last dot picks the format used to rewrite the source file,
                // compared without case: png writes PNG, and jpg or jpeg writes JPEG.
                String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
                // Besides photoFile, the source file at imagePath is itself overwritten with the
                // rotated image.
                FileOutputStream b = new FileOutputStream(imagePath);
                if (ext.equalsIgnoreCase("png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, b);
                } else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg")) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, b);
                }
                b.close();
                out.flush();
                out.close();
                test = imagePath;
            } catch (Exception e) {
                Toast.makeText(this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            }
        }
        return test;
    }

    /**
     * primaryAdList, adImageNames, adAppNames and adUrls are read by the same index, so the last
     * three are cleared together. Any exception in here is caught and logged.
     */
    final void loadAds() {
        try {
            adImageNames.clear();
            adAppNames.clear();
            adUrls.clear();
            // Copies each map's appname, name and url into the three parallel lists, in the
            // shuffled order of primaryAdList.
            for (int k1 = 0; k1 < primaryAdList.size(); k1++) {
                adAppNames.add(primaryAdList.get(k1).get("appname"));
                adImageNames.add(primaryAdList.get(k1).get("name"));
                adUrls.add(primaryAdList.get(k1).get("url"));
            }
            try {
                ArrayList<String> iconList = adImageNames;
                ArrayList<String> nameList = adAppNames;
                ArrayList<String> urlList = adUrls;
                ImageView icon1 = (ImageView) findViewById(R.id.appiconad1);
                TextView name1 = (TextView) findViewById(R.id.appname1);
                // The header ad is the fifth entry, at index 4. With fewer than five ads this get
                // throws and the inner catch skips the header, while the submenu and grid still
                // load.
                String imageName = iconList.get(4);
                imageLoader.displayImage(imageBaseUrl + imageName, icon1, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String uri, View view) {
                                super.onLoadingStarted(uri, view);
                            }

                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(uri, view, loadedImage);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                            }

                            @Override
                            public void onLoadingCancelled(String uri, View view) {
                                super.onLoadingCancelled(uri, view);
                            }
                        });
                name1.setText(nameList.get(4));
                name1.setSelected(true);
                Animation rotation;
                try {
                    rotation = AnimationUtils.loadAnimation(HomeScreen.this, R.anim.rotate_refresh);
                    rotation.setRepeatCount(Animation.INFINITE);
                    icon1.startAnimation(rotation);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                icon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // urlList is the same list object as adUrls, so the click reads whatever
                        // adUrls holds at the moment of the tap.
                        openUrl(urlList.get(4));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                adUrlList = adUrls;
                // Clearing first stops repeated loadAds calls from stacking entries; at most six
                // items are added, with item ids 1 to 6 and order equal to the list index.
                adSubMenu.clear();
                for (int i = 0; i < adAppNames.size() && i < 6; i++)
                    adSubMenu.add(Menu.NONE, i + 1, i, adAppNames.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView txt = (TextView) findViewById(R.id.moreapptext);
            txt.setVisibility(View.VISIBLE);
            // The adapter is handed adImageNames itself, so the grid shows one cell per entry of
            // primaryAdList.
            final AdGridAdapter gridAdapter = new AdGridAdapter(HomeScreen.this, adImageNames);
            // adGrid is assigned only in ProductLoadTask.onPostExecute; a call before that throws
            // here and the outer catch ends the method.
            adGrid.setAdapter(gridAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens http, https or market links in a viewer; any other scheme, or no scheme at all,
     * returns without doing anything.
     */
    final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!isWebOrStoreUri(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // These flags start the link in a separate task that keeps no history entry. If
        // startActivity throws ActivityNotFoundException, a plain ACTION_VIEW intent is tried
        // before a toast reports that nothing can open it.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open this link", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The scheme comparison ignores case, so "HTTPS" passes, while a relative string such as
     * "details?id=x" has no scheme and fails.
     */
    private static boolean isWebOrStoreUri(Uri uri) {
        String scheme = uri.getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("market"));
    }

    final void openSettings() {
         startActivity(new Intent(this, Setting.class));
    }

    /**
     * Runs getAllProducts on a background thread, then builds the ad grid on the main thread; the
     * result passed along is always null, and only the shared lists carry data.
     */
    final class ProductLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return getAllProducts();
        }

        private String getAllProducts() {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            JSONObject json = productFetcher.makeHttpRequest(productsUrl, "GET", params);
            System.out.println("All Products: " + json.toString());

            try {
                // Entries are read only when success is 1; any other value leaves both lists
                // untouched, and a missing key ends the parse as a JSONException.
                int success = json.getInt("success");
                if (success == 1) {
                    products = json.getJSONArray("products");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String uri = c.getString("url");
                        // Entries whose url contains this app's own package name are skipped.
                        if (!uri.contains(getPackageName())) {
                            // package name of the advertised app, taken from its store url
                            String[] packageName = uri.split("=");
                            // Expects the package name right after the first '=', e.g.
                            // ".../details?id=com.a.b&hl=en" gives "com.a.b".
                            String pname = packageName[1].split("&")[0];
                            // Apps already installed on the device are left out.
                            if (!isPackageInstalled(pname)) {
                                String id = c.getString("uid");
                                String name = c.getString("name");
                                String url = c.getString("url");
                                String appname = c.getString("appname");
                                String icontype = c.getString("icontype");

                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("uid", id);
                                map.put("name", name);
                                map.put("url", url);
                                map.put("appname", appname);
                                map.put("icontype", icontype);
                                // icontype "1" sends the entry to primaryAdList, and any other
                                // number sends it to secondaryAdList.
                                if (Integer.parseInt(icontype) == 1)
                                    primaryAdList.add(map);
                                else
                                    secondaryAdList.add(map);
                            }
                        }
                    }
                    // Shuffled once per fetch, so the header icon, the submenu and the grid can
                    // list ads in a different order on each launch.
                    Collections.shuffle(primaryAdList);
                    Collections.shuffle(secondaryAdList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            HomeScreen.this.runOnUiThread(new Runnable() {
                public void run() {
                    // The grid gets its layout manager here, before loadAds attaches the adapter.
                    GridLayoutManager lLayout = new GridLayoutManager(HomeScreen.this, gridSpan);
                    adGrid = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                    adGrid.setHasFixedSize(true);
                    adGrid.setLayoutManager(lLayout);
                    adGrid.setNestedScrollingEnabled(false);
                    adImageNames.add("");
                    adImageNames.add("");
                    adImageNames.add("");
                    adImageNames.add("");
                    adImageNames.add("");
                    adImageNames.add("");
                    adImageNames.add("");
                    // loadAds starts by clearing adImageNames and refilling it from primaryAdList.
                    loadAds();
                }
            });
        }
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException for the given name.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = true;
        try {
            pm.getPackageInfo(packagename, 1);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Binds one grid cell per entry of items, which is the adImageNames list itself; each cell's
     * name, icon and click url are read from the parallel static lists at the same position.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the layout's root parameters are not resolved
            // against the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads_forhomr, null);
            AdViewHolder adViewHolder = new AdViewHolder(v);
            return adViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            final AdViewHolder viewHolder = (AdViewHolder) holder;
            try {
                // The spinner stays until the loader reports completion or failure; a cancelled
                // load leaves it visible.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.adName.setText(adAppNames.get(i));
                imageLoader.displayImage(imageBaseUrl + adImageNames.get(i), viewHolder.adImage, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String uri, View view) {
                                super.onLoadingStarted(uri, view);

                            }

                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(uri, view, loadedImage);
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                viewHolder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String uri, View view) {
                                super.onLoadingCancelled(uri, view);

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows items, so adAppNames must be at least as long; loadAds fills both
            // together.
            return items.size();
        }

        public AdGridAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }
    }

    /**
     * The whole cell acts as the click target.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView adImage;
        TextView adName;
        final ProgressBar progressBar;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            adImage = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            adName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            adName.setSelected(true);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_view_ads);
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) adImage.getLayoutParams();
            // The icon becomes a square one sixth of the screen width, e.g. 180 by 180 on a
            // 1080-pixel screen; the existing params object is changed in place before layout.
            layout.width = (AdManager.screenWidth / 6);
            layout.height = (AdManager.screenWidth / 6);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and used as the index into adUrls.
            int position = getAdapterPosition();
            openUrl(adUrls.get(position));
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it does not test
     * whether the feed server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a centred, title-less dialog with a transparent background that spans the width (-1
     * is MATCH_PARENT, -2 WRAP_CONTENT). It resets rateFlag so onResume does not show it again
     * until the flag is set anew.
     */
    private Dialog createRatePopup() {
        AdManager.rateFlag = 0;
        Dialog dialog = null;
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);

            try {
                dialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(-1, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        Button dialogButton = (Button) dialog.findViewById(R.id.button);

        // The submit button is made visible once the rating bar changes.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                dialogButton.setVisibility(View.VISIBLE);
            }
        });
        final Dialog finalDialog = dialog;
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page and closes the dialog, whatever rating was chosen.
                rateApp();
                finalDialog.cancel();
            }
        });
        return dialog;
    }

    /**
     * The empty body means the back key does nothing here; the activity ends only through
     * finish(), for example via handler message 111.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Tries the market scheme first so a store app can handle it; if no activity takes it, the
     * same page is opened over https.
     */
    protected final void rateApp() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loadAds runs, so one set causes exactly one reload.
        if (refreshNeeded) {
            refreshNeeded = false;
            loadAds();
        }
        // launchCount rises once per onCreate, so from the 21st onCreate on the dialog no longer
        // appears; rateFlag must also be 1.
        if (Preferencemanager.getLaunchCount() <= 20 && AdManager.rateFlag == 1)
            createRatePopup().show();
    }
}
