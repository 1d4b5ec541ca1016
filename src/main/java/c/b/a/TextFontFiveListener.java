package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Sets this font on the text being written (keeping bold/italic). */
public class TextFontFiveListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;
    private final Typeface typeface;

    public TextFontFiveListener(Activity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        DualServerFrameActivity d = (DualServerFrameActivity) a;
        d.textTypeface = typeface;
        e.setTypeface(typeface, TextBoldListener.style(d.isBold, d.isItalic));
    }
}
