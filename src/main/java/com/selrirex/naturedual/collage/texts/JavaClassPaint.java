/*
 * Makes a Paint serializable by saving only its color and text size, then restoring them into the
 * framework Paint on read.
 */
package com.selrirex.naturedual.collage.texts;

import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class JavaClassPaint extends Paint implements Serializable {
    private static final long serialVersionUID = -2455397208601380474L;
    int color;
    float textSize;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Both fields are refreshed from the live Paint just before writing, since setColor and
        // setTextSize do not update them.
        this.color = super.getColor();
        this.textSize = super.getTextSize();
        out.writeInt(color);
        out.writeFloat(textSize);
    }

    private void readObject(ObjectInputStream in) throws Exception {
        in.defaultReadObject();
        this.color = in.readInt();
        this.textSize = in.readFloat();

        super.setColor(this.color);
        super.setTextSize(this.textSize);
        // Antialiasing is not stored, so it is turned on again here, as both constructors do.
        super.setAntiAlias(true);
    }

    public JavaClassPaint(JavaClassPaint paint) {
        super(paint);
        this.color = paint.color;
        this.textSize = paint.textSize;

        super.setAntiAlias(true);
    }

    public JavaClassPaint() {
        super.setAntiAlias(true);
    }
}
