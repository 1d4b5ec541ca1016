/*
 * Edits one collage: loadTemplate builds a CollageView from the template bitmap and its photo
 * items and places the overlay view above it in the container. Images picked from the gallery,
 * crop or camera go to pendingQuickActionView if a quick action set one, else to currentPhotoView.
 * Selecting or clearing a photo view sets currentPhotoView and drops any pending quick action.
 * renderCollage draws the collage and then the overlay into one new bitmap.
 */
package com.selrirex.naturedual.collage.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.photo.collage.kit.activity.BaseTemplateDetailActivity;
import app.photo.collage.kit.frame.CollageView;
import app.photo.collage.kit.frame.PhotoItem;
import app.photo.collage.kit.frame.PhotoView;
import app.photo.collage.kit.util.view.ImageItemView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.model.TemplateItem;

import image.editor.utils.BitmapUtils;
import image.editor.utils.FileUtils;

import java.io.File;

public class TemplateDetailActivity extends BaseTemplateDetailActivity implements CollageView.OnQuickActionClickListener {

    public PhotoView currentPhotoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Insert all the images path to the list
        for (PhotoItem item : templateItem.getPhotoItems()) {
            // Empty paths, such as the "" placeholders sent for unfilled slots, are skipped, so
            // the inherited selectedImages holds only real images.
            if (item.imagePath != null && item.imagePath.length() > 0) {
                selectedImages.add(item.imagePath);
            }
        }
    }

    @Override
    public Bitmap renderCollage() {
        // Combine background image with collage view
        Bitmap collageBitmap = collageView.createImage();
        // The result takes the collage image's size; the overlay is later drawn at the origin
        // without scaling.
        Bitmap mergedBitmap = Bitmap.createBitmap(collageBitmap.getWidth(), collageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(collageBitmap, 0, 0, paint);
        // The source bitmap is recycled right after being drawn and must not be used again.
        collageBitmap.recycle();

        // Combine mergedBitmap with frameBitmap
        Bitmap frameBitmap = overlayView.createImage(outputScale);
        // Drawn second so the overlay sits on top of the photos.
        canvas.drawBitmap(frameBitmap, 0, 0, paint);
        frameBitmap.recycle();

        System.gc();
        return mergedBitmap;
    }

    @Override
    public void onGalleryImagePicked(Uri uri) {
        // A pending quick-action target takes priority and is cleared after one use (or when a photo
        // view is cleared or selected). Otherwise the image goes to the last cleared or selected
        // photo view.
        if (pendingQuickActionView != null) {
            pendingQuickActionView.setImagePath(FileUtils.getPath(this, uri));
            pendingQuickActionView = null;
        } else if (currentPhotoView != null) {
            currentPhotoView.setImagePath(FileUtils.getPath(this, uri));
        }
    }

    @Override
    public void onCropImagePicked(Uri uri) {
        // Same routing as onGalleryImagePicked.
        if (pendingQuickActionView != null) {
            pendingQuickActionView.setImagePath(FileUtils.getPath(this, uri));
            pendingQuickActionView = null;
        } else if (currentPhotoView != null) {
            currentPhotoView.setImagePath(FileUtils.getPath(this, uri));
        }
    }

    @Override
    public void onCameraImagePicked(Uri uri) {
        // Same routing as onGalleryImagePicked.
        if (pendingQuickActionView != null) {
            pendingQuickActionView.setImagePath(FileUtils.getPath(this, uri));
            pendingQuickActionView = null;
        } else if (currentPhotoView != null) {
            currentPhotoView.setImagePath(FileUtils.getPath(this, uri));
        }
    }

    @Override
    public void onPhotoItemCleared(PhotoView photoView) {
        currentPhotoView = photoView;
        pendingQuickActionView = null; // a quick action left without a pick no longer takes the image
        // The dialog may not exist yet; when it does, the background option is hidden because this
        // pick targets a photo.
        Dialog dialog = getPickImageDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.alterBackgroundView).setVisibility(View.GONE);
        }
        showPickImageDialog();
    }

    @Override
    public void onPhotoItemSelected(PhotoView photoView) {
        currentPhotoView = photoView;
        pendingQuickActionView = null;
        // Opens the editor only when the view has both a bitmap and a non-empty path; otherwise
        // the selection just records the target.
        if (photoView.getImage() != null && photoView.getPhotoItem().imagePath != null && photoView.getPhotoItem().imagePath.length() > 0) {
            Uri uri = Uri.fromFile(new File(photoView.getPhotoItem().imagePath));
            editImage(uri);
        }
    }

    public ImageItemView pendingQuickActionView;

    @Override
    public void onQuickActionSelected(ImageItemView quickActionView) {
        pendingQuickActionView = quickActionView;
        Dialog dialog = getPickImageDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.alterBackgroundView).setVisibility(View.GONE);
        }
        showPickImageDialog();
    }

    public CollageView collageView;

    @Override
    public void loadTemplate(TemplateItem item) {
        Bitmap backgroundImage = null;
        if (collageView != null) {
            // The background is kept from the old collage before its images are recycled, then
            // passed to the new one.
            backgroundImage = collageView.getBackgroundImage();
            collageView.recycleImages(false);
        }
        Bitmap bitmap = BitmapUtils.loadBitmap(this, item.getTemplatePath());

        // The width and height from calculateSize are used both to build the collage and to size
        // its layout.
        int[] size = calculateSize(bitmap.getWidth(), bitmap.getHeight());
        collageView = new CollageView(this, item.getPhotoItems(), bitmap);
        collageView.setBackgroundImage(backgroundImage);
        collageView.setQuickActionClickListener(this);
        collageView.build(size[0], size[1], outputScale);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0],
                size[1]);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerLayout.removeAllViews();
        containerLayout.addView(collageView, params);
        // The overlay is added after the collage so it draws above it.
        containerLayout.removeView(overlayView);
        containerLayout.addView(overlayView, params);
    }

    @Override
    public void finish() {
        if (collageView != null) {
            // Images are recycled when the screen closes.
            collageView.recycleImages(true);
        }
        super.finish();
    }
}
