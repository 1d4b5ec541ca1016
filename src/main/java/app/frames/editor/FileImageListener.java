package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;
import com.squareup.picasso.Callback;
import core.app.base.util.AppConfig;
import java.io.File;

/** The frame file is shown: the photo area and the tools become usable. */
public class FileImageListener implements Callback {
    private final SingleFrameLandActivity a;

    public FileImageListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onSuccess() {
        a.imageLayout.setVisibility(View.VISIBLE);
        a.progressBar.setVisibility(View.GONE);
        a.menuState = 1;
        a.isServerImage = "false";
        a.frameName = new File(AppConfig.framePath).getName();
    }

    @Override
    public void onError(Exception e) {
        a.progressBar.setVisibility(View.GONE);
        a.showMessageDialog("Frame not loaded", "The frame could not be loaded. Please check your internet connection.");
    }
}
