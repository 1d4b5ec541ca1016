package com.selrirex.naturedual.collage.model;

import java.util.ArrayList;

import app.photo.collage.kit.frame.PhotoItem;

/** A collage template or frame: its art (an asset or file path) and its photo slots. */
public class TemplateItem {
    private final String templatePath;
    private final ArrayList<PhotoItem> photoItems;

    public TemplateItem(String templatePath, ArrayList<PhotoItem> photoItems) {
        this.templatePath = templatePath;
        // The list is kept as passed, not copied, so later changes made through it show in
        // getPhotoItems.
        this.photoItems = photoItems;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public ArrayList<PhotoItem> getPhotoItems() {
        return photoItems;
    }
}
