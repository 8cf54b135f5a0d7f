package cn.zalleren.pack.modulelauncher.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

/**
 * cn.zalnefen.clienthome.Launcher implements this. Each require method builds a new fragment and
 * switches containerId to it.
 */
public interface ClientHomeLauncher extends LauncherInitialize {

    Fragment requireHomeFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    Fragment requireServeFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    void launchActivity(Context context, String type);
}
