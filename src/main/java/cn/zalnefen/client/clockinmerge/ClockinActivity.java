/*
 * Lets a user record a check-in for the company passed in the launching intent, showing the
 * company's point on an AMap map with a 50-metre geofence around it. Location fixes arrive through
 * onLocationChanged into amapLocation and curLatLng, while fence events arrive as broadcasts whose
 * status code is kept in statuslocation and shown through the handler. The company's check items
 * are loaded from the server into checkSectionBeans, and each item can carry photos that are
 * compressed with Luban and uploaded one at a time. Pressing the check-in button leads to check(),
 * which validates every item, compresses and uploads the record photos in batches of nine, and
 * then calls addCheckRecord() to submit everything. listFlag from the intent switches between the
 * first-inspection mode (0) and the re-check mode, which changes the required image fields and the
 * is_rectify value sent.
 */
package cn.zalnefen.client.clockinmerge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.matisse.Glide4Engine;
import cn.zalleren.pack.matisse.ImageUriAdapter;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClockinModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.CheckSectionBean;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.params.ClockinItemParams;
import cn.zalnefen.data.model.params.ClockinParams;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.CheckPermissionsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ClockinActivity extends CheckPermissionsActivity implements GeoFenceListener, LocationSource, AMapLocationListener {

    /**
     * Radius in metres, used both for the geofence created in initFence and for the distance
     * fallback in the check-in button handler, so changing it moves both limits together.
     */
    private static final float fenceRadius = 50;

    /**
     * Request codes passed to Matisse and matched in onActivityResult: CHOOSE adds record photos
     * to the picture grid, POINT uploads one photo as the selected item's image, and POINT_2
     * uploads one as its after-image.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_POINT = 24;
    public static final int REQUEST_CODE_POINT_2 = 25;
    /**
     * tvResult shows the location or fence status text written by the handler and by
     * onLocationChanged; result holds the event description that check() requires and
     * addCheckRecord sends as check_result.
     */
    private TextView tvGuide, tvResult, content;
    private Button clockin;
    private AppCompatEditText result;

    /**
     * Adapter for the check-item rows, built with listFlag so the rows follow the current mode.
     */
    private NewClockinItemAdapter2 newClockinItemAdapter;
    private MapView mMapView;
    private AMap mAMap;

    private RecyclerView pictureRecyclerView, content_clock;
    /**
     * Check items returned by listCheckSection. It stays null until that call succeeds with a
     * non-empty list; until then check() and addCheckRecord skip all item validation and item
     * parameters.
     */
    private List<CheckSectionBean> checkSectionBeans;
    private List<File> uploadFileList;
    /**
     * Last fence status code read from the geofence broadcast. It starts at 0 and is compared
     * against 1 and 3 in the check-in button handler.
     */
    private int statuslocation;
    /**
     * Adapter position of the row whose add-image button was pressed last. uploadSing writes the
     * uploaded URL into checkSectionBeans at this index, so it must still point to the same row
     * when the upload answers.
     */
    private int checkpos;
    /**
     * Server URLs of the uploaded record photos. It is set back to null whenever a photo is
     * deleted or a new upload starts, and check() compares its size with mPaths to decide whether
     * the photos must be uploaded again.
     */
    private List<String> result_imgs;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    //进度等待框
    private ProgressDialog progressDialog;
    /**
     * Company read from the intent extra "company". Its id, name, manager and coordinates feed the
     * title, the centre marker, the fence and the submitted record.
     */
    private CompanyBean companyBean;
    /**
     * Latest successful location fix. check() stops while it is null, and addCheckRecord reads its
     * coordinates and address.
     */
    private AMapLocation amapLocation;

    /**
     * maxPicCount caps the record photos at 36 in both the grid and the picker. uploadCount is the
     * batch size in uploadFiles, so 20 photos become batches of 9, 9 and 2.
     */
    private final int maxPicCount = (3 * 12), uploadCount = 9;
    /**
     * Reused buffer that addCheckRecord clears and refills from checkSectionBeans before
     * serialising it to JSON.
     */
    private List<ClockinItemParams> clockinItemParams = new ArrayList<>();
    /**
     * mUris and mPaths are parallel lists of the chosen record photos. They are always added to
     * and removed from together, so index p names the same photo in both.
     */
    private List<Uri> mUris = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();
    /**
     * lubanCount counts compressions still pending in lubanLaunch, and uploadRequsetCount counts
     * upload batches still pending in upload; reaching zero triggers the next stage.
     */
    private int lubanCount = 0, uploadRequsetCount = 0;

    private ImageUriAdapter imageUriAdapter;

    private BitmapDescriptor HUE_BLUE = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);

    /**
     * Company position built in onCreate; both the centre marker and the fence centre are taken
     * from it.
     */
    private LatLng centerLatLng = null;
    private Marker centerMarker;
    /**
     * Every marker placed by addCenterMarker is appended here so removeMarkers can take them all
     * off the map. boundsBuilder collects the points of each fence as it is drawn.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    private GeoFenceClient fenceClient = null;
    /**
     * Fences already drawn, keyed by fence id, so that repeated drawFence2Map calls draw each
     * fence only once.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Fences collected from each successful creation callback. It is read on the drawing thread
     * under lock.
     */
    private List<GeoFence> fenceList = new ArrayList<GeoFence>();
    /**
     * Monitor held by the drawing thread while it walks fenceList and updates fenceMap.
     */
    private Object lock = new Object();
    private int activatesAction = GeoFenceClient.GEOFENCE_IN;
    /**
     * 0 selects the first-inspection mode and any other value the re-check mode. It is also sent
     * unchanged as is_rectify when the items are loaded.
     */
    private int listFlag = 0;
    /**
     * 创建地理围栏操作广播
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "cn.zalnefen.clockin.geofence";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_new);

        Toolbar toolbar = findViewById(com.zalnefen.pack.R.id.toolbar);
        toolbar.setNavigationIcon(com.zalnefen.pack.R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay over the previous
                // screen.
                InputMethodUtils.hideSoftInput(ClockinActivity.this, ClockinActivity.this.getCurrentFocus());
                finish();
            }
        });
        TextView title = toolbar.findViewById(com.zalnefen.pack.R.id.title);

        clockin = findViewById(R.id.clockin);

        tvGuide = findViewById(R.id.tv_guide);
        tvGuide.setVisibility(View.GONE);
        tvResult = findViewById(R.id.tv_result);
        // Shown until the first fence broadcast or location failure replaces it.
        tvResult.setText("当前未进入公司企业定位范围");
        result = findViewById(R.id.result);

        content = findViewById(R.id.content);

        content_clock = findViewById(R.id.content_clock);
        content_clock.setLayoutManager(new LinearLayoutManager(this));
        // The item list stays hidden until listCheckSection returns at least one item.
        content_clock.setVisibility(View.GONE);

        // Check-in is allowed when the last fence status is 1 or 3, or when a current fix exists
        // within fenceRadius of centerLatLng. For example, a fix 30 m from the company passes even
        // before any fence broadcast, while a fix 80 m away with status 0 is rejected. curLatLng
        // is null before the first good fix and after a failed one.
        clockin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有在围栏内或距离中心点不超过围栏半径时才能打卡
                if (statuslocation != 1 && statuslocation != 3
                        && (curLatLng == null || !(AMapUtils.calculateLineDistance(curLatLng, centerLatLng) <= fenceRadius))) {
                    ToastUtil.setToast("当前不在定位范围内，或者定位失败");
                } else
                    check();
            }
        });


        /**** 地图展示点 ***/
        // *** 初始化 amap_map
        mMapView = findViewById(R.id.map);
        // MapView must receive onCreate with the saved state before getMap is used. The lifecycle
        // overrides below forward the rest of the lifecycle to it.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            // zoomBy changes the camera zoom by 8 levels relative to the current zoom.
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(8));
            setUpMap();
        }

        // The "company" extra must be present, because the following lines dereference it straight
        // away. listFlag defaults to 0, the first-inspection mode, when the extra is absent.
        companyBean = (CompanyBean) getIntent().getSerializableExtra("company");
        listFlag = getIntent().getIntExtra("listFlag", 0);

        String a_manager = TextUtils.isEmpty(companyBean.getActualManager()) ? "" : companyBean.getActualManager();
        content.setText("（负责人：" + a_manager + "）");
        // The title suffix is chosen by listFlag: 0 gives the first-inspection label, and any
        // other value gives the re-check label.
        title.setText(companyBean.getCompanyName() + (listFlag == 0 ? "(巡查)" : "(复查)"));
        centerLatLng = new LatLng(companyBean.getLatitude(), companyBean.getLongitude());
        addCenterMarker();


        tvGuide.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        // The guide line, hidden above, lists the target as longitude followed by latitude.
        tvGuide.setText("目标位置坐标：" + centerLatLng.longitude + "," + centerLatLng.latitude);
        // Runs only after centerLatLng is set, because initFence builds the fence centre from it.
        initFence();


        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiver is unregistered first because initFence registers it again.
                // mAMap.clear() removes every overlay, including the centre marker, so
                // centerMarker is nulled to make addCenterMarker create a fresh one.
                unregisterReceiver(mGeoFenceReceiver);
                mAMap.clear();
                centerMarker = null;
                setUpMap();
                addCenterMarker();
                initFence();
            }
        });


        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        pictureRecyclerView.setLayoutManager(layoutManager);
        imageUriAdapter = new ImageUriAdapter(this, maxPicCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is only offered the remaining room. For example, with 30 of 36 photos
                // already chosen, at most 6 more can be picked, and at 36 the tap does nothing.
                int remainPicCount = maxPicCount - mUris.size();
                if (remainPicCount > 0) {
                    MatisseZhihu(remainPicCount, REQUEST_CODE_CHOOSE);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int p) {
                // Removing the same index from both lists keeps them aligned. Clearing result_imgs
                // makes the next check() upload the photos again.
                mUris.remove(p);
                mPaths.remove(p);
                result_imgs = null;
            }
        });
        pictureRecyclerView.setAdapter(imageUriAdapter);
        newClockinItemAdapter = new NewClockinItemAdapter2(listFlag);
        newClockinItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row's image views so that a delete can reset them directly
                // without rebinding the row.
                CheckSectionBean bean = (CheckSectionBean) adapter.getItem(position);
                ImageView addImage = (ImageView) adapter.getViewByPosition(position, R.id.addImage);
                ImageView addImage2 = (ImageView) adapter.getViewByPosition(position, R.id.addImage_2);
                ImageView delImage = (ImageView) adapter.getViewByPosition(position, R.id.del);
                ImageView delImage_2 = (ImageView) adapter.getViewByPosition(position, R.id.del_2);

                // Remembers the row, then opens the picker for a single image. In the
                // first-inspection mode this button fills the item image; in the re-check mode it
                // fills the after-image through REQUEST_CODE_POINT_2.
                if (view.getId() == R.id.addImage) {
                    checkpos = position;
                    if (listFlag == 0)
                        MatisseZhihu(1, REQUEST_CODE_POINT);
                    else
                        MatisseZhihu(1, REQUEST_CODE_POINT_2);

                } else if (view.getId() == R.id.addImage_2) {
                    checkpos = position;
                    MatisseZhihu(1, REQUEST_CODE_POINT_2);

                } else if (view.getId() == R.id.del) {
                    // Deleting only clears the URL for the current mode and restores the
                    // placeholder; no server call is made.
                    delImage.setVisibility(View.GONE);
                    addImage.setImageResource(R.mipmap.zhenggaiqian);
                    if (listFlag == 0) {
                        bean.setImgUrl(null);
                    } else {
                        bean.setAfterImgUrl(null);
                    }
                } else if (view.getId() == R.id.del_2) {
                    // The second delete always clears the after-image, whatever the mode.
                    bean.setAfterImgUrl(null);
                    delImage_2.setVisibility(View.GONE);
                    addImage2.setImageResource(R.mipmap.zhenggaihou);

                }
            }
        });
        // The adapter is bound before loading starts, so rows appear as soon as listCheckSection
        // adds data.
        newClockinItemAdapter.bindToRecyclerView(content_clock);
        listCheckSection(companyBean.getId());
    }

    /**
     * Registers this activity as the LocationSource, so AMap calls activate and deactivate to
     * start and stop positioning. It is called from onCreate and again from the reset handler
     * after mAMap.clear().
     */
    private void setUpMap() {
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.gps_point));// 设置小蓝点的图标
        // Stroke and fill colours have alpha 0, so only the custom icon of the location dot is
        // visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
    }

    /**
     * 绘制中心点坐标
     */
    private void addCenterMarker() {
        // A marker is created only when none exists, for example on first use or after the reset
        // handler nulls it; otherwise the existing one is moved.
        if (centerMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions().draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_b));
            centerMarker = mAMap.addMarker(markerOptions);
        }
        centerMarker.setPosition(centerLatLng);
        centerMarker.setInfoWindowEnable(true);
        centerMarker.setTitle(companyBean.getCompanyName());
        String a_manager = TextUtils.isEmpty(companyBean.getActualManager()) ? "" : companyBean.getActualManager();
        centerMarker.setSnippet("负责人：" + a_manager);
        centerMarker.showInfoWindow();
        // Appended on every call, even when the same marker object is already in the list.
        markerList.add(centerMarker);
    }

    /**
     * 移除已绘制的点
     */
    private void removeMarkers() {
        // Removes the centre marker and every marker in markerList, then empties the list so a
        // later call removes nothing twice.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (markerList != null && markerList.size() > 0) {
            for (final Marker mark : markerList) {
                mark.remove();
            }
            markerList.clear();
        }
    }

    /**
     * 初始化地理围栏
     */
    private void initFence() {
        // Fences of any previous client are removed before a new client is built, so a reset
        // leaves only one fence active.
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        fenceClient = new GeoFenceClient(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // Registered as not exported, so only broadcasts sent from within this app reach the
        // receiver. It is registered before the PendingIntent is created so that no early event is
        // missed.
        registerReceiver(mGeoFenceReceiver, filter, RECEIVER_NOT_EXPORTED);
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        fenceClient.setGeoFenceListener(this);

        // Asks for broadcasts on entering, leaving and staying inside the fence.
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);

        DPoint centerPoint = new DPoint(centerLatLng.latitude, centerLatLng.longitude);
        // The custom id "1" comes back as customId in onGeoFenceCreateFinished.
        fenceClient.addGeoFence(centerPoint, fenceRadius, "1");
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList,
                                         int errorCode, String customId) {
        // Forwards the result to the handler: what 0 carries customId after the new fences are
        // added to fenceList, and what 1 carries the error code in arg1. The handler then runs on
        // the thread that created it.
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
            fenceList.addAll(geoFenceList);
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    /**
     * Draws on a separate thread while holding lock, so overlapping calls cannot draw the same
     * fence twice. Because each fence is checked against fenceMap by id, a repeated call draws
     * only fences added since the previous call.
     */
    private void drawFence2Map() {
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (!fenceMap.containsKey(fence.getFenceId())) {
                                drawFence(fence);
                                fenceMap.put(fence.getFenceId(), fence);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }.start();
    }

    private void drawFence(GeoFence fence) {
        // Round and POI fences are drawn as circles, polygon and district fences as polygons; any
        // other type is not drawn.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_POLYGON:
                drawPolygon(fence);
                break;
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence);
                break;
        }
    }

    /**
     * 绘制一个圆形
     */
    private void drawCircle(GeoFence fence) {
        // The circle takes the fence's own centre and radius, and the centre is added to
        // boundsBuilder.
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
        boundsBuilder.include(center);
    }

    /**
     * 绘制一个多边形
     */
    private void drawPolygon(GeoFence fence) {
        // A fence may have several point lists, and each one becomes its own polygon. A null or
        // empty list draws nothing.
        List<List<DPoint>> pointList = fence.getPointList();
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        for (List<DPoint> subList : pointList) {
            List<LatLng> lstLatLng = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lstLatLng.add(new LatLng(point.getLatitude(), point.getLongitude()));
                // Every vertex is also added to boundsBuilder.
                boundsBuilder.include(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(lstLatLng);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(5);
            mAMap.addPolygon(polygonOption);
        }
    }

    /**
     * 选择相机或本地文件,需要定义请求码requestCode,使用Matisse
     */
    private void MatisseZhihu(int maxCount, int requestCode) {
        // Opens Matisse for all media types with camera capture through the app's file provider,
        // at most maxCount selections, portrait only, and originals allowed up to maxOriginalSize
        // 10. The select and check listeners only log; the result comes back to onActivityResult
        // under requestCode.
        Matisse.from(this)
                .choose(MimeType.ofAll(), false)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, ProApplication.getFileProvider()))
                .maxSelectable(maxCount)
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless RESULT_OK. CHOOSE appends to both path lists and the grid,
        // while the two item codes compress and upload the single picked image with tag 1 or 2.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
        } else if (requestCode == REQUEST_CODE_POINT && resultCode == RESULT_OK) {
            luban(Matisse.obtainPathResult(data), 1);
        } else if (requestCode == REQUEST_CODE_POINT_2 && resultCode == RESULT_OK) {
            luban(Matisse.obtainPathResult(data), 2);
        }
    }


    /*
     * 压缩图片后逐个上传
     * tag == 1 巡查、2复查
     * */
    private void luban(List<String> list, int tag) {
        // The dialog shown here is dismissed by uploadSing's callbacks or by a compression error.
        // With ignoreBy(100), files of 100 KB or less are left uncompressed, and output is written
        // to the app cache directory.
        progressDialog = ProgressDialog.show(ClockinActivity.this, null, "图片处理...");
        Luban.with(ClockinActivity.this)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each compressed file is uploaded as soon as it is ready, carrying the
                        // tag through.
                        uploadSing(file, tag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.setToast("图片压缩错误,请重新选择图片！");
                        progressDialog.dismiss();
                    }
                }).launch();
    }

    /*
     * 单个图片上传
     * tag == 1 巡查、2复查
     * */
    private void uploadSing(File file, final int tag) {

        // The first URL of the response is stored on the row at checkpos, as the image for tag 1
        // and as the after-image otherwise, and the adapter is refreshed to show it. An empty
        // response leaves the row unchanged.
        new UploadModel().upload(file, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> urLs) {
                progressDialog.dismiss();
                if (urLs != null && urLs.size() > 0) {
                    if (tag == 1) {//巡查
                        checkSectionBeans.get(checkpos).setImgUrl(urLs.get(0));
                    } else {//复查
                        checkSectionBeans.get(checkpos).setAfterImgUrl(urLs.get(0));
                    }
                    newClockinItemAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.setToast("图片上传有误！");
                }
            }

            @Override
            public void failInfo(String info) {
                progressDialog.dismiss();
                ToastUtil.setToast("图片上传异常，请检查网络后重试！");
            }
        });
    }

    /**
     * 添加签到记录
     */
    private void check() {
        // Checks run in order, and the first failure shows a toast and stops. rc is the 1-based
        // item number used in the messages, so an unanswered third item reports item 3.
        if (amapLocation == null) {
            Toast.makeText(this, "未获取到定位信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkSectionBeans != null && checkSectionBeans.size() > 0) {
            int rc = 1;
            for (CheckSectionBean bean : checkSectionBeans) {
                if (bean.getClicked() == null) {
                    Toast.makeText(this, "请完成第" + rc + "检查项", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (listFlag == 0) {
                    // In the first-inspection mode, a problem image is required when the item
                    // allows images, has none yet, and either its update flag is 2 or the chosen
                    // value equals the flag. For example, flag 1 with answer 1 demands an image,
                    // flag 1 with answer 0 does not, and flag 2 demands one for any answer.
                    if (TextUtils.isEmpty(bean.getImgUrl()) && bean.getIsHasImg() == 1 && (bean.getUpdateImgFlag() == 2 || bean.getClicked() == bean.getUpdateImgFlag())) {
                        Toast.makeText(this, "请在第" + rc + "检查项添加问题图片", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 选了异常就需要进行整改方式选择
                    if (bean.getClicked() == bean.getExceptionValue() && bean.getRectifyType() == 0) {
                        Toast.makeText(this, "请在第" + rc + "检查项选择整改方式", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Rectify type 1 additionally requires an on-site after-image.
                    if (bean.getRectifyType() == 1) {
                        if (TextUtils.isEmpty(bean.getAfterImgUrl())) {
                            Toast.makeText(this, "请在第" + rc + "检查项添加现场整改图片", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } else {
                    // In the re-check mode, every item needs an after-image regardless of the
                    // answer.
                    if (TextUtils.isEmpty(bean.getAfterImgUrl())) {
                        Toast.makeText(this, "请在第" + rc + "检查项添加复查照片", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                rc++;
            }
        }

        if (TextUtils.isEmpty(result.getText().toString())) {
            Toast.makeText(this, "请描述事件内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // At least one record photo is required before anything is uploaded.
        if (mPaths == null || mPaths.size() <= 0) {
            Toast.makeText(this, "请在巡查记录中添加打卡实景照片\n（可将本人及打卡地点拍入照片中）", Toast.LENGTH_LONG).show();
            return;
        }
        if (result_imgs == null || (result_imgs.size() != mPaths.size())) {  //  没有上传图片或者添加图片数量改变
            // Both upload fields are cleared so lubanLaunch and upload start from empty lists.
            uploadFileList = null;
            result_imgs = null;
            lubanLaunch();

        } else {
            addCheckRecord(); // 没有新增图片,不用重新上传
        }

    }

    private void lubanLaunch() {
        // lubanCount is set to the number of paths before launching. Each success or error
        // decrements it, and at zero uploadFiles runs with whatever was compressed. For example, 5
        // photos with one failure upload 4; if every compression fails, the dialog is dismissed
        // and nothing is submitted.
        lubanCount = mPaths.size();
        progressDialog = ProgressDialog.show(ClockinActivity.this, null, "图片处理...");
        Luban.with(ClockinActivity.this)
                .load(mPaths)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Files are appended in the order the compress callbacks arrive.
                        if (uploadFileList == null) {
                            uploadFileList = new ArrayList<>();
                        }
                        uploadFileList.add(file);
                        lubanCount--;
                        if (lubanCount == 0) {
                            uploadFiles();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.setToast("图片压缩错误,请重新选择图片！");
                        lubanCount--;
                        if (lubanCount == 0) {
                            if (uploadFileList == null) {
                                progressDialog.dismiss();
                            } else {
                                uploadFiles();
                            }
                        }
                    }
                }).launch();

    }

    /**
     * The batch count is computed before any upload is sent, because upload's callbacks count it
     * down. For example, 20 files give 20 / 9 = 2 full batches plus 1 for the remaining 2, so 3 in
     * total.
     */
    private void uploadFiles() {
        LogUtils.d(">>>", "uploadFiles----" + uploadFileList.toString());
        //发起请求批次
        uploadRequsetCount = (uploadFileList.size() / uploadCount) + ((uploadFileList.size() % uploadCount) > 0 ? 1 : 0);
        // Fills a batch until it holds uploadCount files or reaches the last file, then sends it.
        // Every batch is sent without waiting for earlier ones to answer.
        List<File> listFiles = null;
        for (int i = 0; i < uploadFileList.size(); i++) {
            if (listFiles == null) listFiles = new ArrayList<>();
            //切割照片批量
            listFiles.add(uploadFileList.get(i));
            if (listFiles.size() == uploadCount || i == (uploadFileList.size() - 1)) { //凑满一批 或者 当i是文件列表的最后一张
                upload(listFiles);
                listFiles = null;
            }
        }
    }

    /**
     * Each batch's URLs are appended to result_imgs in the order the responses arrive. A failed or
     * empty response still decrements the counter, so the record is submitted once every batch has
     * answered, possibly with fewer URLs than photos. A shortfall leaves result_imgs smaller than
     * mPaths, so the next check() uploads every photo again.
     */
    private void upload(List<File> files) {

        new UploadModel().uploadFiles(files, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> imgPaths) {

                if (imgPaths != null && imgPaths.size() > 0) {
                    if (result_imgs == null) {
                        result_imgs = imgPaths;
                    } else {
                        result_imgs.addAll(imgPaths);
                    }
                } else {
                    ToastUtil.setToast("图片上传有误！");
                }
                uploadRequsetCount--;
                if (uploadRequsetCount == 0) {
                    addCheckRecord();
                }
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast("图片上传异常，请检查网络后重试！");

                uploadRequsetCount--;
                if (uploadRequsetCount == 0) {
                    addCheckRecord();
                }
            }
        });
    }

    /**
     * Closes the compression dialog if it is still open and shows a submitting dialog instead.
     * progressDialog is non-null here because listCheckSection assigns it during onCreate.
     */
    public void addCheckRecord() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(ClockinActivity.this, null, "提交记录中...");

        ClockinParams params = new ClockinParams();
        // The user id is read from SpUtils under "wgyAppUserId" with -1 as the default.
        params.setUser_id((Integer) SpUtils.get("wgyAppUserId", -1));
        params.setCompany_id(companyBean.getId());
        params.setLongitude(amapLocation.getLongitude());
        params.setLatitude(amapLocation.getLatitude());
        params.setDetail_address(amapLocation.getAddress());
        params.setCheck_result(result.getText().toString().trim());

        if (result_imgs != null && result_imgs.size() > 0) {
            // URLs are joined with commas and the trailing comma is dropped, so [a, b] becomes
            // "a,b". When there are no URLs, result_imgs is not set on params at all.
            String imgs = "";
            for (String str : result_imgs) {
                imgs += str + ",";
            }
            imgs = imgs.substring(0, imgs.length() - 1);
            params.setResult_imgs(imgs);
        }

        // is_rectify is 0 in the first-inspection mode and 1 for any other listFlag.
        if (listFlag == 0) {
            params.setIs_rectify(0);
        } else {
            params.setIs_rectify(1);
        }

        if (checkSectionBeans != null && checkSectionBeans.size() > 0) {
            clockinItemParams.clear();
            for (CheckSectionBean bean : checkSectionBeans) {
                // Each item becomes one entry with empty strings in place of missing URLs and the
                // rectify type sent as a string. The whole list is sent as a single JSON string
                // field.
                ClockinItemParams clockinItemParams1 = new ClockinItemParams();
                clockinItemParams1.setId(bean.getId());
                clockinItemParams1.setCheckValue(bean.getClicked());
                clockinItemParams1.setImgUrl(TextUtils.isEmpty(bean.getImgUrl()) ? "" : bean.getImgUrl());
                clockinItemParams1.setAfterImgUrl(TextUtils.isEmpty(bean.getAfterImgUrl()) ? "" : bean.getAfterImgUrl());
                clockinItemParams1.setRectifyType("" + bean.getRectifyType());
                clockinItemParams.add(clockinItemParams1);
            }
            params.setCheckSections(new Gson().toJson(clockinItemParams));
        }
        new Gson().toJson(params);

        new ClockinModel().addCheckRecord(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody responseBody) {
                progressDialog.cancel();

                // The success text is HTML with the device time formatted as yyyy-MM-dd HH:mm:ss
                // and the company name highlighted. The dialog cannot be cancelled, so only its
                // button closes it and finishes the activity.
                String date = "已于<font color='#4a90e2'>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "</font>" + "对 <font color='#4a90e2'>" + companyBean.getCompanyName() + "</font> 打卡成功！";
                new AlertDialog.Builder(ClockinActivity.this)
                        .setTitle("打卡成功")
                        .setMessage(Html.fromHtml(date))
                        .setCancelable(false)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void failInfo(String message) {
                progressDialog.cancel();
                ToastUtil.setToast(message);
            }
        });
    }

    /**
     * Shows a loading dialog and asks for the company's check items, using the user id stored
     * under "userid" and listFlag as is_rectify. On a non-empty answer the list is kept in
     * checkSectionBeans and added to the adapter; an empty answer hides the list, so check() then
     * skips item validation.
     */
    public void listCheckSection(int cid) {
        progressDialog = ProgressDialog.show(ClockinActivity.this, null, "加载中...");
        ClockinParams params = new ClockinParams();
        params.setUser_id((Integer) SpUtils.get("userid", -1));
        params.setCompany_id(cid);
        params.setIs_rectify(listFlag);
        new ClockinModel().listCheckSection(params, new ResultInfoHint<List<CheckSectionBean>>() {
            @Override
            public void successInfo(List<CheckSectionBean> datas) {
                progressDialog.cancel();

                if (datas != null && datas.size() > 0) {
                    content_clock.setVisibility(View.VISIBLE);
                    checkSectionBeans = datas;
                    newClockinItemAdapter.addData(datas);
                } else {
                    content_clock.setVisibility(View.GONE);
                }

            }

            @Override
            public void failInfo(String message) {
                progressDialog.cancel();
                ToastUtil.setToast(message);
            }
        });

    }


    /*
     * 更新位置信息
     * */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored after deactivate because mListener is then null. A fix with error code
        // 0 is passed to the map's location dot and stored in amapLocation and curLatLng.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                this.amapLocation = aMapLocation;
                curLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
            } else {
                // On failure curLatLng is cleared, so the distance fallback in the check-in
                // handler fails, while amapLocation keeps the last good fix.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("定位失败,请检查是否打开定位功能和权限");
                curLatLng = null;
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // AMap calls this when the location layer is enabled. The client is built and started only
        // once, in high-accuracy mode, while the listener is replaced on every call.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写 onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写 onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Positioning stops whenever the activity leaves the foreground.
        deactivate();
    }

    /**
     * 方法必须重写 onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写 onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, so the call is wrapped to
        // let the rest of the teardown run.
        try {
            unregisterReceiver(mGeoFenceReceiver);
        } catch (Throwable e) {
        }
        // Removes the active fences so no further broadcasts are produced for this screen.
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Created on the activity's thread with no explicit Looper, so every message, including those
     * from the fence callbacks and the receiver, is handled on the main thread where views may be
     * changed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer bf = new StringBuffer();
                    bf.append("定位区域初始化成功");
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        bf.append("customId: " + msg.obj);
                    }
                    // Fence creation succeeded, so the fences gathered in fenceList can now be
                    // drawn.
                    drawFence2Map(); //地理围栏初始化成功在绘制围栏范围
                    break;
                case 1:
                    // The failure toast includes the error code passed in arg1.
                    ToastUtil.setToast("定位区域初始化失败 " + msg.arg1);
                    break;
                case 2:
                    // Shows the fence status text built by the receiver.
                    String statusStr = (String) msg.obj;
                    tvResult.setText(statusStr);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 接收触发围栏后的广播{@value #GEOFENCE_BROADCAST_ACTION}
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the fence action is handled; the status code is the only value kept from the
            // extras.
            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
                bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
                // Stored before the text is built, so the check-in button sees the new status even
                // before the handler updates the label.
                statuslocation = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
                StringBuffer sb = new StringBuffer();
                switch (statuslocation) {
                    case GeoFence.STATUS_LOCFAIL:
                        sb.append("定位失败,请检查是否打开定位功能和权限");
                        break;
                    case GeoFence.STATUS_IN:
                        sb.append("进入定位区域 ");
                        break;
                    case GeoFence.STATUS_OUT:
                        sb.append("离开定位区域 ");
                        break;
                    case GeoFence.STATUS_STAYED:
                        sb.append("停留在定位区域内 ");
                        break;
                    // An unknown status leaves the text empty, which the handler then shows as a
                    // blank label.
                    default:
                        break;
                }
                String str = sb.toString();
                Message msg = Message.obtain();
                msg.obj = str;
                msg.what = 2;
                // The text goes through the handler with what 2 rather than being set here
                // directly.
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Latest good fix as a LatLng, used by the distance fallback of the check-in button. It is
     * null before the first good fix and after any failed one.
     */
    LatLng curLatLng = null;

}
