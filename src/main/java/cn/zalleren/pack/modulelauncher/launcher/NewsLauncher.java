/*
 * Entry points of the news module reached through LauncherFactory: a news fragment supplier and an
 * activity starter given a Context and a URL string.
 */
package cn.zalleren.pack.modulelauncher.launcher;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

public interface NewsLauncher extends LauncherInitialize {

    Fragment requireNewsFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    void launchNewsActivity(Context context, String url);

}
