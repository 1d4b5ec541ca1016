package app.frame.editor;

import android.view.View;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Saves the picture, then opens the share screen. */
public class ShareClickListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;

    public ShareClickListener(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.new ShareImageTask(this).execute();
    }
}
