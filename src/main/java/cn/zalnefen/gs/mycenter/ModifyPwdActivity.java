/*
 * Lets the user set a new password for the phone number stored in preferences. The save button
 * runs checkInput, which trims and validates both fields, and then userModifyPwd. userModifyPwd
 * sends the stored old password value and the MD5 of the new password through UserModifyPwdModel.
 * The stored password is cleared before the request; the success callback writes the new hash and
 * the failure callback writes back the previous value. A "manager" userType shows a role radio
 * group, and the chosen role is sent as the user type.
 */
package cn.zalnefen.gs.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.MD5;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.UserModifyPwdModel;
import cn.zalnefen.data.model.params.ModifyPwdParams;
import cn.zalnefen.gs.R;

import okhttp3.ResponseBody;

/**
 * 修改密码
 */

public class ModifyPwdActivity extends BaseToolbarActivity {


    private AppCompatTextView phoneNum;
    private AppCompatEditText newPwd;
    private AppCompatEditText confirmPwd;
    String userType, oldPwd1, phoneNum1, newPwd1, confirmPwd1;
    RadioButton radioButton01, radioButton02, radioButton03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setToolBar("修改密码");

        // The userType extra is required: equals is called on it directly, so starting the
        // activity without the extra throws here.
        userType = getIntent().getStringExtra("userType");
        if (userType.equals("manager")) {
            findViewById(R.id.radio).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.radio).setVisibility(View.GONE);
        }

        phoneNum = (AppCompatTextView) findViewById(R.id.phoneNum);
        newPwd = (AppCompatEditText) findViewById(R.id.newPwd);
        confirmPwd = (AppCompatEditText) findViewById(R.id.confirmPwd);

        // Both values are null when nothing is stored; the phone label then shows empty text and
        // the params carry null.
        oldPwd1 = SpUtils.getString(this, "userpwd", null);
        phoneNum1 = SpUtils.getString(this, "username", null);

        phoneNum.setText(phoneNum1);

        findViewById(R.id.savePwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInput()) {
                    userModifyPwd();
                }
            }
        });

        radioButton01 = findViewById(R.id.radio1);
        radioButton02 = findViewById(R.id.radio2);
        radioButton03 = findViewById(R.id.radio3);
    }

    /**
     * 校验输入框的信息是否正确
     *
     * @return
     */
    private boolean checkInput() {
        newPwd1 = newPwd.getText().toString().trim();
        confirmPwd1 = confirmPwd.getText().toString().trim();

        // Empty fields return false with no toast. The match check runs before checkPassword, so
        // "abc" against "abd" reports the mismatch whether or not either password would pass the
        // strength rule.
        if (TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(confirmPwd1)) {
            return false;
        } else {
            if (!confirmPwd1.equals(newPwd1)) {
                Toast.makeText(ModifyPwdActivity.this, "两次密码输入不一致，请检查", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!CheckInputUtil.checkPassword(confirmPwd1)) {
                Toast.makeText(ModifyPwdActivity.this, "请检查输入的密码", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 请求服务器进行密码修改
     */
    private void userModifyPwd() {
        int userid = ((int) SpUtils.get("userid", -1));
        // Nothing is sent when the stored id is not positive; the default is -1.
        if (userid > 0) {
            ModifyPwdParams params = new ModifyPwdParams();
            params.setUser_id(userid);
            params.setPhoneNum(phoneNum1);
            params.setOldPwd(oldPwd1);
            params.setNewPwd(MD5.md5(newPwd1));
            //判断角色
            if (userType.equals("manager")) {
                // Managers map radio1 to "4", radio2 to "3" and radio3 to "2". With no selection,
                // a toast is shown and the method returns before the stored password changes or a
                // request is sent. Other users always send "1".
                if (radioButton01.isChecked())
                    params.setUserType("4");
                else if (radioButton02.isChecked())
                    params.setUserType("3");
                else if (radioButton03.isChecked())
                    params.setUserType("2");
                else {
                    ToastUtil.setToast("请选择角色");
                    return;
                }


            } else {
                params.setUserType("1");
            }
            // The stored password is cleared before the request and restored in the callbacks:
            // success writes the new MD5, and failure writes the old value, or "" if none was
            // stored.
            SpUtils.put("userpwd", "");
            //提交数据
            UserModifyPwdModel modifyPwdModel = new UserModifyPwdModel();
            modifyPwdModel.modifyPwd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBodys) {
                    // Stores the same hash that was sent, so the next change sends it as the old
                    // password.
                    SpUtils.put("userpwd", MD5.md5(newPwd1));
                    Toast.makeText(ModifyPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void failInfo(String message) {
                    SpUtils.put("userpwd", oldPwd1 == null ? "" : oldPwd1);
                    ToastUtil.setToast(message);
                }
            });
        }
    }
}
