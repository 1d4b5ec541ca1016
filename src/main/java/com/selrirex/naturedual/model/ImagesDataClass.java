/*
 * All eight values are set once in the constructor and never change. Only file name, size and uri
 * have getters; id, title, bucket name, MIME type and date added are stored but not readable from
 * outside.
 */
package com.selrirex.naturedual.model;

import android.net.Uri;

// One MediaStore image row; Java getters, so that both property and getter calls reach them.
public class ImagesDataClass {
    private final Long id;
    private final String title;
    private final String fileName;
    private final String bucketName;
    private final String mimeType;
    private final Long dateAdded;
    /**
     * These are boxed Long values, so they can be null; unboxing a null getSize() result throws.
     */
    private final Long size;
    private final Uri uri;

    public ImagesDataClass(Long id, String title, String fileName, String bucketName, String mimeType, Long dateAdded, Long size, Uri uri) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.bucketName = bucketName;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
        this.size = size;
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }
}
