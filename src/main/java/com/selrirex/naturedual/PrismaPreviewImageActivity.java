/*
 * Shows a preview of one server-provided frame, received as a FeedItem in the "server_img" extra,
 * and then sends the user on to the screen that applies it. onCreate binds the views and decides
 * whether the show-more button is visible. It then runs an ImageLoadRunnable built with this
 * activity. loadPreviewImage checks connectivity; when online it has Glide decode the item's image
 * URL into a bitmap delivered to ImageLoadCallback, and when offline it shows a blocking alert.
 * The static accessors give outside classes access to the frame view, the progress bar and the
 * reload path.
 */
package com.selrirex.naturedual;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import core.app.base.BaseDrawerActivity;
import app.common.base.ImageLoadCallback;
import app.common.base.ImageLoadRunnable;
import app.common.base.OkClickListener;
import app.common.base.ReportClickListener;
import core.app.base.model.FeedItem;
import core.app.base.util.AppConfig;
import core.app.base.util.AppPreferences;

import com.selrirex.naturedual.Utility.CropScreen;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class PrismaPreviewImageActivity extends BaseDrawerActivity {

    public Toolbar toolbar;
    public ImageView frameView;
    public Button showMoreButton;
    public TextView reportButton;
    public ProgressBar imageProgress;
    public AppPreferences networkChecker;
    public FeedItem serverImage;

    /**
     * Static entry point that lets outside listeners re-run the load; it only forwards to
     * loadPreviewImage on the given instance.
     */
    public static void reloadImage(PrismaPreviewImageActivity prismaPreviewImageActivity) {
        prismaPreviewImageActivity.loadPreviewImage();
    }

    public static ImageView getFrameView(PrismaPreviewImageActivity prismaPreviewImageActivity) {
        return prismaPreviewImageActivity.frameView;
    }

    public static ProgressBar getImageProgress(PrismaPreviewImageActivity prismaPreviewImageActivity) {
        return prismaPreviewImageActivity.imageProgress;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_frame_prisma);
        try {
            this.networkChecker = new AppPreferences(getApplicationContext());
            this.serverImage = (FeedItem) getIntent().getSerializableExtra("server_img");
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            this.frameView = (ImageView) findViewById(R.id.frame_view);
            this.showMoreButton = (Button) findViewById(R.id.btn_show_more);
            this.reportButton = (TextView) findViewById(R.id.btn_report);
            // The button is hidden when the caller passed show_more=true or when the item's count
            // string parses below 2, so "1" hides it and "3" shows it. Because of
            // short-circuiting, getCount is parsed only when show_more is false. A count that is
            // not numeric throws NumberFormatException into the catch below, which skips every
            // setup step after this one.
            if (getIntent().getBooleanExtra("show_more", false) || Integer.parseInt(this.serverImage.getCount()) < 2) {
                this.showMoreButton.setVisibility(View.GONE);
            } else {
                this.showMoreButton.setVisibility(View.VISIBLE);
            }
            this.reportButton.setOnClickListener(new ReportClickListener(this));
            this.imageProgress = (ProgressBar) findViewById(R.id.pb_image);
            // runOnUiThread only calls the Thread's run method, which runs the wrapped runnable on
            // the UI thread; no separate thread is started. Since onCreate already runs on the UI
            // thread, the load begins at once.
            runOnUiThread(new Thread(new ImageLoadRunnable(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPreviewImage() {
        // The connectivity result is stored in the static AppConfig.hasInternet before
        // AppConfig.refresh runs, and the branch below reads that stored flag rather than asking
        // again.
        AppConfig.hasInternet = this.networkChecker.isOnline();
        AppConfig.refresh();
        if (AppConfig.hasInternet) {
            // The progress bar is shown before the request is issued, so it is visible for the
            // whole download.
            this.imageProgress.setVisibility(View.VISIBLE);
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
            builder.load(this.serverImage.getImageUrl());
            // override makes Glide decode at a 500x500 target size instead of the source size, and
            // the result goes to ImageLoadCallback, which is built with this activity.
            builder.override(500, 500).into(new ImageLoadCallback(this));
            return;
        }
        showAlert("No Internet Connection", "You need to have Mobile Data or wifi to access complete features of Editor.");
    }

    /**
     * Opens the saved-gallery screen for the same item and finishes, so pressing back there does
     * not return to this preview.
     */
    public void onMoreClick(View view) {
        Intent intent = new Intent(this, UserSavedGallaryActivity.class);
        intent.putExtra("server_img", this.serverImage);
        startActivity(intent);
        finish();
    }

    /**
     * Routing order matters. Type "D" (any case) always goes to the dual-frame screen, even when
     * isPrisma is set. Otherwise isPrisma=true sends only the item's name to CropScreen. All
     * remaining items go to the single-frame screen with the whole item. Every branch finishes
     * this activity.
     */
    public void onApplyClick(View view) {
        if (this.serverImage.getType().equalsIgnoreCase("D")) {
            Intent intent = new Intent(this, DualServerFrameActivity.class);
            intent.putExtra("server_img", this.serverImage);
            startActivity(intent);
        } else if (getIntent().getBooleanExtra("isPrisma", false)) {
            Intent intent = new Intent(this, CropScreen.class);
            intent.putExtra("img_name", this.serverImage.getName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SingleServerFrameLandActivity.class);
            intent.putExtra("server_img", this.serverImage);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The dialog is non-cancelable, so the back key and taps outside it do nothing; only the OK
     * button, handled by OkClickListener, closes it.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new OkClickListener(this));
        builder.show();
    }
}
