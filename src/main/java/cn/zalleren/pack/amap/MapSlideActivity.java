/*
 * Point picker. onCreate sets up the map, a reverse geocoder, the confirm button and a one-shot
 * location client whose fix moves the camera to the user. Each time the camera settles,
 * onPointChosen makes the centre the pick and shows an address for it. That address is the fix's
 * own address when the centre is exactly the fix, and otherwise the coordinates until a
 * reverse-geocode lookup answers. lookupsSent, repliesReceived and lookupPoint together discard
 * replies that no longer match the pick. The map view's lifecycle is forwarded from the activity's
 * callbacks.
 */
package cn.zalleren.pack.amap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalnefen.pack.R;

import java.util.Locale;

import cn.zalleren.pack.utils.ToastUtil;

/**
 * Lets the user pick a point: the map opens on the current location and the picked point is the
 * map's centre, with its address looked up as the map stops moving. 确定 returns result code
 * {@link #RESULT_POINT} with double extras "latitude", "longitude" and String "address".
 */
public class MapSlideActivity extends BaseCheckPermissionsActivity {

    /** The result code callers test for (not RESULT_OK). */
    public static final int RESULT_POINT = 1;

    private MapView mapView;
    private AMap aMap;
    private TextView addressView;
    private AMapLocationClient locationClient;
    private GeocodeSearch geocodeSearch;

    private LatLng fixLatLng;
    private String fixAddress;
    /**
     * Null until the camera first settles; the confirm button relies on this.
     */
    private LatLng picked;
    private String pickedAddress;
    /** Lookups answer in order; only the answer to the latest one, for the current pick, is used. */
    private int lookupsSent;
    /**
     * Counts every reply, used or not, so it can be compared with lookupsSent.
     */
    private int repliesReceived;
    /**
     * Point of the latest lookup, or null when the pick's address came from the fix, so that any
     * reply then is ignored.
     */
    private LatLng lookupPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_slide);
        setToolBar("选择位置");
        addressView = findViewById(R.id.map_address);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Fires after a user drag and also after the moveCamera to the fix, so the first
                // pick is normally the fix point.
                onPointChosen(position.target);
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Example: drag to A (sent 1), then to B (sent 2). A's reply makes received 1,
                // which is not 2, so it is dropped. B's reply makes 2 == 2 and lookupPoint is the
                // same object as picked, so it is used. The comparison is by reference, matching
                // the assignment in onPointChosen.
                boolean latest = ++repliesReceived == lookupsSent && lookupPoint == picked;
                String address = null;
                // Only a latest reply with rCode 1000 and a non-null address yields text.
                if (latest && rCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
                // An empty or failed reply leaves the coordinate text showing, and that text is
                // what confirm returns.
                if (!TextUtils.isEmpty(address)) {
                    showAddress(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });

        findViewById(R.id.map_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the camera first settles there is nothing to return, so the user is asked
                // to wait.
                if (picked == null) {
                    ToastUtil.setToast("正在定位，请稍候");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("latitude", picked.latitude);
                intent.putExtra("longitude", picked.longitude);
                intent.putExtra("address", pickedAddress);
                // Callers check for RESULT_POINT, not RESULT_OK.
                setResult(RESULT_POINT, intent);
                finish();
            }
        });

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // A single fix only; later positions come from moving the map.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On failure the camera stays put, and the user can still pick by moving the map.
                if (location == null || location.getErrorCode() != 0) {
                    ToastUtil.setToast("定位失败，请移动地图选择位置");
                    return;
                }
                fixLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                fixAddress = location.getAddress();
                // This move ends in onCameraChangeFinish, which makes the fix the pick.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fixLatLng, 17));
            }
        });
        locationClient.startLocation();
    }

    /** The map centre settled on point: it is the pick; its address comes from the fix or a lookup. */
    private void onPointChosen(LatLng point) {
        picked = point;
        // Cleared first, so replies to earlier lookups stop matching if the fix path below is
        // taken.
        lookupPoint = null;
        // Exact equality: the fix's address is reused only when the settled centre has the very
        // coordinates of the fix. Any other centre starts a lookup.
        if (fixLatLng != null && fixLatLng.latitude == point.latitude && fixLatLng.longitude == point.longitude
                && !TextUtils.isEmpty(fixAddress)) {
            showAddress(fixAddress);
            return;
        }
        // until the lookup answers, the point's coordinates stand for its address
        showAddress(String.format(Locale.US, "经度%.6f，纬度%.6f", point.longitude, point.latitude));
        // Set before the request goes out, because the reply listener compares against it.
        lookupPoint = point;
        lookupsSent++;
        // 200 is the search radius passed with the point.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                new LatLonPoint(point.latitude, point.longitude), 200, GeocodeSearch.AMAP));
    }

    private void showAddress(String address) {
        // Confirm returns whatever text is showing, so the returned address always matches the
        // screen.
        pickedAddress = address;
        addressView.setText(address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the client stops the location request.
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
