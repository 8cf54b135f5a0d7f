/*
 * Settings screen where each row opens another screen or runs an action. Tapping the version row
 * calls versionDetail, which asks VersionModel for the latest release and passes the reply to
 * showUpdateDialog. showUpdateDialog compares that reply with the installed versionName from
 * getCurrentVersion. Logging out goes through a confirm dialog to exit, which wipes stored
 * preferences except the user name, removes the push alias and hands off to a login or logout
 * launcher. The userType extra received on start is passed unchanged to the password screen.
 */
package cn.zalnefen.gs.user.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.modulelauncher.LauncherFactory;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.VersionModel;
import cn.zalnefen.data.model.bean.VersionBean;
import cn.zalnefen.data.model.params.VersionParams;
import cn.zalnefen.gs.R;
import cn.zalnefen.gs.user.about.PrivacyActivity;
import cn.zalnefen.gs.user.about.ProtocolActivity;

/**
 * Description：设置
 */

public class SettingActivity extends BaseToolbarActivity {

    /**
     * Account type read from the launching intent and only forwarded to ModifyPwdActivity; it is
     * null when the caller did not set the extra.
     */
    String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolBar("设置");
        this.userType = getIntent().getStringExtra("userType");

        findViewById(R.id.cleanData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CleanDataActivity.class));
            }
        });

        ((TextView) findViewById(R.id.versionUpdate)).setText("V " + getCurrentVersion());
        // Tapping the version row asks the server for the newest version; the label above it was
        // already filled from getCurrentVersion with a "V " prefix.
        findViewById(R.id.versionUpdate_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDetail();
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit runs only from the positive button of this confirm dialog; the cancel
                // button or a back press just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("操作确认");
                builder.setMessage("确认退出该账号吗?");
                builder.setCancelable(true);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                Intent intent = new Intent(SettingActivity.this, ModifyPwdActivity.class);
                intent.putExtra("userType", userType);
                startActivity(intent);
            }
        });

        findViewById(R.id.cardIdentify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.setToast("功能开发中");
            }
        });

        //点击进入用户守则
        findViewById(R.id.service_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ProtocolActivity.class));
            }
        });

        //点击进入隐私政策
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
            }
        });
    }

    /**
     * Requests the latest version for the stored user id. The id is read from preferences with -1
     * as the default, so with no stored id, or an id of 0 or below, no request is sent and nothing
     * is shown.
     */
    private void versionDetail() {
        final int userId = (Integer) SpUtils.get("userid", -1);
        if (userId > 0) {
            VersionParams versionParams = new VersionParams();
            versionParams.setUser_id(userId + "");
            // The type sent depends on the build's application ID: 0 for the one ID checked here,
            // 2 for every other build.
            if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager")) {
                versionParams.setType(0);
            } else {
                versionParams.setType(2);
            }

            // The reply arrives asynchronously. Success goes to showUpdateDialog, and failure
            // shows the returned hint text as a toast.
            new VersionModel().versionDetail(versionParams, new ResultInfoHint<VersionBean>() {
                @Override
                public void successInfo(VersionBean versionBean) {
                    showUpdateDialog(versionBean);
                }

                @Override
                public void failInfo(String hints) {
                    ToastUtil.setToast(hints);
                }
            });
        }
    }

    /**
     * Chooses one of three outcomes. No dialog appears when the installed version cannot be read.
     * A toast saying this is the latest version appears when the server returns no version.
     * Otherwise a dialog appears whose kind depends on an exact string match of the two version
     * names.
     */
    public void showUpdateDialog(final VersionBean versionBean) {
        if (TextUtils.isEmpty(getCurrentVersion())) return;

        if (TextUtils.isEmpty(versionBean.getVersion())) {
            ToastUtil.setToast("当前已是最新版本");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        // Identical strings give an informational dialog with the release notes and a cancel
        // button only.
        if (getCurrentVersion().equals(versionBean.getVersion())) {
            builder.setMessage("当前已是最新版本：\n" +
                    "版本信息：\n" +
                    (!TextUtils.isEmpty(versionBean.getContent()) ? versionBean.getContent() : ""));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        } else {
            // Any difference in the strings, e.g. installed "1.2.0" and server "1.2.1", gives a
            // dialog with only the update button. That button passes the server URL to
            // DownloadService.
            builder.setMessage("有新的版本，请更新？\n" +
                    "版本信息：\n" +
                    (!TextUtils.isEmpty(versionBean.getContent()) ? versionBean.getContent() : ""));
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DownloadService.start(SettingActivity.this, versionBean.getUrl());
                }
            });
            // 强制更新
            builder.setCancelable(false);
            // Cancelable is turned off on both the builder and the dialog, and outside touches are
            // ignored. Back presses and outside taps therefore cannot close it; only the update
            // button leaves it.
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    // 当前应用版本
    public String getCurrentVersion() {
        // Returns the installed versionName, or an empty string when the package lookup fails.
        // showUpdateDialog treats an empty value as a reason to skip the check.
        String name = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Logs the user out locally. The user name is read before SpUtils.clear and written back
     * afterwards, so it survives while the user id and every other stored value are removed;
     * reversing the order would lose it.
     */
    private void exit() {
        String userName = (String) SpUtils.get("username", "");
        SpUtils.clear();
        SpUtils.put("username", userName);
        // Removes the push alias with sequence 0 and logs the registration ID for tracing.
        JPushInterface.deleteAlias(this, 0);
        LogUtils.e(">>>> 极光 deleteAlias", JPushInterface.getRegistrationID(this));

        // For the one application ID checked, a debug build calls the Huanxin launcher's logout
        // with the user name and a release build opens login. All other builds open login
        // directly.
        if (ProApplication.APPLICATION_ID.equals("cn.zalnefen.safemanager")) {
            if (ProApplication.isDebug) {
                LauncherFactory.getInstance().getHuanxinLauncher().logout(this, userName);
            } else {
                LauncherFactory.getInstance().getAppMainLauncher().launchLoginActivity(this);
            }
        } else {
            LauncherFactory.getInstance().getAppMainLauncher().launchLoginActivity(this);
        }
    }
}
