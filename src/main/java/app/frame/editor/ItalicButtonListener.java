package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles italic; the chosen font, else the default button font, is the base. */
public class ItalicButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;
    private final Typeface typeface;

    public ItalicButtonListener(SingleServerFrameLandActivity a, EditText e, Typeface typeface) {
        this.a = a;
        this.e = e;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        SingleServerFrameLandActivity.setItalicEnabled(a, SingleServerFrameLandActivity.getItalicEnabled(a) ^ 1);
        Typeface chosen = SingleServerFrameLandActivity.getTextTypeface(a);
        e.setTypeface(Typeface.create(chosen != null ? chosen : typeface, FontStyle1Listener.style(a)));
    }
}
