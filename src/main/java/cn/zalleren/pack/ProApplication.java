package cn.zalleren.pack;

import android.app.Application;
import android.content.Context;

import cn.zalleren.pack.launcher.ModuleConfig;

/**
 * Base of the app's Application: the subclass fills the static fields before super.onCreate(),
 * lists its module launchers in handleModules(), and onCreate() then initializes them.
 */
public abstract class ProApplication extends Application {

    public static ProApplication instance;
    public static Context mContext;
    public static String APPLICATION_ID;
    public static String FILE_PROVIDER;
    public static boolean isDebug = false;

    public static Context getmContext() {
        return mContext;
    }

    public static String getFileProvider() {
        return FILE_PROVIDER;
    }

    protected abstract void handleModules();

    @Override
    public void onCreate() {
        super.onCreate();
        handleModules();
        ModuleConfig.initialize();
    }
}
