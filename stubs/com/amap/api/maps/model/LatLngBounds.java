/* Plain stand-in for AMap's LatLngBounds; the app only feeds points to its Builder. */
package com.amap.api.maps.model;

public final class LatLngBounds {

    private LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }
    }
}
