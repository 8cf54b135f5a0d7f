/* Plain stand-in for AMap's BitmapDescriptorFactory (a renderer's icons). */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_BLUE = 240.0f;

    /**
     * The hue is ignored here, unlike AMap's SDK, which tints the default marker with it.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
