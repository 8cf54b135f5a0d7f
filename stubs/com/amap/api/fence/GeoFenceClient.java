/*
 * Plain stand-in for AMap's GeoFenceClient (location SDK geofence). addGeoFence makes a round fence,
 * reports it to the listener on the main looper, then takes one fix from AMapLocationClient (the
 * position setting) and broadcasts the fence status (in / out / location failed) to the action given
 * to createPendingIntent, inside this app only.
 */
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private static final AtomicInteger nextFenceId = new AtomicInteger(1);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> fences = new ArrayList<>();
    private GeoFenceListener listener;
    private String action;
    private int activateAction = GEOFENCE_IN;
    private AMapLocationClient locationClient;

    public GeoFenceClient(Context context) {
        this.context = context;
    }

    public PendingIntent createPendingIntent(String action) {
        this.action = action;
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    public void addGeoFence(DPoint center, float radius, final String customId) {
        final GeoFence fence = new GeoFence(String.valueOf(nextFenceId.getAndIncrement()), customId, center, radius);
        fences.add(fence);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeoFenceCreateFinished(Collections.singletonList(fence), GeoFence.ADDGEOFENCE_SUCCESS, customId);
                }
            }
        });
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    for (GeoFence f : new ArrayList<>(fences)) {
                        report(f, location);
                    }
                }
            });
        }
        locationClient.startLocation();
    }

    public void removeGeoFence() {
        fences.clear();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Sends the fence's current in or out status on every location fix, not only when that status
     * changes as AMap's geofencing does. It also never sends STATUS_STAYED, which AMap reports
     * after a stay inside a fence when GEOFENCE_STAYED is activated.
     */
    private void report(GeoFence fence, AMapLocation location) {
        int status;
        if (location.getErrorCode() != 0) {
            status = GeoFence.STATUS_LOCFAIL;
        } else {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.getCenter().getLatitude(), fence.getCenter().getLongitude(), distance);
            boolean inside = distance[0] <= fence.getRadius();
            status = inside ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            if ((activateAction & (inside ? GEOFENCE_IN : GEOFENCE_OUT)) == 0) {
                return;
            }
        }
        if (action == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.customId);
        bundle.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(bundle));
    }
}
