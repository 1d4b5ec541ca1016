/*
 * On a tap, takes the area framed in the crop screen's view, stores it in the shared
 * AppConfig.currentBitmap and starts PrismaEditor, forwarding the img_name extra that started the
 * crop screen.
 */
package core.app.base.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.selrirex.naturedual.PrismaEditor;
import com.selrirex.naturedual.Utility.CropScreen;

/** Crops the square, keeps it for the effect editor and opens PrismaEditor with this screen's img_name. */
public class CropClickListener implements View.OnClickListener {
    private final CropScreen activity;

    public CropClickListener(CropScreen activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Bitmap cropped = activity.cropView.getCroppedBitmap();
        // A null crop means no photo is loaded, so the user is told and nothing is opened.
        if (cropped == null) {
            Toast.makeText(activity, "Please select image first...!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfig.currentBitmap = cropped;
        activity.startActivity(new Intent(activity, PrismaEditor.class)
                .putExtra("img_name", activity.getIntent().getStringExtra("img_name")));
    }
}
