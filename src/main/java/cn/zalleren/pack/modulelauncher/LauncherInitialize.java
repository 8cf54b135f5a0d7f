/*
 * Contract a module implements to register its launcher in LauncherFactory.
 */
package cn.zalleren.pack.modulelauncher;

/**
 * 提供模块对模块启动器初始化（所有需要模块间通信的模块都必须实现该接口）
 */
public interface LauncherInitialize {

    void initialize();
}
