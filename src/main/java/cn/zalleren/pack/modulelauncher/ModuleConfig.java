/*
 * Creates each class named in modules by reflection and calls initialize on those implementing
 * LauncherInitialize, so each module registers its launcher; modules must hold fully qualified
 * class names first.
 */
package cn.zalleren.pack.modulelauncher;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供所有需要进行模块间通信的模块名（可根据需要决定是否需要就行模块通信）
 */
public class ModuleConfig {
    public final static List<String> modules = new ArrayList<>();

    public static void initialize() {
        if (modules.size() == 0) {
            Log.e("@@@@@@>>>>>>", "模块初始化失败：模块名集合未赋值");
            return;
        }

        // One try covers the whole loop, so the first class that cannot be found or created stops
        // all entries after it.
        try {
            Class<?> clazz;
            Object object;
            for (String loader : ModuleConfig.modules) {
                clazz = Class.forName(loader);
                object = clazz.newInstance();
                if (object instanceof LauncherInitialize) {
                    ((LauncherInitialize) object).initialize();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
