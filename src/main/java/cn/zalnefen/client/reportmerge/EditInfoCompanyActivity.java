/*
 * Edits a company registration form and submits it either as a new company or as an update of an
 * existing one. onCreate binds the views, registers a location listener, resolves the user id,
 * loads the company-type dictionary and, for a positive user id, requests the company detail. Only
 * a successful detail request copies the detail into params and the inputs, re-selects the type,
 * and wires the save button and radio group. The position comes from an automatic fix, the map
 * picker or the detail, and a zero latitude or longitude blocks saving. On save, checkInput
 * validates the inputs, then companyAdd or companyUpdate copies them into params and closes the
 * screen on success.
 */
package cn.zalnefen.client.reportmerge;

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
import cn.zalnefen.client.R;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CompanyParms;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

public class EditInfoCompanyActivity extends BaseCheckPermissionsActivity {

    // 表单
    AppCompatEditText com_name    ;
    AppCompatEditText unifiedSocialCreditCode    ;
    AppCompatEditText  employees_no    ;
    AppCompatEditText        business_scope    ;
    AppCompatEditText          legal_people_name    ;
    AppCompatEditText     legal_people_phone    ;
    AppCompatEditText businessLicence;
    AppCompatEditText safe_name;
    AppCompatEditText safe_phone;
    AppCompatEditText checkType;
    Button save    ;
    AppCompatEditText location_info;
    ImageView locationBtn;
    ProgressBar locationing;
    RadioGroup has;
    /**
     * Shows only the chosen type's name; the type code itself is kept in selectCompanyType.
     */
    TextView company_type ;
    AppCompatEditText actual_manager    ;
    AppCompatEditText actual_manager_id_no    ;
    AppCompatEditText actual_manager_phone    ;

    /**
     * Shown or hidden together by the has radio group in setListener, in step with ishas.
     */
    LinearLayout haslayout,has_layout;

    // 用户Id
    int userid ;

    // 提交参数
    CompanyParms params ;

    // 单位详情
    CompanyBean companyBean;

    // 单位类型选择索引值
    int indexCompanyType;

    // 单位类型选择结果
    String selectCompanyType;

    // 进度框
    ProgressDialog progressDialog;

    /**
     * Position to submit, kept apart from params until save; it is set by a location fix that has
     * an address, by the map picker or by the loaded detail, and exactly 0 in either value blocks
     * saving in checkInput.
     */
    double latitude;
    double longitude;


    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit_company);

        setToolBar("企业信息登记");

        // Binds the form inputs only; initLocation binds the location views, and both must run
        // before matchData, which writes to all of them.
        setView();
        initLocation();

        // 获取主页用户id
        userid = getIntent().getIntExtra("userid",-1)==-1?(int) SpUtils.get( "wgyAppUserId",-1):getIntent().getIntExtra("userid",-1);

        // 初始化表单和地址
        params = new CompanyParms();

        // 初始化选择类型数据
        setSelecter();

        // 若为修改则获取单位详情
        getDetail();

    }

    /**
     * Does nothing unless userid is positive: userid comes from the "userid" extra, or from the
     * stored "wgyAppUserId" when the extra is missing or -1, so with neither set no detail loads
     * and setListener never runs.
     */
    private void getDetail(){
        if (userid>0){
            progressDialog = ProgressDialog.show(EditInfoCompanyActivity.this, null, "加载中......");
            // A local request object that shadows the params field, so the detail query leaves the
            // form's submission values untouched.
            CompanyParms params = new CompanyParms();
            params.setUser_id(userid);
            // The company to load comes from the "companyId" extra, which is -1 when absent.
            params.setBuildingCompany_id(getIntent().getIntExtra("companyId",-1));
            new InfoCompanyModel().companyDetail(params, new ResultInfoHint<CompanyBean>() {
                @Override
                public void successInfo(CompanyBean bean) {
                    progressDialog.dismiss();
                    companyBean = bean;
                    // matchData runs first so that setCompanyType can match the type code it has
                    // just copied into params.
                    matchData();
                    // The types may have been chosen before the detail arrived: choose again.
                    setSelecter();
                    // The save button and the radio listener are wired only here, so the form can
                    // be neither saved nor toggled until a detail request succeeds.
                    setListener();
                }

                @Override
                public void failInfo(String err) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(err);
                    // A failed detail load closes the screen instead of leaving an empty form.
                    finish();
                }
            });
        }
    }

    // 初始化页面View
    private void setView(){

        com_name    =  findViewById(R.id.com_name);
        businessLicence =  findViewById(R.id.businessLicence);
        unifiedSocialCreditCode   =  findViewById(R.id.unifiedSocialCreditCode);
        legal_people_name    =  findViewById(R.id.legal_people_name);
        legal_people_phone  =  findViewById(R.id.legal_people_phone);
        employees_no   =  findViewById(R.id.employees_no);
        business_scope   =  findViewById(R.id.business_scope);
        // Some fields are bound to ids with other names (actual_manager to jianSheCompany, has to
        // yinHuan), so search by id when changing the layout.
        actual_manager   =  findViewById(R.id.jianSheCompany);
        actual_manager_id_no   =  findViewById(R.id.actual_manager_id_no);
        actual_manager_phone   =  findViewById(R.id.actual_manager_phone);
        company_type   =  findViewById(R.id.company_type);
        safe_name    =  findViewById(R.id.safe_name);
        safe_phone    =  findViewById(R.id.safe_phone);
        checkType  =  findViewById(R.id.checkType);
        has   =  findViewById(R.id.yinHuan);
        haslayout =  findViewById(R.id.haslayout);
        has_layout =  findViewById(R.id.has_layout);
        save  = findViewById(R.id.save);

    }

    // 设置监听
    private void setListener(){
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check in checkInput passes; a null companyBean then
                // means a new company, and an existing one means an update.
                if (checkInput()){
                    if (companyBean == null){
                        companyAdd();
                    }else {
                        companyUpdate();
                    }
                }

            }
        });
        has.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // Only radio02 clears ishas; any other checked id shows both layouts and makes the
                // legal-person and licence inputs required again.
                if (id == R.id.radio02){
                    haslayout.setVisibility(View.GONE);
                    has_layout.setVisibility(View.GONE);
                    ishas = false;
                }
                else{ haslayout.setVisibility(View.VISIBLE);
                    has_layout.setVisibility(View.VISIBLE);
                    ishas = true;
                }

            }
        });
    }

    /**
     * Starts true, so the legal-person and licence checks apply until radio02 is chosen; it also
     * decides whether those four inputs are copied into params at save.
     */
    boolean  ishas = true;
    private void initLocation(){
        locationBtn =  findViewById(R.id.location);
        locationing = (ProgressBar) findViewById(R.id.locationing);
        location_info =  findViewById(R.id.location_info);
        location_info.setEnabled(false);
        // Registers the callback only; automatic locating is started from matchData when no detail
        // exists.
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation, String errInfo) {
                // The spinner is hidden and the button restored on every callback, including null
                // or failed results.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                if (aMapLocation != null) {
                    // Only error code 0 counts as a usable fix.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        // A fix without an address is ignored entirely, and its coordinates are
                        // not kept either.
                        if (!TextUtils.isEmpty(aMapLocation.getAddress())){
                            location_info.setText(aMapLocation.getAddress());
                            longitude = aMapLocation.getLongitude();
                            latitude = aMapLocation.getLatitude();
                        }
                        LogUtils.e("location",aMapLocation.getProvider()+"---"+aMapLocation.getLongitude()+"/"+aMapLocation.getLatitude());
                        LogUtils.e("location",aMapLocation.getProvider()+"---"+aMapLocation.getAddress());
                        // Locating stops after the first code-0 fix even when that fix had no
                        // address, so the user must then pick a point on the map to get
                        // coordinates.
                        AmapHelper.getAmapHelper().stopLocation();
                    }
                }

            }
        });
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditInfoCompanyActivity.this, MapSlideActivity.class);
                // The picker's answer arrives in onActivityResult under REQUEST_CODE_POINT.
                startActivityForResult(intent,REQUEST_CODE_POINT);
            }
        });
    }
    /**
     * Request code that pairs the map picker launch with its result.
     */
    public static final int REQUEST_CODE_POINT = 24;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_POINT) {
            // Result code 1 is the value this screen treats as a picked point; a missing
            // coordinate extra reads as 0, which checkInput then rejects.
            if (resultCode == 1) {
                // 选择结果
                // 地址栏
                latitude = data.getDoubleExtra("latitude",0);
                longitude = data.getDoubleExtra("longitude",0);
                String address= data.getStringExtra("address");
                location_info.setText(address);
                // params is written here as well, but companyAdd and companyUpdate write address,
                // latitude and longitude again from the fields and the address input at save.
                params.setAddress(address);
                params.setLatitude(latitude);
                params.setLongitude(longitude);
            }
        }
    }

    // 若为详情则进行字段匹配
    private void matchData(){
        // A successful detail call that returned no bean is treated as a new company: the id
        // becomes -1 and automatic locating starts with the spinner shown.
        if (companyBean == null) {
            params.setBuildingCompany_id(-1);
            AmapHelper.getAmapHelper().startLocation();
            locationing.setVisibility(View.VISIBLE);
            locationBtn.setVisibility(View.GONE);
        }else {
            // Copies every detail field into params, including grid, building, housing, floor,
            // registered capital and remarks, which have no input here; an update sends these back
            // unchanged.
            params.setBuildingCompany_id(companyBean.getId());             // 单位Id
            longitude = companyBean.getLongitude();
            latitude = companyBean.getLatitude();
            params.setLongitude(longitude);   // 经度
            params.setLatitude(latitude);    // 纬度
            params.setAddress(companyBean.getAddress());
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
            params.setEmployeeCount(companyBean.getEmployeeCount());     // 员工数量
            params.setActual_manager(companyBean.getActualManager());
            params.setActual_manager_id_no(companyBean.getActualManagerIdNo());
            params.setActual_manager_phone(companyBean.getActualManagerPhone());
            params.setRemarks(companyBean.getRemarks());              // 备注

            // The inputs get the same values; at save they are read back and overwrite the
            // matching params fields.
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

            // Safe name, safe phone and check type go only to the inputs; save copies them into
            // params from there.
            safe_name.setText(companyBean.getSafeName());
            safe_phone.setText(companyBean.getSafePhone());
            checkType.setText(companyBean.getCheckType());
        }
    }

    // 初始化数据
    private void setSelecter(){
        // The type dictionary (code "0025") is requested only while companyTypeList is null, and
        // setCompanyType then runs in its callback; otherwise setCompanyType runs at once.
        if (DataInitial.getInitial(this).companyTypeList == null){
            DataInitial.getInitial(this).getDictionary("0025", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setCompanyType();
                }
            });
        }else{
            setCompanyType();
        }
    }

    /**
     * This branches on companyBean: the stored type is chosen once the detail has arrived, and
     * until then (or for a new company) the first dictionary entry becomes the default.
     */
    private void setCompanyType(){
        // The picker below keeps this same list reference.
        List<DictionaryBean> data = DataInitial.getInitial(this).companyTypeList;
        if (companyBean != null) {
            for (int i = 0; i < data.size(); i++) {
                // Matching is by code against the type copied from the detail; for example, if
                // that code sits at index 3, the index becomes 3 and the picker opens there. With
                // no match, the index, selection and label keep their earlier values.
                if (data.get(i).getBianma().equals(params.getCompanyType())) {
                    indexCompanyType = i;
                    selectCompanyType = params.getCompanyType();
                    company_type.setText(data.get(i).getName());
                    break;
                }
            }
        }else {
            // For a new company, or before the detail has arrived, entry 0 is the default and is
            // also written into params.
            indexCompanyType = 0;
            params.setCompanyType(data.get(0).getBianma());
            selectCompanyType = params.getCompanyType();
            company_type.setText(data.get(0).getName());
        }
        company_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> taskTypePicker = new SinglePicker<>(EditInfoCompanyActivity.this, data);
                taskTypePicker.setSelectedIndex(indexCompanyType);
                taskTypePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        // A pick updates only the index, code and label; params receives the code
                        // from selectCompanyType at save.
                        indexCompanyType = index;
                        selectCompanyType = item.getBianma();
                        company_type.setText(item.getName());
                    }
                });
                taskTypePicker.show();
            }
        });
        // Enables the type label once the list and its click listener are in place.
        company_type.setEnabled(true);
    }

    // 验证输入数据
    private boolean checkInput(){
        // Exactly zero in either value counts as no position, so latitude 30.5 with longitude 0 is
        // rejected too.
        if (latitude == 0 || longitude == 0){
            ToastUtil.setToast("未获得位置信息，请尝试定位");
            return false;
        }
        // Checks run in a fixed order and return at the first failure, so each tap shows at most
        // one message.
        if (TextUtils.isEmpty(com_name.getText().toString().trim())){
            ToastUtil.setToast("请输入公司名称");
            return false;
        }else if (TextUtils.isEmpty(employees_no.getText().toString().trim())){
            ToastUtil.setToast("请输入员工数量");
            return false;
        }else if (TextUtils.isEmpty(business_scope.getText().toString().trim())){
            ToastUtil.setToast("请输入生产经营范围");
            return false;
        }else if (TextUtils.isEmpty(actual_manager.getText().toString().trim())) {
            ToastUtil.setToast("请输入管理者姓名");
            return false;
        }else if (TextUtils.isEmpty(actual_manager_id_no.getText().toString().trim())){
            ToastUtil.setToast("请输入管理者证件号码");
            return false;
        }else if (TextUtils.isEmpty(actual_manager_phone.getText().toString().trim())){
            ToastUtil.setToast("请输入管理者联系方式");
            return false;
        }else if (TextUtils.isEmpty(selectCompanyType)) {
            ToastUtil.setToast("请选择单位类型");
            return false;
        }else if (ishas && TextUtils.isEmpty(legal_people_name.getText().toString().trim())){
            ToastUtil.setToast("请输入法人姓名");
            return false;
        }else if (ishas && !CheckInputUtil.isMobile(legal_people_phone.getText().toString().trim())){
            ToastUtil.setToast("请输入正确的法人手机号码");
            return false;
        }else if (ishas && TextUtils.isEmpty(businessLicence.getText().toString().trim())){
            ToastUtil.setToast("请输入营业执照全称");
            return false;
        }else if (ishas && TextUtils.isEmpty(unifiedSocialCreditCode.getText().toString().trim())){
            ToastUtil.setToast("请输入社会信用代码");
            return false;
        }else if (TextUtils.isEmpty(safe_name.getText().toString().trim())){
            ToastUtil.setToast("请输入安全员姓名");
            return false;
        }else if (TextUtils.isEmpty(safe_phone.getText().toString().trim())){
            ToastUtil.setToast("请输入安全员联系方式");
            return false;
        }else if (TextUtils.isEmpty(checkType.getText().toString().trim())){
            ToastUtil.setToast("请输入企业类型");
            return false;
        }else{
            return true;
        }
    }

    // 保存信息
    private void companyAdd(){
        // With no positive userid, nothing is sent and no message appears.
        if (userid >0) {
            params.setUser_id(userid);
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            // The address comes from the display field, which holds the address from the fix, the
            // picker or the detail.
            params.setAddress(location_info.getText().toString().trim());
            params.setCompanyType(selectCompanyType);
            // When ishas is false these four values are not written, so params keeps whatever it
            // already held.
            if(ishas){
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

            progressDialog = ProgressDialog.show(EditInfoCompanyActivity.this, null, "加载中......");
            new InfoCompanyModel().companyAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody requestBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    // The screen closes only on success; on failure the form stays open, and each
                    // retry writes params again from the inputs.
                    finish();
                }

                @Override
                public void failInfo(String err) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(err);
                }
            });
        }
    }

    // 修改信息
    private void companyUpdate(){
        // Same copy as companyAdd, but sent to companyUpdate; params already carries the company
        // id and the other detail fields from matchData.
        if (userid >0) {
            params.setUser_id(userid);
            // 经纬度
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            params.setAddress(location_info.getText().toString().trim());
            params.setCompanyName(com_name.getText().toString().trim());
            params.setCompanyType(selectCompanyType);
            // When ishas is false, params keeps the legal-person and licence values copied from
            // the detail, so the update sends them back unchanged.
            if(ishas){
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
            Gson gson= new Gson();
            String json = gson.toJson(params);

            progressDialog = ProgressDialog.show(EditInfoCompanyActivity.this, null, "加载中......");
            new InfoCompanyModel().companyUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody requestBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String err) {
                    // On failure the dialog closes and the edited form stays open for another try.
                    progressDialog.dismiss();
                    ToastUtil.setToast(err);
                }
            });
        }

    }
}
