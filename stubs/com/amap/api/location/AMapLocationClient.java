/*
 * Plain stand-in for AMap's AMapLocationClient (a device + vendor server). The position is a
 * setting, read from Java system properties when startLocation() is called:
 *   amap.location.latitude  (default 39.908823)
 *   amap.location.longitude (default 116.397470)
 *   amap.location.address   (default 北京市东城区东长安街)
 *   amap.location.errorCode (default 0; any other value reports a failed fix)
 * Each startLocation() delivers one fix to the listener on the main looper.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        final AMapLocation location = readLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        int errorCode = Integer.getInteger("amap.location.errorCode", 0);
        if (errorCode != 0) {
            location.setErrorCode(errorCode);
            location.setErrorInfo("定位失败 (amap.location.errorCode=" + errorCode + ")");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("amap.location.latitude", "39.908823")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.location.longitude", "116.397470")));
        if (option == null || option.needAddress) {
            location.setAddress(System.getProperty("amap.location.address", "北京市东城区东长安街"));
        }
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
