/*
 * Shows nearby housing estates and buildings on an AMap map around the user's position or a
 * searched place, and lets the user open or add records from it. A one-shot location fix, or the
 * stored start point, feeds housingEstateList, which draws orange estate markers and blue building
 * markers and fills the sliding building list. A pin fixed at the screen centre drives later
 * updates: when the camera stops, buildings are reloaded if the pin moved far enough, otherwise
 * the nearest marker is selected and shown in the bottom bar. A keyword search switches to search
 * mode (isShowSearch), which clears those markers, shows POI results and stops camera-driven
 * reloads until clearSearch restores normal mode.
 */
package cn.zalnefen.info.infomap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.amap.PoiOverlay;
import cn.zalleren.pack.base.BaseSearchbarActivity;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.ScreenUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.scrolllayout.ScrollLayout;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingListMapParms;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.HousingEstateMapBean;
import cn.zalnefen.data.model.params.HousingEstateMapListParams;
import cn.zalnefen.info.R;
import cn.zalnefen.info.building.InfoBuildingActivity;
import cn.zalnefen.info.housingestate.InfoHousingEstateActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles three kinds of callback: the location client's fix, reverse geocoding for the add menu,
 * and POI keyword search.
 */
public class InfoMapActivity extends BaseSearchbarActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private InfoHousingEstateModel housingEstateModel;
    /**
     * Created on first use with the user id, then reused, with only the position and flags
     * overwritten on each call.
     */
    private HousingEstateMapListParams hemlParam;
    private HousingEstateBean housingEstateBean;

    private InfoBuildingModel buildingModel;
    /**
     * Same lazy, reused pattern as hemlParam, for the buildings-only query.
     */
    private BuildingListMapParms buildingListMapParms;
    private BuildingBean buildingBean;

    /**
     * Read from preferences with a default of -1; both loaders skip the network call unless this
     * is positive.
     */
    private int userid;
    private ListviewAdapter listviewAdapter;
    private ProgressDialog progressDialog;
    private TextView he_title, he_building, he_housing, he_manager;
    private TextView building_title, building_unit, building_floor, building_grid, building_xiaoqu;

    private LinearLayout layout_build, layout_HE, layout_building;

    private MapView mapView;
    private AMap aMap;
    /**
     * Centre of the last estate or building query; camera-stop logic measures how far the screen
     * pin has moved from here.
     */
    private LatLng currentLatLng;
    /**
     * lineMarker is the currently selected marker, the one whose info window is open; screenMarker
     * is the pin held at the screen centre.
     */
    private Marker lineMarker, screenMarker;
    private MarkerOptions screenMarkerOptions;
    private List<HousingEstateBean> housingEstateList;
    private List<BuildingBean> buildingBeanList;
    /**
     * Distance in metres from lineMarker to the centre pin; 0 doubles as "nothing chosen yet"
     * during the nearest-marker scan.
     */
    private float lineDistance;
    private GeocodeSearch geocodeSearch;
    private ListView listViewBuild;

    private ScrollLayout mScrollLayout;
    private LinearLayout poi_info;
    private Button poi_sure;
    private TextView poi_title;
    private TextView poi_detail;
    private ListView poiListview;
    private PoiSearch poiSearch;
    /**
     * Index preselected in the grid picker, so the picker reopens on the last choice.
     */
    private int indexGrid;
    private InfoMapActivity.PoiAdapter poiAdapter;

    /**
     * Kept false while the centre pin is being added, so camera callbacks fired by that setup are
     * ignored.
     */
    private boolean isLoadedMap;
    private PopupWindow menuPopupWindow;
    /**
     * Which add-menu entry started the reverse-geocode lookup; onRegeocodeSearched reads it to
     * choose the screen to open.
     */
    private int popupId;

    private ProgressDialog progDialog;
    private String regeocodeAddress;

    /**
     * Location of the POI currently picked in search mode; set from the first result and changed
     * by list taps, then read by the confirm button.
     */
    private LatLonPoint latLonPoint;
    private PoiSearch.Query poiSearchQuery;
    private PoiOverlay poiOverlay;
    private List<PoiItem> poiItems;
    /**
     * True from a successful POI search until clearSearch; while true, onResume does no loading
     * and camera stops do not reload or reselect.
     */
    private boolean isShowSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must run before initMap, because initMap calls getMap on the view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomap);
        setToolBar();
        // The stored id is cast to int, so the value saved under "userid" has to be an Integer.
        userid = (int) SpUtils.get("userid", -1);
        housingEstateModel = new InfoHousingEstateModel();
        buildingModel = new InfoBuildingModel();
        layout_build = (LinearLayout) findViewById(R.id.layout_build);
        building_grid = (TextView) findViewById(R.id.building_grid);
        building_xiaoqu = (TextView) findViewById(R.id.building_xiaoqu);
        building_title = (TextView) findViewById(R.id.building_title);
        building_unit = (TextView) findViewById(R.id.building_unit);
        building_floor = (TextView) findViewById(R.id.building_floor);

        layout_HE = (LinearLayout) findViewById(R.id.layout_HE);
        he_title = (TextView) findViewById(R.id.he_title);
        he_building = (TextView) findViewById(R.id.he_building);
        he_housing = (TextView) findViewById(R.id.he_housing);
        he_manager = (TextView) findViewById(R.id.he_manager);

        initScrollLayout();
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs each activity lifecycle call forwarded to it; the matching onResume,
        // onPause, onSaveInstanceState and onDestroy forwards are further down.
        mapView.onCreate(savedInstanceState);
        initMap();
        initLocation();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);

        poiListview = (ListView) findViewById(R.id.listview);
        poi_sure = (Button)findViewById(R.id.poi_sure);
        poi_title = (TextView)findViewById(R.id.poi_title);
        poi_detail = (TextView)findViewById(R.id.poi_detail);
        poi_info = (LinearLayout)findViewById(R.id.poi_info);
        // The POI confirmation panel stays hidden until onPoiSearched gets results, and it takes
        // the place of the building scroll panel while visible.
        poi_info.setVisibility(View.GONE);
        poi_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads estates and buildings around the chosen POI, then leaves search mode so
                // later camera moves work normally again.
                housingEstateList(latLonPoint.getLongitude(),latLonPoint.getLatitude());
                clearSearch();
            }
        });
    }

    /**
     * Wires the right toolbar button to the menu popup, and gives the base search bar its search
     * and clear handlers.
     */
    private void setToolBar(){
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopupWindow();
            }
        });
        setToolBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyWord is the base class's search field; doSearch builds the POI query from it.
                keyWord = searchText.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    Toast.makeText(InfoMapActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Takes the previous result overlay off the map before a new search replaces it.
                if (poiOverlay != null)
                    poiOverlay.removeFromMap();
                doSearch();
                cleanSearch.setVisibility(View.VISIBLE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });
    }

    /**
     * Always resets the search text and hides the clear button; the map and panel are restored
     * only in search mode, where poiOverlay has already been set by the same branch that turned
     * isShowSearch on.
     */
    private void clearSearch() {
        searchText.setText(null);
        keyWord = null;
        cleanSearch.setVisibility(View.GONE);
        if (isShowSearch) {
            isShowSearch = false;
            poiOverlay.removeFromMap();
            mScrollLayout.setVisibility(View.VISIBLE);
            poi_info.setVisibility(View.GONE);
        }
    }

    /**
     * Search radius in metres sent to the estate query. Half of it, 100 / 2 = 50 m in integer
     * maths, is how far the centre pin must move before buildings are reloaded.
     */
    private final int radius = 100;

    /**
     * Sets up the bottom sheet that holds the building list. It starts collapsed to its exit state
     * and cannot be dragged until a query returns buildings.
     */
    private void initScrollLayout() {
        layout_building = (LinearLayout) findViewById(R.id.layout_building);
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
        // Fully transparent background at the start; the scroll callback raises the opacity as the
        // sheet is pulled open.
        mScrollLayout.getBackground().setAlpha(0);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setMinOffset(0);
        // The sheet can open to half of the screen height.
        mScrollLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight(this) * 0.5));
        mScrollLayout.setIsSupportExit(true);
        // The exit offset equals the header's minimum height, so the header stays visible while
        // the sheet is collapsed.
        mScrollLayout.setExitOffset(layout_building.getMinimumHeight());
        mScrollLayout.setToExit();
        mScrollLayout.setEnable(false);
        mScrollLayout.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {

            @Override
            public void onScrollProgressChanged(float progress) {
                LogUtils.e(">>>", "onScrollProgressChanged");
                // Maps progress to the inverse of the alpha, clamped to 0..255; for example
                // progress 0.4 gives 102, so the background alpha becomes 153.
                if (progress >= 0) {
                    float precent = progress * 255;
                    if (precent > 255) {
                        precent = 255;
                    } else if (precent < 0) {
                        precent = 0;
                    }
                    mScrollLayout.getBackground().setAlpha(255 - (int) precent);
                }
                // The header is hidden during any scroll and shown again only when the sheet
                // settles in EXIT.
                if (layout_building.getVisibility() == View.VISIBLE)
                    layout_building.setVisibility(View.GONE);
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                LogUtils.e(">>>", "onScrollFinished");
                if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                    layout_building.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChildScroll(int top) {
                LogUtils.e(">>>", "onChildScroll");
            }
        });
        listViewBuild = (ListView) findViewById(R.id.list_view);
        listviewAdapter = new ListviewAdapter(this);
        listViewBuild.setAdapter(listviewAdapter);
        // Tapping the root view collapses the sheet.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollLayout.scrollToExit();
            }
        });
        // Opens the building that was last selected by a marker tap or by the nearest-marker scan;
        // does nothing before any building has been selected.
        layout_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buildingBean != null) {
                    Intent intent = new Intent(InfoMapActivity.this, BuildingActivity.class);
                    intent.putExtra("BuildingBean", buildingBean);
                    startActivity(intent);
                }
            }
        });
        layout_HE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (housingEstateBean != null) {
                    Intent intent = new Intent(InfoMapActivity.this, InfoHousingEstateActivity.class);
                    intent.putExtra("HousingEstateBean", housingEstateBean);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns without showing anything when the grid list is null or empty. A pick stores its
     * index for next time and writes the grid title on a second line under the label.
     */
    private void setGridPicker() {
        List<GridBean> groupList = DataInitial.getInitial(this).mGridList;
        if (groupList == null || groupList.size()==0)
            return;
        SinglePicker<GridBean> picker = new SinglePicker<>(this, groupList);
        picker.setSelectedIndex(indexGrid);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
            @Override
            public void onItemPicked(int index, GridBean item) {
                indexGrid = index;
                building_grid.setText("网格\n" + item.getGridTitle());
            }
        });
        picker.show();
    }

    /**
     * Sets up the map controls and starting zoom, and registers the listeners for map load, camera
     * changes, marker taps and info-window taps.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 默认层级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The flag is cleared during setup and set once the centre pin exists, so camera
                // callbacks before that point return early and never use a null screenMarker.
                isLoadedMap = false;
                addMarkerInScreenCenter();
                isLoadedMap = true;
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if(!isLoadedMap) {
                    LogUtils.e("onCameraChange","retrun");
                    return;
                }
                // While the map moves, the selected marker's info window is closed; the
                // nearest-marker scan or the reload reopens one after the move.
                if (lineMarker != null)
                    lineMarker.hideInfoWindow();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if(!isLoadedMap) {
                    LogUtils.e("onCameraChangeFinish","retrun");
                    return;
                }
                // The centre pin bounces on every camera stop, including stops in search mode.
                startJumpAnimation();
                if (screenMarker != null && !isShowSearch) {
                    // Example: if the pin lands 80 m from currentLatLng, 80 > 50, so currentLatLng
                    // moves to the pin and buildings reload around it; at 30 m only the nearest
                    // marker is selected again.
                    if (AMapUtils.calculateLineDistance(currentLatLng, screenMarker.getPosition()) > radius / 2) {
                        currentLatLng = screenMarker.getPosition();
                        buildingList(currentLatLng.longitude, currentLatLng.latitude);
                    } else {
                        lineDistance();
                    }
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A tapped marker bounces, takes over the open info window, and its distance to
                // the centre pin is stored, as calculate would do.
                jumpPoint(marker);
                if (lineMarker != null)
                    lineMarker.hideInfoWindow();
                InfoMapActivity.this.lineMarker = marker;
                lineMarker.showInfoWindow();
                lineDistance = AMapUtils.calculateLineDistance(lineMarker.getPosition(), screenMarker.getPosition());
                Object obj = marker.getObject();
                if (obj instanceof BuildingBean) {
                    buildingBean = (BuildingBean) obj;
                    setBottomInfoView(0);
                } else if (obj instanceof HousingEstateBean) {
                    housingEstateBean = (HousingEstateBean) obj;
                    setBottomInfoView(1);
                }
                // Returning true marks the tap as handled, so the map's default marker-click
                // handling does not run.
                return true;
            }
        });
        // Info-window taps are routed by the object stored on the marker: building and estate
        // markers open their detail screens, and a PoiItem reloads around that place and leaves
        // search mode.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Object obj = marker.getObject();
                if (obj instanceof BuildingBean) {
                    Intent intent = new Intent(InfoMapActivity.this, BuildingActivity.class);
                    intent.putExtra("BuildingBean", (BuildingBean) obj);
                    startActivity(intent);
                } else if (obj instanceof HousingEstateBean) {
                    Intent intent = new Intent(InfoMapActivity.this, InfoHousingEstateActivity.class);
                    intent.putExtra("HousingEstateBean", (HousingEstateBean) obj);
                    startActivity(intent);
                } else if (obj instanceof PoiItem) {
                    LatLonPoint latLonPoint = ((PoiItem) obj).getLatLonPoint();
                    housingEstateList(latLonPoint.getLongitude(),latLonPoint.getLatitude());
                    clearSearch();
                }
            }
        });

    }

    /**
     * 在屏幕中心添加标记
     */
    private void addMarkerInScreenCenter() {
        // Options are built once and reused; each call still adds a new marker.
        if (screenMarkerOptions == null)
            screenMarkerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin));
        screenMarker = aMap.addMarker(screenMarkerOptions);
        //将标记固定在地图中心点对应的屏幕位置
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Positioning by pixels holds the marker at the screen point over the camera target, so it
        // stays centred while the map pans and its getPosition reports the location now under it.
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * Sets up the blue location-dot style with a 20-second interval and enables the my-location
     * button.
     */
    private void initBluePoint() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //定位间隔，单位毫秒
        myLocationStyle.interval(20000);
        aMap.setMyLocationStyle(myLocationStyle);
        //显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 显示定位蓝点
    }

    /**
     * The location option and client are created in initLocation; onResume starts the client and
     * onDestroy stops and releases it.
     */
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;

    /**
     * 初始化定位参数
     */
    private void initLocation() {
        // Uses the application context, so the client does not hold a reference to this activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //主动扫描WiFi
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟定位
        mLocationOption.setMockEnable(false);
        //定位间隔，单位毫秒
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * In normal mode, a resume reloads around the start point or the last query centre if a fix is
     * already known; otherwise it asks the location client for a fix.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (!isShowSearch) {
            // A start coordinate of 0 means no fix has been stored yet.
            if (latitudeStart != 0 && longitudeStart != 0) {
                // The first resume after a stored fix also moves the camera to zoom 18 on it;
                // later resumes reload around wherever the last query was centred.
                if (currentLatLng == null) {
                    currentLatLng = new LatLng(latitudeStart, longitudeStart);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                    housingEstateList(longitudeStart, latitudeStart);
                    return;
                }
                housingEstateList(currentLatLng.longitude,currentLatLng.latitude);
                return;
            }
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // Error code 0 means success; only then is the fix stored, the camera moved, and data
            // loaded around it.
            if (location.getErrorCode() == 0) {
                latitudeStart = location.getLatitude();
                longitudeStart = location.getLongitude();
                currentLatLng = new LatLng(latitudeStart, longitudeStart);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                housingEstateList(longitudeStart,latitudeStart);
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 定位得到的起始坐标
     */
    private double latitudeStart = 0.0, longitudeStart = 0.0;

    /**
     * 按经纬度加载附近的小区和楼栋
     *
     * @param longitude
     * @param latitude
     */
    private void housingEstateList(double longitude,double latitude) {
        if (userid > 0) {
            if (hemlParam == null) {
                hemlParam = new HousingEstateMapListParams();
                hemlParam.setUser_id(userid);
            }
            // Setting this flag to 1 asks the same response to include buildings along with
            // estates.
            hemlParam.setIs_show_building(1);
            hemlParam.setLatitude(latitude);
            hemlParam.setLongitude(longitude);
            hemlParam.setDistance(radius);
            // Each load replaces the dialog reference, and the callback dismisses whichever dialog
            // the field holds at that time.
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            housingEstateModel.housingListByAdmin(hemlParam, new ResultInfoHint<HousingEstateMapBean>() {
                @Override
                public void successInfo(HousingEstateMapBean hemb) {
                    progressDialog.dismiss();
                    if (hemb != null) {
                        if (hemb.getHousings() != null && hemb.getHousings().size() > 0) {
                            housingEstateList = hemb.getHousings();
                            if (DataInitial.getInitial(InfoMapActivity.this).housingTypeList == null) {
                                DataInitial.getInitial(InfoMapActivity.this).getDictionary("0012", new DataInitial.DoOnGetData() {
                                    @Override
                                    public void doOnGetData() {
                                        showHEAtMap();
                                    }
                                });
                            } else {
                                showHEAtMap();
                            }
                        }
                        if (hemb.getBuildings() != null && hemb.getBuildings().size() > 0) {
                            mScrollLayout.setEnable(true);
                            buildingBeanList = hemb.getBuildings();
                            listviewAdapter.setData(buildingBeanList);
                            if (DataInitial.getInitial(InfoMapActivity.this).buildTypeList == null) {
                                DataInitial.getInitial(InfoMapActivity.this).getDictionary("0013", new DataInitial.DoOnGetData() {
                                    @Override
                                    public void doOnGetData() {
                                        showBuildingAtMap(buildingBeanList);
                                    }
                                });
                            } else {
                                showBuildingAtMap(buildingBeanList);
                            }
                        } else {
                            ToastUtil.setToast("附近没有检索到楼栋信息");
                            //清空数据
                            listviewAdapter.clear();
                            mScrollLayout.setEnable(false);
                        }
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Draws the estate markers and then selects the marker nearest the centre pin.
     */
    private void showHEAtMap() {
        showHEMarkerAtMap();
        lineDistance();
    }

    private List<Marker> markerHEList = new ArrayList<>();

    /**
     * Removes the previous estate markers and adds one per estate with positive latitude and
     * longitude; estates with missing or non-positive coordinates get no marker.
     */
    private void showHEMarkerAtMap() {
        //清除上一次的标记
        for (Marker londMarker : markerHEList) {
            londMarker.remove();
        }
        markerHEList.clear();
        //为每个小区添加标记
        for (HousingEstateBean hous : housingEstateList) {
            if (hous.getLongitude() > 0 && hous.getLatitude() > 0) {
                LatLng latLng = new LatLng(hous.getLatitude(), hous.getLongitude());
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
                DictionaryBean item = null;
                for (DictionaryBean bean : DataInitial.getInitial(this).housingTypeList) {
                    // Looks up the type name by matching the estate's type code; if nothing
                    // matches, the title is just the estate name, otherwise it is "name(type)".
                    if (bean.getBianma().equals(hous.getHousingType())) {
                        item = bean;
                        break;
                    }
                }
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latLng).icon(bitmapDescriptor)
                        .title(hous.getHousingName() + (item == null ? "" : "(" + item.getName() + ")"))
                        .snippet("楼栋:" + hous.getBuildingCount() + "/户数:" + hous.getTotalHouseholds() + "\n管理员:" + hous.getManager())
                        .draggable(true);
                Marker mark = aMap.addMarker(markerOption);
                // Click and nearest-marker handlers use getObject with instanceof to get the bean
                // back.
                mark.setObject(hous);   //保存小区数据
                markerHEList.add(mark);
            }
        }
    }

    /**
     * 按经纬度加载附近的楼栋
     *
     * @param longitude
     * @param latitude
     */
    private void buildingList(double longitude, double latitude) {
        if (userid > 0) {
            if (buildingListMapParms == null) {
                buildingListMapParms = new BuildingListMapParms();
                buildingListMapParms.setUser_id(userid);
            }
            buildingListMapParms.setLatitude(latitude);
            buildingListMapParms.setLongitude(longitude);
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            buildingModel.buildingListForMap(buildingListMapParms, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> bbList) {
                    progressDialog.dismiss();
                    if (bbList != null && bbList.size() > 0) {
                        mScrollLayout.setEnable(true);
                        buildingBeanList = bbList;
                        listviewAdapter.setData(buildingBeanList);
                        if (DataInitial.getInitial(InfoMapActivity.this).buildTypeList == null) {
                            DataInitial.getInitial(InfoMapActivity.this).getDictionary("0013", new DataInitial.DoOnGetData() {
                                @Override
                                public void doOnGetData() {
                                    showBuildingAtMap(buildingBeanList);
                                }
                            });
                        } else {
                            showBuildingAtMap(buildingBeanList);
                        }
                    } else {
                        ToastUtil.setToast("附近没有检索到楼栋信息");
                        //清空数据
                        listviewAdapter.clear();
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Building markers currently on the map, kept alongside markerHEList so both can be cleared
     * and scanned.
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * 在地图上显示楼栋标记
     *
     * @param buildingList
     */
    private void showBuildingAtMap(List<BuildingBean> buildingList) {
        //清除上一次的标记
        for (Marker londMarker : markerList) {
            londMarker.remove();
        }
        markerList.clear();
        //为每个楼栋添加标记
        for (BuildingBean bb : buildingList) {
            LatLng latLng = new LatLng(bb.getLatitude(), bb.getLongitude());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
            DictionaryBean item = null;
            for (DictionaryBean bean : DataInitial.getInitial(this).buildTypeList) {
                if (bean.getBianma().equals(bb.getBuildAttribute())) {
                    item = bean;
                    break;
                }
            }
            MarkerOptions markerOption = new MarkerOptions()
                    .position(latLng).icon(bitmapDescriptor)
                    .title(bb.getBuildTitle() + (item == null ? "" : "(" + item.getName() + ")"))
                    .snippet("单元:" + bb.getUnitCount() + "/楼层:" + bb.getFloorCount() + "\n小区:" + (bb.getHousing() == null ? "" : bb.getHousing().getHousingName()) + "\n网格:" + (bb.getGrid() == null ? "" : bb.getGrid().getGridTitle()))
                    .draggable(true);
            Marker mark = aMap.addMarker(markerOption);
            mark.setObject(bb);   //保存楼栋数据
            markerList.add(mark);
        }
        lineDistance();
    }


    /**
     * 找出离屏幕中心标记最近的标记并显示其信息
     */
    private void lineDistance() {
        lineMarker = null;
        lineDistance = 0;
        if (markerHEList.size() > 0) {
            for (Marker marker : markerHEList) {
                calculate(marker);
            }
        }
        if (markerList.size() > 0) {
            for (Marker marker : markerList) {
                calculate(marker);
            }
        }
        if (lineMarker == null) return;
        lineMarker.showInfoWindow();
        Object obj = lineMarker.getObject();
        if (obj instanceof BuildingBean) {
            buildingBean = (BuildingBean) obj;
            setBottomInfoView(0);
        } else if (obj instanceof HousingEstateBean) {
            housingEstateBean = (HousingEstateBean) obj;
            setBottomInfoView(1);
        }
    }

    /**
     * Requires screenMarker to be set. A stored 0 counts as "unset", so any marker replaces it.
     */
    private void calculate(Marker marker) {
        float temp = AMapUtils.calculateLineDistance(marker.getPosition(), screenMarker.getPosition());
        if (lineDistance == 0 || temp < lineDistance) {
            lineDistance = temp;
            lineMarker = marker;
        }
    }

    //更新底部栏，显示楼栋或小区信息
    private void setBottomInfoView(int index) {
        if (index == 0) {
            layout_HE.setVisibility(View.GONE);
            layout_build.setVisibility(View.VISIBLE);
            layout_building.setBackgroundResource(android.R.color.holo_blue_light);
            building_title.setText(buildingBean.getBuildTitle());
            building_unit.setText("单元数：" + buildingBean.getUnitCount());
            building_floor.setText("楼层数：" + buildingBean.getFloorCount());
            // The opening parenthesis here and the closing one in the estate line make the grid
            // and estate texts read as one bracketed pair.
            building_grid.setText("(网格：" + (buildingBean.getGrid() == null ? "" : buildingBean.getGrid().getGridTitle()));
            building_xiaoqu.setText("小区：" + (buildingBean.getHousing() == null ? "" : buildingBean.getHousing().getHousingName()) + ")");
        } else if (index == 1) {
            layout_HE.setVisibility(View.VISIBLE);
            layout_build.setVisibility(View.GONE);
            layout_building.setBackgroundResource(android.R.color.holo_orange_light);
            he_title.setText(housingEstateBean.getHousingName());
            he_building.setText("楼栋：" + housingEstateBean.getBuildingCount());
            he_housing.setText("总户数：" + housingEstateBean.getTotalHouseholds());
            he_manager.setText("(管理员：" + housingEstateBean.getManager() + ")");
        }
    }

    /**
     * 菜单弹窗
     */
    private void showMenuPopupWindow() {
        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(InfoMapActivity.this).inflate(R.layout.popup_info_map_menu, null);
        view.findViewById(R.id.add_housing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add entries record their id and start a reverse-geocode lookup; the target
                // screen opens only when the result comes back.
                popupId = R.id.add_housing;
                getAddressByLatlng();
            }
        });
        view.findViewById(R.id.add_buliding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupId = R.id.add_buliding;
                getAddressByLatlng();
            }
        });
        view.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload does nothing until a first query centre exists.
                if (currentLatLng == null) return;
                menuPopupWindow.dismiss();
                housingEstateList(currentLatLng.longitude,currentLatLng.latitude);
            }
        });
        if (menuPopupWindow == null) {
            menuPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopupWindow.setOutsideTouchable(false);
            menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        menuPopupWindow.showAsDropDown(findViewById(R.id.btn_right));
    }

    /**
     * Moves the centre pin up toward a point 125 dp above it on screen and back again over 600 ms.
     */
    public void startJumpAnimation() {

        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= ScreenUtil.dpToPx(this, 125);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The curve rises from 0 to 0.5 and falls back to 0. For example, 0.25 maps to
                    // 0.5 − 2·0.25² = 0.375, 0.5 to 0.5, 0.75 to 0.5 − √(0.25·0.75) ≈ 0.067, and 1
                    // to 0. The pin therefore peaks about halfway to the target and ends where it
                    // started.
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个动画的执行时间
            animation.setDuration(600);
            screenMarker.setAnimation(animation);
            screenMarker.startAnimation();

        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    //标记跳动动画
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        final LatLng markerLatlng = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                // This is a linear blend with t from the bounce curve: t = 0 is the raised start
                // point and t = 1 is the original position captured before the animation began.
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;

                marker.setPosition(new LatLng(lat, lng));

                // Reposts itself about every 16 ms until the interpolated value reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Does nothing without a centre pin. Otherwise it shows the spinner and asks for the address
     * within 200 m of the pin, using AMap coordinates; the result arrives in onRegeocodeSearched.
     */
    private void getAddressByLatlng() {
        if(screenMarker==null) return;
        showDialog();
        LatLonPoint latLonPoint = new LatLonPoint(screenMarker.getPosition().latitude,
                screenMarker.getPosition().longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在获取地址");
        progDialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissDialog();
        // Cleared first, so an address from an earlier lookup is never passed on.
        regeocodeAddress = null;
        // Only result code 1000 is treated as success; any other code shows a toast with that
        // code.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                regeocodeAddress = result.getRegeocodeAddress().getFormatAddress()+"附近";
            }
        } else {
            ToastUtil.setToast("地理位置解析失败："+rCode);
        }
        // The add screen opens even when the lookup fails. Address is then null. popupId selects
        // building or estate.
        Intent intent = new Intent();
        if(popupId == R.id.add_buliding){
            intent.setClass(this,InfoBuildingActivity.class);
        }else if(popupId == R.id.add_housing){
            intent.setClass(this,InfoHousingEstateActivity.class);
        }
        // The coordinates come from the pin's current position, which can differ from the queried
        // point if the map moved during the lookup.
        intent.putExtra("latitude", screenMarker.getPosition().latitude);
        intent.putExtra("longitude", screenMarker.getPosition().longitude);
        intent.putExtra("Address", regeocodeAddress);
        startActivity(intent);
        // The menu is closed only after the add screen has been started.
        if(menuPopupWindow.isShowing())
            menuPopupWindow.dismiss();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     *開始查詢。
     */
    protected void doSearch() {
        poiSearchQuery = new PoiSearch.Query(keyWord, "", "沂南");
        if(ProApplication.isDebug)
            poiSearchQuery = new PoiSearch.Query(keyWord, "", "日照");
        poiSearchQuery.setPageSize(7);// 設定返回每頁結果
        poiSearchQuery.setPageNum(0);// 設定查詢頁碼
        if (screenMarker != null) {
            poiSearch = new PoiSearch(this, poiSearchQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的結果
                // Results for a query other than the latest poiSearchQuery are ignored, so a slow
                // earlier search cannot replace newer results.
                if (result.getQuery().equals(poiSearchQuery)) {// 是否是同一條
                    result.getSearchSuggestionCitys();
                    if (result.getPois() != null && result.getPois().size() > 0) {// 有搜索结果
                        // Clearing both marker lists leaves the nearest-marker scan with nothing
                        // to select while search mode is active.
                        for (Marker marker : markerList) marker.remove();//清理原有数据
                        markerList.clear();
                        for (Marker marker : markerHEList) marker.remove();//清理原有数据
                        markerHEList.clear();
                        isShowSearch = true;
                        poi_info.setVisibility(View.VISIBLE);
                        mScrollLayout.setVisibility(View.GONE);
                        // The same list object is kept and refilled, because the adapter reads
                        // poiItems directly.
                        if(poiItems==null)
                            poiItems = new ArrayList<>();
                        else
                            poiItems.clear();
                        poiItems.addAll(result.getPois());
                        // The adapter is created and attached on the first results, and later
                        // results only notify it.
                        if(poiAdapter==null) {
                            poiAdapter = new PoiAdapter();
                            poiListview.setAdapter(poiAdapter);
                        }else
                            poiAdapter.notifyDataSetChanged();
                        // The first result is preselected: its title fills the panel and its
                        // location becomes what the confirm button loads.
                        latLonPoint = poiItems.get(0).getLatLonPoint();
                        poi_title.setText(poiItems.get(0).getTitle());
                        poi_detail.setText(poiItems.get(0).getSnippet());
                        poiOverlay = new PoiOverlay(aMap, poiItems);// POI覆盖物
                        poiOverlay.addToMap();
                        // Zooms the camera to show all result markers; in search mode that camera
                        // stop does not reload buildings.
                        poiOverlay.zoomToSpan();
                        InputMethodUtils.hideSoftInput(this, this.getCurrentFocus());
                    } else {
                        ToastUtil.setToast("没有查询到结果");
                    }
                }
            } else {
                ToastUtil.setToast("没有查询到结果");
            }
        } else {
            ToastUtil.setToast("onPoiSearched："+rCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client so no further fix reaches this activity after it
        // is destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Lists the POI results from the shared poiItems list and marks the one whose title matches
     * the panel title.
     */
    class PoiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poiItems.size();
        }

        @Override
        public PoiItem getItem(int i) {
            return poiItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not used.
            View v = View.inflate(InfoMapActivity.this, com.zalnefen.pack.R.layout.item_poi, null);
            TextView detailTextView = (TextView) v.findViewById(com.zalnefen.pack.R.id.detail);
            TextView titleTextView = (TextView) v.findViewById(com.zalnefen.pack.R.id.title);
            ImageView confirm = (ImageView) v.findViewById(com.zalnefen.pack.R.id.confirm);
            final PoiItem item = getItem(i);
            titleTextView.setText(item.getTitle());
            detailTextView.setText(item.getSnippet());
            // Shows the check mark only on the row whose title equals the title currently in the
            // panel.
            if (poi_title.getText().equals(item.getTitle()))
                confirm.setVisibility(View.VISIBLE);
            else
                confirm.setVisibility(View.GONE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poi_title.setText(item.getTitle());
                    poi_detail.setText(item.getSnippet());
                    // Refreshing after changing the panel title moves the check mark to the tapped
                    // row.
                    notifyDataSetChanged();
                    latLonPoint = item.getLatLonPoint();
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
                    // Centres the map on the tapped POI at zoom 18; because search mode is on,
                    // this camera move does not reload or reselect markers.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                }
            });
            return v;

        }
    }

}
