/* Plain stand-in for AMap's PolygonOptions (a renderer's overlay style); polygons are not drawn. */
package com.amap.api.maps.model;

public final class PolygonOptions {

    public PolygonOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }
}
