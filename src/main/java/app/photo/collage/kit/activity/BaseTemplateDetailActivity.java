/*
 * Base activity for the collage editor. onCreate reads the launching intent, filters the template
 * list by photo count, picks one template, fills its photo slots with the given paths and passes
 * it to the subclass's loadTemplate. Subclasses supply the layout, the rendering and the handling
 * of picked, cropped and camera photos. This class owns the pick-image dialog and the gallery,
 * camera and crop launches, and routes each result to the matching hook by request code. The Done
 * menu item renders the collage and writes it as a JPEG.
 */
package app.photo.collage.kit.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.photo.collage.kit.frame.OverlayView;
import app.photo.collage.kit.util.TemplateLoader;
import app.photo.collage.kit.util.frame.FrameLoader;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.model.TemplateItem;
import lib.collage.core.ui.activity.BaseActivity;

/**
 * Collage editor base: reads imageInTemplateCount, frameImage, selectedTemplateIndex and imagePaths,
 * lays the chosen template out, picks replacement photos and exports the collage (Done).
 */
public abstract class BaseTemplateDetailActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell gallery, camera and crop results apart, so
     * they must stay distinct.
     */
    public static final int REQUEST_GALLERY = 1101, REQUEST_CAMERA = 1102, REQUEST_CROP = 1103;
    /**
     * Target width in pixels of the exported collage; calculateSize turns it into outputScale.
     */
    public static final int OUTPUT_WIDTH = 1080;

    public TemplateItem templateItem;
    public ArrayList<String> selectedImages = new ArrayList<>();
    public OverlayView overlayView;
    /**
     * Ratio from the on-screen template width to OUTPUT_WIDTH; it stays 1 until calculateSize
     * runs.
     */
    public float outputScale = 1f;
    public RelativeLayout containerLayout;
    /**
     * Last successfully exported file. A later failed export leaves it unchanged, so exportImage
     * can return an earlier file.
     */
    public File savedFile;
    private Dialog pickImageDialog;
    /**
     * URI created when the camera is launched, read back when the REQUEST_CAMERA result arrives,
     * because the camera result's intent data is not used.
     */
    private Uri cameraUri;

    public abstract int getLayoutId();

    /**
     * exportImage recycles the returned bitmap after writing it, so the bitmap must not be shared
     * with anything still drawing it.
     */
    public abstract Bitmap renderCollage();

    public abstract void onGalleryImagePicked(Uri uri);

    public abstract void onCropImagePicked(Uri uri);

    public abstract void onCameraImagePicked(Uri uri);

    public abstract void loadTemplate(TemplateItem item);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        containerLayout = findViewById(R.id.containerLayout);
        overlayView = new OverlayView(this);

        Intent intent = getIntent();
        // 0 means no count filter; any other value keeps only templates with exactly that many
        // photo slots.
        int count = intent.getIntExtra("imageInTemplateCount", 0);
        ArrayList<TemplateItem> templates = new ArrayList<>();
        // The frameImage flag picks the frame set from FrameLoader instead of the regular
        // templates, and both sets go through the same count filter.
        for (TemplateItem item : intent.getBooleanExtra("frameImage", false) ? FrameLoader.loadFrames(this) : TemplateLoader.loadTemplates()) {
            if (count == 0 || item.getPhotoItems().size() == count) templates.add(item);
        }
        // A negative index is clamped to 0. An index past the end of the filtered list, or an
        // empty list, throws IndexOutOfBoundsException.
        templateItem = templates.get(Math.max(0, intent.getIntExtra("selectedTemplateIndex", 0)));
        ArrayList<String> paths = intent.getStringArrayListExtra("imagePaths");
        // Paths fill slots in order until either side runs out; for example, 3 paths for a 2-slot
        // template fill only slots 0 and 1, and a missing extra fills none.
        for (int i = 0; paths != null && i < Math.min(paths.size(), templateItem.getPhotoItems().size()); i++) {
            templateItem.getPhotoItems().get(i).imagePath = paths.get(i);
        }
        loadTemplate(templateItem);
    }

    /** The view size of the template in the screen's content area; sets outputScale for an OUTPUT_WIDTH wide export. */
    public int[] calculateSize(int width, int height) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Fits the template into the full screen width and three quarters of the screen height,
        // keeping its aspect ratio; a 1000x1000 template on a 1080x1920 screen gives min(1.08,
        // 1.44) = 1.08.
        float scale = Math.min(dm.widthPixels / (float) width, dm.heightPixels * 0.75f / height);
        int[] size = {Math.round(width * scale), Math.round(height * scale)};
        // In that example the view is 1080 wide, so outputScale is 1080/1080 = 1; a 540-pixel-wide
        // view would give 2.
        outputScale = OUTPUT_WIDTH / (float) size[0];
        return size;
    }

    /**
     * Builds the dialog on first use and reuses it afterwards. Its rows are gallery, camera and
     * change background, in that order.
     */
    public Dialog getPickImageDialog() {
        if (pickImageDialog == null) {
            pickImageDialog = new Dialog(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            addOption(layout, 0, R.string.pick_from_gallery).setOnClickListener(v -> {
                pickImageDialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            });
            addOption(layout, 0, R.string.take_photo).setOnClickListener(v -> {
                pickImageDialog.dismiss();
                // Inserting an empty ContentValues row yields a MediaStore URI that is handed to
                // the camera app as the place to write the photo.
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
            });
            // This row gets only the alterBackgroundView id; this class attaches no click listener
            // to it.
            addOption(layout, R.id.alterBackgroundView, R.string.change_background);
            pickImageDialog.setContentView(layout);
        }
        return pickImageDialog;
    }

    /**
     * Adds one padded text row to the dialog layout and returns it, so the caller can attach a
     * listener.
     */
    private TextView addOption(LinearLayout layout, int id, int text) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(text);
        view.setPadding(48, 36, 48, 36);
        layout.addView(view);
        return view;
    }

    public void showPickImageDialog() {
        getPickImageDialog().show();
    }

    /** Crops the photo with the device's crop screen; without one, offers a replacement photo instead. */
    public void editImage(Uri uri) {
        try {
            // Not every device handles the generic crop action. ActivityNotFoundException is a
            // RuntimeException, so its absence falls through to the pick dialog.
            startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*"), REQUEST_CROP);
        } catch (RuntimeException e) {
            showPickImageDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_GALLERY && data != null) onGalleryImagePicked(data.getData());
        else if (requestCode == REQUEST_CROP && data != null) onCropImagePicked(data.getData());
        else if (requestCode == REQUEST_CAMERA) onCameraImagePicked(cameraUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            exportImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Saves the rendered collage as a JPEG next to the app's other saved images (Downloads/NPFDNew). */
    public File exportImage() {
        // The render runs before any folder or file is touched, so a failing render throws out of
        // exportImage with nothing written.
        Bitmap bitmap = renderCollage();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew");
        // The result of mkdirs is not checked; if the folder still does not exist, opening the
        // stream fails and the catch shows the message.
        dir.mkdirs();
        // A millisecond timestamp keeps names distinct between exports, in the form
        // collage_<millis>.jpg.
        File file = new File(dir, "collage_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 95 out of 100; savedFile and the toast are set only after compress
            // returns.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            savedFile = file;
            Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // The bitmap is recycled whether or not the write worked.
            bitmap.recycle();
        }
        return savedFile;
    }
}
