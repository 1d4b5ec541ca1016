package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the message. */
public class MessageOkListener implements DialogInterface.OnClickListener {
    private final Activity a;

    public MessageOkListener(Activity a) {
        this.a = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
