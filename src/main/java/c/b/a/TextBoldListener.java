package c.b.a;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.DualFrameActivity;
import com.selrirex.naturedual.DualServerFrameActivity;

/** Toggles bold for the text being written. */
public class TextBoldListener implements View.OnClickListener {
    private final Activity a;
    private final EditText e;

    public TextBoldListener(Activity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        if (a instanceof DualFrameActivity) {
            DualFrameActivity d = (DualFrameActivity) a;
            d.textBold ^= 1;
            e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : e.getTypeface(), style(d.textBold, d.textItalic)));
        } else {
            DualServerFrameActivity d = (DualServerFrameActivity) a;
            d.isBold ^= 1;
            e.setTypeface(Typeface.create(d.textTypeface != null ? d.textTypeface : e.getTypeface(), style(d.isBold, d.isItalic)));
        }
    }

    /** The Typeface style for the bold and italic toggles (1 = on). */
    public static int style(int bold, int italic) {
        return (bold == 1 ? Typeface.BOLD : 0) | (italic == 1 ? Typeface.ITALIC : 0);
    }
}
