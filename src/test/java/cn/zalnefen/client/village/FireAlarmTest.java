/*
 * Exercises the fire warning screens reached from the 更多 grid: the device list with a device's
 * alarm history, then handling a pending alarm and finding it under the 已完成 tab. State is checked
 * both on screen and in the Store from Backend.start(), where a handling is expected to add a
 * fireAlarmHandle row and set the alarm's state. page reads a tab's list through the ViewPager's
 * FragmentPagerAdapter. The last part rebuilds the warnings screen on 已完成 to check that the list
 * survives recreation.
 */
package cn.zalnefen.client.village;

import static cn.zalnefen.client.village.Ui.row;
import static cn.zalnefen.client.village.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.zalnefen.client.R;
import cn.zalnefen.client.home.MoreTypeActivity;
import cn.zalnefen.client.xiaofang.DeviceDetailActivity;
import cn.zalnefen.client.xiaofang.DeviceListActivity;
import cn.zalnefen.client.xiaofang.WarinInfoDetailActivity;
import cn.zalnefen.client.xiaofang.WarninginfoActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import stubserver.Store;

/** 沿街消防预警, from the home grid's 更多. */
@RunWith(RobolectricTestRunner.class)
public class FireAlarmTest {

    /**
     * These are positions in the 更多 grid, passed to more.
     */
    private static final int WARNINGS = 17;
    private static final int DEVICES = 18;

    /** The device list shows each device's state; a device shows its alarm history. */
    @Test
    public void devicesAndTheirAlarmHistory() {
        DeviceListActivity devices = Backend.next(more(), DeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        // Two devices are expected: the first online and the second not.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("设备编号：YG-0001", text(first, R.id.tv_company));
        assertEquals("在线", text(first, R.id.tv_class));
        assertEquals("不在线", text(row(list, 1), R.id.tv_class));
        first.performClick();
        DeviceDetailActivity detail = Backend.next(devices, DeviceDetailActivity.class);
        // The manager's name and phone share one text, separated by two spaces.
        assertEquals("负责人：吴强  13900000031", text(detail, R.id.tv_manager));
        RecyclerView alarms = detail.findViewById(R.id.recyclerview);
        Backend.await(() -> alarms.getAdapter().getItemCount() == 2);
        // Alarms are listed newest first.
        assertEquals("2024-05-01 08:12:00", text(row(alarms, 0), R.id.createTime));
        assertEquals("2024-04-10 11:05:00", text(row(alarms, 1), R.id.createTime));
    }

    /** An alarm waiting for confirmation is handled; it then shows under 已完成 with the handling. */
    @Test
    public void handlingAnAlarmCompletesIt() {
        ClientMainActivity main = Backend.openMain();
        // more returns the grid screen itself, so Backend.next finds the warnings screen that the
        // grid started.
        WarninginfoActivity warnings = Backend.next(more(main, WARNINGS), WarninginfoActivity.class);
        // Tab 0 holds alarms waiting for confirmation, and its first row is the one handled.
        RecyclerView waiting = page(warnings, 0);
        Backend.await(() -> waiting.getAdapter().getItemCount() > 0);
        row(waiting, 0).performClick();
        WarinInfoDetailActivity detail = Backend.next(warnings, WarinInfoDetailActivity.class);
        assertEquals("待确认", text(detail, R.id.tv_state));
        detail.findViewById(R.id.btn_submit).performClick();
        // Submitting with empty content is refused with a toast.
        assertEquals("请输入处理内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_content)).setText("现场排查为误报，已清理烟感");
        detail.findViewById(R.id.btn_submit).performClick();
        Backend.await(detail::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Store store = Backend.start().store();
        // Exactly one handling carries this content, so its alarmId identifies the handled alarm.
        List<JsonObject> handled = store.find("fireAlarmHandle",
                h -> h.get("handleContent").getAsString().equals("现场排查为误报，已清理烟感"));
        assertEquals(1, handled.size());
        int alarmId = handled.get(0).get("alarmId").getAsInt();
        // The handled alarm is expected to hold state 2 after the submit.
        assertEquals(2, store.get("fireAlarm", alarmId).get("state").getAsInt());
        assertEquals("网格员", handled.get(0).get("handleUserName").getAsString());

        ((TabLayout) warnings.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The 已完成 page is reached through the pager adapter after selecting tab 2.
        RecyclerView done = page(warnings, 2);
        Backend.await(() -> done.getAdapter().getItemCount() > 0);
        int position = 0;
        // The handled alarm is found by matching its stored alarmTime against each row's
        // createTime, since its position in the list is not known.
        while (!text(row(done, position), R.id.createTime).equals(store.get("fireAlarm", alarmId).get("alarmTime").getAsString())) {
            position++;
        }
        row(done, position).performClick();
        WarinInfoDetailActivity finished = Backend.next(warnings, WarinInfoDetailActivity.class);
        assertEquals("已完成", text(finished, R.id.tv_state));
        Backend.await(() -> text(finished, R.id.tv_solution).equals("现场排查为误报，已清理烟感"));
        assertEquals("网格员", text(finished, R.id.tv_manager));
        // On a completed alarm the handling input ll_handle is hidden.
        assertTrue(finished.findViewById(R.id.ll_handle).getVisibility() == View.GONE);

        // turned on 已完成, the rebuilt tab still lists the handled alarm
        ActivityController<WarninginfoActivity> turned = Robolectric.buildActivity(WarninginfoActivity.class, warnings.getIntent()).setup();
        ((ViewPager) turned.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        turned.recreate();
        RecyclerView rebuilt = Backend.shownPage(turned.get()).findViewById(R.id.recyclerview);
        // The rebuilt page must show as many rows as the first screen's 已完成 list.
        Backend.await(() -> rebuilt.getAdapter().getItemCount() == done.getAdapter().getItemCount());
    }

    private static MoreTypeActivity more() {
        // Opens the home screen and taps the device list entry.
        return more(Backend.openMain(), DEVICES);
    }

    /** Home grid 更多, then the entry at position. */
    private static MoreTypeActivity more(ClientMainActivity main, int position) {
        MoreTypeActivity more = Backend.openMore(main);
        // It returns the grid screen and not the started one, so callers pass it to Backend.next.
        row(more.findViewById(R.id.recyclerview), position).performClick();
        return more;
    }

    private static RecyclerView page(WarninginfoActivity warnings, int position) {
        ViewPager pager = warnings.findViewById(R.id.viewPager);
        // The fragment's view must exist before its recyclerview can be looked up.
        Backend.await(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerview);
    }
}
