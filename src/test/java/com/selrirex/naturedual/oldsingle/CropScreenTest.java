/*
 * Runs CropScreen with native graphics so real pixels can be read from the cropped bitmap. The
 * test writes a 60x40 PNG into DCIM whose left 10 columns are green, grants the camera permission
 * and starts CropScreen naming the oil_paint editor. CropScreen requests Pix as it starts; the
 * test plays Pix's part and hands back its result, then presses crop. It reads the crop from the
 * static AppConfig.currentBitmap and checks the next started activity.
 */
package com.selrirex.naturedual.oldsingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fxn.pix.Pix;
import com.selrirex.naturedual.R;
import com.selrirex.naturedual.Utility.CropScreen;

import core.app.base.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** CropScreen opens the picker, shows the photo, crops its centred square and hands it to the editor it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {

    @Test
    public void cropsAPickedPhotoAndOpensTheEditor() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // A centred 40x40 square of a 60x40 image spans x 10 to 49, so the green columns 0 to 9
        // lie just outside it, and crop pixel (0,20) comes from source (10,20), which is red.
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(photo).drawRect(0, 0, 10, 40, green);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "wide.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera permission is granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropScreen.class).putExtra("img_name", "oil_paint");
        CropScreen screen = Robolectric.buildActivity(CropScreen.class, start).setup().get();

        // No click is needed: the screen has already requested Pix by the end of setup.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Pix.class.getName(), request.intent.getComponent().getClassName());
        Pix pix = Robolectric.buildActivity(Pix.class, request.intent).setup().get();
        ((GridView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(request.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        // Running the looper lets the screen handle the result; the progress layout must then be
        // hidden and shouldOpenPicker cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
        assertFalse("the picker is not reopened", screen.shouldOpenPicker);

        screen.findViewById(R.id.crop_btn).performClick();
        // The crop is handed on through the static AppConfig.currentBitmap rather than through the
        // intent.
        Bitmap cropped = AppConfig.currentBitmap;
        assertEquals(40, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals("the green left edge is cut off", Color.RED, cropped.getPixel(0, 20));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.selrirex.naturedual.PrismaEditor", next.getComponent().getClassName());
        // The img_name extra passes unchanged from CropScreen to the editor it starts.
        assertEquals("oil_paint", next.getStringExtra("img_name"));
    }
}
