package cn.zalleren.pack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.download.VersionBean;

import java.io.File;

/**
 * App version, update and install helpers, and the location-switch check.
 */
public class ApkUtil {

    /**
     * Request code of the "install unknown apps" settings screen; callers start the download when
     * it returns RESULT_OK.
     */
    public static final int REQUEST_CODE_APP_INSTALL = 10086;

    /** versionName of the installed app, "" if unknown. */
    public static String getCurrentVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether GPS or network location is switched on. */
    public static boolean isOPenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * When the server's version is newer than the installed one, asks whether to update; on yes
     * the APK download starts, first sending the user to allow installs from this app if needed
     * (the caller's onActivityResult then starts the download). Otherwise tells the user the app
     * is up to date.
     */
    public static void showUpdateDialog(final Activity activity, final VersionBean bean) {
        final String latest = bean.getVersion() == null ? "" : bean.getVersion();
        if (latest.isEmpty() || compareVersion(latest, getCurrentVersion(activity)) <= 0) {
            ToastUtil.setToast("当前已是最新版本");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("发现新版本 V" + latest + "，是否更新？"
                        + (bean.getContent() == null ? "" : "\n" + bean.getContent()))
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && !activity.getPackageManager().canRequestPackageInstalls()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
                        } else {
                            DownloadService.start(activity, bean);
                        }
                    }
                })
                .show();
    }

    /** Opens the system installer on the APK at apkPath (shared through the app's FileProvider). */
    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, ProApplication.getFileProvider(), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); non-digits count as 0. */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
