/*
 * Holds one launcher per feature module in a process-wide singleton, so a module can reach another
 * module's entry points without depending on its classes. Each module's
 * LauncherInitialize.initialize stores its implementation here through the matching setter,
 * normally driven by ModuleConfig.initialize, and callers then fetch it through the getter. Every
 * field stays null until its module has registered, so a getter called before that returns null.
 */
package cn.zalleren.pack.modulelauncher;

import cn.zalleren.pack.modulelauncher.launcher.AppMainLauncher;
import cn.zalleren.pack.modulelauncher.launcher.ClientHomeLauncher;
import cn.zalleren.pack.modulelauncher.launcher.EventLauncher;
import cn.zalleren.pack.modulelauncher.launcher.HuanxinLauncher;
import cn.zalleren.pack.modulelauncher.launcher.InfoLauncher;
import cn.zalleren.pack.modulelauncher.launcher.NewsLauncher;

public class LauncherFactory {
    /**
     * Set by the info module's initialize; null until then.
     */
    private InfoLauncher infolauncher;
    private AppMainLauncher appMainLauncher;
    private EventLauncher eventLauncher;
    private NewsLauncher newsLauncher;
    private ClientHomeLauncher clientHomeLauncher;
    private HuanxinLauncher huanxinLauncher;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final LauncherFactory instance = new LauncherFactory();

    /**
     * Private so the static instance is the only one.
     */
    private LauncherFactory() {
    }

    public static LauncherFactory getInstance() {
        return instance;
    }

    public InfoLauncher getInfolauncher() {
        return infolauncher;
    }

    public void setInfolauncher(InfoLauncher infolauncher) {
        this.infolauncher = infolauncher;
    }

    public AppMainLauncher getAppMainLauncher() {
        return appMainLauncher;
    }

    public void setAppMainLauncher(AppMainLauncher appMainLauncher) {
        this.appMainLauncher = appMainLauncher;
    }

    public EventLauncher getEventLauncher() {
        return eventLauncher;
    }

    public void setEventLauncher(EventLauncher eventLauncher) {
        this.eventLauncher = eventLauncher;
    }

    public NewsLauncher getNewsLauncher() {
        return newsLauncher;
    }

    public void setNewsLauncher(NewsLauncher newsLauncher) {
        this.newsLauncher = newsLauncher;
    }

    public ClientHomeLauncher getClientHomeLauncher() {
        return clientHomeLauncher;
    }

    public void setClientHomeLauncher(ClientHomeLauncher clientHomeLauncher) {
        this.clientHomeLauncher = clientHomeLauncher;
    }

    public HuanxinLauncher getHuanxinLauncher() {
        return huanxinLauncher;
    }

    public void setHuanxinLauncher(HuanxinLauncher huanxinLauncher) {
        this.huanxinLauncher = huanxinLauncher;
    }
}
