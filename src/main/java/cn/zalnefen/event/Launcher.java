package cn.zalnefen.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.launcher.module.EventLauncher;
import cn.zalnefen.event.add.ClientEventAddActivity;
import cn.zalnefen.event.add.EventAddActivity;
import cn.zalnefen.event.client.ClientEventActivity;
import cn.zalnefen.event.fragment.EventFragment;
import cn.zalnefen.event.returnwork.ReturnToWorkActivity;

/**
 * Module entry that exposes the event screens through LauncherFactory. Each launch passes its
 * bundle on as the started activity's extras.
 */
public class Launcher implements EventLauncher {

    @Override
    public void initialize() {
        LauncherFactory.getInstance().setEventLauncher(new Launcher());
    }

    @Override
    public Fragment requireEventXFragment(Bundle bundle) {
        Fragment fragment = new EventFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 我的事件 (诉求反应); the bundle carries "index": "all", "1", "2" or "3".
     */
    @Override
    public void launchEventActivity(Context context, Bundle bundle) {
        start(context, ClientEventActivity.class, bundle);
    }

    /**
     * 管理端事件上报
     */
    @Override
    public void launchEventAddActivity(Context context, Bundle bundle) {
        start(context, EventAddActivity.class, bundle);
    }

    /**
     * 用户端事件上报; the bundle may carry a preset type under "intent_event_type".
     */
    @Override
    public void launchEventAdd2Activity(Context context, Bundle bundle) {
        start(context, ClientEventAddActivity.class, bundle);
    }

    /**
     * 开复工登记; callers may pass a null bundle.
     */
    @Override
    public void launchReturnWorkActivity(Context context, Bundle bundle) {
        start(context, ReturnToWorkActivity.class, bundle);
    }

    private void start(Context context, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
