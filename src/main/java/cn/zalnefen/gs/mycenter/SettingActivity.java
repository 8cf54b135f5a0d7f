/*
 * Settings screen that wires each row of its layout to an action: opening sub-pages, checking for
 * an app update, confirming logout, and switching to another role of the same account through a
 * role picker. Network calls go through LoginModel and VersionModel with ResultInfoHint callbacks,
 * which either deliver a result or an error string that is shown as a toast. Login state lives in
 * SpUtils preferences. A role switch rewrites that state from the returned UserBean and restarts
 * at the main page, while logout clears it. The update check keeps the fetched VersionBean in a
 * field so that onActivityResult can start the download later.
 */
package cn.zalnefen.gs.mycenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.download.VersionBean;
import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.LoginModel;
import cn.zalnefen.data.model.VersionModel;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.RoleTypeBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.data.model.params.VersionParams;
import cn.zalnefen.gs.R;
import cn.zalnefen.gs.mycenter.about.AboutUsActivity;
import cn.zalnefen.gs.mycenter.about.PrivacyActivity;
import cn.zalnefen.gs.mycenter.about.ProtocolActivity;
import cn.zalnefen.gs.mycenter.about.UsingAttentionActivity;
import cn.zalnefen.gs.register.CompanyInfoActivity;

import java.util.List;

public class SettingActivity extends BaseToolbarActivity {

    /**
     * Set by versionDetail's success callback and read in onActivityResult, so it holds the last
     * update info shown to the user.
     */
    VersionBean versionBean;

    /**
     * Taken from the launching intent and only forwarded to ModifyPwdActivity, so it is null if
     * the caller did not supply the extra.
     */
    String userType;//用户类型

    /**
     * Created in userloginByToken and dismissed in both of its callbacks, so the dialog closes
     * whether the request succeeds or fails.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolBar("设置");
        // Read once here; later changes to the preference "userType" (for example after a role
        // switch) are not reflected in this field.
        userType = getIntent().getStringExtra("userType");
        ((TextView) findViewById(R.id.versionUpdate)).setText("V "+ApkUtil.getCurrentVersion(this));
        findViewById(R.id.versionUpdate_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDetail();
            }
        });
        findViewById(R.id.cleanData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,CleanDataActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("操作确认");
                builder.setMessage("确认退出该账号吗?");
                builder.setCancelable(true);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exit();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        findViewById(R.id.modifyPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,ModifyPwdActivity.class);
                intent.putExtra("userType",userType);
                startActivity(intent);
            }
        });

        findViewById(R.id.cardIdentify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only shows a toast and opens no screen.
                ToastUtil.setToast("功能开发中");
            }
        });
        findViewById(R.id.companyInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CompanyInfoActivity.class));
            }
        });
        findViewById(R.id.aboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
        findViewById(R.id.usingAttention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UsingAttentionActivity.class));
            }
        });
        //服务协议
        findViewById(R.id.service_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,ProtocolActivity.class);
                startActivity(intent);
            }
        });
        //隐私政策
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,PrivacyActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Filled only by a non-null server response and then used as the data source for the picker in
     * showRoleTypesDialog.
     */
    List<RoleTypeBean> roleTypeBeans;
    private void getRoleTypes() {
        UserIdParams params = new UserIdParams();
        // A missing "userid" preference falls back to -1, so the request is then sent with the
        // string "-1".
        params.setUser_id(""+ SpUtils.get("userid",-1));
        new LoginModel().getRoleTypes(params, new ResultInfoHint<List<RoleTypeBean>>() {
            @Override
            public void successInfo(List<RoleTypeBean> roleTypeBeana) {
                if (roleTypeBeana!=null){
                    roleTypeBeans = roleTypeBeana;
                    // The picker opens for any non-null list, so with one role it still shows,
                    // alongside the toast saying only one role exists.
                    showRoleTypesDialog();
                    if (roleTypeBeana.size()<=1)
                        ToastUtil.setToast("当前账号只有一个角色");
                }else {
                    ToastUtil.setToast("角色信息获取失败");
                }
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
            }
        });
    }

    private void showRoleTypesDialog() {
        // The picker reads roleTypeBeans, so it must only be called after that field has been
        // assigned.
        SinglePicker<RoleTypeBean> picker = new SinglePicker<>(this, roleTypeBeans);
        picker.setCanceledOnTouchOutside(false);
        // With cycling off and index 0 preselected, confirming without scrolling picks the first
        // role in the list.
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<RoleTypeBean>() {
            @Override
            public void onItemPicked(int index, RoleTypeBean item) {
                //请求跳转
               userloginByToken(item);
            }
        });
        picker.show();
    }

    /**
     * 凭token登录：
     *  userId：被选中角色userId，
     *  token：被选中角色token，
     */
    private void userloginByToken(RoleTypeBean item) {
        // The chosen role's own id and token identify the session, not the ids stored for the
        // current user.
        LoginParams params = new LoginParams();
        params.setUser_id(item.getId());
        params.setToken(item.getToken());
        progressDialog = ProgressDialog.show(this, null, "加载中......");
        new LoginModel().userloginByToken(params, new ResultInfoHint<BaseResult<UserBean>>() {
            @Override
            public void successInfo(BaseResult<UserBean> data) {
                progressDialog.dismiss();
                // Only code 1 counts as success; any other code leaves the stored session
                // untouched and only shows a toast.
                if (data.getCode() ==1) {
                    // Preferences are written before the main page starts, so they are already in
                    // place when it launches.
                    updateUserInfoData(data.getData());
                    gotoMainPage();
                }else {
                    ToastUtil.setToast("角色切换失败");
                }
            }

            @Override
            public void failInfo(String error) {
                progressDialog.dismiss();
                ToastUtil.setToast(error);
            }
        });
    }

    /**
     * Copies every UserBean field into SpUtils under fixed keys, overwriting the previous role's
     * values key by key; keys not written here keep their old values.
     */
    private void updateUserInfoData(UserBean userBean) {
        SpUtils.put("userid", userBean.getId());//用户id
        SpUtils.put("sysUserId", userBean.getSysUserId());//系统用户id
        SpUtils.put("token", userBean.getToken());
        SpUtils.put("username", userBean.getPhoneNum());//手机号
        SpUtils.put("userpwd", userBean.getPwd());
        SpUtils.put("nickName", userBean.getNickName());
        SpUtils.put("realName",userBean.getRealName());//真实姓名
        SpUtils.put("email", userBean.getEmail());
        SpUtils.put("age",userBean.getAge());//年龄
        SpUtils.put("birthday", userBean.getBirthday());
        SpUtils.put("faceUrl", userBean.getFaceUrl());
        SpUtils.put("address", userBean.getAddress());
        SpUtils.put("roleType", userBean.getRoleType());
        SpUtils.put("roleName", userBean.getRoleName());
        SpUtils.put("userType", userBean.getUserType());
        SpUtils.put("state", userBean.getState());
        SpUtils.put("profession", userBean.getProfession());
        SpUtils.put("lastActiveTime", userBean.getLastActiveTime());
        SpUtils.put("lastLoginDevice", userBean.getLastLoginDevice());
        SpUtils.put("createTime", userBean.getCreateTime());
        SpUtils.put("sex", userBean.getSex());
        SpUtils.put("idcardNo", userBean.getIdcardNo());
        SpUtils.put("idcardImage", userBean.getIdcardImage());
        SpUtils.put("idcardImageOtherside", userBean.getIdcardImageOtherside());
        SpUtils.put("bz", userBean.getBz());
        SpUtils.put("isLianluoyuan", userBean.getIsLianluoyuan());
        SpUtils.put("userType2Id", userBean.getUserType2Id());
        SpUtils.put("companyId", userBean.getCompanyId());
        SpUtils.put("departmentName", userBean.getDepartmentName()); //所属部门

        //存个人所属部门
        if (userBean.getDepartment()!=null){
            SpUtils.setObject("DEPARTMENT", userBean.getDepartment());
        }

        //存网格信息
        if (userBean.getGrids()!=null && userBean.getGrids().size()>0){
            // The shared grid list receives the whole list, including any null entries that the
            // loop below skips.
            DataInitial.getInitial(this).mGridList = userBean.getGrids();
            String grid = "";
            for (GridBean gridBean : userBean.getGrids()) {
                if (gridBean == null)  continue;
                // Titles are joined with a trailing slash: grids "A" and "B" build "A/B/", which
                // substring trims to "A/B".
                grid += gridBean.getGridTitle() +"/";
            }
            // If every entry was null, grid stays empty and null is stored instead of an empty
            // string.
            SpUtils.put("GRIDS", TextUtils.isEmpty(grid) ? null : grid.substring(0,grid.length()-1) );
        }
    }

    private void gotoMainPage() {
        // The target is resolved by category, plus an action for the two manager application IDs,
        // rather than by an explicit class.
        Intent intent = new Intent();
        intent.addCategory("cn.dx.main_page");
        if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager") ||
                ProApplication.APPLICATION_ID.equals("cn.zalnefen.dazhuang.safemanager"))
            intent.setAction("cn.dx.mainpage.manager");
        startActivity(intent);
        // finish removes this screen, so Back from the new main page does not return to the
        // settings of the old role.
        finish();
    }

    private void versionDetail() {
        // The cast unboxes the stored value as an Integer. Any value of 0 or below, including the
        // -1 default, skips the update check without feedback.
        int userid = (int) SpUtils.get("userid", -1);
        if (userid > 0) {
            VersionParams params = new VersionParams();
            params.setUser_id(""+userid);

            // The same two application IDs used in gotoMainPage select request type 0, and every
            // other build sends type 2.
            if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager") ||
                    ProApplication.APPLICATION_ID.equals("cn.zalnefen.dazhuang.safemanager"))
                params.setType(0);
            else
                params.setType(2);
            new VersionModel().versionDetail(params, new ResultInfoHint<VersionBean>() {
                @Override
                public void successInfo(VersionBean versionDetail) {
                    if (versionDetail == null) return;
                    // Stored before the dialog is shown so that onActivityResult has the version
                    // info when the result arrives.
                    versionBean = versionDetail;
                    ApkUtil.showUpdateDialog(SettingActivity.this,versionDetail);
                }

                @Override
                public void failInfo(String error) {
                    ToastUtil.setToast(error);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both an OK result and the ApkUtil request code are required; any other result or request
        // code is ignored.
        if (resultCode == RESULT_OK &&
                requestCode == ApkUtil.REQUEST_CODE_APP_INSTALL) {
            DownloadService.start(this,versionBean);
        }
    }

    //退出
    private void exit() {
        // The phone number must be read before clear wipes everything, and it is the only value
        // written back afterwards.
        String phone = (String) SpUtils.get("username", "");
        SpUtils.clear();//清空数据
        SpUtils.put("username", phone);
        //unregister jpush
        JPushInterface.deleteAlias(this,0);//删除推送别名
        LogUtils.e(">>>> 极光 deleteAlias",JPushInterface.getRegistrationID(this));
        // The login screen is launched through the launcher factory, and this activity is not
        // finished here.
        LauncherFactory.getInstance().getAppMainLauncher().launchLoginActivity(this);
    }

}
