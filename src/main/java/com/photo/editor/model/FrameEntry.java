package com.photo.editor.model;

/** A frame of the old frame list: its file on the server, its type ("D" dual, "SL" single) and its plus-icon values (drawable ids as text). */
public class FrameEntry {
    /**
     * The three icon values are drawable ids as text, "0" where the list had no such icon.
     */
    private final String fileName, type, firstValue, secondValue, singleValue;

    public FrameEntry(String fileName, String type, String firstValue, String secondValue, String singleValue) {
        this.fileName = fileName;
        this.type = type;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.singleValue = singleValue;
    }

    public String getFileName() { return fileName; }

    public String getType() { return type; }

    public String getFirstValue() { return firstValue; }

    public String getSecondValue() { return secondValue; }

    public String getSingleValue() { return singleValue; }
}
