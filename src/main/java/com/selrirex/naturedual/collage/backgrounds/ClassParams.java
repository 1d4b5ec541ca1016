package com.selrirex.naturedual.collage.backgrounds;

// The effect settings of one photo: filter, border, overlay, texture and brightness.
// Each new set gets its own id; a copy keeps the id of its original.
public class ClassParams {
    private static int lastId = 0;
    public int id;
    public int filterIndex = 0;
    public int borderIndex = 0;
    public int overlayIndex = 0;
    public int textureIndex = 0;
    public int brightness = 0;

    public ClassParams() {
        // Pre-increment, so the first set gets id 1 and 0 is never handed out by this constructor.
        id = ++lastId;
    }

    public ClassParams(ClassParams p) {
        set(p);
    }

    public void set(ClassParams p) {
        // The id is copied too, so after set both objects report the same getId().
        id = p.id;
        filterIndex = p.filterIndex;
        borderIndex = p.borderIndex;
        overlayIndex = p.overlayIndex;
        textureIndex = p.textureIndex;
        brightness = p.brightness;
    }

    public int getId() {
        return id;
    }
}
