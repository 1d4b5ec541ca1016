/*
 * End-to-end Robolectric checks of the collage maker, the scrapbook and the camera entry, driven
 * through the real screens. A fake MediaStore provider serves solid-colour JPEGs. Tests add photos
 * with addPhoto, open the picker or the maker, and use waitFor while background work finishes.
 * They then sample pixels with assertNear, because JPEG coding shifts colours slightly. The static
 * rows list and the queriedOnMain flag are shared by the provider and the tests, so setUp resets
 * them and registers the provider again before each test. One test checks layout maths alone: for
 * four to nine photos, every layout's cells add up to the canvas area.
 */
package com.selrirex.naturedual.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.activities.HomeScreenActivity;
import com.selrirex.naturedual.activities.MultipleImagePickerActivity;
import com.selrirex.naturedual.collage.collage.CollageMakerJavaActivity;
import com.selrirex.naturedual.collage.maths.Collage;
import com.selrirex.naturedual.collage.maths.CollageLayout;
import com.selrirex.naturedual.collage.share.ImageShareActivity;
import com.selrirex.naturedual.utils.ApplicationClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Collage, scrapbook and camera, tried as a user would, with photos put into the MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class CollageMakerTest {
    /**
     * The colours are far apart, so the 40-point tolerance of assertNear cannot confuse them: RED
     * against GREEN differs by 190 + 170 + 10 = 370.
     */
    static final int RED = Color.rgb(220, 30, 30), GREEN = Color.rgb(30, 200, 40), BLUE = Color.rgb(30, 40, 220);
    /**
     * Rows follow the provider's full column order (id, title, name, bucket, date, size, MIME
     * type, path), newest first.
     */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * The provider sets this when a query runs on the main looper, so a test can assert that the
     * gallery loads in the background.
     */
    static boolean queriedOnMain;

    /** The MediaStore's images table: _id, file path and date; a content URI ending in an id selects that row. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Builds a cursor with only the requested columns, or all eight when the projection is
         * null. Each value is copied from the row by its column's index in the full list.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (Looper.myLooper() == Looper.getMainLooper()) queriedOnMain = true;
            String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA};
            String[] cols = projection == null ? all : projection;
            MatrixCursor c = new MatrixCursor(cols);
            String last = uri.getLastPathSegment();
            for (Object[] row : rows) {
                // A URI ending in digits, such as one ending in /41, keeps only the row whose id
                // is 41. Any other URI, such as the table URI, returns every row.
                if (last.matches("\\d+") && !last.equals(String.valueOf(row[0]))) continue;
                Object[] out = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) out[i] = row[java.util.Arrays.asList(all).indexOf(cols[i])];
                c.addRow(out);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Only reads are served: insert, delete and update change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // The list and the flag are static and outlive a test, so both are reset here.
        rows.clear();
        queriedOnMain = false;
        // Tests start with the watermark kept; the collage test changes this before building its
        // share screen.
        ApplicationClass.Companion.setIS_WATERMARK_REMOVED(false);
        // Registers Media under the MediaStore authority, so the app's MediaStore queries reach
        // this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    static File photo(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        // Each photo is a 300 by 200 image of one colour. JPEG at quality 100 keeps it close
        // enough for assertNear.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        return file;
    }

    /** A photo in the MediaStore; later ones are newer, so the picker lists them first. */
    static long addPhoto(int color) throws Exception {
        // Ids start at 40 and rise with each photo: 40, 41, 42.
        long id = 40 + rows.size();
        File f = photo("IMG_" + id + ".jpg", color);
        // Each row is inserted at the front with date 1700000000 + id, so the newest photo is both
        // first in the list and latest by date.
        rows.add(0, new Object[]{id, "IMG_" + id, "IMG_" + id + ".jpg", "Pictures", 1700000000L + id, f.length(), "image/jpeg", f.getPath()});
        return id;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks first, so a condition that already holds returns at once. Otherwise it drains the
        // main looper and sleeps 25 ms, for up to 400 rounds (about ten seconds), then fails.
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A finger's tap on the view's centre, through the activity's window: the topmost view there takes it. */
    public static void tap(Activity a, View v) {
        // Idles first so that pending layout is done and the view has a size and a position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, making a quick tap. Sending it through the activity
        // lets hit-testing choose the view under the point, unlike performClick on a view that may
        // be covered.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap preview(Activity a) {
        // Throws if the preview holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_preview)).getDrawable()).getBitmap();
    }

    static void assertNear(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example,
        // (220,30,30) against (214,35,28) gives 6 + 5 + 2 = 13, which is under 40, so it passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x got %08x", expected, actual), d < 40);
    }

    static CollageMakerJavaActivity openMaker(Intent intent) throws InterruptedException {
        CollageMakerJavaActivity maker = Robolectric.buildActivity(CollageMakerJavaActivity.class, intent).setup().get();
        // The preview is drawn after setup, so the maker is returned only once the preview has a
        // drawable.
        waitFor(() -> ((ImageView) maker.findViewById(R.id.image_preview)).getDrawable() != null);
        return maker;
    }

    static void tapPhoto(ViewGroup grid, int position) {
        // Clicks the thumbnail view rather than the cell, so the thumbnail's own listener runs
        // instead of a grid item click.
        grid.getChildAt(position).findViewById(R.id.bucket_image).performClick();
    }

    @Test
    public void collagePickTwoPhotosChangeLayoutSaveAndShare() throws Exception {
        // Ids 40, 41 and 42 are listed by the picker newest first: blue, green, red.
        long red = addPhoto(RED), green = addPhoto(GREEN);
        addPhoto(BLUE);
        Intent pick = new Intent().putExtra("from_intent", "iv_collage");
        MultipleImagePickerActivity picker = Robolectric.buildActivity(MultipleImagePickerActivity.class, pick).setup().get();
        ViewGroup grid = picker.findViewById(R.id.galleryGridView);
        // The grid fills after the background query, so the test waits for all three cells.
        waitFor(() -> grid.getChildCount() == 3);
        assertFalse("the MediaStore query runs off the main thread", queriedOnMain);

        tapPhoto(grid, 2); // the red photo, oldest, last in the grid
        // With only one photo picked, next shows a warning and starts nothing.
        picker.findViewById(R.id.iv_next_button).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.warning_tv).getVisibility());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tapPhoto(grid, 1);
        picker.findViewById(R.id.iv_next_button).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageMakerJavaActivity.class.getName(), next.getComponent().getClassName());
        // The ids travel in pick order, red then green.
        assertEquals(List.of(red, green), next.getSerializableExtra("photo_id_list"));

        CollageMakerJavaActivity maker = openMaker(next);
        Bitmap first = preview(maker); // side by side: red left, green right
        // Points at a quarter and at three quarters of the width, on the middle row, fall in the
        // left and right cells.
        assertNear(RED, first.getPixel(first.getWidth() / 4, first.getHeight() / 2));
        assertNear(GREEN, first.getPixel(first.getWidth() * 3 / 4, first.getHeight() / 2));

        ViewGroup layouts = maker.findViewById(R.id.collage_footer_inner_container);
        // Two photos offer 16 layout thumbnails.
        assertEquals(16, layouts.getChildCount());
        layouts.getChildAt(1).performClick(); // one above the other: green on top, red below
        Bitmap second = preview(maker);
        assertNear(GREEN, second.getPixel(second.getWidth() / 4, second.getHeight() / 4));
        assertNear(RED, second.getPixel(second.getWidth() / 4, second.getHeight() * 3 / 4));

        // The share screen starts only after the save finishes, so its start is polled for; the
        // one-slot array lets the lambda hand the intent out.
        maker.findViewById(R.id.button_save_collage_image).performClick();
        ShadowActivity shadow = shadowOf(maker);
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(ImageShareActivity.class.getName(), share[0].getComponent().getClassName());
        File saved = new File(share[0].getStringExtra("imagePath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew"), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // Exports are 2048 pixels wide. In the vertical layout, (512, 512) is expected in the top
        // cell and (512, 1536) in the bottom one.
        assertEquals(2048, written.getWidth());
        assertNear(GREEN, written.getPixel(512, 512));
        assertNear(RED, written.getPixel(512, 1536));

        // With the watermark kept, the share screen calls ImageView.setImageURI, whose ImageDecoder file path
        // Robolectric's legacy graphics cannot run; the watermark-removed path shows the file through Glide.
        ApplicationClass.Companion.setIS_WATERMARK_REMOVED(true);
        ImageShareActivity shareScreen = Robolectric.buildActivity(ImageShareActivity.class, share[0]).setup().get();
        ImageView shown = shareScreen.findViewById(R.id.ivFinalImage);
        waitFor(() -> shown.getDrawable() != null);
        assertEquals(2048, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        tap(shareScreen, shareScreen.findViewById(R.id.btn_whatsapp)); // not installed here: the chooser
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(shareScreen).getNextStartedActivity().getAction());
    }

    @Test
    public void scrapbookShowsFramedPrintsAndRearranges() throws Exception {
        // Three photos, ids 40, 41 and 42, go straight to the maker in scrapbook mode without the
        // picker.
        ArrayList<Long> ids = new ArrayList<>(List.of(addPhoto(RED), addPhoto(GREEN), addPhoto(BLUE)));
        Intent intent = new Intent().putExtra("photo_id_list", ids).putExtra("from_intent", "iv_scrap_book").putExtra("is_scrap_book", true);
        CollageMakerJavaActivity maker = openMaker(intent);
        // The collage space button is hidden in scrapbook mode.
        assertEquals(View.GONE, maker.findViewById(R.id.button_collage_space).getVisibility());
        Bitmap first = preview(maker);
        // two columns of prints: the first print's centre shows the red photo, the picture has white frames
        assertNear(RED, first.getPixel(first.getWidth() / 4, first.getHeight() / 4));
        int white = 0;
        // Counts pure white pixels along the row at quarter height. Since the photos are red,
        // green and blue, any white at all shows a frame.
        for (int x = 0; x < first.getWidth(); x++) if (first.getPixel(x, first.getHeight() / 4) == Color.WHITE) white++;
        assertTrue(white > 0);
        ((ViewGroup) maker.findViewById(R.id.collage_footer_inner_container)).getChildAt(3).performClick();
        assertNotEquals(checksum(first), checksum(preview(maker)));
    }

    @Test
    public void cameraPhotoOpensInCollageMaker() throws Exception {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        home.findViewById(R.id.iv_camera).performClick();
        // The camera button must start the capture for a result, with an output URI telling the
        // camera app where to write.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(output.getPath());
        shot.getParentFile().mkdirs();
        assertTrue(photo("shot.jpg", BLUE).renameTo(shot)); // the camera app writes the photo

        // The result carries no data intent, so the app has to find the photo at the output path
        // it chose.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageMakerJavaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("camera", next.getStringExtra("from_intent"));
        Bitmap picture = preview(openMaker(next));
        assertNear(BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void everyLayoutForFourToNinePhotosHasOneCellAPhotoCoveringTheCanvas() {
        for (int n = 4; n <= 9; n++) {
            // Each createCollage(n, 90, 60) layout, for a 90 by 60 canvas, must have one cell per
            // photo.
            for (CollageLayout layout : Collage.createCollage(n, 90, 60).collageLayoutList) {
                assertEquals(n, layout.shapeList.size());
                float area = 0;
                // Each cell is treated as an axis-aligned rectangle with p[0] and p[2] as opposite
                // corners. Two 45 by 60 halves, for example, add up to 2700 + 2700 = 5400, the
                // canvas area.
                for (PointF[] p : layout.shapeList) area += Math.abs((p[2].x - p[0].x) * (p[2].y - p[0].y));
                assertEquals(90 * 60, area, 0.5f);
            }
        }
    }

    static long checksum(Bitmap b) {
        long sum = 0;
        // Samples every seventh pixel in each direction into a rolling hash. Overflow of the long
        // simply wraps, and only inequality between two pictures is ever tested.
        for (int y = 0; y < b.getHeight(); y += 7) for (int x = 0; x < b.getWidth(); x += 7) sum = sum * 31 + b.getPixel(x, y);
        return sum;
    }
}
