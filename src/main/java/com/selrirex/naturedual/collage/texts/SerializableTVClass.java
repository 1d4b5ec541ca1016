package com.selrirex.naturedual.collage.texts;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// A text placed on the editor canvas: its words, paint, position and the matrix it was moved with.
public class SerializableTVClass implements Serializable {
    /**
     * A fixed id lets texts saved before a field-compatible change still be read.
     */
    private static final long serialVersionUID = 1L;
    public String message;
    public JavaClassPaint textPaint;
    public float xPos;
    public float yPos;
    /**
     * Skipped by default serialization; writeObject and readObject carry its values.
     */
    public transient Matrix imageSaveMatrix = new Matrix();

    public SerializableTVClass(String message, JavaClassPaint textPaint, float xPos, float yPos) {
        this.message = message;
        this.textPaint = textPaint;
        this.xPos = xPos;
        this.yPos = yPos;
    }

    // Matrix is not Serializable: its nine values are written instead.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        float[] values = new float[9];
        imageSaveMatrix.getValues(values);
        // Written after the default fields; readObject must read in the same order.
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Field initializers don't run on deserialization, so without this the field would be
        // null.
        imageSaveMatrix = new Matrix();
        imageSaveMatrix.setValues((float[]) in.readObject());
    }
}
