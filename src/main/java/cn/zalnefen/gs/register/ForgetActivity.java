/*
 * Resets a forgotten password with a phone verification code. The intent's userType decides the
 * role choice: "manager" shows the radio group and needs one of three roles, while any other value
 * sends role "1". Getting a code checks the phone format, disables the code button and sends code
 * type 2. The reset button runs checkInput and then userForgetPwd, which posts the MD5 of the new
 * password; on success it saves that digest in preferences and closes. Both requests share
 * progressDialog and dismiss it in their callbacks.
 */
package cn.zalnefen.gs.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.MD5;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.RegisterModel;
import cn.zalnefen.data.model.UserModifyPwdModel;
import cn.zalnefen.data.model.params.ModifyPwdParams;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.gs.R;

import okhttp3.ResponseBody;

public class ForgetActivity extends BaseToolbarActivity {

    EditText inputEmail;
    EditText inputPassword;
    EditText rePassword;
    AppCompatButton btnRegister;
    EditText code;
    ProgressDialog progressDialog;
    /**
     * Read from the launching intent in onCreate and compared with "manager" there and in
     * userForgetPwd.
     */
    String userType;
    RadioButton radioButton01;
    RadioButton radioButton02;
    RadioButton radioButton03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        //初始化布局控件
        inputEmail = findViewById(R.id.input_phone);
        inputPassword = findViewById(R.id.input_password);
        rePassword = findViewById(R.id.input_re_password);
        btnRegister = findViewById(R.id.link_signup);
        code = findViewById(R.id.code);
        radioButton01 = findViewById(R.id.radio1);
        radioButton02 = findViewById(R.id.radio2);
        radioButton03 = findViewById(R.id.radio3);

        // The intent must carry userType; "manager" shows the role radio group and any other value
        // hides it.
        userType = getIntent().getStringExtra("userType");
        if (userType.equals("manager")) {
            findViewById(R.id.radio).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.radio).setVisibility(View.GONE);
        }
        setToolBar("忘记密码");
        initListener();
    }


    protected void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput returns true when a check fails, so a true result stops the tap here.
                if (checkInput()) {
                    return;
                }
                userForgetPwd();

            }
        });
        findViewById(R.id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInputUtil.isMobile(getUserName())) {
                    ToastUtil.setToast("请检查输入号码");
                    return;
                }
                // The button stays disabled while the send-code request is pending, which blocks
                // repeat sends; both callbacks enable it again.
                findViewById(R.id.get_code).setEnabled(false);
                RegCodeParams regCodeParams = new RegCodeParams();
                regCodeParams.setPhoneNum(getUserName());
                // Code type 2 is sent for this flow, whereas RegisterActivity sends 0.
                regCodeParams.setCodetype(2);
                progressDialog = progressDialog.show(ForgetActivity.this, null, "请求中......");
                userSendCode(regCodeParams);
            }
        });
    }

    public String getUserName() {
        return inputEmail.getText().toString().trim();
    }

    public String getPwd() {
        return inputPassword.getText().toString().trim();
    }

    public String getRePwd() {
        return rePassword.getText().toString().trim();
    }

    /**
     * Saves the phone under "username" and the password digest under "userpwd", the key the reset
     * success path also writes, then closes.
     */
    public void registerSuccess(String string){
        progressDialog.dismiss();
        ToastUtil.setToast(string);
        SpUtils.put("username", getUserName());
        SpUtils.put("userpwd", MD5.md5(getPwd()));
        finish();
    }
    public void requestToast(String string){
        progressDialog.dismiss();
        ToastUtil.setToast(string);
    }
    /**
     * Returns true on the first failed check after showing its toast, and false only when all
     * pass. For example, "12345" fails the length check (5 < 6) before the match check runs. Both
     * passwords are trimmed first, so "abcdef " and "abcdef" count as equal.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(getUserName())) {
            ToastUtil.setToast("账号不能为空");
            return true;
        }
        if (!CheckInputUtil.isMobile(getUserName())) {
            ToastUtil.setToast("请检查输入账号");
            return true;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            ToastUtil.setToast("请输入验证码");
            return true;

        }
        if (TextUtils.isEmpty(getPwd())) {
            ToastUtil.setToast("密码不能为空");
            return true;
        }
        if (getPwd().length() < 6) {
            ToastUtil.setToast("密码小于六位");
            return true;
        }
        if (!getPwd().equals(getRePwd())) {
            ToastUtil.setToast("输入密码不一致");
            return true;
        }
        return false;
    }

    public void userSendCode(RegCodeParams regCodeParams) {
        RegisterModel registerModel = new RegisterModel();
        registerModel.userSendCode(regCodeParams, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody bean) {
                requestToast("获取验证码成功，请及时查收");
                findViewById(R.id.get_code).setEnabled(true);
                progressDialog.dismiss();
            }

            @Override
            public void failInfo(String reason) {
                LogUtils.e("userSendCode",reason);
                findViewById(R.id.get_code).setEnabled(true);
                progressDialog.dismiss();
                requestToast(reason);
            }
        });
    }

    private void userForgetPwd() {
        ModifyPwdParams params = new ModifyPwdParams();
        // The stored user id, or -1 when none is stored, is sent along with the phone and the
        // code.
        int userId = (int) SpUtils.get("userid", -1);
        params.setUser_id(userId);
        params.setPhoneNum(getUserName());
        params.setCode(code.getText().toString().trim());
        params.setNewPwd(MD5.md5(getPwd()));
        // For managers, radio1 maps to "4", radio2 to "3" and radio3 to "2". With no role picked,
        // a toast shows, the request is not sent and no dialog opens.
        if (userType.equals("manager")) {


            if (radioButton01.isChecked()) {
                params.setUserType("4");
            } else if (radioButton02.isChecked()) {
                params.setUserType("3");
            } else if (radioButton03.isChecked()) {
                params.setUserType("2");
            } else {
                ToastUtil.setToast("请选择角色");
                return;
            }
        } else {
            params.setUserType("1");
        }
        // The dialog is shown only after the role check, so the early return leaves none open.
        progressDialog = progressDialog.show(ForgetActivity.this, null, "请求中......");
        UserModifyPwdModel userModifyPwdModel = new UserModifyPwdModel();
        userModifyPwdModel.userForgetPwd(params, new ResultInfoHint<ResponseBody>() {

            @Override
            public void successInfo(ResponseBody bean) {
                // Only the new password digest is saved; the stored username is left as it was.
                SpUtils.put("userpwd", MD5.md5(getPwd()));
                progressDialog.dismiss();
                Toast.makeText(ForgetActivity.this, "找回密码成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failInfo(String reason) {
                // On failure the screen stays open so the user can try again.
                ToastUtil.setToast(reason);
                progressDialog.dismiss();
            }
        });
    }
}
