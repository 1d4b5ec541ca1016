package app.frames.editor;

import com.selrirex.naturedual.SingleFrameLandActivity;

/** Leaves the editor from the saved dialog. */
public class RateHomeListener extends BackYesListener {
    /**
     * Same as the leave button: dismisses the active dialog and finishes.
     */
    public RateHomeListener(SingleFrameLandActivity activity) {
        super(activity);
    }
}
