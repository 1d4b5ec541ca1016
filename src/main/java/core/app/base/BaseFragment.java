/*
 * Fetches one tab's image list from the panel and shows it as a two-column grid; the subclass
 * picks the list (feedAction) and the preview mode. onCreateView reads the URL and stored user id
 * on the main thread, posts the form on a background thread, and hands the parsed rows back
 * through the main looper. There show replaces items and sets the adapter. The adapter and the
 * click handler share items, so a tapped position indexes the list on screen.
 */
package core.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.selrirex.naturedual.PreviewImageActivity;
import com.selrirex.naturedual.R;
import com.squareup.picasso.Picasso;

import core.app.base.model.FeedItem;
import core.app.base.util.FormPoster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A gallery tab: asks the panel (SERVER_PATH) for a list of feed items (for the user id the login
 * screens stored), shows their images in a grid, and opens PreviewImageActivity for the tapped one.
 */
public abstract class BaseFragment extends Fragment {
    public final List<FeedItem> items = new ArrayList<>();
    public GridView grid;

    /** The panel's action ("value") for this tab's list. */
    protected abstract String feedAction();

    /** The preview's "from_activity": "public_gallery" opens it in delete mode. */
    protected abstract String previewMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getContext());
        grid.setNumColumns(2);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), PreviewImageActivity.class);
            intent.putExtra("server_img", items.get(position));
            intent.putExtra("from_activity", previewMode());
            startActivity(intent);
        });
        String url = getString(R.string.SERVER_PATH);
        // Read here, before the thread starts, while the fragment is still attached; 0 when nobody
        // signed in.
        int userId = requireActivity().getSharedPreferences("USER_VERIFY", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        new Thread(() -> {
            List<FeedItem> loaded = new ArrayList<>();
            try {
                FormPoster poster = new FormPoster(url, "UTF-8");
                poster.addFormField("value", feedAction());
                poster.addFormField("user_id", String.valueOf(userId));
                // The reply's lines are joined without separators and parsed as one JSON array of
                // rows.
                JSONArray rows = new JSONArray(String.join("", poster.send()));
                for (int i = 0; i < rows.length(); i++) loaded.add(FeedItem.fromJson(rows.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(() -> show(loaded));
        }).start();
        return grid;
    }

    private void show(List<FeedItem> loaded) {
        items.clear();
        items.addAll(loaded);
        // A fragment detached before the reply arrives has no context, so the list is updated but
        // no adapter is built.
        if (getContext() == null) return;
        // Resource 0 is never inflated because getView builds each cell itself.
        grid.setAdapter(new ArrayAdapter<FeedItem>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(getItem(position).getImageUrl()).into(view);
                return view;
            }
        });
    }
}
