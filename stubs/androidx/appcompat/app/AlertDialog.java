// Stub: small working replacement for AndroidX AlertDialog (not served here); called members only.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/** The framework AlertDialog, built by a Builder with the calls the app makes. */
public class AlertDialog extends android.app.AlertDialog {
    /**
     * This AlertDialog is a framework android.app.AlertDialog, unlike AndroidX, whose AlertDialog
     * extends AppCompatDialog. That is why a framework shadow can find and cast it.
     */
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, message, positiveText, negativeText;
        private int iconId;
        private DialogInterface.OnClickListener positive, negative;

        public Builder(Context context) { this.context = context; }

        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setTitle(int resId) { return setTitle(context.getText(resId)); }
        public Builder setMessage(CharSequence message) { this.message = message; return this; }
        public Builder setIcon(int iconId) { this.iconId = iconId; return this; }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog d = new AlertDialog(context);
            if (title != null) d.setTitle(title);
            if (message != null) d.setMessage(message);
            if (iconId != 0) d.setIcon(iconId);
            if (positiveText != null) d.setButton(BUTTON_POSITIVE, positiveText, positive);
            if (negativeText != null) d.setButton(BUTTON_NEGATIVE, negativeText, negative);
            d.show();
            return d;
        }
    }
}
