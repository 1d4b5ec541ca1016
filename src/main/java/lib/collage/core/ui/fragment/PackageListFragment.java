/*
 * Lists folders by name and opens the tapped one in a PackageImageFragment. With a packageType
 * argument it lists every subfolder of packageRoot for that type. With no arguments or no type, it
 * scans DCIM and Pictures instead. folders and the shown names are built in the same order, so a
 * tapped position indexes folders directly.
 */
package lib.collage.core.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrirex.naturedual.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The package folders of the "packageType" argument: the subfolders of packages/&lt;type&gt; in the
 * app's external files; without a type, the device's photo folders (DCIM, Pictures and their
 * subfolders holding images). A tap opens the folder's images.
 */
public class PackageListFragment extends Fragment {
    public final ArrayList<File> folders = new ArrayList<>();

    public static File packageRoot(Context context, String packageType) {
        // For example, the type stickers gives packages/stickers under the app's external files
        // folder.
        return new File(context.getExternalFilesDir(null), "packages/" + packageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String type = getArguments() == null ? null : getArguments().getString("packageType");
        // The list is cleared first so that a view rebuilt after returning from the back stack
        // does not list folders twice.
        folders.clear();
        if (type == null) {
            addFolders(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            addFolders(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        } else {
            // Only directories are kept; a missing root makes listFiles return null and leaves the
            // list empty.
            File[] packages = packageRoot(getActivity(), type).listFiles(File::isDirectory);
            for (int i = 0; packages != null && i < packages.length; i++) folders.add(packages[i]);
        }
        ArrayList<String> names = new ArrayList<>();
        for (File folder : folders) names.add(folder.getName());
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Fragment images = new PackageImageFragment();
            Bundle args = new Bundle();
            args.putString("packagePath", folders.get(position).getAbsolutePath());
            images.setArguments(args);
            // The transaction is added to the back stack, so Back returns to this list.
            // R.id.frame_container must exist in the host layout.
            getFragmentManager().beginTransaction().replace(R.id.frame_container, images).addToBackStack(null).commit();
        });
        return list;
    }

    private void addFolders(File folder) {
        // A folder counts only if it holds at least one image itself, and only one level of
        // subfolders is searched.
        if (PackageImageFragment.listImages(folder).size() > 0) folders.add(folder);
        File[] children = folder.listFiles(File::isDirectory);
        for (int i = 0; children != null && i < children.length; i++) {
            if (PackageImageFragment.listImages(children[i]).size() > 0) folders.add(children[i]);
        }
    }
}
