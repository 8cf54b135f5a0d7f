/*
 * Plain stand-in for AMap's MapView (a renderer): an empty FrameLayout that draws no map. getMap()
 * gives an AMap that keeps markers and the camera in memory; the map counts as loaded once the view
 * is attached and laid out after onCreate, and a tap on the view clicks the marker under it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        // View.post runs after the view is attached and has had its first layout.
        post(new Runnable() {
            @Override
            public void run() {
                map.onMapLoaded();
            }
        });
    }

    public void onResume() {
        map.activateLocation();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
