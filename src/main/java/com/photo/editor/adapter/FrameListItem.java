package com.photo.editor.adapter;

/** A row of the old frame list: the frame's thumbnail address. */
public class FrameListItem {
    /**
     * A full URL. FrameLoadRunnable prefixes the server base to the list's thumb value.
     */
    private final String thumbnailUrl;

    public FrameListItem(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public String getThumbnailUrl() { return thumbnailUrl; }
}
