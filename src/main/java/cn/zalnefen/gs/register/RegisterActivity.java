/*
 * Registers a new account with a phone number, verification code and password through
 * RegisterPresenter. Its overrides give BaseMVPActivity the presenter, layout, views and
 * listeners. registerSuccess and requestToast implement RegisterContract.View. Sending a code uses
 * code type 0, and registering always sends user type "1" with user id -1; the password goes out
 * as its MD5 digest.
 */
package cn.zalnefen.gs.register;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import cn.zalleren.pack.base.BaseMVPActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.MD5;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.model.params.RegCodeParams;
import cn.zalnefen.data.model.params.RegisterParams;
import cn.zalnefen.gs.R;

/**
 *
 * @ClassName: RegisterActivity
 * @Description: 注册
 */
public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements RegisterContract.View {

    EditText inputEmail;
    EditText inputPassword;
    EditText rePassword;
    AppCompatButton btnRegister;
    EditText code;
    ProgressDialog progressDialog;

    @Override
    protected RegisterPresenter loadPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        //初始化布局控件
        inputEmail = view.findViewById(R.id.input_phone);
        inputPassword = view.findViewById(R.id.input_password);
        rePassword = view.findViewById(R.id.input_re_password);
        btnRegister = view.findViewById(R.id.link_signup);
        code = view.findViewById(R.id.code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput returns true when a check fails, so a true result stops the tap here.
                if (checkInput()) {
                    return;
                }
                RegisterParams params = new RegisterParams();
                params.setUser_id(-1);
                params.setPhoneNum(getUserName());
                params.setCode(code.getText().toString().trim());
                params.setPwd(MD5.md5(getPwd()));
                params.setUserType("1");
                // ProgressDialog.show is static, so it works through the field while it is null.
                // The returned dialog is kept so registerSuccess or requestToast can dismiss it.
                progressDialog = progressDialog.show(RegisterActivity.this, null, "加载中......");
                mPresenter.userRegistrator(params);

            }
        });
        findViewById(R.id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInputUtil.isMobile(getUserName())) {
                    toast("请检查输入号码");
                    return;
                }
                // The button stays disabled until requestToast enables it again.
                findViewById(R.id.get_code).setEnabled(false);
                RegCodeParams regCodeParams = new RegCodeParams();
                regCodeParams.setPhoneNum(getUserName());
                regCodeParams.setCodetype(0);
                progressDialog = progressDialog.show(RegisterActivity.this, null, "加载中......");
                mPresenter.userSendCode(regCodeParams);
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

    @Override
    public void registerSuccess(String string) {
        progressDialog.dismiss();
        toast(string);
        SpUtils.put("username", getUserName());
        SpUtils.put("userpwd", MD5.md5(getPwd()));
        finish();
    }

    @Override
    public void requestToast(String string) {
        progressDialog.dismiss();
        toast(string);
        findViewById(R.id.get_code).setEnabled(true);
    }

    /**
     * Returns true on the first failed check after its toast, and false when all pass. For
     * example, a six-character password that equals its trimmed repeat passes the last two checks.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(getUserName())) {
            toast("账号不能为空");
            return true;
        }
        if (!CheckInputUtil.isMobile(getUserName())) {
            toast("请检查输入账号");
            return true;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            toast("请输入验证码");
            return true;

        }
        if (TextUtils.isEmpty(getPwd())) {
            toast("密码不能为空");
            return true;
        }
        if (getPwd().length() < 6) {
            toast("密码小于六位");
            return true;
        }
        if (!getPwd().equals(getRePwd())) {
            toast("输入密码不一致");
            return true;
        }
        return false;
    }


}
