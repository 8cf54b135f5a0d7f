/*
 * Shows the details of one housing estate passed in as a serializable extra, and lets the user
 * change two of them: the location, picked on a map screen, and the management unit, picked from a
 * property company list. The grid and housing type names depend on lists held by the DataInitial
 * singleton, which are fetched first when not yet loaded. Each picker returns through
 * onActivityResult with a fixed result code. The new value is shown at once and then sent through
 * housingUpdate1 or housingUpdate2. Both build an update parameter object for the same estate id
 * and user id and pass it to housingUpdate.
 */
package cn.zalnefen.info.housingestate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.HousingEstateParms;
import cn.zalnefen.info.R;
import cn.zalnefen.info.propertycompany.InfoListPropertyComActivity;

import java.util.List;

import okhttp3.ResponseBody;

public class InfoDetailHousingEstateActivity extends BaseCheckPermissionsActivity{

    TextView housingName, grid, street, property, type, address, totalHouseholds, actualNumberOfHouseholds,
            alongTheStreet, bungalowCount, buildingCount, managementUnit, manager, assistants, cleaner;

    HousingEstateBean bean;

    /**
     * These request codes let onActivityResult tell the map picker result from the company picker
     * result.
     */
    public final static int REQUEST_CODE_POINT = 24;
    public final static int REQUEST_CODE_ESTATEBEAN = 112;
    /**
     * The last coordinates returned by the map screen; a missing extra gives 0, because that is
     * the default passed to getDoubleExtra.
     */
    double latitude, longitude;
    ImageView locationBtn;
    ProgressBar locationing;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_housing_estate);
        setToolBar("小区信息详情");

        housingName = findViewById(R.id.housingName);
        grid = findViewById(R.id.grid);
        street = findViewById(R.id.street);
        property = findViewById(R.id.property);
        type = findViewById(R.id.type);
        address = findViewById(R.id.address);

        totalHouseholds = findViewById(R.id.totalHouseholds);
        actualNumberOfHouseholds = findViewById(R.id.actualNumberOfHouseholds);
        alongTheStreet = findViewById(R.id.alongTheStreet);
        bungalowCount = findViewById(R.id.bungalowCount);
        buildingCount = findViewById(R.id.buildingCount);

        managementUnit = findViewById(R.id.managementUnit);
        manager = findViewById(R.id.manager);
        assistants = findViewById(R.id.assistants);
        cleaner = findViewById(R.id.cleaner);

        // The estate extra is required, since every field below reads from it.
        bean = (HousingEstateBean) getIntent().getSerializableExtra("HousingEstateBean");
        housingName.setText(bean.getHousingName());
        // The grid label is filled only when the estate has a grid; the grid list is loaded first
        // if it is still null.
        if (bean.getGrid() != null) {
            if (DataInitial.getInitial(this).gridList == null) {
                DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        showGrid();
                    }
                });
            } else {
                showGrid();
            }
        }
        // Street and property company may be missing, and are then shown as empty text.
        street.setText(bean.getStreet() == null ? "" : bean.getStreet().getStreetName());
        property.setText(bean.getPropertyCompany() != null ? bean.getPropertyCompany().getCompanyName() : "");
        // Shows the raw housing type code first. settype later replaces it with the dictionary
        // name when a match is found.
        type.setText(bean.getHousingType());
        address.setText(bean.getDetailAddress());

        // Each count is joined with a fixed unit suffix string.
        totalHouseholds.setText(bean.getTotalHouseholds() + "户");
        actualNumberOfHouseholds.setText(bean.getActualNumberOfHouseholds() + "户");
        alongTheStreet.setText(bean.getAlongTheStreet() + "家");
        bungalowCount.setText(bean.getBungalowCount() + "套");
        buildingCount.setText(bean.getBuildingCount() + "栋");

        managementUnit.setText(bean.getManagementUnit());
        manager.setText(bean.getManager());
        assistants.setText(bean.getAssistants());
        cleaner.setText(bean.getCleaner());

        if (DataInitial.getInitial(this).housingTypeList == null) {
            DataInitial.getInitial(this).getDictionary("0012", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    settype();
                }
            });
        } else {
            settype();
        }
        managementUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoDetailHousingEstateActivity.this, InfoListPropertyComActivity.class);
                // The company list is started with tag 1. onActivityResult only accepts result
                // code 111 with an EstateBean extra from it.
                intent.putExtra("tag", 1);
                startActivityForResult(intent, REQUEST_CODE_ESTATEBEAN);
            }
        });
        locationing = findViewById(R.id.locationing);
        // The progress bar is hidden at start and is not shown again anywhere in this activity.
        locationing.setVisibility(View.GONE);
        locationBtn = findViewById(R.id.location);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoDetailHousingEstateActivity.this, MapSlideActivity.class);
                startActivityForResult(intent, REQUEST_CODE_POINT);
            }
        });
    }

    /**
     * Matches the estate's grid by id against the loaded grid list; on a hit, the label starts as
     * the grid title. If the grid has children, each child's own children are searched for the
     * estate's last grid, and a match sets a three-part title such as "A - B - C". The break
     * leaves only the inner loop, so the remaining children are still searched. If the grid has no
     * children, a two-part title with the last grid is set when one exists, and the method
     * returns.
     */
    private void showGrid() {
        List<GridBean> gridBeans = DataInitial.getInitial(InfoDetailHousingEstateActivity.this).gridList;
        for(int i = 0; i < gridBeans.size(); i++){
            if(gridBeans.get(i).getId() == bean.getGrid().getId()){
                grid.setText(bean.getGrid().getGridTitle());
                if(bean.getGrid().getGrid_childs() != null && bean.getGrid().getGrid_childs().size() > 0){
                    List<GridBean> cunList = bean.getGrid().getGrid_childs();
                    for (GridBean cun : cunList) {
                        if (cun.getGrid_childs() != null && cun.getGrid_childs().size() > 0) {
                            List<GridBean> zuList = cun.getGrid_childs();
                            for (GridBean zuBean : zuList) {
                                if (bean.getLastGrid() != null && zuBean.getId() == bean.getLastGrid().getId()) {
                                    grid.setText(bean.getGrid().getGridTitle() + " - " + cun.getGridTitle() + " - " + zuBean.getGridTitle());
                                    break;
                                }
                            }
                        }
                    }
                }else{
                    if(bean.getLastGrid() != null)
                        grid.setText(bean.getGrid().getGridTitle()+" - "+bean.getLastGrid().getGridTitle());
                    return;
                }
            }
        }
    }

    /**
     * The same first-match dictionary lookup: the entry whose getBianma equals the estate's
     * housing type code gives the shown name. With no match, the raw code set in onCreate stays.
     */
    private void settype() {
        List<DictionaryBean> hourseDurationList = DataInitial.getInitial(this).housingTypeList;
        for (int i = 0; i < DataInitial.getInitial(this).housingTypeList.size(); i++) {
            if (hourseDurationList.get(i).getBianma().equals(bean.getHousingType())) {
                type.setText(hourseDurationList.get(i).getName());
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen must return result code 1 with latitude, longitude and address extras.
        // The address is shown before the save is tried.
        if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address.setText(data.getStringExtra("address"));
            housingUpdate1(longitude, latitude, data.getStringExtra("address"));
        } else if (requestCode == REQUEST_CODE_ESTATEBEAN && resultCode == 111) {
            EstateBean estateBean = (EstateBean) data.getSerializableExtra("EstateBean");
            managementUnit.setText(estateBean.getCompanyName());
            housingUpdate2(estateBean);
        }
    }

    /**
     * Builds an update for this estate with isNew set to 0 and the user id read from SpUtils under
     * "userid", or -1 if none is stored. The point, written as "[longitude,latitude]", the address
     * and both coordinates are set only when both coordinates are non-zero; for example 116.4 and
     * 39.9 give "[116.4,39.9]". Otherwise the request goes out only if the params already hold a
     * point. If not, a toast asks the user to locate and nothing is sent.
     */
    private void housingUpdate1(double longitude, double latitude, String address) {
        HousingEstateParms housingEstateParms = new HousingEstateParms();
        housingEstateParms.setIsNew(0);
        housingEstateParms.setId(bean.getId() + "");
        housingEstateParms.setUser_id((Integer) SpUtils.get("userid", -1) + "");
        if (latitude != 0 && longitude != 0) {
            housingEstateParms.setPoint("[" + longitude + "," + latitude + "]");
            housingEstateParms.setDetailAddress(address);
            housingEstateParms.setLongitude(longitude);
            housingEstateParms.setLatitude(latitude);
        } else if (TextUtils.isEmpty(housingEstateParms.getPoint())) {
            ToastUtil.setToast("未获得位置信息，请尝试定位");
            return;
        }
        housingUpdate(housingEstateParms);
    }

    /**
     * Sends the chosen company's name as the management unit and its id as the property id, along
     * with the estate id and user id.
     */
    private void housingUpdate2(EstateBean estateBean) {
        HousingEstateParms housingEstateParms = new HousingEstateParms();
        housingEstateParms.setIsNew(0);
        housingEstateParms.setId(bean.getId() + "");
        housingEstateParms.setUser_id((Integer) SpUtils.get("userid", -1) + "");
        housingEstateParms.setManagementUnit(estateBean.getCompanyName());
        housingEstateParms.setPropertyId(estateBean.getId());
        housingUpdate(housingEstateParms);
    }

    /**
     * Opens a progress dialog and stores it in the field, so the callbacks can dismiss it on both
     * success and failure. On success a fixed toast is shown and the response body is not read; on
     * failure the toast shows the message passed to failInfo.
     */
    private void housingUpdate(HousingEstateParms hourseParms) {
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        new InfoHousingEstateModel().housingUpdate(hourseParms, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody registerResultBean) {
                progressDialog.dismiss();
                ToastUtil.setToast("保存成功");
            }

            @Override
            public void failInfo(String msg) {
                progressDialog.dismiss();
                ToastUtil.setToast(msg);
            }
        });
    }

}
