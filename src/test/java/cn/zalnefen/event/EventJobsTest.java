/*
 * Runs the event workflows through the real screens under Robolectric against the stub backend.
 * These cover a resident's own reports and rating, the quick report from home, and the worker's
 * inbox with search, handling, hand-over and abnormal reports. They also cover dispatched notices,
 * hotline work orders, return-to-work registration and review, and admin-side reporting. Tests
 * seed events by calling EventModel directly through report and finish, then navigate by clicking
 * views and wait on Backend.await for asynchronous loads. Pickers and confirm dialogs are answered
 * along the way, and the outcome is read back from the server's store. The class has no fields:
 * every helper finds views by id or by walking a view tree for text, and idles the main looper
 * after clicks that post work.
 */
package cn.zalnefen.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static cn.zalnefen.clientside.Backend.numberPicker;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalnefen.client.home.MoreTypeActivity;
import cn.zalnefen.client.work12345merge.Work12345Activity;
import cn.zalnefen.client.work12345merge.Work12345DetailActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.params.EventHandleParams;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.event.add.ClientEventAddActivity;
import cn.zalnefen.event.add.EventAddActivity;
import cn.zalnefen.event.client.ClientEventActivity;
import cn.zalnefen.event.client.ClientEventDetailActivity;
import cn.zalnefen.event.fragment.EventFragment;
import cn.zalnefen.event.issue.EventIssuedDetailActivity;
import cn.zalnefen.event.returnwork.ReturnToWorkActivity;
import cn.zalnefen.event.returnwork.ReturnWorkDetailActivity;
import okhttp3.ResponseBody;

/** My reports and rating, 马上办, the grid worker's inbox and handling, 12345, return to work. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @Test
    public void myReportsByState() {
        ClientMainActivity main = Backend.openMain();
        // Seeds a type 2 report from the seed account; its row is later matched by the prefixed
        // content text.
        report("井盖缺失存在隐患", 2, null);
        openTab(main, R.id.me);
        main.findViewById(R.id.event001).performClick();
        ClientEventActivity mine = Backend.next(main, ClientEventActivity.class);
        ViewPager pager = mine.findViewById(R.id.client_event_viewpager);
        // The screen opened from event001 is expected to start on page 1, which is the page the
        // new report is looked for on.
        assertEquals(1, pager.getCurrentItem());
        View row = row(currentPage(pager).findViewById(R.id.list), "内容：井盖缺失存在隐患");
        // the type names come in on their own when no screen has loaded them yet
        Backend.await(() -> "治安隐患".equals(((TextView) row.findViewById(R.id.eventTypeId)).getText().toString()));
        assertEquals("待处理", ((TextView) row.findViewById(R.id.state)).getText().toString());

        // a turned screen rebuilds its tabs, and the shown one lists the report again
        ActivityController<ClientEventActivity> turned = Robolectric.buildActivity(ClientEventActivity.class, mine.getIntent()).setup();
        turned.recreate();
        row(Backend.shownPage(turned.get()).findViewById(R.id.list), "内容：井盖缺失存在隐患");
    }

    @Test
    public void rateMyHandledReport() {
        ClientMainActivity main = Backend.openMain();
        // The report is closed through the model before any screen opens, so it already carries a
        // handling result when its detail is shown.
        finish(report("路面坑洼积水", 1, null), "已修补路面");
        openTab(main, R.id.me);
        main.findViewById(R.id.event003).performClick();
        ClientEventActivity mine = Backend.next(main, ClientEventActivity.class);
        row(currentPage(mine.findViewById(R.id.client_event_viewpager)).findViewById(R.id.list), "内容：路面坑洼积水")
                .performClick();
        ClientEventDetailActivity detail = Backend.next(mine, ClientEventDetailActivity.class);
        // Visibility of the flow note is taken as the sign that the detail has loaded, before the
        // rating controls are touched.
        Backend.await(() -> detail.findViewById(R.id.eventsFlowNote).getVisibility() == View.VISIBLE);
        ((RatingBar) detail.findViewById(R.id.rating)).setRating(4);
        // The label is expected to follow the rating bar at once: four stars give the text checked
        // here.
        assertEquals("比较满意", ((TextView) detail.findViewById(R.id.ratingStr)).getText().toString());
        ((EditText) detail.findViewById(R.id.optionResult)).setText("处理及时");
        detail.findViewById(R.id.handle).performClick();
        Backend.await(detail::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = event("路面坑洼积水");
        // State, star count and text in the store show the rating was submitted with the values
        // entered on screen.
        assertEquals(7, ev.get("state").getAsInt());
        assertEquals(4, ev.get("appraiseStar").getAsInt());
        assertEquals("处理及时", ev.get("appraiseContent").getAsString());
    }

    @Test
    public void quickReportFromHome() {
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.instant).performClick();
        ClientEventAddActivity add = Backend.next(main, ClientEventAddActivity.class);
        assertEquals("马上办", text(add, R.id.title));
        // The quick-report form hides its type row, so no type is picked; the stored type name
        // checked below comes from the app itself.
        assertEquals(View.GONE, add.findViewById(R.id.type_layout).getVisibility());
        ((EditText) add.findViewById(R.id.content)).setText("路灯杆倾斜");
        pickPoint(add, R.id.location_layout);
        add.findViewById(R.id.right).performClick();
        Backend.await(add::isFinishing);

        assertEquals("事件发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = event("路灯杆倾斜");
        assertEquals("马上办", ev.get("eventTypeName").getAsString());
        // from_admin 0 marks this as the resident-side path, against 1 for the admin-side report
        // in adminSideReport.
        assertEquals(0, ev.get("from_admin").getAsInt());
    }

    @Test
    public void inboxListsAndSearch() {
        ClientMainActivity main = Backend.openMain();
        report("广告牌松动", 2, null);
        // Inner tab 1 is the 待办 list and tab 0 the 紧急 list, in the order openInbox selects them.
        View todo = openInbox(main, 1);
        assertNotNull(row(todo.findViewById(R.id.list), "内容：广告牌松动"));
        View urgent = openInbox(main, 0);
        // This content is never reported in the test, so the event must already exist in the stub
        // server's data.
        assertNotNull(row(urgent.findViewById(R.id.list), "内容：幸福小区燃气管道破损漏气"));

        serve(main).findViewById(R.id.search_layout).performClick();
        EventSearchActivity search = Backend.next(main, EventSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("广告牌");
        search.findViewById(R.id.btn_search).performClick();
        // The search list has no adapter until results arrive, so rows are looked for only after
        // one is set.
        Backend.await(() -> ((RecyclerView) search.findViewById(R.id.searchList)).getAdapter() != null);
        assertNotNull(row(search.findViewById(R.id.searchList), "内容：广告牌松动"));

        // the urgent notice is confirmed from 紧急 and so closed
        row(openInbox(main, 0).findViewById(R.id.list), "内容：幸福小区燃气管道破损漏气").performClick();
        EventIssuedDetailActivity detail = Backend.next(main, EventIssuedDetailActivity.class);
        Backend.await(() -> detail.findViewById(R.id.handle_done).isShown());
        ((EditText) detail.findViewById(R.id.optionResult)).setText("已关阀报修");
        detail.findViewById(R.id.handle_done).performClick();
        confirm();
        Backend.await(detail::isFinishing);
        assertEquals(2, event("幸福小区燃气管道破损漏气").get("state").getAsInt());
    }

    @Test
    public void handleAndTransferEvents() {
        ClientMainActivity main = Backend.openMain();
        report("占道经营", 3, null);
        report("违章搭建", 3, null);
        // Type 3 reports open EventDetailActivity from the 待办 list, where both handle_done and
        // hand_over are expected to show.
        EventDetailActivity detail = openInboxEvent(main, "占道经营", EventDetailActivity.class);
        Backend.await(() -> detail.findViewById(R.id.handle_done).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hand_over).getVisibility());
        // The first attempt has no result text, so after confirming the screen shows a prompt
        // instead of submitting. The text is then filled and the same two steps repeated.
        detail.findViewById(R.id.handle_done).performClick();
        confirm();
        assertEquals("请填写事件内容描述", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.optionResult)).setText("已劝离");
        detail.findViewById(R.id.handle_done).performClick();
        confirm();
        Backend.await(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, event("占道经营").get("state").getAsInt());

        EventDetailActivity other = openInboxEvent(main, "违章搭建", EventDetailActivity.class);
        Backend.await(() -> other.findViewById(R.id.hand_over).getVisibility() == View.VISIBLE);
        ((EditText) other.findViewById(R.id.optionResult)).setText("需住建部门处理");
        other.findViewById(R.id.hand_over).performClick();
        // Hand-over shows a picker before the confirm dialog, so the test waits for a dialog
        // holding a NumberPicker before picking.
        Backend.await(EventJobsTest::pickerShown);
        pick(2);
        confirm();
        Backend.await(other::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        JsonObject moved = event("违章搭建");
        // Picking row 2 is expected to store department id 3 and move the event to step 2.
        assertEquals(3, moved.get("departId").getAsInt());
        assertEquals(2, moved.get("step").getAsInt());

        // the seeded event sent back to be done again (state 4) is filed as not real with 异常上报
        EventDetailActivity abnormal = openInboxEvent(main, "店外堆放杂物占用人行道", EventDetailActivity.class);
        Backend.await(() -> abnormal.findViewById(R.id.handle_abnormal).getVisibility() == View.VISIBLE);
        ((EditText) abnormal.findViewById(R.id.optionResult)).setText("现场无此情况");
        abnormal.findViewById(R.id.handle_abnormal).performClick();
        confirm();
        Backend.await(abnormal::isFinishing);
        assertEquals(8, event("店外堆放杂物占用人行道").get("state").getAsInt());
    }

    /** A resident's report comes to the worker of its grid at the step that hands it to a lower grid. */
    @Test
    public void residentReportGoesDownToTheWorkerOfALowerGrid() {
        ClientMainActivity main = Backend.openMain();
        // Reported as user 4 instead of the seed account, so the event reaches the inbox by its
        // grid.
        report(4, "楼顶违规搭建鸽棚", 3, null);
        EventDetailActivity detail = openInboxEvent(main, "楼顶违规搭建鸽棚", EventDetailActivity.class);
        Backend.await(() -> detail.findViewById(R.id.handle).getVisibility() == View.VISIBLE);
        // For this report the main button carries the lower-grid label and hand_over stays hidden,
        // so handle is the only way to pass the event on.
        assertEquals("移交下级网格处理", text(detail, R.id.handle));
        assertEquals(View.GONE, detail.findViewById(R.id.hand_over).getVisibility());
        ((EditText) detail.findViewById(R.id.optionResult)).setText("交由二组核实");
        detail.findViewById(R.id.handle).performClick();
        // Two pickers follow in turn, row 1 then row 0, before the confirm dialog; the stored
        // event ends at step 4 with handler id 3.
        pick(1);
        pick(0);
        confirm();
        Backend.await(detail::isFinishing);
        assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        JsonObject moved = event("楼顶违规搭建鸽棚");
        assertEquals(4, moved.get("step").getAsInt());
        assertEquals(3, moved.get("handlerId").getAsInt());
    }

    @Test
    public void confirmDispatchedEvent() {
        ClientMainActivity main = Backend.openMain();
        // openInboxEvent reads EventIssuedDetailActivity screens from the 派发 tab, index 2, rather
        // than 待办.
        EventIssuedDetailActivity detail = openInboxEvent(main, "汛期来临", EventIssuedDetailActivity.class);
        // the button is visible from the layout on; its handling area opens when the detail answers
        Backend.await(() -> detail.findViewById(R.id.handle_done).isShown());
        // The state line shows confirmations made so far over the total, here none of one.
        assertEquals("已确认: 0/1", text(detail, R.id.state));
        ((EditText) detail.findViewById(R.id.optionResult)).setText("已排查，收到");
        detail.findViewById(R.id.handle_done).performClick();
        confirm();
        Backend.await(detail::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The store lookup needs the full stored text, unlike row, which only checks that the text
        // starts with the given prefix.
        assertEquals(2, event("汛期来临，请各网格员排查辖区内积水点并确认收到").get("state").getAsInt());
    }

    @Test
    public void workHotlineOrder() {
        ClientMainActivity main = Backend.openMain();
        RecyclerView grid = main.findViewById(R.id.bianmin);
        // The grid is laid out by hand so its view holders exist before one is fetched by
        // position; position 1 opens the hotline orders.
        layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Work12345Activity orders = Backend.next(main, Work12345Activity.class);
        ViewPager pager = orders.findViewById(R.id.noteviewpager);
        row(currentPage(pager).findViewById(R.id.list), "工单号：GD2024050100012").performClick();
        Work12345DetailActivity detail = Backend.next(orders, Work12345DetailActivity.class);
        // The grid row gets its click listener only once its data has arrived, so the form is
        // filled only after that.
        Backend.await(() -> detail.findViewById(R.id.grid).hasOnClickListeners());
        ((EditText) detail.findViewById(R.id.optionResult)).setText("已更换灯泡");
        detail.findViewById(R.id.handle).performClick();
        confirm();
        // The first submit has no handling method and stops at a prompt; the company_type and grid
        // pickers then supply the missing values.
        assertEquals("请添加处理方式", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.company_type).performClick();
        pick(0);
        detail.findViewById(R.id.grid).performClick();
        pick(0);
        assertEquals("第一网格一组", text(detail, R.id.grid));
        detail.findViewById(R.id.handle).performClick();
        confirm();
        Backend.await(detail::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // This order is read from the events table by id 1 rather than by content.
        JsonObject order = Backend.start().store().get("events", 1);
        assertEquals(2, order.get("state").getAsInt());
        assertEquals("第一网格一组", order.get("dutyGridTitle").getAsString());
        // Page 1 of the same pager lists finished orders, where the order must now show with its
        // finished label.
        pager.setCurrentItem(1);
        View done = row(currentPage(pager).findViewById(R.id.list), "工单号：GD2024050100012");
        assertEquals("处理完成", ((TextView) done.findViewById(R.id.state)).getText().toString());

        // turned on 已完成, the rebuilt tab still asks for the finished orders
        ActivityController<Work12345Activity> turned = Robolectric.buildActivity(Work12345Activity.class, orders.getIntent()).setup();
        ((ViewPager) turned.get().findViewById(R.id.noteviewpager)).setCurrentItem(1);
        turned.recreate();
        row(Backend.shownPage(turned.get()).findViewById(R.id.list), "工单号：GD2024050100012");
    }

    @Test
    public void registerReturnToWork() throws IOException {
        ClientMainActivity main = Backend.openMain();
        MoreTypeActivity more = Backend.openMore(main);
        row(more.findViewById(R.id.recyclerview), "开复工登记").performClick();
        ReturnToWorkActivity form = Backend.next(more, ReturnToWorkActivity.class);
        // The form fills its location row on its own; no submit is made until that text appears.
        Backend.await(() -> text(form, R.id.location_info).length() > 0);
        form.findViewById(R.id.right).performClick();
        // An empty submit stops at the first validation prompt; the fields are then filled, and a
        // second submit stops at the missing photo.
        assertEquals("请填写门店名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.com_name, "红星超市");
        type(form, R.id.license_name, "沂南县红星超市有限公司");
        type(form, R.id.license_code, "91371327MA3C000000");
        type(form, R.id.legal_people_name, "赵六");
        type(form, R.id.legal_people_phone, "13900000004");
        type(form, R.id.legal_people_idcode, "11010519491231002X");
        type(form, R.id.employees_no, "8");
        // the picker is wired once the company types (dictionary 0025) have arrived
        Backend.await(() -> form.findViewById(R.id.company_type).hasOnClickListeners());
        form.findViewById(R.id.company_type).performClick();
        pick(1);
        // Each of these five views is clicked once to set its choice before the next submit.
        for (int id : new int[]{R.id.return_people01, R.id.wear_mask01, R.id.disinfect01, R.id.checkin01, R.id.infrared01}) {
            form.findViewById(id).performClick();
        }
        type(form, R.id.return_people_text, "孙七，临沂，5月1日");
        form.findViewById(R.id.right).performClick();
        assertEquals("请添加门店照片", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = form.findViewById(R.id.pictureRecyclerView);
        layout(pictures);
        // The add button lives in the picture list's first holder, so the list is laid out first.
        // The chooser intent it starts is answered with a local file URI.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addImage).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(form))));
        form.findViewById(R.id.right).performClick();
        Backend.await(form::isFinishing);

        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = Backend.start().store().findFirst("events", e -> e.has("companyName")
                && "红星超市".equals(e.get("companyName").getAsString()));
        // Type 11 with isPaiFa 2 is checked, and the upload path in companyImgs shows the photo
        // was uploaded before the event was stored.
        assertEquals(11, ev.get("eventTypeId").getAsInt());
        assertEquals(2, ev.get("isPaiFa").getAsInt());
        assertTrue(ev.get("companyImgs").getAsString().contains("/myapp/gov/upload/"));
    }

    @Test
    public void reviewReturnToWorkApplication() {
        ClientMainActivity main = Backend.openMain();
        // Extra fills the company fields a plain report lacks, and type 11 makes the inbox open
        // ReturnWorkDetailActivity for it.
        report("复工登记", 11, p -> {
            p.setCompanyName("平安药店");
            p.setCorporationPhone("13900000005");
            p.setCompanyType("0025");
        });
        ReturnWorkDetailActivity detail = openInboxEvent(main, "复工登记", ReturnWorkDetailActivity.class);
        Backend.await(() -> detail.findViewById(R.id.handle).getVisibility() == View.VISIBLE);
        // On this screen handle reads 通过 and handle_done reads 不通过, so clicking handle approves;
        // the store then shows state 2 and isQualified 1.
        assertEquals("通过", text(detail, R.id.handle));
        assertEquals("不通过", text(detail, R.id.handle_done));
        assertEquals("平安药店", text(detail, R.id.com_name));
        ((EditText) detail.findViewById(R.id.optionResult)).setText("符合复工条件");
        detail.findViewById(R.id.handle).performClick();
        confirm();
        Backend.await(detail::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = Backend.start().store().findFirst("events", e -> e.has("companyName")
                && "平安药店".equals(e.get("companyName").getAsString()));
        assertEquals(2, ev.get("state").getAsInt());
        assertEquals(1, ev.get("isQualified").getAsInt());
    }

    @Test
    public void adminSideReport() throws IOException {
        ClientMainActivity main = Backend.openMain();
        MoreTypeActivity more = Backend.openMore(main);
        row(more.findViewById(R.id.recyclerview), "事件发布").performClick();
        EventAddActivity add = Backend.next(more, EventAddActivity.class);
        // The type row is clicked again on every check until a picker dialog shows, so a click
        // made before the screen is ready is retried.
        Backend.await(() -> {
            add.findViewById(R.id.type).performClick();
            return pickerShown();
        });
        pick(2);
        type(add, R.id.content, "沿街店铺油烟扰民");
        pickPoint(add, R.id.location_layout);
        add.findViewById(R.id.right).performClick();
        Backend.await(add::isFinishing);

        assertEquals("事件发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = event("沿街店铺油烟扰民");
        // from_admin 1 marks the admin-side path, and type id 3 is what picker row 2 is expected
        // to store.
        assertEquals(1, ev.get("from_admin").getAsInt());
        assertEquals(3, ev.get("eventTypeId").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    private interface Extra {
        void fill(EventsAddParams params);
    }

    /** Reports an event as the seed account through the app's model; returns its id. */
    private static int report(String content, int typeId, Extra extra) {
        // User id 1 is the seed account that the other overload is called with.
        return report(1, content, typeId, extra);
    }

    /** Reports an event as the user through the app's model; returns its id. */
    private static int report(int userId, String content, int typeId, Extra extra) {
        EventsAddParams params = new EventsAddParams();
        params.setUser_id(userId);
        params.setEventTypeId(typeId);
        params.setEventContent(content);
        // Every seeded report gets the same address and coordinates, so no test depends on
        // choosing a location for it.
        params.setDetailAddress("北京市东城区东长安街");
        params.setLatitude(39.908823);
        params.setLongitude(116.39747);
        if (extra != null) {
            extra.fill(params);
        }
        AtomicReference<Integer> id = new AtomicReference<>();
        new EventModel().eventsAdd(params, new ResultInfoHint<Integer>() {
            @Override
            public void successInfo(Integer data) {
                id.set(data);
            }

            @Override
            public void failInfo(String message) {
                // Any model failure calls fail with the model's message.
                fail(message);
            }
        });
        Backend.await(() -> id.get() != null);
        // Returns the id the model reported; report blocks until that id has arrived.
        return id.get();
    }

    /** Closes the event as its handler, through the app's model. */
    private static void finish(int eventId, String result) {
        EventHandleParams params = new EventHandleParams();
        // User id is a string here, while report passes an int, as each params class's setter
        // takes.
        params.setUser_id("1");
        params.setEventId(eventId);
        params.setOptionResult(result);
        params.setIsFinished(1);
        AtomicReference<Boolean> done = new AtomicReference<>();
        new EventModel().eventsHandle(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody body) {
                done.set(true);
            }

            @Override
            public void failInfo(String message) {
                fail(message);
            }
        });
        Backend.await(() -> done.get() != null);
    }

    /**
     * Returns the first stored event whose eventContent equals the text exactly. Events lacking
     * the field are skipped, so getAsString is never called on a missing member.
     */
    private static JsonObject event(String content) {
        return Backend.start().store().findFirst("events", e -> e.has("eventContent")
                && content.equals(e.get("eventContent").getAsString()));
    }

    private static void openTab(ClientMainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // Idling lets the work posted by the click run before any views of the new tab are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The serve tab's 待办 page, with its inner tab (紧急/待办/派发) selected; returns that list's page. */
    private static View openInbox(ClientMainActivity main, int inner) {
        openTab(main, R.id.serve);
        // The serve fragment's outer pager is read at its current page, expected to be 待办, and
        // that page's tab layout selects the inner list.
        View todo = currentPage(serve(main).findViewById(R.id.viewpager));
        ((TabLayout) todo.findViewById(R.id.notetablayout)).getTabAt(inner).select();
        shadowOf(Looper.getMainLooper()).idle();
        return currentPage(todo.findViewById(R.id.noteviewpager));
    }

    /** Opens the event with this content from the 待办 list (or the 派发 list for dispatched ones). */
    private static <T extends Activity> T openInboxEvent(ClientMainActivity main, String content, Class<T> screen) {
        // Only EventIssuedDetailActivity opens from tab 2; every other screen type opens from tab
        // 1.
        View list = openInbox(main, screen == EventIssuedDetailActivity.class ? 2 : 1);
        row(list.findViewById(R.id.list), "内容：" + content).performClick();
        return Backend.next(main, screen);
    }

    /** The serve tab's EventFragment view. */
    private static View serve(ClientMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventFragment) {
                return fragment.getView();
            }
        }
        // Throwing here makes a missing fragment fail at the lookup instead of as a null view
        // further on.
        throw new AssertionError("no EventFragment");
    }

    private static View currentPage(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Works with both fragment pager adapter kinds; any adapter that is not a
        // FragmentPagerAdapter is cast to FragmentStatePagerAdapter.
        return adapter instanceof FragmentPagerAdapter
                ? ((FragmentPagerAdapter) adapter).getItem(pager.getCurrentItem()).getView()
                : ((FragmentStatePagerAdapter) adapter).getItem(pager.getCurrentItem()).getView();
    }

    /** Waits for the list's first row with a text starting so and returns it. */
    private static View row(RecyclerView list, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        // Each check lays the list out again so rows bound since the last check become children.
        // Only the first matching child is kept.
        Backend.await(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only laid-out children are searched, so a row lower than the 4000 px height
                // limit in layout is never found.
                if (found.get() == null && hasText(list.getChildAt(i), text)) {
                    found.set(list.getChildAt(i));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static boolean hasText(View view, String text) {
        // Matches on a prefix, so "内容：" plus the content finds a row even when its text goes on;
        // the first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(View view) {
        // Gives the view an exact 1000 px width and at most 4000 px height, then lays it out at
        // its measured height. A RecyclerView therefore creates holders for the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean pickerShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts as a picker only when its tree holds a NumberPicker, so confirm dialogs
        // do not match.
        return dialog != null && dialog.isShowing() && numberPicker(dialog.getWindow().getDecorView()) != null;
    }

    /** Picks row index in the shown SinglePicker and confirms. */
    private static void pick(int index) {
        // Waiting first keeps Backend.pick from acting before the picker is on screen.
        Backend.await(EventJobsTest::pickerShown);
        Backend.pick(index);
    }

    /** Confirms the screen's 操作确认 dialog. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app locate, opens the map picker from the location row, takes the located point. */
    private static void pickPoint(Activity form, int row) {
        // Location permissions are granted first so the app can locate without showing a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        form.findViewById(row).performClick();
        // peek leaves the intent queued so Backend.next can still take the map activity; the
        // intent is kept to send the map's result back to the form.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        MapSlideActivity map = Backend.next(form, MapSlideActivity.class);
        // The map's sure button is pressed only after an address shows, and then the map's result
        // code and intent are delivered to the form.
        Backend.await(() -> ((TextView) map.findViewById(R.id.map_address)).length() > 0);
        map.findViewById(R.id.map_sure).performClick();
        shadowOf(form).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static File photo(Activity activity) throws IOException {
        // Writes a four-byte file in the cache directory and returns it; the form only ever
        // receives its URI.
        File photo = new File(activity.getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return photo;
    }
}
