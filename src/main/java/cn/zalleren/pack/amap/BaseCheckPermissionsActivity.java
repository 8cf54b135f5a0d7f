/*
 * Asks for coarse and fine location once per screen instance. On the first resume, onResume
 * collects the permissions not yet granted and requests just those. onRequestPermissionsResult
 * shows one toast if any of them was refused. Screens such as MapSlideActivity get this by
 * extending it.
 */
package cn.zalleren.pack.amap;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Toolbar screen that needs the location permissions: on its first resume it asks for those not
 * yet granted, and tells the user when they are refused.
 */
public class BaseCheckPermissionsActivity extends BaseToolbarActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Cleared on the first resume, so the resume that follows the permission dialog does not ask
     * again. A recreated screen starts at true and checks once more.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            List<String> denied = new ArrayList<>();
            for (String permission : NEED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            // When both are already granted, no dialog appears.
            if (!denied.isEmpty()) {
                ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // One refusal is enough: return stops the loop so the toast shows only once. An empty
            // grantResults shows nothing.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.setToast("未授予定位权限，无法获取位置，请在设置中开启");
                    return;
                }
            }
        }
    }
}
