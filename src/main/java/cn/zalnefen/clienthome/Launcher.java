/*
 * Implements ClientHomeLauncher for this module. initialize registers a fresh instance in
 * LauncherFactory, so other modules reach HomeFragment and ServeFragment through it. Each require
 * method creates a new fragment on every call, attaches data as its arguments when not null, and
 * returns what FragmentUtil.switchFragment gives back for the given manager, container and current
 * fragment.
 */
package cn.zalnefen.clienthome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherFactory;
import cn.zalleren.pack.modulelauncher.launcher.ClientHomeLauncher;
import cn.zalleren.pack.utils.FragmentUtil;

public class Launcher implements ClientHomeLauncher {
    @Override
    public void initialize() {
        LauncherFactory.getInstance().setClientHomeLauncher(new Launcher());
    }

    @Override
    public Fragment requireHomeFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data) {
        Fragment f = new HomeFragment();
        if (data != null) {
            f.setArguments(data);
        }
        return FragmentUtil.switchFragment(fmgr, containerId, currentFragment, f);
    }

    @Override
    public Fragment requireServeFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data) {
        Fragment f = new ServeFragment();
        if (data != null) {
            f.setArguments(data);
        }
        return FragmentUtil.switchFragment(fmgr, containerId, currentFragment, f);
    }

    @Override
    public void launchActivity(Context context, String type) {

    }
}
