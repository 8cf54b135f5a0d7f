/*
 * Downloads an update APK through the system DownloadManager while a dialog that cannot be
 * cancelled stays on screen. Callers use start, which builds the URL, starts the service and shows
 * the dialog; onStartCommand then takes the file name from the URL and queues the request. The
 * queued ID, the file name and the dialog are kept in static fields that DownloadFinishReceiver
 * reads on completion. The ID is also saved to preferences so that the next onCreate can remove
 * that download.
 */
package cn.zalleren.pack.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;

import java.io.File;

/**
 * @description:通过DownloadManager下载APK
 */
public class DownloadService extends Service {
    /**
     * Intent extra key that carries the full download URL from start to onStartCommand.
     */
    public static final String INTENT_DOWNLOAD_URL = "DOWNLOAD_APK_URL";  //Download_APK_Url
    public static String APK_URL;//下载地址
    /**
     * Last path segment of APK_URL, used as the saved file name and by DownloadFinishReceiver to
     * rebuild the path.
     */
    public static String APK_NAME;
    public static final String DOWNLOAD_FOLDER_NAME = "cn.zalnefen";// 所放置的文件夹的名字"

    private static DownloadService service;
    private DownloadManager downloadManager;//下载管理器
    /**
     * Stays 0 until the first enqueue; DownloadFinishReceiver compares completed download IDs
     * against it.
     */
    public static long DOWNLOAD_ID = 0L;//下载ID
    public static final String PREFERENCES_DOWNLOAD_ID = "DOWNLOAD_ENQUEUE_ID";
    public static final String PREFERENCES_DOWNLOAD_APKFILEPATH = "DOWNLOAD_APKFILEPATH";
    public static final String PREFERENCES_DOWNLOAD_VERSION = "DOWNLOAD_VERSION";
    /**
     * Set by showADialog and dismissed by DownloadFinishReceiver once the matching download
     * finishes.
     */
    public static AlertDialog dialog;

    public DownloadService() {
    }


    /**
     * Returns the instance stored in onCreate, or null before the service has been created.
     */
    public static DownloadService getInstance() {
        return service;
    }

    public static void start(Context context, VersionBean versionBean) {
        Intent intent = new Intent(context, DownloadService.class);
        // A URL without "http" gets the base prefix, so "/apk/app.apk" becomes BASE_IMG_URL +
        // "/apk/app.apk"; any URL containing "http" is used unchanged.
        if (versionBean.getUrl().contains("http")) {
            intent.putExtra(INTENT_DOWNLOAD_URL, versionBean.getUrl());
        } else {
            intent.putExtra(INTENT_DOWNLOAD_URL, HttpUrl.BASE_IMG_URL + versionBean.getUrl());
        }
        context.startService(intent);
        //保存即将下载的APK版本号
        SpUtils.put(PREFERENCES_DOWNLOAD_VERSION, versionBean.getVersion());
        showADialog(context);
    }

    public static void showADialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage("请等待安装新的版本！");
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // A stored nonzero ID is a download queued by an earlier run, and it is removed from
        // DownloadManager; 0 is the default and means none was saved.
        long myDownloadID = (long) SpUtils.get(PREFERENCES_DOWNLOAD_ID, 0L);
        if (myDownloadID != 0L) {
            downloadManager.remove(myDownloadID);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            APK_URL = intent.getStringExtra(INTENT_DOWNLOAD_URL);
            APK_NAME = APK_URL.substring(APK_URL.lastIndexOf("/") + 1);
            downloadRequest();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadRequest() {
        LogUtils.e(">>>>", "downloadManager--downloadRequest()");
        //下载目录不存在则创建，已存在则删除其中的APK文件
        File storageDirectory = new File
                (Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        if (!storageDirectory.exists() || !storageDirectory.isDirectory()) {
            storageDirectory.mkdirs();
        } else {
            // Removes APK files already in the directory the request writes into.
            deleteFile(storageDirectory);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(APK_URL));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        request.setTitle(APK_NAME);
        request.setDescription("");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/vnd.android.package-archive");
        // The returned ID goes to the static field for DownloadFinishReceiver and to preferences
        // so the next onCreate can remove it.
        DOWNLOAD_ID = downloadManager.enqueue(request);
        //保存DOWNLOAD_ID，下次访问时删除该下载（如果存在）
        SpUtils.put(PREFERENCES_DOWNLOAD_ID, DOWNLOAD_ID);
        Toast.makeText(getApplicationContext(), "开始下载...", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(">>>>>", "download service---onDestroy()");
        super.onDestroy();
    }

    private void deleteFile(File file) {
        // Deletes only direct children whose names contain ".apk" anywhere, such as "old.apk" or
        // "old.apk.tmp"; subdirectories are not searched, and a non-directory argument does
        // nothing.
        if (file.isDirectory()) {
            // 获得该目录下文件列表
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName.contains(".apk")) {
                    files[i].delete();
                }
            }
        }
    }
}
