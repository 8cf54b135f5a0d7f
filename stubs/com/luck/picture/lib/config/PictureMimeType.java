/*
 * Stand-in for PictureSelector 2.2's PictureMimeType: media kinds as ints (1 image, 2 video, 3 audio).
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
