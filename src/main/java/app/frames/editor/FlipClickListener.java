package app.frames.editor;

import android.view.View;
import com.selrirex.naturedual.SingleFrameLandActivity;

/** Mirrors the frame, so its photo window moves to the other side. */
public class FlipClickListener implements View.OnClickListener {
    private final SingleFrameLandActivity activity;

    public FlipClickListener(SingleFrameLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Negating mirrors on each tap: 1 becomes -1, and a second tap gives 1 again.
        activity.frameView.setScaleX(-activity.frameView.getScaleX());
    }
}
