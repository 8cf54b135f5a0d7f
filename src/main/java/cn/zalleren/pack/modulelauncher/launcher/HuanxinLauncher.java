package cn.zalleren.pack.modulelauncher.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zalleren.pack.modulelauncher.LauncherInitialize;

/**
 * This is registered in LauncherFactory like the other launchers. getHuanxinLauncher() returns
 * null until its module's initialize() runs.
 */
public interface HuanxinLauncher extends LauncherInitialize {
    Fragment requireConversationFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    Fragment requireContactFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    Fragment requireSettingFragment(FragmentManager fmgr, int containerId, Fragment currentFragment, Bundle data);

    void launchActivity(Context context, String param);

    /**
     * login and register each take their own single-method callback type, LoginTodo or
     * RegisterTodo. These are not interchangeable.
     */
    void login(Activity activity, String mUsername, String mPassword, LoginTodo loginTodo);

    interface LoginTodo {
        void todo();
    }

    void register(Activity activity, String mUsername, String mPassword, RegisterTodo loginTodo);

    interface RegisterTodo {
        void todo();
    }

    void logout(Activity activity, String username);
}
