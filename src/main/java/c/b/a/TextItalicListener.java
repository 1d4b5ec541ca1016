package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class TextItalicListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;
    private final Typeface typeface;

    public TextItalicListener(Activity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.textItalic ^= 1;
            e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : typeface, TextBoldListener.style(d.textBold, d.textItalic)));
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.isItalic ^= 1;
            e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : typeface, TextBoldListener.style(d.isBold, d.isItalic)));
        }
    }
}
