/*
 * Displays the edited image cached under "bm_share" and lets the user share it, flip it or save it
 * to the Pictures folder. onCreate sets up ads through the inherited ad fields, decodes the cached
 * file into shareBitmap (finishing when that fails) and wires every share button to this
 * activity's onClick. Each button logs an analytics event and then calls shareImage with a target
 * package. The menu's flip item opens a confirmation dialog whose buttons go to
 * FlipConfirmListener and FlipCancelListener. The save item writes shareBitmap as a JPEG only
 * while saveEnabled is true. The public static imageUpdated flag is read in onResume, which then
 * redraws shareBitmap.
 */
package com.selrirex.naturedual;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import core.app.base.BaseDrawerActivity;
import app.common.base.FlipCancelListener;
import app.common.base.FlipConfirmListener;
import app.common.base.SavedOkListener;
import core.app.base.util.AdManager;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.championswimmer.libsocialbuttons.FabSocial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareBarActivity extends BaseDrawerActivity implements View.OnClickListener {

    public final String adNetworkName = "InMobi";
    public AppPreferences networkChecker;
    public FabSocial dropboxButton;
    public FabSocial facebookButton;
    public FabSocial flickrButton;
    public FabSocial googlePlusButton;
    public FabSocial instagramButton;
    public ImageView shareActionView;
    public ImageView shareImageView;
    /**
     * The bitmap that every share, save and redraw uses; what Glide shows in the image view is
     * loaded separately from the cached file.
     */
    public Bitmap shareBitmap = null;
    public FabSocial pinterestButton;
    public Toolbar toolbar;
    public FabSocial tumblrButton;
    public FabSocial twitterButton;
    public FabSocial whatsappButton;
    /**
     * Controls both whether saving happens and the save icon's opacity. It starts false and is
     * only read in this class.
     */
    public boolean saveEnabled = false;
    public int clickCount = 0;
    public Uri imageUri;
    /**
     * A static flag shared by all instances and cleared by the first onResume that sees it.
     */
    public static boolean imageUpdated;
    public int shareMode = 0;
    /**
     * Each package string is sent by its matching button to shareImage, which targets it directly
     * only if getLaunchIntentForPackage finds it installed.
     */
    public String facebookPackage = "com.facebook.katana";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String googlePlusPackage = "com.google.android.apps.plus";
    public String instagramPackage = "com.instagram.android";
    public String pinterestPackage = "com.pinterest";
    public String tumblrPackage = "com.tumblr";
    public String dropboxPackage = "com.dropbox.android";
    public String flickrPackage = "com.yahoo.mobile.client.android.flickr";


    public static void logShareEventFor(ShareBarActivity shareBarActivity, String screen_name, String option) {
        shareBarActivity.logShareEvent(screen_name, option);
    }

    /**
     * Logs the same "share" event with category_name and option to Firebase and to Flurry. The
     * Flurry timed event is ended right after it starts.
     */
    public final void logShareEvent(String screen_name, String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("category_name", screen_name);
        bundle.putString("option", option);
        mFirebaseAnalytics.logEvent("share", bundle);

        final Map<String, String> params = new HashMap<>();
        params.put("category_name", screen_name);
        params.put("option", option);
        FlurryAgent.logEvent("share", params, true);
        FlurryAgent.endTimedEvent("share");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Decodes the cached file with default options. It returns null when the file is missing or
     * cannot be decoded; any exception is only printed, and null is still returned.
     */
    public final Bitmap loadShareBitmap() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(AppConfig.getCachedPath(this, "bm_share"), options);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void loadShareImage() {
        // Glide loads only when the cached path is non-null and non-empty; getCachedPath is called
        // up to three times to check and use it.
        if (!(AppConfig.getCachedPath(this, "bm_share") == null || AppConfig.getCachedPath(this, "bm_share").equalsIgnoreCase(""))) {
            Glide.with(this).load(new File(AppConfig.getCachedPath(this, "bm_share"))).into(this.shareImageView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        try {
            // adManager and bannerLayout are not declared in this class, so they come from
            // BaseDrawerActivity.
            this.adManager = AdManager.getInstance();
            this.adManager.init(this);
            prepareAds();

            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            setTitle("Share");
            this.shareMode = 0;
            this.imageUri = AppConfig.defaultShareUri;
            this.networkChecker = new AppPreferences(this);
            requestAds();
            // This value is overwritten on the next line, so the image shown and shared always
            // comes from "bm_share", not from "bm_prisma".
            this.shareBitmap = AppConfig.loadCachedBitmap(this, "bm_prisma");

            this.shareBitmap = loadShareBitmap();
            // finish does not stop onCreate; the setup below still runs, and the activity closes
            // after that.
            if (this.shareBitmap == null) {
                finish();
            }
            showAds();

            this.shareImageView = (ImageView) findViewById(R.id.share_image);
            this.shareActionView = (ImageView) findViewById(R.id.share);
            this.facebookButton = (FabSocial) findViewById(R.id.btn_facebook);
            this.whatsappButton = (FabSocial) findViewById(R.id.btn_whatsapp);
            this.twitterButton = (FabSocial) findViewById(R.id.btn_twitter);
            this.googlePlusButton = (FabSocial) findViewById(R.id.btn_googleplus);
            this.instagramButton = (FabSocial) findViewById(R.id.btn_instagram);
            this.pinterestButton = (FabSocial) findViewById(R.id.btn_pinterest);
            this.tumblrButton = (FabSocial) findViewById(R.id.btn_tumblr);
            this.dropboxButton = (FabSocial) findViewById(R.id.btn_dropbox);
            this.flickrButton = (FabSocial) findViewById(R.id.btn_fliker);

            this.facebookButton.setOnClickListener(this);
            this.whatsappButton.setOnClickListener(this);
            this.twitterButton.setOnClickListener(this);
            this.googlePlusButton.setOnClickListener(this);
            this.instagramButton.setOnClickListener(this);
            this.shareActionView.setOnClickListener(this);
            this.pinterestButton.setOnClickListener(this);
            this.tumblrButton.setOnClickListener(this);
            this.dropboxButton.setOnClickListener(this);
            this.flickrButton.setOnClickListener(this);
            loadShareImage();

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_share, menu);
        MenuItem item = menu.findItem(R.id.save);
        // Alpha runs from 0 to 255, so 225 is nearly opaque and 50 is dimmed.
        if (this.saveEnabled) {
            item.getIcon().setAlpha(225);
        } else {
            item.getIcon().setAlpha(50);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The moreapp menu item opens the flip confirmation. The dialog cannot be cancelled, so
        // one of its two buttons must close it.
        if (id == R.id.moreapp) {
            logShareEvent(AppConfig.shareScreen, "flip");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.award_popup_1);
            ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Are you sure to flip the image?");
            final Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
            Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
            btnYes.setOnClickListener(new FlipConfirmListener(this, dialog));
            btnNo.setOnClickListener(new FlipCancelListener(this, dialog));
            dialog.show();
        } else if (id == R.id.save) {
            logShareEvent(AppConfig.shareScreen, "save_share");
            // While saveEnabled is false the tap is logged but nothing is saved.
            if (this.saveEnabled) {
                saveBitmapToGallery(this.shareBitmap);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is hidden again on every resume, not only the first.
        if (this.bannerLayout != null) {
            this.bannerLayout.setVisibility(View.GONE);
        }
        // The flag is used only once: the view shows the current shareBitmap, and clearing the
        // flag stops later resumes from redrawing.
        if (imageUpdated) {
            this.shareImageView.setImageBitmap(this.shareBitmap);
            imageUpdated = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static ImageView getShareImageView(ShareBarActivity shareBarActivity) {
        return shareBarActivity.shareImageView;
    }

    /**
     * Views are matched by identity. The generic share view passes "share", which shareImage
     * treats as a request for the plain chooser.
     */
    @Override
    public void onClick(View view) {
        if (view == this.facebookButton) {
            logShareEvent(AppConfig.shareScreen, "Facebook");
            shareImage(this.facebookPackage, this.imageUri);
        } else if (view == this.whatsappButton) {
            logShareEvent(AppConfig.shareScreen, "Whatsapp");
            shareImage(this.whatsappPackage, this.imageUri);
        } else if (view == this.twitterButton) {
            logShareEvent(AppConfig.shareScreen, "Twitter");
            shareImage(this.twitterPackage, this.imageUri);
        } else if (view == this.googlePlusButton) {
            logShareEvent(AppConfig.shareScreen, "GooglePlus");
            shareImage(this.googlePlusPackage, this.imageUri);
        } else if (view == this.instagramButton) {
            logShareEvent(AppConfig.shareScreen, "Instagram");
            shareImage(this.instagramPackage, this.imageUri);
        } else if (view == this.pinterestButton) {
            logShareEvent(AppConfig.shareScreen, "Pinterest");
            shareImage(this.pinterestPackage, this.imageUri);
        } else if (view == this.tumblrButton) {
            logShareEvent(AppConfig.shareScreen, "Tumbler");
            shareImage(this.tumblrPackage, this.imageUri);
        } else if (view == this.dropboxButton) {
            logShareEvent(AppConfig.shareScreen, "Dropbox");
            shareImage(this.dropboxPackage, this.imageUri);
        } else if (view == this.flickrButton) {
            logShareEvent(AppConfig.shareScreen, "Flicker");
            shareImage(this.flickrPackage, this.imageUri);
        } else if (view == this.shareActionView) {
            logShareEvent(AppConfig.shareScreen, "Flicker");
            shareImage("share", this.imageUri);
        }
    }


    /**
     * Mode 1 scales y by -1 (a vertical flip), mode 2 scales x by -1 (a horizontal flip), and any
     * other mode returns null. The result is a new, filtered bitmap of the same size, so a 100x50
     * input stays 100x50.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int mode) {//vertical=1, horizontal=2
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (mode != 2) {
            return null;
        } else {
            matrix.preScale(-1.0f, 1.0f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void saveBitmapToGallery(Bitmap finalBitmap) {
        // Files go into an NPFD folder inside the shared public Pictures directory.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root, "NPFD");
        // A failed mkdirs is only logged; the write below then fails, and nothing is scanned or
        // reported as saved.
        if (!myDir.exists() && !myDir.mkdirs()) {
            Log.d("NPFD", "Oops! Failed create NPFD directory");
        }
        // Names are IMG_ followed by the date and time to the second. Two saves within the same
        // second reuse the name, and the second save overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fname = "IMG_" + timeStamp + ".jpg";
        File file = new File(myDir.getPath() + File.separator + fname);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false return from compress is turned into an IOException so that it goes through
            // the same cleanup as a write error.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("JPEG not written");
            out.flush();
        } catch (IOException e) {
            // The partial file is deleted and the method returns before the media scan, so no
            // half-written image is indexed.
            file.delete();
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan broadcast asks the media scanner to index the new file so that gallery apps
        // list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(myDir.getPath() + File.separator + fname)));
        sendBroadcast(mediaScanIntent);


        // The success dialog appears only after a complete write. It is non-cancelable and is
        // closed through SavedOkListener.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.award_popup);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText("Your image has been saved successfully");
        ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new SavedOkListener(this, dialog));
        dialog.show();
    }


    /**
     * packageName is a target package name, or "share" for the plain chooser; uri is not used.
     */
    public final void shareImage(String packageName, Uri uri) {
        // Each call inserts shareBitmap into the media store as a new image, and the content URI
        // returned by that insert is what gets shared.
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            this.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), this.shareBitmap, "Title", null);
            Uri shareUri = path == null ? null : Uri.parse(path);
            Intent intent;
            // If the media-store insert returns null, every target falls back to a chooser that
            // shares AppConfig.defaultShareUri instead.
            if (path == null) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, AppConfig.defaultShareUri);
                startActivity(Intent.createChooser(intent, "Share"));
            } else if (packageName.equals("share")) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(intent, "Share"));
            } else if (shareUri == null) {
            } else {
                // An installed package that has a launch intent receives the image directly;
                // otherwise the user gets the chooser with the same URI.
                if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {


                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.setPackage(packageName);
                    intent.putExtra(Intent.EXTRA_TITLE, "Share Image");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(intent);
                } else {
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.setType("image/png");
                    intent2.putExtra(Intent.EXTRA_STREAM, shareUri);
                    startActivity(Intent.createChooser(intent2, "Share"));
                }
            }
        } catch (Exception e) {
        }
    }
}
