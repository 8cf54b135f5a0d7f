/*
 * Launcher contract for the instant-messaging module: it supplies contact, conversation and
 * setting fragments, logs in, registers, logs out and opens the chat screen.
 */
package cn.zalleren.pack.launcher.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.launcher.LauncherInitialize;

public interface HuanxinLauncher extends LauncherInitialize {
    Fragment requireContactFragment(Bundle bundle);
    Fragment requireConversationFragment(Bundle bundle);
    Fragment requireSettingFragment(Bundle bundle);
    /**
     * 登出
     */
    void logout(Activity activity, String mobile);
    /**
     * 登录
     */
    void login(Activity activity, String user, String pass, LoginTodo loginTodo);

    public interface LoginTodo{
        void todo();
    }
    /**
     * 注册
     */
    void register(Activity activity, String user, String pass, RegisterTodo registerTodo);

    public interface RegisterTodo{
        void todo();
    }
    /**
     * 启动IM
     */
    void launchActivity(Context context, String mobile);
}
