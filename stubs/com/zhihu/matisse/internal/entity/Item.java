/*
 * Stand-in for Matisse's Item: one picked media file, as handed to filters.
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * Built directly here, unlike Matisse's cursor-read Item; null type becomes empty.
 */
public class Item {

    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType == null ? "" : mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return mimeType.equals("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }
}
