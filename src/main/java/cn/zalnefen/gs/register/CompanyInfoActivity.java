/*
 * Collects a company's profile and position and posts them to the server as one CompanyParms
 * request. On creation it binds the form, registers a location listener and starts locating at
 * once. The first successful fix, or a point picked on the map screen, fills the shared longitude,
 * latitude and address. The save button runs checkInput, which needs a nonzero position and the
 * required fields. Then companyAdd copies every field into params, posts it and closes the screen
 * on success. Because ishas starts true and this class never changes it, the legal-person and
 * licence fields are required and sent.
 */
package cn.zalnefen.gs.register;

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

import androidx.appcompat.widget.AppCompatEditText;

import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCompanyModel;
import cn.zalnefen.data.model.params.CompanyParms;
import cn.zalnefen.gs.R;

import com.amap.api.location.AMapLocation;

import okhttp3.ResponseBody;

/**
 *
 * @ClassName: CompanyInfoActivity
 * @Description: 完善企业信息
 */
public class CompanyInfoActivity extends BaseCheckPermissionsActivity {
    /**
     * Views are bound and the listener is registered before startLocation, so the callback finds
     * locationing, locationBtn and location_info already set. The spinner shows and the map button
     * hides until the first location answer arrives.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        setToolBar("完善企业信息");
        setView();
        initLocation();
        // userid falls back to -1 when no id is stored, and companyAdd then skips the request.
        userid = (int) SpUtils.get("userid", -1);
        params = new CompanyParms();
        // The building company id starts at -1, and nothing in this class sets it again.
        params.setBuildingCompany_id(-1);
        AmapHelper.getAmapHelper().startLocation();
        locationing.setVisibility(View.VISIBLE);
        locationBtn.setVisibility(View.GONE);
    }

    /**
     * Form fields bound in setView; checkInput reads them and companyAdd copies their trimmed text
     * into params.
     */
    AppCompatEditText
            com_name,
            legal_people_name,
            intro,
            hidden_danger,
            business_scope,
            legal_people_phone,
            businessLicence,
            unifiedSocialCreditCode,
            actual_manager,
            actual_manager_phone;

    ImageView avatar;
    LinearLayout haslayout;
    Button save;

    private void setView() {
        com_name = findViewById(R.id.com_name);
        businessLicence = findViewById(R.id.businessLicence);
        unifiedSocialCreditCode = findViewById(R.id.unifiedSocialCreditCode);
        //法人信息
        legal_people_name = findViewById(R.id.legal_people_name);
        legal_people_phone = findViewById(R.id.legal_people_phone);
        business_scope = findViewById(R.id.business_scope);

        actual_manager = findViewById(R.id.actual_manager);
        actual_manager_phone = findViewById(R.id.actual_manager_phone);

        hidden_danger = findViewById(R.id.hidden_danger);
        //企业简介
        intro = findViewById(R.id.intro);

        avatar = findViewById(R.id.avatar);

        haslayout = findViewById(R.id.haslayout);
        has_layout = findViewById(R.id.has_layout);
        save = findViewById(R.id.save);
        // The request is sent only when every check passes; on failure checkInput has already
        // shown its toast.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    companyAdd();
                }
            }
        });
    }

    ImageView locationBtn;
    ProgressBar locationing;
    AppCompatEditText location_info;
    /**
     * Request code that ties the MapSlideActivity result back to onActivityResult.
     */
    public static final int REQUEST_CODE_POINT = 24;
    /**
     * Shared position, where 0 means unset. The location callback or the map picker fills it, and
     * checkInput rejects it while either value is still 0.
     */
    double longitude;
    double latitude;
    LinearLayout has_layout;

    /**
     * 初始化定位带地图设置
     */
    private void initLocation() {
        locationBtn = findViewById(R.id.location);
        locationing = findViewById(R.id.locationing);
        location_info = findViewById(R.id.location_info);
        // The address box is read-only, so only the location callback or the map result change it.
        location_info.setEnabled(false);

        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation, String aoiName) {
                // Any answer, a failed one too, ends the spinner and offers the map picker.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);

                // With error code 0 and a non-empty address, the fix fills the address and both
                // coordinates. An empty address leaves them as they were, but locating still
                // stops. A nonzero error code changes nothing and leaves locating running.
                if (aMapLocation != null) {

                    if (aMapLocation.getErrorCode() == 0) {
                        if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                            location_info.setText(aMapLocation.getAddress());
                            longitude = aMapLocation.getLongitude();
                            latitude = aMapLocation.getLatitude();
                        }
                        LogUtils.e("location", aMapLocation.getProvider() + "---" + aMapLocation.getLongitude() + "/" + aMapLocation.getLatitude());
                        LogUtils.e("location", aMapLocation.getProvider() + "---" + aMapLocation.getAddress());
                        AmapHelper.getAmapHelper().stopLocation();
                    }
                }
            }
        });
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CompanyInfoActivity.this, MapSlideActivity.class), CompanyInfoActivity.REQUEST_CODE_POINT);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is taken, so any other code, such as RESULT_CANCELED (0), leaves the
        // position as it was. The picked point goes into both the fields and params.
        if (requestCode == CompanyInfoActivity.REQUEST_CODE_POINT && resultCode == 1) {

            // Missing extras default to 0, which checkInput then treats as no position.
            latitude = data.getDoubleExtra("latitude", .0);
            longitude = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            location_info.setText(address);
            params.setAddress(address);

            params.setLatitude(latitude);
            params.setLongitude(longitude);
        }
    }

    /**
     * Turns on the legal-person and licence checks in checkInput and the copying of those fields
     * in companyAdd.
     */
    boolean ishas = true;

    /**
     * Checks run in order, and the first failure shows its toast and returns false, so one tap
     * shows one message. The position test fails if either coordinate is exactly 0, e.g. latitude
     * 30.5 with longitude 0. Only the legal person's phone goes through isMobile; the manager
     * phone just has to be non-empty.
     */
    private boolean checkInput() {
        if (latitude == 0 || longitude == 0) {
            ToastUtil.setToast("未获得位置信息，请尝试定位");
            return false;
        }
        if (TextUtils.isEmpty(com_name.getText().toString().trim())) {
            ToastUtil.setToast("请输入公司名称");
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
        if (TextUtils.isEmpty(actual_manager_phone.getText().toString().trim())) {
            ToastUtil.setToast("请输入管理者联系方式");
            return false;
        }
        //法人信息
        if (ishas && (TextUtils.isEmpty(legal_people_name.getText().toString().trim()))) {
            ToastUtil.setToast("请输入法人姓名");
            return false;
        }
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
        return true;
    }

    int userid;
    CompanyParms params;
    ProgressDialog progressDialog;

    /**
     * Runs only when a positive user id was stored; with the -1 default nothing is sent and the
     * tap has no visible effect.
     */
    private void companyAdd() {


        if (userid > 0) {
            params.setUser_id(userid);
            params.setLongitude(longitude);
            params.setLatitude(latitude);
            // The address comes from the text box, so it covers a callback address that was never
            // put into params and replaces the one set in onActivityResult.
            params.setAddress(location_info.getText().toString().trim());
            if (ishas) {
                params.setBusinessLicence(businessLicence.getText().toString().trim());
                params.setUnifiedSocialCreditCode(unifiedSocialCreditCode.getText().toString().trim());
                params.setCorporationName(legal_people_name.getText().toString().trim());
                params.setCorporationPhone(legal_people_phone.getText().toString().trim());
            }
            params.setCompanyName(com_name.getText().toString().trim());
            params.setBusinessScope(business_scope.getText().toString().trim());
            params.setActual_manager(actual_manager.getText().toString().trim());
            params.setActual_manager_phone(actual_manager_phone.getText().toString().trim());
            // ProgressDialog.show is static, so calling it through the field works even while the
            // field is null. The returned dialog is kept so both callbacks can dismiss it.
            progressDialog = progressDialog.show(this, null, "加载中......");
            new InfoCompanyModel().companyAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody bean) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    // The screen closes on success; on failure it stays open with the form intact
                    // for another try.
                    finish();
                }

                @Override
                public void failInfo(String reason) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(reason);
                }
            });
        }
    }
}
