/*
 * Collects a housing estate's name, household and building counts, staff, type, grid, street,
 * property company and location in one form, then sends it to InfoHousingEstateModel as a new
 * record or as an update. The mode depends on whether the starting intent carries a serialized
 * HousingEstateBean: when it does, matchData copies the stored values into the shared params
 * object, and the picker setup methods read params to preselect the stored grid, street, type and
 * company. The location comes from intent extras, from a device fix through AmapHelper, or from
 * MapSlideActivity via onActivityResult. onCreate must call initLocation, matchData and
 * initSpinner in that order. The save button runs checkInput first and then saveAdd or
 * housingUpdate.
 */
package cn.zalnefen.info.housingestate;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.InfoPropertyComModel;
import cn.zalnefen.data.model.InfoStreetModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.params.CompanyListParams;
import cn.zalnefen.data.model.params.HousingEstateParms;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.info.R;

import com.amap.api.location.AMapLocation;

import java.util.List;

import okhttp3.ResponseBody;

public class InfoHousingEstateActivity extends BaseCheckPermissionsActivity {

    /**
     * Form inputs. location_info is disabled in onCreate, so its text is set only by the intent
     * address, a location fix or a map pick.
     */
    AppCompatEditText name, totalHouseholds, actualHouseholds, alongTheStreet, number_bungalow, number_building,
            managementUnit, manager, assistants, cleaner, location_info;
    AppCompatTextView type, gridSpinner, streetSpinner, estateSpinner;
    ImageView locationBtn;
    /**
     * The user id read from SpUtils, or -1 when none is stored. The street list, company list and
     * both saves do nothing unless it is positive.
     */
    int userid;
    /**
     * indexType, indexGrid, indexStreet and indexPC keep the last picked positions, so each picker
     * reopens on the current choice.
     */
    int indexType;
    /**
     * The dictionary code of the chosen type. This is the value sent to the server; the label
     * shown in the view is only for display.
     */
    String selectHousingType;
    ProgressBar locationing;
    ProgressDialog progressDialog;
    /**
     * A value of 0 means no position is known. checkInput and housingUpdate treat a zero in either
     * coordinate as missing.
     */
    double latitude, longitude;
    /**
     * One request object for the whole screen. matchData fills it in edit mode, and saveAdd or
     * housingUpdate overwrite it on each attempt, so a field the save leaves unset keeps its
     * earlier value.
     */
    HousingEstateParms params;
    HousingEstateBean housingEstateBean;
    List<EstateBean> propertyCompanyBeanList;
    EstateBean propertyCompanyBean;
    /**
     * The three levels of the chosen grid path. Only selectGrid, the top level, is required to
     * save.
     */
    GridBean selectGrid, secondGrid, thirdGrid;
    List<StreetBean> streetBeanList;
    StreetBean streetBean;
    int indexPC, indexGrid, indexStreet;
    String regeocodeAddress;
    /**
     * The request code for the map picker. onActivityResult acts only on results carrying this
     * code.
     */
    public static final int REQUEST_CODE_POINT = 24;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_add_community);
        setToolBar("小区信息登记");
        name = findViewById(R.id.name);
        totalHouseholds = findViewById(R.id.number_totalHouseholds);
        actualHouseholds = findViewById(R.id.number_actualHouseholds);
        alongTheStreet = findViewById(R.id.number_alongTheStreet);
        number_bungalow = findViewById(R.id.number_bungalow);
        number_building = findViewById(R.id.number_building);
        managementUnit = findViewById(R.id.managementUnit);
        manager = findViewById(R.id.manager);
        assistants = findViewById(R.id.assistants);
        cleaner = findViewById(R.id.cleaner);
        type = findViewById(R.id.type);
        locationBtn = findViewById(R.id.location);
        locationing = findViewById(R.id.locationing);
        location_info = findViewById(R.id.location_info);
        // Disabled so the address can't be typed by hand.
        location_info.setEnabled(false);
        gridSpinner = findViewById(R.id.grid);
        streetSpinner = findViewById(R.id.street);
        estateSpinner = findViewById(R.id.estate);
        // The add or update branch is chosen at click time, from whether an existing bean was
        // passed in.
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkInput()){
                    if(housingEstateBean == null){
                        saveAdd();
                    }else{
                        housingUpdate();
                    }
                }
            }
        });
        // The stored value is cast straight to int, and the -1 default marks "no user".
        userid = (int) SpUtils.get("userid", -1);
        params = new HousingEstateParms();
        // Null when no bean was passed, which puts the screen in add mode.
        housingEstateBean = (HousingEstateBean) getIntent().getSerializableExtra("HousingEstateBean");
        // Missing extras default to 0, which later code reads as "no position".
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        regeocodeAddress = getIntent().getStringExtra("Address");
        // initLocation registers the listener before matchData may call startLocation. matchData
        // fills params before initSpinner, because the spinner setters can run at once from cached
        // data and then compare against params.
        initLocation();
        matchData();
        initSpinner();
    }

    /**
     * 匹配数据
     */
    private void matchData() {
        // Add mode. Without an address from the intent, a device fix is requested and the progress
        // bar replaces the map button until the listener answers.
        if(housingEstateBean == null){
            if(TextUtils.isEmpty(regeocodeAddress)){
                locationing.setVisibility(View.VISIBLE);
                locationBtn.setVisibility(View.GONE);
                AmapHelper.getAmapHelper().startLocation();
            }else{
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                location_info.setText(regeocodeAddress);
                // The grid is looked up only when both coordinates are positive, so the 0 defaults
                // from missing extras skip it.
                if(latitude > 0 && longitude > 0) {
                    gridWhichGridIn(longitude, latitude);
                }
            }
        }else{
            // Edit mode. Every stored field goes into params, so an update also carries values the
            // form doesn't edit, such as the id and the stored point. The id becomes a string
            // through concatenation.
            params.setId(""+housingEstateBean.getId());
            // The same fixed district id is set again in saveAdd and housingUpdate.
            params.setDistrictId(1319);
            params.setHousingName(housingEstateBean.getHousingName());
            params.setPoint(housingEstateBean.getPoint());
            params.setLongitude(housingEstateBean.getLongitude());
            params.setLatitude(housingEstateBean.getLatitude());
            params.setDetailAddress(housingEstateBean.getDetailAddress());
            params.setHousingType(housingEstateBean.getHousingType());
            params.setTotalHouseholds(housingEstateBean.getTotalHouseholds());
            params.setActualNumberOfHouseholds(housingEstateBean.getActualNumberOfHouseholds());
            params.setAlongTheStreet(housingEstateBean.getAlongTheStreet());
            params.setBungalowCount(housingEstateBean.getBungalowCount());
            params.setBuildingCount(housingEstateBean.getBuildingCount());
            params.setManagementUnit(housingEstateBean.getManagementUnit());
            params.setManager(housingEstateBean.getManager());
            params.setAssistants(housingEstateBean.getAssistants());
            params.setCleaner(housingEstateBean.getCleaner());
            // Each id prefers the id of the nested object and falls back to the flat id field when
            // the nested object is null.
            params.setGridId(housingEstateBean.getGrid() == null?housingEstateBean.getGridId():housingEstateBean.getGrid().getId());
            params.setLastGridId(housingEstateBean.getLastGrid() == null?housingEstateBean.getLastGridId():housingEstateBean.getLastGrid().getId());
            params.setStreetId(housingEstateBean.getStreet() == null?housingEstateBean.getStreetId():housingEstateBean.getStreet().getId());
            params.setPropertyId(housingEstateBean.getPropertyCompany() == null?housingEstateBean.getPropertyId():housingEstateBean.getPropertyCompany().getId());
            location_info.setText(housingEstateBean.getDetailAddress());
            locationing.setVisibility(View.GONE);
            locationBtn.setVisibility(View.VISIBLE);
            name.setText(housingEstateBean.getHousingName());
            // Concatenation turns the numeric counts into text; a count of 12 shows as "12".
            totalHouseholds.setText(""+housingEstateBean.getTotalHouseholds());
            actualHouseholds.setText(""+housingEstateBean.getActualNumberOfHouseholds());
            alongTheStreet.setText(""+housingEstateBean.getAlongTheStreet());
            number_bungalow.setText(""+housingEstateBean.getBungalowCount());
            number_building.setText(""+housingEstateBean.getBuildingCount());
            managementUnit.setText(housingEstateBean.getManagementUnit());
            manager.setText(housingEstateBean.getManager());
            assistants.setText(housingEstateBean.getAssistants());
            cleaner.setText(housingEstateBean.getCleaner());
        }
    }

    private void initSpinner() {
        // A null gridList means the grids are not loaded yet, so the list is fetched and the
        // spinner is filled in the callback. Otherwise the spinner is filled at once. Either way
        // setGridSpinner sees a loaded list.
        if(DataInitial.getInitial(this).gridList == null){
            DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setGridSpinner();
                }
            });
        }else {
            setGridSpinner();
        }

        // The street and company lists are requested fresh on every open, with no cache.
        streetList();
        propertyCompanyList();
        // The housing type dictionary follows the same load-or-reuse pattern as the grid list.
        if(DataInitial.getInitial(this).housingTypeList == null){
            DataInitial.getInitial(this).getDictionary("0012", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingTypeSpinner();
                }
            });
        }else{
            setHousingTypeSpinner();
        }
    }

    /**
     * 小区类型选择
     */
    private void setHousingTypeSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).housingTypeList;
        // In edit mode, the entry whose code equals the stored type restores indexType and
        // selectHousingType, so an unchanged type passes checkInput. When no entry matches,
        // selectHousingType stays null and the user must pick one.
        if(housingEstateBean != null){
            for(int i=0; i<data.size(); i++){
                if(data.get(i).getBianma().equals(params.getHousingType())){
                    indexType = i;
                    selectHousingType = params.getHousingType();
                    type.setText(data.get(i).getName());
                    break;
                }
            }
        }
        // The picker opens at indexType and stores the picked item's code together with its index.
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(InfoHousingEstateActivity.this, data);
                picker.setSelectedIndex(indexType);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexType = index;
                        selectHousingType = item.getBianma();
                        type.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        // The view is enabled only here, once the dictionary is available.
        type.setEnabled(true);
    }

    /**
     * 网格选择
     */
    private void setGridSpinner() {
        final List<GridBean> data = DataInitial.getInitial(this).gridList;
        // In edit mode, the top-level grid whose id equals the stored gridId is selected. Its
        // descendants two levels down are then searched for the stored lastGridId to restore
        // secondGrid and thirdGrid, giving a label such as "A - B - C".
        if(housingEstateBean != null){
            for(int i=0; i<data.size(); i++){
                if(data.get(i).getId() == params.getGridId()){
                    indexGrid = i;
                    selectGrid = data.get(i);
                    gridSpinner.setText(selectGrid.getGridTitle());
                    if(selectGrid.getGrid_childs() != null && selectGrid.getGrid_childs().size() > 0){
                        for(GridBean second:selectGrid.getGrid_childs()){
                            if(second.getGrid_childs() != null && second.getGrid_childs().size() > 0){
                                for(GridBean third:second.getGrid_childs()){
                                    // getLastGridId returns a boxed value, so it is unboxed to
                                    // compare by number.
                                    if(third.getId() == params.getLastGridId().intValue()){
                                        thirdGrid = third;
                                        secondGrid = second;
                                        gridSpinner.setText(selectGrid.getGridTitle()+" - "+secondGrid.getGridTitle()+" - "+thirdGrid.getGridTitle());
                                        break;
                                    }
                                }
                            }
                        }
                    }else{
                        // When the top-level grid has no children, the label adds the stored last
                        // grid's title, but secondGrid and thirdGrid stay null. A later update
                        // then keeps the lastGridId already in params.
                        if(housingEstateBean.getLastGrid() != null){
                            gridSpinner.setText(selectGrid.getGridTitle()+" - "+housingEstateBean.getLastGrid().getGridTitle());
                        }
                        break;
                    }
                }
            }
        }
        gridSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click always starts picking again from the top level, rank 0.
                showGridPicker(data, 0);
            }
        });
       gridSpinner.setEnabled(true);
    }

    /**
     * 递归选择网格
     */
    private void showGridPicker(final List<GridBean> data, final int rank) {
        // Shows one picker for one level of the grid tree.
        SinglePicker<GridBean> picker = new SinglePicker<>(InfoHousingEstateActivity.this, data);
        picker.setSelectedIndex(indexGrid);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
            @Override
            public void onItemPicked(final int index, GridBean item) {
                // rank is the depth: 0 is the top level, 1 the second, 2 the third. Picking a
                // level clears every deeper choice, so no child of the previous parent survives.
                if(rank == 0){
                    indexGrid = index;
                    selectGrid = data.get(index);
                    secondGrid = null;
                    thirdGrid = null;
                    gridSpinner.setText(selectGrid.getGridTitle());
                }else if(rank == 1){
                    secondGrid = data.get(index);
                    thirdGrid = null;
                    gridSpinner.setText(selectGrid.getGridTitle()+" - "+secondGrid.getGridTitle());
                }else if(rank == 2){
                    thirdGrid = data.get(index);
                    gridSpinner.setText(selectGrid.getGridTitle()+" - "+secondGrid.getGridTitle()+" - "+thirdGrid.getGridTitle());
                }
                // The method calls itself while the picked item has children, so the pickers chain
                // down to a leaf. For example, picking top grid X shows "X" and opens X's
                // children. Picking Y there shows "X - Y", and so on.
                final List<GridBean> gridBeanList = data.get(index).getGrid_childs();
                if(gridBeanList != null && gridBeanList.size() > 0){
                    showGridPicker(gridBeanList, rank+1);
                }
            }
        });
        picker.show();
    }

    /**
     * 物业公司列表查询
     */
    private void propertyCompanyList() {
        // Without a user id the company view never gets a click listener. checkInput does not
        // require a company, so this does not block saving.
        if(userid > 0){
            // This local params shadows the field, which is why the callback names
            // InfoHousingEstateActivity.this.params explicitly.
            CompanyListParams params = new CompanyListParams();
            params.setUser_id(userid);
            params.setState(1);
            params.setPage(1);
            // Asks for the first page with a page size of 1000, to get up to 1000 companies in one
            // request.
            params.setPageSize(1000);
            new InfoPropertyComModel().propertyCompanyList(params, new ResultInfoHint<List<EstateBean>>() {
                @Override
                public void successInfo(List<EstateBean> list) {
                    // A null or empty result leaves the view without a listener and without a
                    // selection.
                    if(list != null && list.size() > 0){
                        propertyCompanyBeanList = list;

                        if(housingEstateBean != null){
                            for(int i=0; i<propertyCompanyBeanList.size(); i++){
                                // In edit mode, the company whose id equals the propertyId from
                                // matchData is preselected.
                                if(propertyCompanyBeanList.get(i).getId() == InfoHousingEstateActivity.this.params.getPropertyId()){
                                    indexPC = i;
                                    propertyCompanyBean = propertyCompanyBeanList.get(i);
                                    estateSpinner.setText(propertyCompanyBean.getCompanyName());
                                    break;
                                }
                            }
                        }

                        estateSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker<EstateBean> picker = new SinglePicker<>(InfoHousingEstateActivity.this, propertyCompanyBeanList);
                                picker.setSelectedIndex(indexPC);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<EstateBean>() {
                                    @Override
                                    public void onItemPicked(int index, EstateBean item) {
                                        indexPC = index;
                                        propertyCompanyBean = propertyCompanyBeanList.get(index);
                                        estateSpinner.setText(propertyCompanyBean.getCompanyName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        estateSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String s) {
                    // Shows the failure message from the model.
                    ToastUtil.setToast(s);
                }
            });
        }
    }

    /**
     * 街道列表查询
     */
    private void streetList() {
        // Without a user id the street view stays inert, and checkInput will then keep asking for
        // a street.
        if(userid > 0){
            UserIdParams userIdParams = new UserIdParams();
            userIdParams.setUser_id(""+userid);
            userIdParams.setState("1");
            // The progress dialog is held in the shared field and dismissed in both callbacks.
            // saveAdd and housingUpdate later reuse the same field for their own dialogs.
            progressDialog = ProgressDialog.show(this,null,"加载中......");
            new InfoStreetModel().streetList(userIdParams, new ResultInfoHint<List<StreetBean>>() {
                @Override
                public void successInfo(List<StreetBean> list) {
                    progressDialog.dismiss();
                    if(list != null && list.size() > 0){
                        streetBeanList = list;

                        if(housingEstateBean != null){
                            for(int i=0; i<streetBeanList.size(); i++){
                                // In edit mode, the street whose id equals the streetId from
                                // matchData is preselected.
                                if(streetBeanList.get(i).getId() == InfoHousingEstateActivity.this.params.getStreetId()){
                                    indexStreet = i;
                                    streetBean = streetBeanList.get(i);
                                    streetSpinner.setText(streetBean.getStreetName());
                                    break;
                                }
                            }
                        }

                        // Picking a street stores both the bean, which saving reads, and its
                        // index, which reopens the picker there.
                        streetSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker<StreetBean> picker = new SinglePicker<>(InfoHousingEstateActivity.this, streetBeanList);
                                picker.setSelectedIndex(indexStreet);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StreetBean>() {
                                    @Override
                                    public void onItemPicked(int index, StreetBean item) {
                                        indexStreet = index;
                                        streetBean = streetBeanList.get(index);
                                        streetSpinner.setText(streetBean.getStreetName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        streetSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String s) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(s);
                }
            });
        }
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The listener is registered with the application context. matchData starts location only
        // in add mode when the intent brought no address.
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation, String errorInfo) {
                // Any answer, a failed one too, ends the spinner and offers the map picker.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                // Only a fix with error code 0 is used. Location stops after the first good fix.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    // A good fix replaces the shown address and both coordinates, which lets
                    // checkInput's position test pass.
                    location_info.setText(aMapLocation.getAddress());
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    LogUtils.e("location", aMapLocation.getProvider()+"---"+aMapLocation.getLongitude()+"/"+aMapLocation.getLatitude());
                    LogUtils.e("location", aMapLocation.getProvider()+"---"+aMapLocation.getAddress());
                    AmapHelper.getAmapHelper().stopLocation();
                }
            }
        });
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map picker. Its answer comes back through onActivityResult with
                // REQUEST_CODE_POINT.
                startActivityForResult(new Intent(InfoHousingEstateActivity.this, MapSlideActivity.class), REQUEST_CODE_POINT);
            }
        });
    }

    /**
     * 地图选点回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is used. A cancelled picker, which returns 0, changes nothing.
        if(requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            // Missing extras give 0, which then counts as no position.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            location_info.setText(address);
            // The address also goes into params directly. saveAdd and housingUpdate read it again
            // from location_info when they have coordinates.
            params.setDetailAddress(address);
        }
    }

    /**
     * 保存前数据校验
     */
    private boolean checkInput() {
        // A position is required only when adding. An edit can keep the stored point, which
        // housingUpdate checks itself.
        if(housingEstateBean == null){
            // If either coordinate is exactly 0, the position counts as missing.
            if(latitude == 0 || longitude == 0){
                ToastUtil.setToast("未获得位置信息，请尝试定位");
                return false;
            }
        }
        // The text is trimmed, so a name of only spaces fails. The checks stop at the first
        // failure and show one toast.
        if(TextUtils.isEmpty(name.getText().toString().trim())){
            ToastUtil.setToast("请输入小区名称");
            return false;
        }
        // Only the top-level grid is required; the second and third levels are optional.
        if(selectGrid == null){
            ToastUtil.setToast("请选择网格");
            return false;
        }
        if(streetBean == null){
            ToastUtil.setToast("请选择街道");
            return false;
        }
        if(TextUtils.isEmpty(selectHousingType)){
            ToastUtil.setToast("请选择小区类型");
            return false;
        }
        // All five count fields must have text, because saveAdd and housingUpdate parse each one
        // with Integer.parseInt. The staff fields are optional.
        if(TextUtils.isEmpty(totalHouseholds.getText().toString().trim())
                || TextUtils.isEmpty(actualHouseholds.getText().toString().trim())
                || TextUtils.isEmpty(alongTheStreet.getText().toString().trim())
                || TextUtils.isEmpty(number_bungalow.getText().toString().trim())
                || TextUtils.isEmpty(number_building.getText().toString().trim())){
            ToastUtil.setToast("请填写户数和楼栋数");
            return false;
        }
        return true;
    }

    /**
     * 保存
     */
    private void saveAdd() {
        // Without a valid user id, nothing is sent and no message is shown.
        if(userid > 0) {
            params.setUser_id(""+userid);
            // isNew is 1 for an add; housingUpdate sends 0.
            params.setIsNew(1);
            params.setDistrictId(1319);
            // The point is built as "[longitude,latitude]". For example, longitude 116.4 and
            // latitude 39.9 give "[116.4,39.9]".
            params.setPoint("["+longitude+","+latitude+"]");
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setDetailAddress(location_info.getText().toString().trim());
            params.setTotalHouseholds(Integer.parseInt(totalHouseholds.getText().toString().trim()));
            params.setActualNumberOfHouseholds(Integer.parseInt(actualHouseholds.getText().toString().trim()));
            params.setAlongTheStreet(Integer.parseInt(alongTheStreet.getText().toString().trim()));
            params.setBungalowCount(Integer.parseInt(number_bungalow.getText().toString().trim()));
            params.setBuildingCount(Integer.parseInt(number_building.getText().toString().trim()));
            params.setManagementUnit(managementUnit.getText().toString().trim());
            params.setManager(manager.getText().toString().trim());
            params.setAssistants(assistants.getText().toString().trim());
            params.setCleaner(cleaner.getText().toString().trim());
            params.setHousingType(selectHousingType);
            params.setHousingName(name.getText().toString().trim());
            params.setStreetId(streetBean.getId());
            params.setGridId(selectGrid.getId());
            // lastGridId is set only when a third-level grid was chosen.
            if(thirdGrid != null) {
                params.setLastGridId(thirdGrid.getId());
            }
            if(propertyCompanyBean != null) {
                params.setPropertyId(propertyCompanyBean.getId());
            }
            // The dialog stays up until the request answers. On success the activity finishes; on
            // failure the form stays open for another try.
            progressDialog = ProgressDialog.show(this,null,"加载中......");
            new InfoHousingEstateModel().housingAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String s) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(s);
                }
            });
        }
    }

    /**
     * 修改
     */
    private void housingUpdate() {
        if(userid > 0) {
            params.setUser_id(""+userid);
            params.setIsNew(0);
            params.setDistrictId(1319);
            // With no current coordinates, the stored point from matchData is kept, and the save
            // is aborted only when that is empty too. For example, an edit opened without
            // coordinate extras and with no map pick sends the stored point unchanged.
            if (latitude == 0 || longitude == 0) {
                if (TextUtils.isEmpty(params.getPoint())) {
                    ToastUtil.setToast("未获得位置信息，请尝试定位");
                    return;
                }
            } else {
                // Current coordinates replace the point, the address and both coordinates
                // together.
                params.setPoint("[" + longitude + "," + latitude + "]");
                params.setDetailAddress(location_info.getText().toString().trim());
                params.setLongitude(longitude);
                params.setLatitude(latitude);
            }
            params.setTotalHouseholds(Integer.parseInt(totalHouseholds.getText().toString().trim()));
            params.setActualNumberOfHouseholds(Integer.parseInt(actualHouseholds.getText().toString().trim()));
            params.setAlongTheStreet(Integer.parseInt(alongTheStreet.getText().toString().trim()));
            params.setBungalowCount(Integer.parseInt(number_bungalow.getText().toString().trim()));
            params.setBuildingCount(Integer.parseInt(number_building.getText().toString().trim()));
            params.setManagementUnit(managementUnit.getText().toString().trim());
            params.setManager(manager.getText().toString().trim());
            params.setAssistants(assistants.getText().toString().trim());
            params.setCleaner(cleaner.getText().toString().trim());
            params.setHousingType(selectHousingType);
            params.setHousingName(name.getText().toString().trim());
            params.setGridId(selectGrid.getId());
            // When no third-level grid was chosen, params keeps the lastGridId copied in by
            // matchData.
            if (thirdGrid != null) {
                params.setLastGridId(thirdGrid.getId());
            }
            params.setStreetId(streetBean.getId());
            if (propertyCompanyBean != null) {
                params.setPropertyId(propertyCompanyBean.getId());
            }
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            new InfoHousingEstateModel().housingUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String s) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(s);
                }
            });
        }
    }

    /**
     * 所在网格
     */
    private void gridWhichGridIn(double longitude, double latitude) {
        // The parameters shadow the coordinate fields. The helper returns the grids containing the
        // point, and each grid is sorted into a field by its level from 1 to 3. A later entry of
        // the same level overwrites an earlier one, and a null or empty list leaves the selection
        // as it was.
        DataInitial.getInitial(this).gridWhichGridIn(longitude, latitude, new DataInitial.DoOnGetGridData() {
            @Override
            public void doOnGetData(List<GridBean> list) {
                if (list != null && list.size() > 0) {
                    for (GridBean gridBean : list) {
                        if(gridBean.getGridLevel() == 1){
                            selectGrid = gridBean;
                        }else if(gridBean.getGridLevel() == 2){
                            secondGrid = gridBean;
                        }else if(gridBean.getGridLevel() == 3){
                            thirdGrid = gridBean;
                        }
                    }
                   // The label joins only the levels that were found. For example, finding levels
                   // 1 and 2 as X and Y gives "X - Y".
                   gridSpinner.setText((selectGrid == null?"":selectGrid.getGridTitle())+(secondGrid == null?"":" - "+secondGrid.getGridTitle())+(thirdGrid == null?"":" - "+thirdGrid.getGridTitle()));
                }
            }
        });
    }
}
