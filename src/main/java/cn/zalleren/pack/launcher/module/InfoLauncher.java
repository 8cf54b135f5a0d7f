/*
 * Launcher contract for the info module: two fragment factories taking a Bundle, and an opener
 * taking a string.
 */
package cn.zalleren.pack.launcher.module;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.launcher.LauncherInitialize;

public interface InfoLauncher extends LauncherInitialize {
    Fragment requireInfoFragment(Bundle bundle);
    void launchInfoActivity(Context context, String intent);
    Fragment requireCollectFragment(Bundle bundle);
}
