/*
 * Shows a form that creates a new building record or edits the one passed in the launching intent,
 * then sends it to the server through InfoBuildingModel. onCreate binds the views, reads the user
 * id and intent extras, copies an existing record into the shared params object, and starts
 * loading the pick lists for grid, housing estate, street, business district, attribute and state.
 * Each list fills its text view and, in edit mode, preselects the entry whose id or code matches
 * params; user choices are held in fields that checkInput validates and buildingAdd or
 * buildingUpdate copy back into params before sending. Location comes from a device fix, from the
 * intent, from the stored record or from the map picker started with REQUEST_CODE_POINT. The
 * housing estate list depends on the chosen grid and is reloaded whenever a grid leaf is picked or
 * a grid is found for the intent's coordinates.
 */
package cn.zalnefen.info.building;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoBusinessModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.InfoStreetModel;
import cn.zalnefen.data.model.bean.BuildModelBean;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BusinessBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.params.BuildingAddParms;
import cn.zalnefen.data.model.params.BusinessParms;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.info.R;

import com.amap.api.location.AMapLocation;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * 类描述：楼栋信息登记
 */

public class InfoBuildingActivity extends BaseCheckPermissionsActivity {
    /**
     * Opens the map picker; it is shown whenever no device fix is pending, trading places with the
     * locationing spinner.
     */
    ImageView locationBtn;
    ProgressBar locationing;
    /**
     * Disabled in onCreate, so its text only comes from a fix, the intent address, the stored
     * record or the map picker; it is read back as the address detail on save.
     */
    AppCompatEditText location_info;
    /**
     * Request body shared by add and update. matchData seeds it from the stored record, and the
     * save methods overwrite its fields from the current choices just before sending.
     */
    BuildingAddParms params;
    /**
     * Record being edited, taken from the intent; null means a new record. Its presence selects
     * update over add and turns on the preselection loop in each list loader.
     */
    BuildingBean buildingBean;
    AppCompatTextView buildAttribute;
    AppCompatTextView state;
    /**
     * These triggers start disabled and are enabled only once their list has arrived and been
     * wired to a picker.
     */
    AppCompatTextView gridSpinner;
    AppCompatTextView housingSpinner;
    AppCompatTextView streetSpinner;
    AppCompatTextView businessSpinner;
    AppCompatEditText building;
    AppCompatEditText unit_number;
    AppCompatEditText floor;
    Button save;
    /**
     * Positions of the last choice in each list, handed to SinglePicker.setSelectedIndex so a
     * reopened picker starts on it. indexGrid refers to the top-level grid list.
     */
    int indexHE;
    int indexModel;
    int indexState;
    int indexAttribute;
    int indexGrid;
    int indexStreet;
    int indexBusiness;
    /**
     * Grid chain: selectGrid is the top level, secondGrid and thirdGrid its child and grandchild.
     * Picking a higher level clears the lower ones; only selectGrid and thirdGrid are sent on
     * save.
     */
    GridBean selectGrid;
    GridBean secondGrid;
    GridBean thirdGrid;
    StreetBean streetBean;
    List<StreetBean> streetBeanList;
    HousingEstateBean housingEstateBean;
    List<HousingEstateBean> housingEstateList;
    BuildModelBean buildModelBean;
    List<BuildModelBean> buildModelBeanList;
    BusinessBean businessBean;
    List<BusinessBean> businessBeanList;
    /**
     * Both hold dictionary codes (bianma), not display names; empty means not chosen yet and
     * checkInput rejects it. The state code is later passed to Integer.parseInt.
     */
    String selectBuildAttribute;
    String selectBuildState;

    /**
     * Shared by housingList and the save methods; each call replaces it, and each callback
     * dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;

    /**
     * 0 means no location, and checkInput refuses to save while either is 0. Written by the
     * intent, the stored record, a device fix or the map picker, whichever comes last.
     */
    double latitude;
    double longitude;
    /**
     * Address from the launching intent; when present in add mode it is shown instead of starting
     * a device fix.
     */
    String regeocodeAddress;
    /**
     * Read from SpUtils with -1 as default; every network call in this activity is skipped unless
     * it is above 0.
     */
    int userid;

    /**
     * Request code for MapSlideActivity; onActivityResult accepts its reply only together with
     * result code 1.
     */
    public static final int REQUEST_CODE_POINT = 24;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_add_building);
        setToolBar("楼栋信息登记");
        locationBtn = (ImageView) findViewById(R.id.location);
        locationing = (ProgressBar) findViewById(R.id.locationing);
        location_info = (AppCompatEditText) findViewById(R.id.location_info);
        location_info.setEnabled(false);
        buildAttribute=(AppCompatTextView) findViewById(R.id.type);
        state=(AppCompatTextView) findViewById(R.id.state);
        gridSpinner = (AppCompatTextView) findViewById(R.id.grid);
        housingSpinner=(AppCompatTextView) findViewById(R.id.housing_estate);
        streetSpinner=(AppCompatTextView) findViewById(R.id.street);
        businessSpinner=(AppCompatTextView) findViewById(R.id.business);
        gridSpinner.setEnabled(false);
        housingSpinner.setEnabled(false);
        streetSpinner.setEnabled(false);
        businessSpinner.setEnabled(false);
        building = (AppCompatEditText) findViewById(R.id.building);
        unit_number = (AppCompatEditText) findViewById(R.id.unit_number);
        floor = (AppCompatEditText) findViewById(R.id.floor);
        save = (Button) findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add versus update is decided only by whether a record came in with the intent.
                if (checkInput()) {
                    if (buildingBean == null) {
                        buildingAdd();
                    } else {
                        buildingUpdate();
                    }

                }
            }
        });

        // Registers the location listener and the map-button click before matchData can start
        // locating.
        initLocation();

        // With no stored id this stays -1, and lists load nothing and save does nothing.
        userid = (int) SpUtils.get("userid", -1);

        Intent intent = getIntent();
        // Null when the intent carries no such extra, which puts the screen in add mode.
        buildingBean = (BuildingBean) intent.getSerializableExtra("BuildingBean");
        // Default 0 means no coordinates; in edit mode matchData overwrites these with the stored
        // ones.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        regeocodeAddress = intent.getStringExtra("Address");

        // params must exist before matchData writes into it, and matchData must run before
        // initSpinner because each loader's preselection compares list ids with params.
        params = new BuildingAddParms();
        matchData();
        initSpinner();

    }

    /**
     * The callback fills the address and coordinates from a successful fix (error code 0) and only
     * then calls stopLocation, so later fixes do not overwrite the first good one. A device fix
     * does not select a grid; only intent coordinates go through gridWhichGridIn.
     */
    private void initLocation() {
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation, String address) {
                // Any answer, a failed one too, ends the spinner and offers the map picker.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // 获取位置信息
                        String Address = aMapLocation.getAddress();
                        location_info.setText(Address);
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();
                        LogUtils.e("location", aMapLocation.getProvider() + "---" + aMapLocation.getLongitude() + "/" + aMapLocation.getLatitude());
                        LogUtils.e("location", aMapLocation.getProvider() + "---" +aMapLocation.getAddress());

                        AmapHelper.getAmapHelper().stopLocation();
                    }
                }
            }
        });
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(InfoBuildingActivity.this,MapSlideActivity.class);
                startActivityForResult(intent,REQUEST_CODE_POINT);
            }
        });
    }

    /**
     * Add mode sets building_id to -1 and takes the location from the intent address if one was
     * given, else starts a device fix. Edit mode copies every field of the stored record into
     * params and fills the form from it; the stored coordinates replace any passed in the intent.
     */
    private void matchData() {
        if (buildingBean == null) {
            params.setBuilding_id(-1);
            if (TextUtils.isEmpty(regeocodeAddress)) {
                locationing.setVisibility(View.VISIBLE);
                locationBtn.setVisibility(View.GONE);
                AmapHelper.getAmapHelper().startLocation();
            } else {
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                location_info.setText(regeocodeAddress);

                // Grid lookup runs only for strictly positive coordinates: a point at latitude
                // 30.5 and longitude 114.3 is looked up, while either value at 0 or below skips it
                // and leaves the grid to be picked by hand.
                if (latitude > 0 && longitude > 0) {
                    gridWhichGridIn(longitude, latitude);
                }

            }
        } else {
            params.setBuilding_id(buildingBean.getId());
            // The assignment inside the call also sets the fields, so checkInput sees a location
            // in edit mode without a new fix.
            params.setLongitude(longitude=buildingBean.getLongitude());
            params.setLatitude(latitude=buildingBean.getLatitude());
            params.setAddressDetail(buildingBean.getAddressDetail());
            params.setBuildTitle(buildingBean.getBuildTitle());
            params.setFloorCount(buildingBean.getFloorCount());
            params.setUnitCount(buildingBean.getUnitCount());
            params.setBuildModelId(buildingBean.getBuildModelId());
            params.setBuildAttribute(buildingBean.getBuildAttribute());
            params.setState(buildingBean.getState());
            // Each related id prefers the nested object's id and falls back to the flat id field;
            // with getHousing() null, getHousingId() is used.
            params.setHousingId(buildingBean.getHousing()==null?buildingBean.getHousingId():buildingBean.getHousing().getId());
            params.setGridId(buildingBean.getGrid()==null?buildingBean.getGridId():buildingBean.getGrid().getId());
            params.setLastGridId(buildingBean.getLastGrid()==null?buildingBean.getLastGridId():buildingBean.getLastGrid().getId());
            params.setStreetId(buildingBean.getStreet()==null?buildingBean.getStreetId():buildingBean.getStreet().getId());
            params.setBusinessDistrictId(buildingBean.getBusinessDistrict()==null?buildingBean.getBusinessDistrictId():buildingBean.getBusinessDistrict().getId());

            location_info.setText(buildingBean.getAddressDetail());
            locationing.setVisibility(View.GONE);
            locationBtn.setVisibility(View.VISIBLE);
            building.setText(buildingBean.getBuildTitle());
            // Appending an empty string turns the int counts into text, so a stored count of 3
            // shows as "3".
            unit_number.setText(buildingBean.getUnitCount() + "");
            floor.setText(buildingBean.getFloorCount() + "");
        }

    }

    /**
     * Grid and attribute lists come from the DataInitial cache and are fetched only when the cache
     * is empty; street and business lists are always requested from the server. The state list is
     * read at once with no fetch.
     */
    private void initSpinner() {
        if (DataInitial.getInitial(this).gridList == null) {
            DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setGridSpinner();
                }
            });
        } else {
            setGridSpinner();
        }

        streetList();
        listBusinessByDistrict();

        if (DataInitial.getInitial(this).buildTypeList == null) {
            DataInitial.getInitial(this).getDictionary("0013", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setBuildTypeSpinner();
                }
            });
        } else {
            setBuildTypeSpinner();
        }

        setBuildState();

    }

    /**
     * In edit mode the stored state int is turned into text and matched against each entry's
     * bianma, so state 2 matches bianma "2". Unlike the other lists, this trigger is enabled
     * without waiting for any load.
     */
    private void setBuildState() {
        List<DictionaryBean> data=DataInitial.getInitial(this).getBuildType();
        if (buildingBean!=null){
            for (int i=0;i<data.size();i++){
                if (data.get(i).getBianma().equals(""+params.getState())){
                    indexState=i;
                    selectBuildState=""+params.getState();
                    state.setText(data.get(i).getName());
                    break;
                }
            }
        }
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker=new SinglePicker<>(InfoBuildingActivity.this,data);
                picker.setSelectedIndex(indexState);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int i, DictionaryBean dictionaryBean) {
                        indexState=i;
                        selectBuildState=dictionaryBean.getBianma();
                        state.setText(dictionaryBean.getName());
                    }
                });
                picker.show();
            }
        });
        state.setEnabled(true);
    }

    /**
     * Runs once the dictionary list is cached. In edit mode the stored attribute code is compared
     * as a string with each bianma; with no match the label and choice stay empty and the user
     * must pick again.
     */
    private void setBuildTypeSpinner() {
        List<DictionaryBean> data= DataInitial.getInitial(this).buildTypeList;
        if (buildingBean!=null){
            for (int i=0;i<data.size();i++){
                if (data.get(i).getBianma().equals(params.getBuildAttribute())){
                    indexAttribute=i;
                    selectBuildAttribute=params.getBuildAttribute();
                    buildAttribute.setText(data.get(i).getName());
                    break;
                }
            }
        }
        buildAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker=new SinglePicker<>(InfoBuildingActivity.this,data);
                picker.setSelectedIndex(indexAttribute);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int i, DictionaryBean dictionaryBean) {
                        indexAttribute=i;
                        selectBuildAttribute=dictionaryBean.getBianma();
                        buildAttribute.setText(dictionaryBean.getName());
                    }
                });
                picker.show();
            }
        });
        buildAttribute.setEnabled(true);
    }

    /**
     * In edit mode it finds the top-level grid whose id equals the stored grid id, then searches
     * its grandchildren for the stored last grid id to set secondGrid and thirdGrid and rebuild
     * the three-part label. A top-level grid without children shows the stored last grid's title
     * instead. If a top-level grid was matched, its housing estates are loaded.
     */
    private void setGridSpinner() {
        final List<GridBean> data = DataInitial.getInitial(this).gridList;
        if (buildingBean!=null){
            for (int i=0;i<data.size();i++){
                // intValue() requires params to carry a non-null grid id in edit mode.
                if (data.get(i).getId()==params.getGridId().intValue()){
                    indexGrid=i;
                    selectGrid=data.get(i);
                    gridSpinner.setText(selectGrid.getGridTitle());
                    if (selectGrid.getGrid_childs()!=null&&selectGrid.getGrid_childs().size()>0){
                        for (GridBean secondGrid:selectGrid.getGrid_childs()){
                            if (secondGrid.getGrid_childs()!=null&&secondGrid.getGrid_childs().size()>0){
                                for (GridBean thirdGrid:secondGrid.getGrid_childs()){
                                    // The null check guards the unboxing; a record without a last
                                    // grid id keeps the top-level label only.
                                    if (params.getLastGridId()!=null&&thirdGrid.getId()==params.getLastGridId().intValue()){
                                        this.thirdGrid=thirdGrid;
                                        this.secondGrid=secondGrid;
                                        gridSpinner.setText(selectGrid.getGridTitle()+" - "+this.secondGrid.getGridTitle()+" - "+this.thirdGrid.getGridTitle());
                                        break;
                                    }
                                }
                            }
                        }
                    }else {
                        if (buildingBean.getLastGrid()!=null){
                            gridSpinner.setText(selectGrid.getGridTitle()+" - "+buildingBean.getLastGrid().getGridTitle());
                        }
                        break;
                    }
                }
            }
            if (selectGrid!=null){
                housingList();
            }
        }

        // Each click restarts the chain at the top level, rank 0.
        gridSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGridPicker(data,0);
            }
        });
        gridSpinner.setEnabled(true);
    }

    /**
     * Picks one level of the grid tree and recurses into the chosen entry's children with rank +
     * 1, so a tree three deep opens three pickers in a row. Rank 0 resets the lower levels, rank 1
     * resets the third, and a rank above 2 only descends. Picking an entry with no children ends
     * the chain and reloads housing for selectGrid, the top-level grid, whatever depth the leaf
     * had.
     */
    private void showGridPicker(final List<GridBean> data, final int rank) {
        SinglePicker<GridBean> picker = new SinglePicker<>(this, data);
        // indexGrid is the top-level position and is passed at every rank.
        picker.setSelectedIndex(indexGrid);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
            @Override
            public void onItemPicked(int i, GridBean gridBean) {
                if (rank == 0) {
                    indexGrid = i;
                    selectGrid = data.get(i);
                    secondGrid = null;
                    thirdGrid = null;
                    gridSpinner.setText(selectGrid.getGridTitle());
                } else if (rank == 1) {
                    secondGrid = data.get(i);
                    thirdGrid = null;
                    gridSpinner.setText(selectGrid.getGridTitle() + " - " + secondGrid.getGridTitle());
                } else if (rank == 2) {
                    thirdGrid = data.get(i);
                    gridSpinner.setText(selectGrid.getGridTitle() + " - " + secondGrid.getGridTitle() + " - " + thirdGrid.getGridTitle());
                }
                // For example, picking a top-level grid with two children opens a rank 1 picker on
                // those two; picking a child with none ends there.
                List<GridBean> newList = data.get(i).getGrid_childs();
                if (newList != null && newList.size() > 0) {
                    showGridPicker(newList, rank + 1);
                } else {
                    // Clearing first keeps an estate of the previous grid from passing checkInput
                    // while the reload is pending or if it returns nothing.
                    if (housingEstateList != null) {
                        housingEstateList.clear();
                        housingEstateBean = null;
                        housingSpinner.setText("");
                        housingSpinner.setEnabled(false);
                    }
                    housingList();
                }
            }
        });
        picker.show();
    }

    /**
     * Requests the estates of selectGrid in one page of up to 1000, behind a progress dialog;
     * selectGrid must be set. The housing trigger is wired and enabled only when the reply is
     * non-empty; an empty or failed reply leaves it as it was.
     */
    private void housingList() {
        if (userid > 0) {
            HousingEstateListParams parms = new HousingEstateListParams();
            parms.setUser_id(userid + "");
            parms.setGrid_id(selectGrid.getId() + "");
            parms.setPageSize("1000");
            parms.setPage("1");
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoHousingEstateModel infoHousingEstateModel = new InfoHousingEstateModel();
            infoHousingEstateModel.housingListByGrid(parms, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> housingEstateBeanList) {
                    progressDialog.dismiss();
                    if (housingEstateBeanList != null && housingEstateBeanList.size() > 0) {
                        housingEstateList = housingEstateBeanList;
                        if (buildingBean!=null){
                            for (int i=0;i<housingEstateList.size();i++){
                                // buildingBean stays set after a new grid pick, so the stored
                                // estate is preselected again whenever the new grid's list
                                // contains it.
                                if (housingEstateList.get(i).getId()==params.getHousingId()){
                                    indexHE=i;
                                    housingEstateBean = housingEstateList.get(i);
                                    housingSpinner.setText(housingEstateBean.getHousingName());
                                    break;
                                }
                            }
                        }
                        housingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The picker reads the housingEstateList field at click time, so
                                // it shows the latest reload.
                                SinglePicker<HousingEstateBean> picker=new SinglePicker<HousingEstateBean>(InfoBuildingActivity.this,housingEstateList);
                                picker.setSelectedIndex(indexHE);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<HousingEstateBean>() {
                                    @Override
                                    public void onItemPicked(int i, HousingEstateBean bean) {
                                        indexHE=i;
                                        housingEstateBean = housingEstateList.get(i);
                                        housingSpinner.setText(housingEstateBean.getHousingName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        housingSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String error) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(error);
                }
            });
        }
    }

    /**
     * Loads the user's streets with state "1", independent of the grid. In edit mode the stored
     * street id is unboxed for the comparison, so it must be non-null then.
     */
    private void streetList() {
        if (userid > 0) {
            UserIdParams parms = new UserIdParams();
            parms.setUser_id(userid + "");
            parms.setState("1");
            InfoStreetModel infoStreetModel = new InfoStreetModel();
            infoStreetModel.streetList(parms, new ResultInfoHint<List<StreetBean>>() {
                @Override
                public void successInfo(List<StreetBean> streetBeanList1) {
                    if (streetBeanList1 != null && streetBeanList1.size() > 0) {
                        streetBeanList = streetBeanList1;

                        if (buildingBean!=null){
                            for (int i=0;i<streetBeanList.size();i++){
                                if (streetBeanList.get(i).getId()==params.getStreetId().intValue()){
                                    indexStreet=i;
                                    streetBean = streetBeanList.get(i);
                                    streetSpinner.setText(streetBean.getStreetName());
                                    break;
                                }
                            }
                        }
                        streetSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker<StreetBean> picker=new SinglePicker<>(InfoBuildingActivity.this,streetBeanList);
                                picker.setSelectedIndex(indexStreet);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StreetBean>() {
                                    @Override
                                    public void onItemPicked(int i, StreetBean bean) {
                                        indexStreet=i;
                                        streetBean = streetBeanList.get(i);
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
                public void failInfo(String error) {
                    ToastUtil.setToast(error);
                }
            });
        }
    }

    /**
     * Loads business districts for the fixed district id 1319, whatever the location or grid.
     * Business district is optional: checkInput does not require it, and the save methods send it
     * only when chosen.
     */
    private void listBusinessByDistrict() {
        if (userid > 0) {
            BusinessParms parms = new BusinessParms();
            parms.setUser_id(userid + "");
            parms.setDistric_id(1319);
            InfoBusinessModel infoBusinessModel = new InfoBusinessModel();
            infoBusinessModel.listBusinessByDistrict(parms, new ResultInfoHint<List<BusinessBean>>() {
                @Override
                public void successInfo(List<BusinessBean> businessBeanList1) {
                    if (businessBeanList1 != null && businessBeanList1.size() > 0) {
                        businessBeanList = businessBeanList1;

                        if (buildingBean!=null){
                            for (int i=0;i<businessBeanList.size();i++){
                                if (businessBeanList.get(i).getId()==params.getBusinessDistrictId().intValue()){
                                    indexBusiness=i;
                                    businessBean = businessBeanList.get(i);
                                    businessSpinner.setText(businessBean.getBusinessDistrictName());
                                    break;
                                }
                            }
                        }
                        businessSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker<BusinessBean> picker=new SinglePicker<>(InfoBuildingActivity.this,businessBeanList);
                                picker.setSelectedIndex(indexBusiness);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BusinessBean>() {
                                    @Override
                                    public void onItemPicked(int i, BusinessBean bean) {
                                        indexBusiness=i;
                                        businessBean = businessBeanList.get(i);
                                        businessSpinner.setText(businessBean.getBusinessDistrictName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        businessSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String error) {
                    ToastUtil.setToast(error);
                }
            });
        }

    }

    private void model3dList() {

    }

    /**
     * Rules are checked in order, and the first failure shows its message and returns false.
     * Location needs both coordinates non-zero. Unit and floor counts must be non-empty and parse
     * as ints; they are read when saving.
     */
    private boolean checkInput() {

        // Exactly 0 is the no-location value given by the intent defaults and the map result
        // defaults.
        if (latitude == 0 || longitude == 0) {
            ToastUtil.setToast("未获得位置信息，请尝试定位");
            return false;
        }

        if (selectGrid == null) {
            ToastUtil.setToast("请选择网格");
            return false;
        }

        if (housingEstateBean == null) {
            ToastUtil.setToast("请选择小区");
            return false;
        }

        if (streetBean == null) {
            ToastUtil.setToast("请选择街道");
            return false;
        }

        if (TextUtils.isEmpty(selectBuildAttribute)) {
            ToastUtil.setToast("请选择楼栋用途类型");
            return false;
        }

        if (TextUtils.isEmpty(selectBuildState)) {
            ToastUtil.setToast("请选择楼栋状态");
            return false;
        }

        if (TextUtils.isEmpty(building.getText().toString().trim())) {
            ToastUtil.setToast("请输入楼栋名称");
            return false;
        }

        if (TextUtils.isEmpty(unit_number.getText().toString().trim())) {
            ToastUtil.setToast("请输入单元数");
            return false;
        }

        if (TextUtils.isEmpty(floor.getText().toString().trim())) {
            ToastUtil.setToast("请输入楼层数");
            return false;
        }

        // "3" passes, while "3.5", "12a" or any number beyond int range fails here.
        try {
            Integer.parseInt(unit_number.getText().toString().trim());
            Integer.parseInt(floor.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.setToast("数据格式错误");
            return false;
        }

        return true;
    }

    /**
     * Copies the current form state into params and posts it; the activity finishes only on
     * success, while a failure keeps the form for another try. Nothing is sent when userid is not
     * above 0. Grid fields are set only when chosen, and secondGrid is never sent, so the last
     * grid id is the third level or unset.
     */
    private void buildingAdd() {
        if (userid > 0) {
            params.setUser_id(userid + "");

            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setAddressDetail(location_info.getText().toString().trim());

            if (selectGrid!=null){
                params.setGridId(selectGrid.getId());
            }

            if (thirdGrid!=null){
                params.setLastGridId(thirdGrid.getId());
            }

            if (buildModelBean!=null){
                params.setBuildModelId(buildModelBean.getId());
            }

            if (streetBean!=null){
                params.setStreetId(streetBean.getId());
            }

            if (housingEstateBean!=null){
                params.setHousingId(housingEstateBean.getId());
            }

            if (businessBean!=null){
                params.setBusinessDistrictId(businessBean.getId());
            }

            params.setBuildAttribute(selectBuildAttribute);
            // The code comes from the state list's bianma and is parsed as a number for the
            // request.
            params.setState(Integer.parseInt(selectBuildState));
            params.setBuildTitle(building.getText().toString().trim());
            params.setFloorCount(Integer.parseInt(floor.getText().toString().trim()));
            params.setUnitCount(Integer.parseInt(unit_number.getText().toString().trim()));

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoBuildingModel buildingModel = new InfoBuildingModel();
            buildingModel.buildingAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String error) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(error);
                }
            });
        }
    }

    /**
     * Same flow as buildingAdd against the update call, plus a rule that the unit count may not
     * shrink: with 4 stored units, entering 3 shows a message and returns before any request,
     * while 4 or 5 is sent. params already holds the other new values at that point, and the next
     * save overwrites them again.
     */
    private void buildingUpdate(){
        if (userid > 0) {
            params.setUser_id(userid + "");

            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setAddressDetail(location_info.getText().toString().trim());

            if (selectGrid!=null){
                params.setGridId(selectGrid.getId());
            }

            if (thirdGrid!=null){
                params.setLastGridId(thirdGrid.getId());
            }

            if (buildModelBean!=null){
                params.setBuildModelId(buildModelBean.getId());
            }

            if (streetBean!=null){
                params.setStreetId(streetBean.getId());
            }

            if (housingEstateBean!=null){
                params.setHousingId(housingEstateBean.getId());
            }

            if (businessBean!=null){
                params.setBusinessDistrictId(businessBean.getId());
            }

            params.setBuildAttribute(selectBuildAttribute);
            params.setState(Integer.parseInt(selectBuildState));
            params.setBuildTitle(building.getText().toString().trim());
            params.setFloorCount(Integer.parseInt(floor.getText().toString().trim()));
            int units=Integer.parseInt(unit_number.getText().toString().trim());
            if (units<buildingBean.getUnitCount()){
                ToastUtil.setToast("禁止减少单元数目");
                return;
            }else {
                params.setUnitCount(units);
            }

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoBuildingModel buildingModel = new InfoBuildingModel();
            buildingModel.buildingUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String error) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(error);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {

        super.onActivityResult(requestCode, resultCode, i);
        /**
         * 当请求码,为请求坐标返回，并且返回码为定点成功时，获取坐标信息
         */
        if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            // Missing extras fall back to 0, which checkInput then treats as no location.
            latitude = i.getDoubleExtra("latitude", 0);
            longitude = i.getDoubleExtra("longitude", 0);
            String address = i.getStringExtra("address");
            location_info.setText(address);
            params.setAddressDetail(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        }
    }

    /**
     * Asks DataInitial which grids contain the point and assigns each result by its level: 1 to
     * selectGrid, 2 to secondGrid, 3 to thirdGrid. A level-1 result is swapped for the matching
     * entry of the cached grid list, loading that list first when needed, so indexGrid points at
     * it and its child tree comes from the cache.
     */
    private void gridWhichGridIn(double longitude,double latitude){
        DataInitial.getInitial(this).gridWhichGridIn(longitude, latitude, new DataInitial.DoOnGetGridData() {
            @Override
            public void doOnGetData(List<GridBean> gridBeans) {
                if (gridBeans!=null&&gridBeans.size()>0){
                    for (GridBean gridBean:gridBeans){
                        if (gridBean.getGridLevel()==1){
                            selectGrid=gridBean;
                            if (DataInitial.getInitial(InfoBuildingActivity.this).gridList==null){
                                DataInitial.getInitial(InfoBuildingActivity.this).getGridList(new DataInitial.DoOnGetData() {
                                    @Override
                                    public void doOnGetData() {
                                        List<GridBean> gridBeanList = DataInitial.getInitial(InfoBuildingActivity.this).gridList;
                                        for (int i=0;i<gridBeanList.size();i++){
                                            if (gridBeanList.get(i).getId()==selectGrid.getId()){
                                                indexGrid=i;
                                                selectGrid=gridBeanList.get(i);
                                            }
                                        }
                                    }
                                });
                            }else {
                                List<GridBean> gridBeanList = DataInitial.getInitial(InfoBuildingActivity.this).gridList;
                                for (int i=0;i<gridBeanList.size();i++){
                                    if (gridBeanList.get(i).getId()==selectGrid.getId()){
                                        indexGrid=i;
                                        selectGrid=gridBeanList.get(i);
                                    }
                                }
                            }

                            // housingList only needs selectGrid's id, so it can run before the
                            // cached list arrives and the swap happens.
                            housingList();
                        }else if (gridBean.getGridLevel()==2){
                            secondGrid=gridBean;
                        }else if (gridBean.getGridLevel()==3){
                            thirdGrid=gridBean;
                        }
                    }

                    // Missing levels are left out, so a point found only in levels 1 and 3 reads
                    // "top - third".
                    gridSpinner.setText((selectGrid==null?"":selectGrid.getGridTitle())+
                            (secondGrid==null?"":" - "+secondGrid.getGridTitle())+
                            (thirdGrid==null?"":" - "+thirdGrid.getGridTitle()));
                }
            }
        });
    }

}
