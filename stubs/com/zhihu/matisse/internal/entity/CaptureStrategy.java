/*
 * Stand-in for Matisse's CaptureStrategy: the FileProvider authority for camera shots (photos go
 * to the app's external Pictures dir whatever isPublic says).
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
