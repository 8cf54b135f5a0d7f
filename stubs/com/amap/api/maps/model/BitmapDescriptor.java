/* Plain stand-in for AMap's BitmapDescriptor (a renderer's icon); nothing is drawn, so it holds nothing. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
