/*
 * Launcher contract for the event module: one method builds a fragment and four open activities,
 * each taking a caller-supplied Bundle.
 */
package cn.zalleren.pack.launcher.module;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.launcher.LauncherInitialize;

public interface EventLauncher extends LauncherInitialize {
    Fragment requireEventXFragment(Bundle bundle);
    void launchEventActivity( Context context, Bundle bundle);
    void launchEventAddActivity( Context context, Bundle bundle);
    void launchEventAdd2Activity( Context context, Bundle bundle);
    void launchReturnWorkActivity( Context context, Bundle bundle);
}
