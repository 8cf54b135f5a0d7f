/*
 * Launcher contract for opening the login and register screens.
 */
package cn.zalleren.pack.launcher.module;

import android.content.Context;

import cn.zalleren.pack.launcher.LauncherInitialize;

public interface AppMainLauncher extends LauncherInitialize {
    void launchLoginActivity(Context context);
    void launchRegisterActivity(Context context);
}
