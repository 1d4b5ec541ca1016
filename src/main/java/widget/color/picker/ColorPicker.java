/*
 * Builds a dialog whose content is a vertical stack of rows, each holding five colour swatches,
 * with one swatch per COLORS entry. Tapping a swatch calls the listener with its colour and then
 * closes the dialog.
 */
package widget.color.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/** A dialog of colour swatches; a tap reports the colour and closes it. */
public class ColorPicker extends Dialog {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Fifteen colours at five per row give three full rows.
     */
    public static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548, 0xFFE91E63};
    private static final int COLUMNS = 5;

    public ColorPicker(Context context, int selectedColor, final OnColorSelectedListener listener) {
        super(context);
        // This converts 48 dp to pixels; with density 2, each swatch is 96 px square.
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // A new row starts at indexes 0, 5 and 10. Index 0 creates the first row, so row is
            // never null when used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int color = COLORS[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // Only an exact ARGB match marks a swatch as selected.
            swatch.setSelected(color == selectedColor);
            swatch.setOnClickListener(v -> {
                listener.onColorSelected(color);
                dismiss();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(6, 6, 6, 6);
            row.addView(swatch, params);
        }
        setContentView(grid);
    }
}
