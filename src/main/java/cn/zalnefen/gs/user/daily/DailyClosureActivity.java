/*
 * Shows the company passed in the "company" Intent extra, collects a written work record and a
 * yes/no radio choice, and submits them through EventModel.dailyCloseCompany, finishing the screen
 * on success. The radio listener and the submit method share the parms object and the isC flag,
 * and submission is refused until both the text and a choice are present. Tapping the phone number
 * dials it through the CALL_PHONE permission via EasyPermissions. When that permission is missing,
 * the number is kept in the phone field so the grant callback can still dial it.
 */
package cn.zalnefen.gs.user.daily;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.CompanyBean;
import cn.zalnefen.data.model.params.DailyCloseParms;
import cn.zalnefen.gs.R;

import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DailyClosureActivity extends BaseToolbarActivity {
    private TextView name;
    private TextView location_info;
    private TextView people_phone;
    private TextView people;
    private EditText optionResult;
    private RadioGroup isClose;
    /**
     * Read from the Serializable "company" extra and dereferenced straight away in onCreate, so
     * the caller must supply it; DailyListActivity.getDetail passes the fetched company detail.
     */
    CompanyBean companyBean;
    int userid;
    EventModel eventModel = new EventModel();
    ProgressDialog progressDialog;
    DailyCloseParms parms = new DailyCloseParms();
    /**
     * Stays 0 until the radio group reports any change; dailyNoReport relies on it because
     * is_close alone cannot tell "no" (0) from "never chosen".
     */
    int isC = 0;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closure);
        setToolBar("门店停业落实");
        companyBean = (CompanyBean) getIntent().getSerializableExtra("company");
        name = findViewById(R.id.name);
        location_info = findViewById(R.id.location_info);
        people = findViewById(R.id.people);
        people_phone = findViewById(R.id.people_phone);
        name.setText(companyBean.getCompanyName());
        location_info.setText(companyBean.getAddress());
        people.setText(companyBean.getCorporationName());
        people_phone.setText(companyBean.getCorporationPhone());
        optionResult = findViewById(R.id.optionResult);
        // The stored user id, or -1 when SpUtils has no "userid" entry.
        userid = (int) SpUtils.get("userid", -1);

        isClose = findViewById(R.id.isClose);
        isClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change marks a choice as made; only the yes button maps to is_close 1, and
                // every other checked id maps to 0.
                isC = 1;
                if (checkedId == R.id.yes) {
                    parms.setIs_close(1);
                } else {
                    parms.setIs_close(0);
                }
            }
        });

        findViewById(R.id.handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailyNoReport();
            }
        });

        people_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that passes the mobile check is dialled; anything else only gets a
                // toast.
                if(CheckInputUtil.isMobile(companyBean.getCorporationPhone())){
                    requestCodeQRCodePermissions(companyBean.getCorporationPhone());
                }else{
                    ToastUtil.setToast("拨打号码不正确");
                }
            }
        });
    }

    /**
     * Checks run in a fixed order, text first and then the radio choice, and each failure returns
     * early with its own toast. The user, company and text are then added to the same parms that
     * already hold is_close. The progress dialog is cancelled in both callbacks.
     */
    public void dailyNoReport() {
        String optionResultStr = optionResult.getText().toString().trim();
        if (TextUtils.isEmpty(optionResultStr)) {
            ToastUtil.setToast("填写工作执行记录");
            return;
        }
        if (isC == 0) {
            ToastUtil.setToast("选择执行结果");
            return;
        }
        parms.setUser_id(userid);
        parms.setCompany_id(companyBean.getId());
        parms.setClose_info(optionResultStr);
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        eventModel.dailyCloseCompany(parms, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody data) {
                progressDialog.cancel();
                ToastUtil.setToast("提交成功");
                // Closing here returns to whichever screen started this one, such as the daily
                // list.
                finish();
            }

            @Override
            public void failInfo(String message) {
                progressDialog.cancel();
                ToastUtil.setToast("提交失败");
            }
        });
    }

    /**
     * Dials at once when CALL_PHONE is already granted; otherwise it stores the number and asks
     * for the permission under request code 600.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions(String phone) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } else {
            // Kept in a field because the permission result arrives later in
            // onRequestPermissionsResult, which has no other way to reach the number.
            this.phone = phone;
            EasyPermissions.requestPermissions(this, "需要拨打电话的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }
    private String phone;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions with an inline callback: a grant dials the
        // stored number and a denial shows a toast.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                //跳转
                Intent intent = new Intent(Intent.ACTION_CALL);
                // phone is the value saved by requestCodeQRCodePermissions before it asked for the
                // permission.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                ToastUtil.setToast("获取电话权限失败，请检查权限！");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

            }
        });
    }

}
