package app.frame.editor;

import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Leaves the editor from the saved dialog. */
public class HomeClickListener extends BackYesListener {
    /**
     * Leaves exactly as BackYesListener does: dismiss, then finish.
     */
    public HomeClickListener(SingleServerFrameLandActivity activity) {
        super(activity);
    }
}
