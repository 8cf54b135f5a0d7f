package cn.zalleren.pack.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One shared AMap location client. initLocation sets up the client (once) and who receives the
 * fixes; startLocation / stopLocation start and stop locating.
 */
public class AmapHelper {

    /** Receives each fix; text is the fix's address, or the error description when it failed. */
    public interface MyLocationListener {
        void onLocationChanged(AMapLocation location, String text);
    }

    private static AmapHelper amapHelper;

    private AMapLocationClient client;
    private MyLocationListener listener;

    private AmapHelper() {
    }

    public static synchronized AmapHelper getAmapHelper() {
        if (amapHelper == null) {
            amapHelper = new AmapHelper();
        }
        return amapHelper;
    }

    /** The listener replaces any earlier one, so only the latest screen gets the fixes. */
    public void initLocation(Context context, MyLocationListener listener) {
        this.listener = listener;
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setInterval(2000);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (AmapHelper.this.listener != null) {
                        String text = location == null ? null
                                : location.getErrorCode() == 0 ? location.getAddress() : location.getErrorInfo();
                        AmapHelper.this.listener.onLocationChanged(location, text);
                    }
                }
            });
        }
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }
}
