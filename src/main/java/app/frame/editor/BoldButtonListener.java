package app.frame.editor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import com.selrirex.naturedual.SingleServerFrameLandActivity;

/** Toggles bold for the text being written. */
public class BoldButtonListener implements View.OnClickListener {
    private final SingleServerFrameLandActivity a;
    private final EditText e;

    public BoldButtonListener(SingleServerFrameLandActivity a, EditText e) {
        this.a = a;
        this.e = e;
    }

    @Override
    public void onClick(View v) {
        SingleServerFrameLandActivity.setBoldEnabled(a, SingleServerFrameLandActivity.getBoldEnabled(a) ^ 1);
        Typeface chosen = SingleServerFrameLandActivity.getTextTypeface(a);
        e.setTypeface(Typeface.create(chosen != null ? chosen : e.getTypeface(), FontStyle1Listener.style(a)));
    }
}
