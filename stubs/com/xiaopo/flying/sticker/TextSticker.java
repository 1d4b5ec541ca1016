// Stub: small working replacement for the flying sticker library (not served here); called members only.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** Text laid out with the chosen colour, typeface and alignment; resizeText() fits the box to it. */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
    }

    public TextSticker setText(String text) { this.text = text == null ? "" : text; return this; }

    public TextSticker setTextColor(int color) { paint.setColor(color); return this; }

    public TextSticker setTypeface(Typeface typeface) { paint.setTypeface(typeface); return this; }

    public TextSticker setTextAlign(Layout.Alignment alignment) { this.alignment = alignment; return this; }

    public TextSticker resizeText() {
        // The library's resizeText shrinks the text size to fit the sticker's fixed bounds; here
        // the text size stays at 32sp and the box widens to the text's single-line width instead.
        int width = Math.max(1, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
        return this;
    }

    private StaticLayout layout() {
        return layout != null ? layout : resizeText().layout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth();
    }

    @Override
    public int getHeight() {
        return Math.max(1, layout().getHeight());
    }

    @Override
    void drawContent(Canvas canvas) {
        layout().draw(canvas);
    }
}
