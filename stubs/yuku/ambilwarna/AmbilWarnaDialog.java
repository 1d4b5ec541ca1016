// Stub: small working replacement for the AmbilWarna colour picker (not served here); called members only.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/** A dialog with a row of colour swatches (the initial colour first); a tap reports that colour through onOk. */
public class AmbilWarnaDialog {
    static final int[] SWATCHES = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final AlertDialog dialog;

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    public AmbilWarnaDialog(Context context, int color, OnAmbilWarnaListener listener) {
        LinearLayout row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        dialog = new AlertDialog.Builder(context).setView(row)
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel(this)).create();
        for (int i = -1; i < SWATCHES.length; i++) {
            int c = i < 0 ? color : SWATCHES[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            // A tap reports the colour at once in this stub, unlike AmbilWarna, which reports only
            // on its OK button.
            swatch.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onOk(this, c);
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
    }

    public void show() { dialog.show(); }
}
