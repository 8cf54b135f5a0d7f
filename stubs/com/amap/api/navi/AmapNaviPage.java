/*
 * Plain stand-in for AMap's AmapNaviPage (navigation SDK: a renderer + device). Navigation cannot
 * run here: showRouteActivity opens nothing and tells the callback that navigation failed to start.
 */
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
