package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;
import com.squareup.picasso.Callback;

/** The frame file is shown: the photo area and the tools become usable. */
public class LocalImageListener implements Callback {
    private final SingleServerFrameLandActivity a;

    public LocalImageListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        SingleServerFrameLandActivity.getImageLayout(a).setVisibility(View.VISIBLE);
        SingleServerFrameLandActivity.getProgressBar(a).setVisibility(View.GONE);
        SingleServerFrameLandActivity.setState(a, 1);
        SingleServerFrameLandActivity.setServerFlag(a, "false");
    }

    @Override
    public void onError(Exception e) {
        SingleServerFrameLandActivity.getProgressBar(a).setVisibility(View.GONE);
        a.showAlert("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
