/*
 * Implements the AppMainLauncher hook that opens the login and registration screens from any
 * Context. initialize registers a new instance with the LauncherFactory singleton.
 */
package cn.zalnefen.gs;

import android.content.Context;
import android.content.Intent;

import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.launcher.module.AppMainLauncher;
import cn.zalnefen.gs.login.LoginActivity;
import cn.zalnefen.gs.register.RegisterActivity;

public class Launcher implements AppMainLauncher {

    @Override
    public void initialize(){
        LauncherFactory.getInstance().setAppMainLauncher(new Launcher());
    }

    @Override
    public void launchLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // New-task plus clear-task makes login the only activity in a fresh task, so earlier
        // screens are dropped, and a non-Activity context can start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void launchRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));

    }

}
