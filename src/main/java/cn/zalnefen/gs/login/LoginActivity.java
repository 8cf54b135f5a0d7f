/*
 * Login screen whose layout, logo and login role depend on which of four application IDs the build
 * runs as. On open it either logs in again with credentials saved by an earlier success, or
 * fetches version info for a later download. Both manual and automatic logins go through doLogin,
 * which shows a progress dialog and hands LoginParams to the presenter. The presenter answers
 * through loginSuccess or loginFail, and each of these must close that dialog. On success the
 * profile is written to SpUtils, a JPush alias is set and the home page opens.
 */
package cn.zalnefen.gs.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.base.BaseMVPActivity;
import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.download.VersionBean;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.MD5;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.VersionModel;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.VersionParams;
import cn.zalnefen.gs.PackageName;
import cn.zalnefen.gs.R;
import cn.zalnefen.gs.register.ForgetActivity;
import cn.zalnefen.gs.register.RegisterActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 登录页
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView {

    EditText inputPhone;
    EditText inputPassword;
    AppCompatButton btnLogin;
    TextView btnRegister;
    RadioButton ra2, ra3, ra1;
    /**
     * Request code sent with the runtime permission request. onRequestPermissionsResult does not
     * compare against it, so every result reaching that callback is checked.
     */
    private final int mRequestCode = 100;

    /**
     * Created in doLogin just before the presenter call. loginSuccess and loginFail dismiss it, so
     * they rely on doLogin having reached that point first.
     */
    ProgressDialog progressDialog;


    @Override
    protected LoginPresenter loadPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        inputPhone = view.findViewById(R.id.input_phone);

        inputPassword = view.findViewById(R.id.input_password);
        btnLogin = view.findViewById(R.id.btn_login);
        btnRegister = view.findViewById(R.id.link_signup);
        ra1 = view.findViewById(R.id.radio1);
        ra2 = view.findViewById(R.id.radio2);
        ra3 = view.findViewById(R.id.radio3);

        ImageView logo = view.findViewById(R.id.logo);
        // Both manager builds keep the role radio group and hide the sign-up link. Every other ID
        // hides the radio group and keeps sign-up, and the two client builds each get their own
        // logo. An ID matching none of the four keeps the layout's default logo.
        if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER)) {
            logo.setImageResource(R.mipmap.logo);
            btnRegister.setVisibility(View.GONE);
        } else if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER_DAZHUANG)) {
            logo.setImageResource(R.mipmap.logo_dz);
            btnRegister.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.radio).setVisibility(View.GONE);
            if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_CLIENT)) {
                logo.setImageResource(R.mipmap.logo_client);
            } else if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_CLIENT_DAZHUANG)) {
                logo.setImageResource(R.mipmap.logo_client_dz);
            }
        }

    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkInput returns true when the input is rejected, so true means stop here. It
                // has already shown the reason as a toast.
                if (checkInput())
                    return;

                // The typed password is sent as its MD5 hash. The user type is left null, so
                // doLogin takes it from the radio buttons or the app type. Auto-login instead
                // sends the stored password unchanged.
                doLogin(getUserName(), MD5.md5(getPwd()), null);
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startActivity(new Intent(getContent(), RegisterActivity.class));
            }
        });
        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class);
                // ForgetActivity gets its user type from the app ID: either manager build passes
                // manager, and every other ID passes client.
                if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER)
                        || ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER_DAZHUANG)) {
                    intent.putExtra("userType", "manager");
                } else {
                    intent.putExtra("userType", "client");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // These keys are the ones loginSuccess writes, so they are empty until a login has
        // succeeded.
        String username = (String) SpUtils.get("username", "");
        String userpwd = (String) SpUtils.get("userpwd", "");
        String userType = (String) SpUtils.get("userType", "");

        if (!TextUtils.isEmpty(username)) {
            inputPhone.setText(username);
        }

        // Auto-login needs both a saved username and a saved password. Debug builds always skip it
        // and fetch version info instead.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(userpwd) || ProApplication.isDebug) {
            versionDetail();
        } else {
            // getUserName reads the phone field. That works here only because the saved username
            // was put into that field just above. The saved type also skips the radio-button
            // check.
            doLogin(getUserName(), userpwd, userType);
        }
    }

    private void doLogin(String username, String pwd, String usertype) {
        LoginParams params = new LoginParams();
        // The user id is always sent as 0 at login. The real id comes back in the UserBean and is
        // saved as userid.
        params.setUser_id(0 );
        params.setPhoneNum(username);
        params.setPwd(pwd);

        // An explicit user type wins. Otherwise manager builds take it from the radio buttons, and
        // all other builds use 1.
        if (TextUtils.isEmpty(usertype)) {
            if ((ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER)
                    || ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER_DAZHUANG))) {
                // Role mapping: radio1 gives 4, radio2 gives 3, radio3 gives 2. With none checked,
                // the method shows a toast and returns before any dialog or request.
                if (ra1.isChecked()) {
                    params.setUser_type(4);
                } else if (ra2.isChecked()) {
                    params.setUser_type(3);
                } else if (ra3.isChecked()) {
                    params.setUser_type(2);
                } else {
                    ToastUtil.setToast("请选择登录角色");
                    return;
                }

            } else {
                //用户端登录身份
                params.setUser_type(1);
            }
        } else {
            // The saved value is parsed as an integer. A value that is not a decimal number makes
            // parseInt throw NumberFormatException.
            params.setUser_type(Integer.parseInt(usertype));
        }
        // Shown only after the user type is settled, so the early return above never leaves a
        // dialog open.
        progressDialog = ProgressDialog.show(LoginActivity.this, null, "加载中......");
        String json = new Gson().toJson(params);
        mPresenter.login(params);
    }

    /**
     * Null until versionDetail gets a non-null body. onActivityResult then passes it to
     * DownloadService.
     */
    VersionBean versionBean;

    private void versionDetail() {
        // The user id comes from the last successful login, or -1 if none was saved, and is sent
        // as a string.
        int user_id = (int) SpUtils.get("userid", -1);
        VersionParams paramsData = new VersionParams();
        paramsData.setUser_id("" + user_id);

        // Version type is 0 for either manager build and 2 for any other ID. A failure is ignored
        // and leaves versionBean as it was.
        if ((ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER)
                || ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER_DAZHUANG))) {//管理端
            paramsData.setType(0);
        } else {
            paramsData.setType(2);
        }
        new VersionModel().versionDetail(paramsData, new ResultInfoHint<VersionBean>() {

            @Override
            public void successInfo(VersionBean body) {
                if (body != null) {
                    versionBean = body;

                }

            }

            @Override
            public void failInfo(String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i1, @Nullable Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Only a RESULT_OK answer to ApkUtil's install-permission request starts the download of
        // the version fetched earlier.
        if (i1 == Activity.RESULT_OK && i == ApkUtil.REQUEST_CODE_APP_INSTALL) {
            DownloadService.start(this, versionBean);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getUserName() {
        return inputPhone.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return inputPassword.getText().toString().trim();
    }

    @Override
    public void loginSuccess(final UserBean bean) {
        // The dialog is closed before the null check, so a null bean leaves the user on this
        // screen with nothing saved.
        progressDialog.dismiss();
        if (bean == null)
            return;
        SpUtils.put("userid", bean.getId());
        SpUtils.put("userGridType", bean.getUserGridType());
        // A null per-app user id is stored as -1, so readers get one sentinel instead of a missing
        // value.
        SpUtils.put("wgyAppUserId", bean.getWgyAppUserId() == null ? -1 : bean.getWgyAppUserId());
        SpUtils.put("bbAppUserId", bean.getBbAppUserId() == null ? -1 : bean.getBbAppUserId());
        SpUtils.put("qyAppUserId", bean.getQyAppUserId() == null ? -1 : bean.getQyAppUserId());
        SpUtils.put("qzAppUserId", bean.getQzAppUserId() == null ? -1 : bean.getQzAppUserId());
        SpUtils.put("dqhAppUserId", bean.getDqhAppUserId() == null ? -1 : bean.getDqhAppUserId());
        SpUtils.put("bqbcAppUserId", bean.getBqbcAppUserId() == null ? -1 : bean.getBqbcAppUserId());
        SpUtils.put("isSelfHandle", bean.getIsSelfHandle());
        SpUtils.put("roleId", bean.getRoleIds());
        SpUtils.put("sysUserId", bean.getSysUserId());
        SpUtils.put("token", bean.getToken());
        SpUtils.put("username", bean.getPhoneNum());
        // The password saved here is the one the server returned. initData later sends it
        // unchanged for auto-login.
        SpUtils.put("userpwd", bean.getPwd());


        SpUtils.put("nickName", bean.getNickName());
        SpUtils.put("realName", bean.getRealName());
        SpUtils.put("email", bean.getEmail());
        SpUtils.put("age", bean.getAge());
        SpUtils.put("birthday", bean.getBirthday());
        SpUtils.put("faceUrl", bean.getFaceUrl());
        SpUtils.put("address", bean.getAddress());
        SpUtils.put("roleType", bean.getRoleType());
        SpUtils.put("roleName", bean.getRoleName());
        SpUtils.put("userType", bean.getUserType());
        SpUtils.put("state", bean.getState());
        SpUtils.put("profession", bean.getProfession());
        SpUtils.put("lastActiveTime", bean.getLastActiveTime());
        SpUtils.put("lastLoginDevice", bean.getLastLoginDevice());
        SpUtils.put("createTime", bean.getCreateTime());
        SpUtils.put("sex", bean.getSex());
        SpUtils.put("idcardNo", bean.getIdcardNo());
        SpUtils.put("idcardImage", bean.getIdcardImage());
        SpUtils.put("idcardImageOtherside", bean.getIdcardImageOtherside());
        SpUtils.put("bz", bean.getBz());
        SpUtils.put("isLianluoyuan", bean.getIsLianluoyuan());
        SpUtils.put("userType2Id", bean.getUserType2Id());


        SpUtils.put("companyId", bean.getCompanyId());
        SpUtils.put("departmentName", bean.getDepartmentName());
        if (bean.getDepartment() != null)
            SpUtils.setObject("DEPARTMENT", bean.getDepartment());

        // Grid titles are joined with slashes and the trailing slash is cut: grids A, null, B give
        // A/B/ and then A/B. If every grid is null, the string stays empty and GRIDS is stored as
        // null. With no grids at all, neither GRIDS nor mGridList is touched.
        if (bean.getGrids() != null && bean.getGrids().size() > 0) {
            DataInitial.getInitial(this).mGridList = bean.getGrids();
            String gridName = "";
            for (GridBean ggg : bean.getGrids()) {
                if (ggg == null)
                    continue;
                gridName += ggg.getGridTitle() + "/";
            }
            SpUtils.put("GRIDS", gridName.length() <= 0 ? null : gridName.substring(0, gridName.length() - 1));
        }


        // The JPush alias is set on its own thread, with sequence 1 and the phone number as the
        // alias. The home page opens without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //设置极光
                JPushInterface.setAlias(getApplicationContext(), 1, bean.getPhoneNum());
                Log.e(">>>>极光setAlias  ", bean.getPhoneNum());
                String s = JPushInterface.getRegistrationID(getApplicationContext());
                Log.e(">>>>极光RegistrationID  ", s);
            }
        }).start();

        goActivity();
    }

    /**
     * Each app ID picks a category and an action from PackageName. Manager builds use the manager
     * action and client builds the client action. The two dazhuang builds use the dazhuang
     * category.
     */
    private void goActivity() {
        Intent it = new Intent();
        if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER)) {
            it.addCategory(PackageName.INTENT_CATEGROY_MAINPAGE);
            it.setAction(PackageName.INTENT_ACTION_MAINPAGE_MANAGER);
        } else if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_CLIENT)) {
            it.addCategory(PackageName.INTENT_CATEGROY_MAINPAGE);
            it.setAction(PackageName.INTENT_ACTION_MAINPAGE_CLIENT);
        } else if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_CLIENT_DAZHUANG)) {
            it.addCategory(PackageName.INTENT_CATEGROY_MAINPAGE_DAZHUANG);
            it.setAction(PackageName.INTENT_ACTION_MAINPAGE_CLIENT);
        } else if (ProApplication.APPLICATION_ID.equals(PackageName.PACKAGENAME_MANAGER_DAZHUANG)) {
            it.addCategory(PackageName.INTENT_CATEGROY_MAINPAGE_DAZHUANG);
            it.setAction(PackageName.INTENT_ACTION_MAINPAGE_MANAGER);
        }

        startActivity(it);
        // Finishing removes the login screen, so Back from the home page does not return here.
        finish();
    }

    @Override
    public void loginFail(String message) {
        // Failure only closes the dialog and shows the message. Saved credentials stay as they
        // were.
        progressDialog.dismiss();
        toast(message);
    }

    /**
     * Checks in order: empty account, empty password, then mobile-number format. It shows the
     * first problem as a toast and returns true when the input is invalid.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(getUserName())) {
            toast("账号不能为空");
            return true;
        }
        if (TextUtils.isEmpty(getPwd())) {
            toast("密码不能为空");
            return true;
        }
        if (!CheckInputUtil.isMobile(getUserName())) {
            toast("请检查输入账号");
            return true;
        }
        return false;
    }

    /**
     * Runtime permissions checked by initPermission: storage, location and camera.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};
    List<String> mPermissionList = new ArrayList<>();

    private void initPermission() {
        // The list is rebuilt on each call from the current grant state.
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断是否还有未通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        // When any permission is missing, the whole permissions array is requested, not only the
        // missing ones in mPermissionList.
        if (mPermissionList.size() > 0) {//有权限没通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied permission is enough to show the blocking dialog.
        if (!verifyPermissions(grantResults)) {
            showMissingPermissionDialog();
        }
    }

    /**
     * Returns true when every result is granted. An empty array also returns true, so a request
     * that returns no results shows no dialog.
     */
    private boolean verifyPermissions(int[] grantResult) {

        for (int result : grantResult) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void showMissingPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。");
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // The dialog can't be closed with Back or an outside touch. Its only button opens the
        // settings page.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app opens its own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

}
