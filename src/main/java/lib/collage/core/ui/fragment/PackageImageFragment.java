/*
 * Shows one package folder's images in a three-column grid and reports taps to the host activity.
 * onCreateView reads the folder from the packagePath argument and lists it once with listImages;
 * the grid's adapter and its click listener both index that same list. The host activity must
 * implement OnImageSelectedListener, because the click handler casts it.
 */
package lib.collage.core.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import image.editor.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The images of the package folder in the "packagePath" argument; a tap reports the image to the activity. */
public class PackageImageFragment extends Fragment {
    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    public static final int THUMB_SIZE = 240;

    /** The image files (png, jpg, jpeg, webp) of folder, sorted by name. */
    public static ArrayList<String> listImages(File folder) {
        ArrayList<String> images = new ArrayList<>();
        // The name is lower-cased and must match as a whole, so photo.PNG and a.jpeg pass while
        // a.jpg.bak does not.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(png|jpe?g|webp)"));
        // listFiles returns null when the folder is missing or unreadable, and an empty list is
        // returned in that case.
        if (files == null) return images;
        // File compares by path and all entries share one parent, so this sorts by file name.
        Arrays.sort(files);
        for (File file : files) images.add(file.getAbsolutePath());
        return images;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<String> images = listImages(new File(getArguments().getString("packagePath")));
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused, but its bitmap is decoded again on every call.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                // Each cell fills its column's width and is THUMB_SIZE pixels tall; CENTER_CROP
                // fills it without stretching.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, THUMB_SIZE));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(BitmapUtils.decodeFile(images.get(position), THUMB_SIZE));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> ((OnImageSelectedListener) getActivity()).onImageSelected(images.get(position)));
        return grid;
    }
}
