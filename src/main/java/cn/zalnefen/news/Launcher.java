/*
 * Entry point of the news module. It implements NewsLauncher so other modules can open the news
 * screen or embed the news fragment through LauncherFactory without referencing these classes.
 * initialize registers a new instance with LauncherFactory, so it must run before anyone asks the
 * factory for the news launcher.
 */
package cn.zalnefen.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherFactory;
import cn.zalleren.pack.modulelauncher.launcher.NewsLauncher;
import cn.zalleren.pack.utils.FragmentUtil;

/**
 * 新闻功能模块 生成器
 */
public class Launcher implements NewsLauncher {

    @Override
    public void launchNewsActivity(Context context, String param) {
        // The param argument is ignored, so the news screen opens the same way for every value.
        context.startActivity(new Intent(context, NewsActivity.class));
    }

    @Override
    public Fragment requireNewsFragment(FragmentManager manager, int containerID, Fragment lastFragment, Bundle bundle) {
        // Builds a fresh NewsFragment on every call and attaches arguments only when a bundle is
        // given. FragmentUtil then swaps it in for lastFragment inside containerID, and its result
        // is returned.
        Fragment fragment = new NewsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return FragmentUtil.switchFragment(manager, containerID, lastFragment, fragment);
    }

    @Override
    public void initialize() {
        LauncherFactory.getInstance().setNewsLauncher(new Launcher());
    }
}
