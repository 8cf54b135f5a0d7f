/*
 * Receives download-complete broadcasts and acts only on the download that DownloadService
 * enqueued. When the ID matches, it saves the APK's path to preferences, starts installation and
 * closes the waiting dialog. It reads the static DOWNLOAD_ID, APK_NAME and dialog fields of
 * DownloadService, so it depends on start and onStartCommand having run first.
 */
package cn.zalleren.pack.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;

import java.io.File;

/**
 * @description:下载完成广播接收者
 */
public class DownloadFinishReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e(">>>>>","DownloadFinishReceiver 广播接收");
        // A broadcast without the ID extra reads as -1, and a broadcast for another download
        // carries a different ID, so both fail the check below and are ignored.
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (DownloadService.DOWNLOAD_ID == completeDownloadId) {
            LogUtils.e(">>>>>","DownloadFinishReceiver DOWNLOAD_ID == completeDownloadId");
            // This path must match the destination set in DownloadService.downloadRequest, which
            // is the public Downloads directory plus APK_NAME.
            String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                            + Environment.DIRECTORY_DOWNLOADS + File.separator + DownloadService.APK_NAME;
            SpUtils.put(DownloadService.PREFERENCES_DOWNLOAD_APKFILEPATH, apkFilePath);
            ApkUtil.install(context.getApplicationContext(), apkFilePath);
            if (DownloadService.dialog.isShowing()) {
                DownloadService.dialog.dismiss();
            }
        }
    }
}
