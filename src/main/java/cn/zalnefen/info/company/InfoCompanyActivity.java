/*
 * Collects a company's registration details in a form and sends them as a new record or as an
 * update to an existing one. `onCreate` binds the views, then `matchData` either starts automatic
 * location (add mode) or fills the form and a shared `CompanyParms` from a passed `CompanyBean`
 * (edit mode). Coordinates reach the `longitude`/`latitude` fields from the location callback, the
 * map picker result or the edit prefill. The company type comes from a dictionary list. On save,
 * `checkInput` gates the request, and `companyAdd` runs when no bean was passed, `companyUpdate`
 * otherwise; both copy the form into `params` before calling `InfoCompanyModel`.
 */
package cn.zalnefen.info.company;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.info.R;

import com.amap.api.location.AMapLocation;

import java.util.List;

import okhttp3.ResponseBody;

public class InfoCompanyActivity extends BaseCheckPermissionsActivity {

    Button save;
    RadioGroup has;
    LinearLayout haslayout;
    LinearLayout has_layout;
    AppCompatEditText businessLicence; // 营业执照全称
    AppCompatEditText unifiedSocialCreditCode; // 统一社会信用代码
    AppCompatEditText legal_people_name; // 法人姓名
    AppCompatEditText legal_people_phone; // 法人电话
    AppCompatEditText com_name; // 公司名称
    AppCompatEditText employees_no; // 员工人数
    AppCompatEditText business_scope; // 经营范围
    AppCompatEditText actual_manager; //管理者姓名
    AppCompatEditText actual_manager_id_no; // 管理者身份证号
    AppCompatEditText actual_manager_phone; // 管理者手机号
    TextView company_type; // 单位类型
    ImageView locationBtn; // 定位按钮
    ProgressBar locationing;
    AppCompatEditText location_info; // 地址
    /**
     * Zero means no position yet. `checkInput` refuses to save while either coordinate is exactly
     * 0.
     */
    double longitude; // 经度
    double latitude; // 纬度
    AppCompatEditText safe_name; // 安全员姓名
    AppCompatEditText safe_phone;
    AppCompatEditText checkType; // 企业类型

    /**
     * Position of the chosen entry in `companyTypeList`. The picker opens at this index.
     */
    int indexCompanyType = 0;
    /**
     * Resolved in `onCreate`. It is -1 when neither the intent nor `SpUtils` supplies an id, and
     * then saving does nothing.
     */
    int userid;
    /**
     * Null means add mode. Non-null means edit mode, and its values seed both the form and
     * `params`.
     */
    CompanyBean companyBean;
    /**
     * Holds the dictionary code from `getBianma`, not the display name. It is written into
     * `params` only at save time.
     */
    String selectCompanyType; // 选择的单位类型

    /**
     * Toggled by the radio group. When false, the licence and legal-person fields are hidden,
     * skipped by validation and not copied into `params`.
     */
    boolean ishas = true; // 是否有证照
    public final static int REQUEST_CODE_POINT = 24; // 获取地址和经纬度
    ProgressDialog progressDialog;

    /**
     * One instance for the activity's life. It keeps edit-mode values that have no input field, so
     * updates send them back unchanged.
     */
    CompanyParms params;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_add_company);
        setToolBar("企业信息登记");
        // `setView` must run before `setListener`, which attaches listeners to `save` and `has`.
        // `initLocation` binds the location views that `matchData` uses below.
        setView();
        setListener();
        initLocation();

        //登录人id
        userid = getIntent().getIntExtra("userid",-1) == -1 ? (int)SpUtils.get("wgyAppUserId", -1) : getIntent().getIntExtra("userid",-1);

        companyBean = (CompanyBean) getIntent().getSerializableExtra("CompanyBean");
        // `params` must exist before `matchData` fills it. `setSelecter` runs last because, in
        // edit mode, it reads the company type that `matchData` stored.
        params =  new CompanyParms();
        matchData();
        setSelecter();
    }

    private void setView(){
        com_name = findViewById(R.id.com_name);
        businessLicence = findViewById(R.id.businessLicence);
        unifiedSocialCreditCode = findViewById(R.id.unifiedSocialCreditCode);
        legal_people_name = findViewById(R.id.legal_people_name);
        legal_people_phone = findViewById(R.id.legal_people_phone);
        employees_no = findViewById(R.id.employees_no);
        business_scope = findViewById(R.id.business_scope);
        actual_manager = findViewById(R.id.actual_manager);
        actual_manager_id_no = findViewById(R.id.actual_manager_id_no);
        actual_manager_phone = findViewById(R.id.actual_manager_phone);
        company_type = findViewById(R.id.company_type);
        // 安全员信息
        safe_name = findViewById(R.id.safe_name);
        safe_phone = findViewById(R.id.safe_phone);
        checkType = findViewById(R.id.checkType);

        has = findViewById(R.id.has);
        haslayout = findViewById(R.id.haslayout);
        has_layout = findViewById(R.id.has_layout);
        save = findViewById(R.id.save);
    }

    private void setListener(){
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check has already shown its own toast, so nothing is sent.
                if (checkInput()){
                    if (companyBean == null) {
                        companyAdd();
                    } else {
                        companyUpdate();
                    }
                }
            }
        });
        has.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only `radio02` hides the licence sections. Any other checked id, including -1
                // when the group is cleared, shows them and sets `ishas` back to true.
                if (i == R.id.radio02) {
                    haslayout.setVisibility(View.GONE);
                    has_layout.setVisibility(View.GONE);
                    ishas = false;
                }else{
                    haslayout.setVisibility(View.VISIBLE);
                    has_layout.setVisibility(View.VISIBLE);
                    ishas = true;
                }
            }
        });
    }

    //初始化定位
    private void initLocation() {
        locationBtn = findViewById(R.id.location);
        locationing = findViewById(R.id.locationing);
        location_info = findViewById(R.id.location_info);
        // The address cannot be typed. It comes only from the location fix, the map picker or the
        // edit prefill.
        location_info.setEnabled(false);
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location, String des) {
                // Any answer, a failed one too, ends the spinner and offers the map picker.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                if (location != null) {
                    // Only a fix with error code 0 fills the address and coordinates.
                    if (location.getErrorCode() == 0) {
                        // A successful fix with an empty address stores no coordinates, so
                        // validation still fails until the map picker is used.
                        if (!TextUtils.isEmpty(location.getAddress())) {
                            location_info.setText(location.getAddress());
                            longitude = location.getLongitude();// 定位获取的地址 经 度
                            latitude = location.getLatitude();// 定位获取的地址 纬 度

                        }
                        // 定位信息
                        LogUtils.e("location", location.getProvider() + "---" + location.getLongitude()
                                + "/" + location.getLatitude());

                        // 位置
                        LogUtils.e("location", location.getProvider() + "---" + location.getAddress());

                        // Location stops after the first error-free fix. Failed fixes leave it
                        // running, so later callbacks can still fill the form.
                        AmapHelper.getAmapHelper().stopLocation();
                    }
                }
            }
        });

        // 点击图标获取定位
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map picker. Its answer arrives in `onActivityResult` under
                // `REQUEST_CODE_POINT`.
                startActivityForResult(new Intent(InfoCompanyActivity.this, MapSlideActivity.class), REQUEST_CODE_POINT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted. Other codes, such as `RESULT_OK` (-1) or
        // `RESULT_CANCELED` (0), leave the location unchanged.
        if (requestCode == REQUEST_CODE_POINT && resultCode == 1) {
            // A missing extra yields 0, which `checkInput` then rejects as no position.
            latitude = data.getDoubleExtra("latitude", 0);// 定位获取的地址 纬 度
            longitude = data.getDoubleExtra("longitude", 0);// 定位获取的地址 经 度
            String address = data.getStringExtra("address");// 定位获取的地址
            location_info.setText(address);
            // The address and coordinates go straight into `params` as well. The save methods
            // overwrite them again from the fields and the text box.
            params.setAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        }
    }

    // 填充数据
    private void  matchData(){
        if (companyBean == null) {
            // 添加时默认为-1
            params.setBuildingCompany_id(-1);
            // Automatic location runs only when adding. The spinner replaces the map button until
            // the first callback arrives.
            AmapHelper.getAmapHelper().startLocation();
            locationing.setVisibility(View.VISIBLE);
            locationBtn.setVisibility(View.GONE);
        }else {
            // 更新数据
            params.setBuildingCompany_id(companyBean.getId());
            // The assignment inside the call also sets the activity's fields, so an edit can be
            // saved without locating again.
            params.setLongitude(longitude = companyBean.getLongitude());
            params.setLatitude(latitude = companyBean.getLatitude());
            params.setAddress(companyBean.getAddress());
            // Grid, building, housing, floor, capital and remarks have no input here. They are
            // carried in `params` only so the update sends them back.
            params.setGridId(companyBean.getGridId());
            params.setLastGridId(companyBean.getLastGridId());
            params.setBuildingId(companyBean.getBuildingId());
            params.setHousingId(companyBean.getHousingId());
            params.setFloorId(companyBean.getFloorId());
            params.setRegisteredCapital(companyBean.getRegisteredCapital());
            params.setCompanyName(companyBean.getCompanyName());
            params.setCompanyType(companyBean.getCompanyType());
            params.setBusinessScope(companyBean.getBusinessScope());
            params.setBusinessLicence(companyBean.getBusinessLicence());
            params.setUnifiedSocialCreditCode(companyBean.getUnifiedSocialCreditCode());
            params.setCorporationName(companyBean.getCorporationName());
            params.setCorporationPhone(companyBean.getCorporationPhone());
            params.setEmployeeCount(companyBean.getEmployeeCount());
            params.setActual_manager(companyBean.getActualManager());
            params.setActual_manager_id_no(companyBean.getActualManagerIdNo());
            params.setActual_manager_phone(companyBean.getActualManagerPhone());
            params.setRemarks(companyBean.getRemarks());

            // 设置信息
            location_info.setText(companyBean.getAddress());
            locationing.setVisibility(View.GONE);
            locationBtn.setVisibility(View.VISIBLE);
            employees_no.setText(companyBean.getEmployeeCount());
            com_name.setText(companyBean.getCompanyName());
            business_scope.setText(companyBean.getBusinessScope());
            businessLicence.setText(companyBean.getBusinessLicence());
            unifiedSocialCreditCode.setText(companyBean.getUnifiedSocialCreditCode());
            legal_people_name.setText(companyBean.getCorporationName());
            legal_people_phone.setText(companyBean.getCorporationPhone());
            actual_manager.setText(companyBean.getActualManager());
            actual_manager_id_no.setText(companyBean.getActualManagerIdNo());
            actual_manager_phone.setText(companyBean.getActualManagerPhone());
            safe_name.setText(companyBean.getSafeName());
            safe_phone.setText(companyBean.getSafePhone());
            checkType.setText(companyBean.getCheckType());
        }
    }

    private void setSelecter() {
        // 单位类型取自数据字典
        if (DataInitial.getInitial(this).companyTypeList == null){
            DataInitial.getInitial(this).getDictionary("0025", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setCompanyType();
                }
            });
        }else {
            setCompanyType();
        }
    }

    /**
     * Expects a non-empty `companyTypeList` and, in edit mode, `params` already filled by
     * `matchData`.
     */
    private void setCompanyType(){
        List data = DataInitial.getInitial(this).companyTypeList;
        // 编辑时回显已有的单位类型
        if (companyBean != null) {
            // Finds the stored code in the list. If no entry matches, the index stays 0 and
            // `selectCompanyType` stays null, so validation asks the user to choose.
            for (int i = 0; i < data.size(); i++) {
                if (((DictionaryBean) data.get(i)).getBianma().equals(params.getCompanyType())) {
                    indexCompanyType = i;
                    selectCompanyType = params.getCompanyType();
                    company_type.setText(((DictionaryBean) data.get(i)).getName());
                    break;
                }
            }
        } else {
            // In add mode the first dictionary entry is preselected. This requires at least one
            // entry in the list.
            indexCompanyType = 0;
            params.setCompanyType(((DictionaryBean) data.get(0)).getBianma());
            selectCompanyType = params.getCompanyType();
            company_type.setText(((DictionaryBean) data.get(0)).getName());//默认选中第一项
        }
        company_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each click from the same list, opening at the last
                // chosen index.
                SinglePicker picker = new SinglePicker<>(InfoCompanyActivity.this, data);
                picker.setSelectedIndex(indexCompanyType);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        // Only the local selection changes here. The code is written into `params`
                        // when saving.
                        indexCompanyType = index;
                        // 单位类型
                        selectCompanyType = item.getBianma();
                        company_type.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        // The field becomes clickable only after the list is available and the listener is set.
        company_type.setEnabled(true);
    }

    private boolean checkInput(){
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // a map result without extras gives latitude 0 and stops here.
        if (latitude == 0 || longitude == 0){
            ToastUtil.setToast("未获得位置信息，请尝试定位");
            return false;
        }
        if (TextUtils.isEmpty(com_name.getText().toString().trim())) {
            ToastUtil.setToast("请输入公司名称");
            return false;
        }
        if (TextUtils.isEmpty(employees_no.getText().toString().trim())) {
            ToastUtil.setToast("请输入员工数量");
            return false;
        }
        if (TextUtils.isEmpty(business_scope.getText().toString().trim())) {
            ToastUtil.setToast("请输入生产经营范围");
            return false;
        }
        if (TextUtils.isEmpty(actual_manager.getText().toString().trim())) {
            ToastUtil.setToast("请输入管理者姓名");
            return false;
        }
        if (TextUtils.isEmpty(actual_manager_id_no.getText().toString().trim())) {
            ToastUtil.setToast("请输入管理者证件号码");
            return false;
        }
        if (TextUtils.isEmpty(actual_manager_phone.getText().toString().trim())) {
            ToastUtil.setToast("请输入管理者联系方式");
            return false;
        }
        if (TextUtils.isEmpty(selectCompanyType)) {
            ToastUtil.setToast("请选择单位类型");
            return false;
        }
        // The four licence and legal-person checks apply only while `ishas` is true.
        if (ishas && TextUtils.isEmpty(legal_people_name.getText().toString().trim())) {
            ToastUtil.setToast("请输入法人姓名");
            return false;
        }
        // The legal person's phone must pass `isMobile`, not merely be non-empty.
        if (ishas && !CheckInputUtil.isMobile(legal_people_phone.getText().toString().trim())) {
            ToastUtil.setToast("请输入正确的法人手机号码");
            return false;
        }
        if (ishas && TextUtils.isEmpty(businessLicence.getText().toString().trim())) {
            ToastUtil.setToast("请输入营业执照全称");
            return false;
        }
        if (ishas && TextUtils.isEmpty(unifiedSocialCreditCode.getText().toString().trim())) {
            ToastUtil.setToast("请输入社会信用代码");
            return false;
        }
        if (TextUtils.isEmpty(safe_name.getText().toString().trim())) {
            ToastUtil.setToast("请输入安全员姓名");
            return false;
        }
        if (TextUtils.isEmpty(safe_phone.getText().toString().trim())) {
            ToastUtil.setToast("请输入安全员联系方式");
            return false;
        }
        if (TextUtils.isEmpty(checkType.getText().toString().trim())) {
            ToastUtil.setToast("请输入企业类型");
            return false;
        }

        return true;
    }

    /**
     * 新增企业
     */
    private void companyAdd() {
        // With no valid user id the method returns silently: no toast and no request.
        if (userid > 0) {
            params.setUser_id(userid);
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setAddress(location_info.getText().toString().trim());
            params.setCompanyType(selectCompanyType);
            // When `ishas` is false, the licence fields in `params` keep whatever they held
            // before, which is unset in add mode.
            if (ishas) {
                params.setBusinessLicence(businessLicence.getText().toString().trim());
                params.setUnifiedSocialCreditCode(unifiedSocialCreditCode.getText().toString().trim());
                params.setCorporationName(legal_people_name.getText().toString().trim());
                params.setCorporationPhone(legal_people_phone.getText().toString().trim());
            }
            params.setCompanyName(com_name.getText().toString().trim());
            params.setBusinessScope(business_scope.getText().toString().trim());
            params.setEmployeeCount(employees_no.getText().toString().trim());
            params.setActual_manager(actual_manager.getText().toString().trim());
            params.setActual_manager_id_no(actual_manager_id_no.getText().toString().trim());
            params.setActual_manager_phone(actual_manager_phone.getText().toString().trim());
            params.setCheckType(checkType.getText().toString().trim());
            params.setSafeName(safe_name.getText().toString().trim());
            params.setSafePhone(safe_phone.getText().toString().trim());

            // The dialog blocks the form during the request. Both callbacks dismiss it.
            progressDialog = ProgressDialog.show(this, null, "加载中......");

            new InfoCompanyModel().companyAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody s) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    // The activity closes only on success. A failure keeps the form filled so the
                    // user can retry.
                    finish();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(msg);
                }
            });

        }
    }

    /**
     * 更新企业
     */
    private void companyUpdate() {
        // Same guard as in `companyAdd`: a non-positive user id sends nothing.
        if (userid > 0) {
            params.setUser_id(userid);
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setAddress(location_info.getText().toString().trim());
            params.setCompanyName(com_name.getText().toString().trim());
            params.setCompanyType(selectCompanyType);
            // In edit mode with `ishas` false, `params` still holds the licence values copied by
            // `matchData`, so the update resends the old values.
            if (ishas) {
                params.setBusinessLicence(businessLicence.getText().toString().trim());
                params.setUnifiedSocialCreditCode(unifiedSocialCreditCode.getText().toString().trim());
                params.setCorporationName(legal_people_name.getText().toString().trim());
                params.setCorporationPhone(legal_people_phone.getText().toString().trim());
            }
            params.setEmployeeCount(employees_no.getText().toString().trim());
            params.setBusinessScope(business_scope.getText().toString().trim());
            params.setActual_manager(actual_manager.getText().toString().trim());
            params.setActual_manager_id_no(actual_manager_id_no.getText().toString().trim());
            params.setActual_manager_phone(actual_manager_phone.getText().toString().trim());
            params.setCheckType(checkType.getText().toString().trim());
            params.setSafeName(safe_name.getText().toString().trim());
            params.setSafePhone(safe_phone.getText().toString().trim());
            progressDialog = ProgressDialog.show(this, null, "加载中......");

            // The same `params` object is sent on each retry, after being refreshed from the form
            // above.
            new InfoCompanyModel().companyUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody s) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(msg);
                }
            });

        }
    }

}
