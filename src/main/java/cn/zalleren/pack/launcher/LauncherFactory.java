/*
 * Eager singleton that holds one reference each for the info, main-app and event launcher
 * interfaces, so callers reach them through getInstance without knowing the implementing classes.
 * Each getter returns null until its matching setter has run, and a later set replaces the earlier
 * value.
 */
package cn.zalleren.pack.launcher;

import cn.zalleren.pack.launcher.module.AppMainLauncher;
import cn.zalleren.pack.launcher.module.EventLauncher;
import cn.zalleren.pack.launcher.module.InfoLauncher;

public class LauncherFactory {

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final LauncherFactory instance = new LauncherFactory();

    private LauncherFactory() {
    }

    public static LauncherFactory getInstance() {
        return instance;
    }

    private InfoLauncher infolauncher;

    public InfoLauncher getInfolauncher() {
        return infolauncher;
    }

    public void setInfolauncher(InfoLauncher infolauncher) {
        this.infolauncher = infolauncher;
    }

    private AppMainLauncher appMainLauncher;

    public AppMainLauncher getAppMainLauncher() {
        return appMainLauncher;
    }

    public void setAppMainLauncher(AppMainLauncher appMainLauncher) {
        this.appMainLauncher = appMainLauncher;
    }

    private EventLauncher eventLauncher;

    public EventLauncher getEventLauncher() {
        return eventLauncher;
    }

    public void setEventLauncher(EventLauncher eventLauncher) {
        this.eventLauncher = eventLauncher;
    }

}
