/*
 * Starts module launchers by reflection from the fully qualified class names in modules, which
 * must be filled before initialize runs.
 */
package cn.zalleren.pack.launcher;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfig {

    public static final List<String> modules  = new ArrayList<>();


    public static void initialize(){
        if (modules.size() == 0){
            Log.e("@@@@@@>>>>>>","模块初始化失败：模块名集合未赋值");
            return;
        }
        try{
            for (String launcher : modules){
                // Each name needs an accessible no-arg constructor, and the try wraps the whole
                // loop, so one failing name stops every later module.
                Class launcherClass =  Class.forName(launcher);
                Object object = launcherClass.newInstance();
                if (object instanceof LauncherInitialize){
                    ((LauncherInitialize) object).initialize();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
