/*
 * Entry points of the event module reached through LauncherFactory: one fragment supplier taking a
 * fragment manager, container id, current fragment and data, and four activity starters given a
 * Context and a Bundle; HomeFragment passes a null Bundle to launchReturnWorkActivity.
 */
package cn.zalleren.pack.modulelauncher.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

public interface EventLauncher extends LauncherInitialize {

    Fragment requireEventXFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    void launchReturnWorkActivity(Context context, Bundle bundle);

    void launchEventActivity(Context context, Bundle bundle);

    void launchEventAddActivity(Context context, Bundle bundle);

    void launchEventAdd2Activity(Context context, Bundle bundle);
}
