package app.frame.editor;

import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Shows the chosen frame. */
public class InitRunnable implements Runnable {
    private final SingleServerFrameLandActivity a;

    public InitRunnable(SingleServerFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        SingleServerFrameLandActivity.loadImageOf(a);
    }
}
