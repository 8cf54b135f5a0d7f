/*
 * Plain stand-in for AMap's Projection: Web Mercator with 256-pixel tiles, the camera target at the
 * centre of the MapView.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Bearing and tilt are ignored here, as this CameraPosition holds only target and zoom; AMap's SDK
 * projects with them as well.
 */
public class Projection {

    private final CameraPosition camera;
    private final double scale;
    private final double centerX;
    private final double centerY;

    Projection(AMap map) {
        camera = map.getCameraPosition();
        scale = 256 * Math.pow(2, camera.zoom);
        centerX = map.view.getWidth() / 2.0;
        centerY = map.view.getHeight() / 2.0;
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] c = world(camera.target);
        double[] w = world(latLng);
        return new Point((int) Math.round((w[0] - c[0]) * scale + centerX),
                (int) Math.round((w[1] - c[1]) * scale + centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = world(camera.target);
        double x = c[0] + (point.x - centerX) / scale;
        double y = c[1] + (point.y - centerY) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Position on the world square, 0..1 on both axes. */
    private static double[] world(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
