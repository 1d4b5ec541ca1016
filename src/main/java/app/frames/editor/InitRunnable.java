package app.frames.editor;

import com.selrirex.naturedual.SingleFrameLandActivity;

/** Shows the chosen frame. */
public class InitRunnable implements Runnable {
    private final SingleFrameLandActivity a;

    public InitRunnable(SingleFrameLandActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.loadFrameImage();
    }
}
