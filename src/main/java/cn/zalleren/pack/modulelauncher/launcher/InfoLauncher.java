/*
 * Entry points of the info module reached through LauncherFactory: an info fragment supplier and
 * two activity starters that each take a Context and a URL string.
 */
package cn.zalleren.pack.modulelauncher.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

public interface InfoLauncher extends LauncherInitialize {

    Fragment requireInfoFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    void launchInfoActivity(Context context, String url);

    void launchWorkActivity(Context context, String url);

}
