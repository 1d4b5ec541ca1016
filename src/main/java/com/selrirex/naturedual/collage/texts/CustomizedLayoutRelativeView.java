/*
 * Every added SerializableTVClass stays in texts and is shown as a TextView. Its colour, typeface
 * and X/Y are copied from the object's paint and position.
 */
package com.selrirex.naturedual.collage.texts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

// The layer the chosen texts are shown on: each text becomes a TextView at its position.
public class CustomizedLayoutRelativeView extends RelativeLayout {
    public final ArrayList<SerializableTVClass> texts = new ArrayList<>();

    public CustomizedLayoutRelativeView(Context context) {
        super(context);
    }

    public CustomizedLayoutRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextView(SerializableTVClass stvc) {
        texts.add(stvc);
        TextView tv = new TextView(getContext());
        tv.setText(stvc.message);
        // Only colour and typeface come from the paint; the paint's text size is not applied to
        // the TextView.
        tv.setTextColor(stvc.textPaint.getColor());
        tv.setTypeface(stvc.textPaint.getTypeface());
        tv.setX(stvc.xPos);
        tv.setY(stvc.yPos);
        addView(tv);
    }
}
