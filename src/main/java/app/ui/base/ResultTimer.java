package app.ui.base;

import android.os.CountDownTimer;

import com.selrirex.naturedual.PrismaEditor;

/** After the style request: the wait dialog is closed at the latest when the timer runs out. */
public class ResultTimer extends CountDownTimer {
    private final PrismaEditor editor;

    public ResultTimer(PrismaEditor editor, long millis, long interval) {
        super(millis, interval);
        this.editor = editor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // OutputImageTarget closes the same dialog; whichever runs second finds it hidden and does
        // nothing.
        if (editor.loadingDialog != null && editor.loadingDialog.isShowing()) editor.loadingDialog.dismiss();
    }
}
