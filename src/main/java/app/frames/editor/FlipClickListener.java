package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Mirrors the frame, so its photo window moves to the other side. */
public class FlipClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity a;

    public FlipClickListener(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.frameView.setScaleX(-a.frameView.getScaleX());
    }
}
