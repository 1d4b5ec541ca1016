package core.app.base.util;

import android.view.View;
import android.widget.Toast;

import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.selrirex.naturedual.Utility.CropScreen;

/** The picked photo is in the crop view (or could not be read): the progress overlay goes away. */
public class CropLoadCallback implements LoadCallback {
    private final CropScreen activity;

    public CropLoadCallback(CropScreen activity) { this.activity = activity; }

    /**
     * Success and failure both hide the overlay, so it never stays up after a load.
     */
    @Override
    public void onSuccess() { activity.progressLayout.setVisibility(View.GONE); }

    @Override
    public void onError(Throwable e) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, "Image not loading properly.", Toast.LENGTH_SHORT).show();
    }
}
