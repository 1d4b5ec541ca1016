package d.b.l.a;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import com.selrirex.naturedual.R;

import norvania.photoeditor.ui.activity.ViewImageActivity;

import java.io.File;

/** Shares the shown image file through the system chooser. */
public class ShareClickListener implements View.OnClickListener {
    private final ViewImageActivity activity;

    public ShareClickListener(ViewImageActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // With no image path, nothing is shared.
        String path = ViewImageActivity.getImageFile(activity);
        if (path == null) return;
        // As in the app's share screens: a plain VM policy lets a file:// stream be passed on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.photo_editor_share)));
    }
}
