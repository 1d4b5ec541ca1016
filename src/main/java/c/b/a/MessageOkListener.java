/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whatever the button
 * index.
 */
package c.b.a;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the message. */
public class MessageOkListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public MessageOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
