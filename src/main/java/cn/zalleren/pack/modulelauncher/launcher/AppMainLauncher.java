/*
 * Entry points of the app main module reached through LauncherFactory: starting the login and
 * register screens from a Context, and two setting fragment suppliers taking a fragment manager,
 * container id, current fragment and data.
 */
package cn.zalleren.pack.modulelauncher.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

public interface AppMainLauncher extends LauncherInitialize {
    void launchLoginActivity(Context context);

    void launchRegisterActivity(Context context);

    Fragment requireSettingFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    Fragment requireSettingClientFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

}
