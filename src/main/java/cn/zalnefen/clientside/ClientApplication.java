/*
 * Application entry point that registers three feature-module launcher class names in ModuleConfig
 * and sets the identifiers the base application exposes. It then starts JPush messaging and Bugly
 * crash reporting, with debug output tied to isDebug.
 */
package cn.zalnefen.clientside;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.launcher.ModuleConfig;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

public class ClientApplication extends ProApplication {

    @Override
    protected void handleModules() {
        ModuleConfig.modules.add("cn.zalnefen.gs.Launcher");
        ModuleConfig.modules.add("cn.zalnefen.event.Launcher");
        ModuleConfig.modules.add("cn.zalnefen.info.Launcher");
    }

    @Override
    public void onCreate() {
        // These are assigned before super.onCreate() so that base-class setup sees this app's
        // values.
        instance = this;
        mContext = this;
        APPLICATION_ID = "cn.zalnefen.clientside";
        FILE_PROVIDER = "cn.zalnefen.client.FILE_PROVIDER";
        super.onCreate();

        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(isDebug);
        //初始化 JPush
        JPushInterface.init(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);

    }

}
