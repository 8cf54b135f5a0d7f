/* Plain stand-in for AMap's marker TranslateAnimation (a renderer); animations are not played. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public TranslateAnimation(LatLng target) {
    }
}
