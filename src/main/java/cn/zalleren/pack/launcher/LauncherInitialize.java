/*
 * Start-up hook that module launchers implement so ModuleConfig can run them.
 */
package cn.zalleren.pack.launcher;

public interface LauncherInitialize {
    void initialize();
}
