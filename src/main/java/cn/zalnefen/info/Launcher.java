/*
 * Entry point the launcher framework uses to reach the info module: it registers itself with
 * LauncherFactory and hands out the module's main activity and fragments.
 */
package cn.zalnefen.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.launcher.module.InfoLauncher;
import cn.zalnefen.info.collect.InfoCollectFragment;

public class Launcher implements InfoLauncher {

    @Override
    public void initialize() {
        // Registers a new Launcher instance rather than this one.
        LauncherFactory.getInstance().setInfolauncher(new Launcher());
    }

    /**
     * The name argument is not read; every call opens InfoMainActivity from the given context.
     */
    @Override
    public void launchInfoActivity(Context context, String name) {

        Intent intent = new Intent(context, InfoMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment requireInfoFragment(Bundle bundle) {

        Fragment fragment = new InfoManagerFragment();

        // Arguments are attached only for a non-null bundle; otherwise the fragment is returned
        // without arguments.
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public Fragment requireCollectFragment(Bundle bundle) {

        Fragment fragment = new InfoCollectFragment();

        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
