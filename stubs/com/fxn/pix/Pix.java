// Stub: small working replacement for the Pix photo picker (not served here); called members only.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picker screen: shows the photos under the public DCIM and Pictures folders (newest first) as a grid;
 * a tap returns that photo's path in the IMAGE_RESULTS string list.
 */
public class Pix extends Activity {
    public static final String IMAGE_RESULTS = "image_results";
    public final ArrayList<String> paths = new ArrayList<>();

    public static void start(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, Pix.class), requestCode);
    }

    /**
     * Only the request code is taken from the options, so unlike the real Pix picker, settings
     * such as the selection count or video exclusion change nothing here.
     */
    public static void start(Activity context, Options options) {
        start(context, options.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File f : found) {
            paths.add(f.getAbsolutePath());
            Map<String, Object> row = new HashMap<>();
            row.put("path", f.getAbsolutePath());
            rows.add(row);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        SimpleAdapter adapter = new SimpleAdapter(this, rows, android.R.layout.activity_list_item, new String[]{"path"}, new int[]{android.R.id.icon});
        adapter.setViewBinder((view, data, text) -> {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 8;
            ((ImageView) view).setImageBitmap(BitmapFactory.decodeFile((String) data, o));
            return true;
        });
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(position));
        setContentView(grid);
    }

    /** Returns the photo at this position to the caller. */
    public void pick(int position) {
        // One tap returns exactly one path, with no camera or multiple selection as the real
        // picker offers.
        Intent data = new Intent();
        data.putStringArrayListExtra(IMAGE_RESULTS, new ArrayList<>(Arrays.asList(paths.get(position))));
        setResult(RESULT_OK, data);
        finish();
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth < 0) return;
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f, out, depth - 1);
            else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) out.add(f);
        }
    }
}
