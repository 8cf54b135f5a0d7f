/*
 * Robolectric tests of the work screens, run against the Backend test server. They cover work
 * logs, company patrols with clock-in and re-check, asking to remove a company, reordering the
 * patrol list, a company manager's reports, registration edits and replies, and the daily health
 * report and closure check. Each test taps from the main screen or the More list, builds the
 * started activity from its recorded intent, waits on loads that answer asynchronously, then
 * checks the screen and the records in Backend's store. The helpers at the end hold the shared
 * mechanics: tabList and names read a patrol tab, row forces rows into layout, pick turns a picker
 * wheel, awaitNext and clickForDialog wait for screens and dialogs that appear after a request
 * answers, and choosePhoto answers an image picker.
 */
package cn.zalnefen.client.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.zalnefen.client.R;
import cn.zalnefen.client.clockinmerge.ClockinActivity;
import cn.zalnefen.client.clockinmerge.ClockinListActivity;
import cn.zalnefen.client.clockinmerge.ClockinSearchActivity;
import cn.zalnefen.client.clockinmerge.EditClockListActivity;
import cn.zalnefen.client.home.MoreTypeActivity;
import cn.zalnefen.client.reportmerge.BaobaoActivity;
import cn.zalnefen.client.reportmerge.EditInfoCompanyActivity;
import cn.zalnefen.client.reportmerge.UpActivity;
import cn.zalnefen.client.reportmerge.UpItemActivity;
import cn.zalnefen.client.reportmerge.UpNoteActivity;
import cn.zalnefen.client.reportmerge.UpNoteComActivity;
import cn.zalnefen.client.reportmerge.UpNoteDetailActivity;
import cn.zalnefen.client.worklogmerge.WorkLogActivity;
import cn.zalnefen.client.worklogmerge.WorkLogAddActivity;
import cn.zalnefen.client.worklogmerge.WorkLogDetailActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.user.daily.DailyActivity;
import cn.zalnefen.gs.user.daily.DailyClosureActivity;
import cn.zalnefen.gs.user.daily.DailyListActivity;

/**
 * Tests share the Backend server's store, so records added in one test may still be there in
 * another; checks read the newest record or match by title or id.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /** 工作日志 → 添加日志 with type, content, location and a photo; the list and the detail show it. */
    @Test
    public void addedWorkLogShowsInTheListAndItsDetail() throws Exception {
        ClientMainActivity main = Backend.openMain();
        // Position 4 of the home grid is the work-log entry; open keeps the controller so the list
        // can be paused and resumed later.
        row(main.findViewById(R.id.bianmin), 4).performClick();
        ActivityController<WorkLogActivity> logs = open(main, WorkLogActivity.class);
        logs.get().findViewById(R.id.fab_workadd).performClick();
        WorkLogAddActivity add = Backend.next(logs.get(), WorkLogAddActivity.class);

        // The address is awaited first; the stored log's latitude checked below comes from the
        // same location result.
        Backend.await(() -> text(add, R.id.location_info).equals("北京市东城区东长安街"));
        // The type field gets its click listener only after the types load, so clicking earlier
        // would open no picker.
        Backend.await(() -> add.findViewById(R.id.select_work_type).hasOnClickListeners());
        add.findViewById(R.id.select_work_type).performClick();
        pick("户外作业");
        assertEquals("户外作业", text(add, R.id.select_work_type));
        ((TextView) add.findViewById(R.id.addWorkLog)).setText("走访辖区商户，排查消防隐患");
        // The addImage tap starts the request that choosePhoto answers; choosePhoto takes whatever
        // request comes next, so the tap must come first.
        row(add.findViewById(R.id.pictureRecyclerView), 0).findViewById(R.id.addImage).performClick();
        choosePhoto(add);
        add.findViewById(R.id.submit_workLog).performClick();
        Backend.await(add::isFinishing);

        List<JsonObject> stored = Backend.start().store().records("workLog");
        // The last record in the store's list is taken as the log just submitted.
        JsonObject log = stored.get(stored.size() - 1);
        assertEquals("走访辖区商户，排查消防隐患", log.get("content").getAsString());
        assertEquals(39.908823, log.get("latitude").getAsDouble(), 1e-6);
        // imgs holds one entry for the one chosen photo.
        assertEquals(1, log.getAsJsonArray("imgs").size());

        // Pause and resume make the list reload; waiting for the store's count shows the new log
        // is loaded, and row 0 is expected to hold it.
        logs.pause().resume();
        RecyclerView list = logs.get().findViewById(R.id.work_list);
        Backend.await(() -> list.getAdapter().getItemCount() == stored.size());
        View row = row(list, 0);
        assertEquals("走访辖区商户，排查消防隐患", text(row, R.id.workcontent));
        assertEquals("类型:户外作业", text(row, R.id.worktype));
        assertEquals("北京市东城区东长安街", text(row, R.id.work_address));
        // The row's nested image list shows one picture, matching the stored imgs.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.imagelist)).getAdapter().getItemCount());

        row.performClick();
        WorkLogDetailActivity detail = Backend.next(logs.get(), WorkLogDetailActivity.class);
        assertEquals("走访辖区商户，排查消防隐患", text(detail, R.id.tv_content));
        // Only a non-empty date is required, so the check does not depend on when the test runs.
        assertTrue(text(detail, R.id.tv_date).length() > 0);
    }

    /** 企业巡查 shows the companies of each tab 待巡查/已巡查/待复查/已复查, titled with the day. */
    @Test
    public void patrolListShowsEachTabsCompanies() {
        ClockinListActivity patrol = openPatrol(Backend.openMain()).get();
        TabLayout tabs = patrol.findViewById(R.id.notetablayout);
        // The tabs use custom views, so titles are read from tv_tab inside each custom view.
        assertEquals("待巡查", text(tabs.getTabAt(0).getCustomView(), R.id.tv_tab));
        assertEquals("已复查", text(tabs.getTabAt(3).getCustomView(), R.id.tv_tab));

        assertTrue(names(patrol, 0).contains("南池子快餐店"));
        List<String> inspected = names(patrol, 1);
        // A company can sit in more than one tab at once: an inspected company needing a re-check
        // is listed under both 已巡查 and 待复查.
        assertTrue(inspected.contains("菖蒲河茶社") && inspected.contains("正义路文具店"));
        // Tab 2 must list exactly this one company, in that order.
        assertEquals(Arrays.asList("菖蒲河茶社"), names(patrol, 2));
        assertTrue(names(patrol, 3).contains("正义路文具店") && !names(patrol, 3).contains("菖蒲河茶社"));
        // The title is today's date as yyyy-MM-dd, formatted in the default locale and time zone
        // when the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(patrol, R.id.title));

        View row = row(tabList(patrol, 2), 0);
        // Re-check rows show when the company was first inspected.
        assertEquals("初次巡查时间：2021-03-02 10:00:00", text(row, R.id.date));
        row(tabList(patrol, 1), 0).findViewById(R.id.layout).performClick();
        // An inspected company answers a tap with a toast instead of opening the clock-in screen.
        assertEquals("已巡查！", ShadowToast.getTextOfLatestToast());
    }

    /** The search finds patrol companies by name and shows whether they were inspected. */
    @Test
    public void patrolSearchFindsCompaniesByName() {
        ClockinListActivity patrol = openPatrol(Backend.openMain()).get();
        patrol.findViewById(R.id.tv_search).performClick();
        ClockinSearchActivity search = Backend.next(patrol, ClockinSearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("茶社");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView list = search.findViewById(R.id.searchList);
        // The result list gets an adapter only when the first search answers, so its presence
        // marks the result.
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("菖蒲河茶社", text(row, R.id.name));
        assertEquals("（已巡查）", text(row, R.id.phone));
        // An inspected result has no click listener on its layout, so it can't be opened from the
        // search.
        assertFalse(row.findViewById(R.id.layout).hasOnClickListeners());

        ((TextView) search.findViewById(R.id.et_search)).setText("快餐");
        search.findViewById(R.id.btn_search).performClick();
        // The second query reuses the list; waiting for the first name shows the old rows were
        // replaced.
        Backend.await(() -> text(row(list, 0), R.id.name).equals("南池子快餐店"));
        // An uninspected company shows its del control.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.del).getVisibility());

        ((TextView) search.findViewById(R.id.et_search)).setText("没有这家");
        search.findViewById(R.id.btn_search).performClick();
        // With no match, the empty layout is shown instead of rows.
        Backend.await(() -> search.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Inside the company's fence, an inspection with one item 不符合/限期整改 moves the
     * company to 已巡查 and 待复查; the re-check with its photo moves it to 已复查.
     */
    @Test
    public void clockInInspectionThenRecheckMoveTheCompanyAlongTheTabs() throws Exception {
        ActivityController<ClockinListActivity> patrol = openPatrol(Backend.openMain());
        // indexOf gives the company's row in tab 0; at -1 row would fail its assertion.
        int at = names(patrol.get(), 0).indexOf("东长安百货商店");
        row(tabList(patrol.get(), 0), at).findViewById(R.id.layout).performClick();
        // awaitNext is used because the clock-in screen starts after a request answers, possibly
        // behind a permission request.
        ClockinActivity clockin = awaitNext(patrol.get(), ClockinActivity.class);
        assertEquals("东长安百货商店(巡查)", text(clockin, com.zalnefen.pack.R.id.title));
        // With the default test location this company counts as inside its fence, so clock-in is
        // allowed.
        Backend.await(() -> text(clockin, R.id.tv_result).startsWith("进入定位区域"));
        RecyclerView items = clockin.findViewById(R.id.content_clock);
        Backend.await(() -> items.getAdapter().getItemCount() == 3);
        // radio2 marks item 0 as not compliant and radio22 picks the rectification choice stored
        // below as rectifyType 2; such an answer also needs a problem photo.
        row(items, 0).findViewById(R.id.radio2).performClick();
        row(items, 0).findViewById(R.id.radio22).performClick();
        row(items, 0).findViewById(R.id.addImage).performClick();
        choosePhoto(clockin);
        // The del control appearing on item 0 shows the photo was attached to that item.
        Backend.await(() -> row(items, 0).findViewById(R.id.del).getVisibility() == View.VISIBLE);
        row(items, 1).findViewById(R.id.radio1).performClick();
        row(items, 2).findViewById(R.id.radio1).performClick();
        submitClockin(clockin, "灭火器过期，限期更换");

        // The company's newest check record holds this inspection; isRectify 0 keeps it waiting
        // for a re-check.
        JsonObject record = lastRecord(101);
        assertEquals(0, record.get("isRectify").getAsInt());
        JsonObject item = record.getAsJsonArray("checkSections").get(0).getAsJsonObject();
        assertEquals(2, item.get("rectifyType").getAsInt());
        // The item's photo is stored as an absolute URL, so the upload happened.
        assertTrue(item.get("imgUrl").getAsString().startsWith("http"));
        patrol.pause().resume();
        // Each resume reloads the tabs; waiting for the company to appear in one tab and leave
        // another avoids reading a half-updated set.
        Backend.await(() -> names(patrol.get(), 1).contains("东长安百货商店"));
        Backend.await(() -> !names(patrol.get(), 0).contains("东长安百货商店"));

        Backend.await(() -> names(patrol.get(), 2).contains("东长安百货商店"));
        int pendingAt = names(patrol.get(), 2).indexOf("东长安百货商店");
        row(tabList(patrol.get(), 2), pendingAt).findViewById(R.id.layout).performClick();
        ClockinActivity recheck = awaitNext(patrol.get(), ClockinActivity.class);
        assertEquals("东长安百货商店(复查)", text(recheck, com.zalnefen.pack.R.id.title));
        RecyclerView pending = recheck.findViewById(R.id.content_clock);
        // The re-check screen lists only the item left open, so it has one row.
        Backend.await(() -> pending.getAdapter().getItemCount() == 1);
        row(pending, 0).findViewById(R.id.radio1).performClick();
        row(pending, 0).findViewById(R.id.addImage).performClick();
        choosePhoto(recheck);
        Backend.await(() -> row(pending, 0).findViewById(R.id.del).getVisibility() == View.VISIBLE);
        submitClockin(recheck, "灭火器已更换");
        // The re-check sets isRectify to 1 on the newest record, which moves the company to 已复查
        // below.
        assertEquals(1, lastRecord(101).get("isRectify").getAsInt());
        patrol.pause().resume();
        Backend.await(() -> names(patrol.get(), 3).contains("东长安百货商店"));
        Backend.await(() -> !names(patrol.get(), 2).contains("东长安百货商店"));
    }

    /** What the clock-in screen refuses: outside the fence, unanswered items, no photo. */
    @Test
    public void clockInRefusesOutsideTheFenceAndIncompleteRecords() throws Exception {
        ActivityController<ClockinListActivity> patrol = openPatrol(Backend.openMain());
        int at = names(patrol.get(), 0).indexOf("南池子快餐店");
        View company = row(tabList(patrol.get(), 0), at).findViewById(R.id.layout);
        company.performClick();
        ClockinActivity clockin = awaitNext(patrol.get(), ClockinActivity.class);
        // With the default location this company is outside its fence, so the tap is refused with
        // a toast.
        Backend.await(() -> text(clockin, R.id.tv_result).startsWith("离开定位区域"));
        clockin.findViewById(R.id.clockin).performClick();
        assertEquals("当前不在定位范围内，或者定位失败", ShadowToast.getTextOfLatestToast());

        // These system properties move the reported location into the fence; the finally block
        // clears them so later tests get the default again.
        System.setProperty("amap.location.latitude", "39.911500");
        System.setProperty("amap.location.longitude", "116.401800");
        try {
            // The same row view is clicked again, and a new clock-in screen is awaited rather than
            // the earlier one reused.
            company.performClick();
            ClockinActivity there = awaitNext(patrol.get(), ClockinActivity.class);
            Backend.await(() -> text(there, R.id.tv_result).startsWith("进入定位区域"));
            RecyclerView items = there.findViewById(R.id.content_clock);
            Backend.await(() -> items.getAdapter().getItemCount() == 3);
            there.findViewById(R.id.clockin).performClick();
            // Each tap stops at the first missing requirement, in this order: an unanswered item,
            // a photo for a failing item, the description, then the scene photo; the test supplies
            // one at a time to see each toast.
            assertEquals("请完成第1检查项", ShadowToast.getTextOfLatestToast());
            row(items, 0).findViewById(R.id.radio2).performClick();
            there.findViewById(R.id.clockin).performClick();
            assertEquals("请在第1检查项添加问题图片", ShadowToast.getTextOfLatestToast());
            // Answering all three with radio1 replaces item 0's failing answer, so its problem
            // photo is no longer needed.
            for (int i = 0; i < 3; i++) {
                row(items, i).findViewById(R.id.radio1).performClick();
            }
            there.findViewById(R.id.clockin).performClick();
            assertEquals("请描述事件内容", ShadowToast.getTextOfLatestToast());
            ((TextView) there.findViewById(R.id.result)).setText("一切正常");
            there.findViewById(R.id.clockin).performClick();
            // Only the start of the last message is checked, so text after it may change.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请在巡查记录中添加打卡实景照片"));
        } finally {
            System.clearProperty("amap.location.latitude");
            System.clearProperty("amap.location.longitude");
        }
    }

    /** 申请删除 with a reason marks the company on the list; without a reason it asks for one. */
    @Test
    public void askingToRemoveACompanyMarksIt() {
        ActivityController<ClockinListActivity> patrol = openPatrol(Backend.openMain());
        int at = names(patrol.get(), 0).indexOf("王府井五金店");
        // The company's del control opens a dialog, and confirming it without a reason shows a
        // toast.
        AlertDialog dialog = clickForDialog(row(tabList(patrol.get(), 0), at).findViewById(R.id.del));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择删除理由", ShadowToast.getTextOfLatestToast());

        AlertDialog again = clickForDialog(row(tabList(patrol.get(), 0), at).findViewById(R.id.del));
        RadioGroup reasons = again.findViewById(R.id.radio);
        // Three reasons are offered; checking index 1 selects the reason stored below.
        assertEquals(3, reasons.getChildCount());
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "申请已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The row label turns to 已申请删除 once the request is stored and the list is redrawn.
        Backend.await(() -> text(row(tabList(patrol.get(), 0), at), R.id.del).equals("已申请删除"));
        // The link between the signed-in user and the company carries the chosen reason text.
        JsonObject link = Backend.start().store().findFirst("companyRelation",
                r -> r.get("userId").getAsInt() == 1 && r.get("companyId").getAsInt() == 102);
        assertEquals("已搬离辖区", link.get("delReason").getAsString());
        row(tabList(patrol.get(), 0), at).findViewById(R.id.layout).performClick();
        // A company marked for removal answers a tap with a toast and opens no clock-in screen.
        assertEquals("已申请删除企业无法打卡", ShadowToast.getTextOfLatestToast());
    }

    /** 编辑顺序 → 编辑, 置顶 the last company, 完成 saves; the order is read back. */
    @Test
    public void reorderedPatrolListIsSavedAndReadBack() {
        ActivityController<ClockinListActivity> patrol = openPatrol(Backend.openMain());
        // btn_right on the patrol list opens the order editor.
        patrol.get().findViewById(R.id.btn_right).performClick();
        EditClockListActivity edit = Backend.next(patrol.get(), EditClockListActivity.class);
        RecyclerView list = edit.findViewById(R.id.list);
        // At least five rows are needed so the company moved to the top comes from well below it.
        Backend.await(() -> list.getAdapter().getItemCount() >= 5);
        int end = list.getAdapter().getItemCount() - 1;
        String last = text(row(list, end), R.id.tv_name);
        // The first tap on btn_right enters edit mode and relabels it 完成; the second tap saves and
        // closes.
        edit.findViewById(R.id.btn_right).performClick();
        assertEquals("完成", text(edit, R.id.btn_right));
        // tv_top moves the tapped row to position 0 at once, before anything is saved.
        row(list, end).findViewById(R.id.tv_top).performClick();
        assertEquals(last, text(row(list, 0), R.id.tv_name));
        edit.findViewById(R.id.btn_right).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        patrol.get().findViewById(R.id.btn_right).performClick();
        EditClockListActivity reopened = Backend.next(patrol.get(), EditClockListActivity.class);
        RecyclerView again = reopened.findViewById(R.id.list);
        // Waiting for more than end rows means the whole list is loaded before row 0 is compared.
        Backend.await(() -> again.getAdapter().getItemCount() > end);
        assertEquals(last, text(row(again, 0), R.id.tv_name));
    }

    /** A company manager reports an issue for one of their companies (企业管理人员 → company → category). */
    @Test
    public void managerReportsAnIssueForTheirCompany() {
        BaobaoActivity reports = openCompanyReports();
        RecyclerView companies = reports.findViewById(R.id.list);
        // The manager's two companies must be loaded before row 0 is read.
        Backend.await(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() == 2);
        View company = row(companies, 0);
        assertEquals("东长安百货商店", text(company, R.id.name));
        company.performClick();
        UpItemActivity categories = Backend.next(reports, UpItemActivity.class);
        RecyclerView types = categories.findViewById(R.id.list);
        Backend.await(() -> types.getAdapter() != null);
        // The last category is expected to be the policy-question one, whose type id appears in
        // the stored report.
        View category = row(types, types.getAdapter().getItemCount() - 1);
        assertEquals("政策咨询", text(category, R.id.title));
        category.findViewById(R.id.title).performClick();
        UpActivity up = Backend.next(categories, UpActivity.class);
        assertEquals("政策咨询", text(up, R.id.title));

        // Submitting with no title shows a toast and keeps the screen open.
        up.findViewById(R.id.right).performClick();
        assertEquals("请填写上报标题", ShadowToast.getTextOfLatestToast());
        ((TextView) up.findViewById(R.id.uptitle)).setText("咨询稳岗补贴申请");
        ((TextView) up.findViewById(R.id.content)).setText("本店员工12人，想了解今年稳岗补贴的申请条件和材料。");
        up.findViewById(R.id.right).performClick();
        Backend.await(up::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The report is found by its title, then its company, event type and user ids are checked.
        JsonObject report = Backend.start().store().findFirst("events/company",
                r -> r.get("title").getAsString().equals("咨询稳岗补贴申请"));
        assertEquals(101, report.get("companyId").getAsInt());
        assertEquals(24, report.get("eventTypeId").getAsInt());
        assertEquals(201, report.get("userId").getAsInt());

        // a turned screen rebuilds the list with the manager's companies
        ActivityController<BaobaoActivity> turned = Robolectric.buildActivity(BaobaoActivity.class, reports.getIntent()).setup();
        // recreate rebuilds the activity as a configuration change would, and the list must come
        // back with the same two companies.
        turned.recreate();
        RecyclerView again = turned.get().findViewById(R.id.list);
        Backend.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
    }

    /** The manager edits their company's registration (企业上报 row → 编辑). */
    @Test
    public void managerEditsTheirCompanysRegistration() {
        BaobaoActivity reports = openCompanyReports();
        RecyclerView companies = reports.findViewById(R.id.list);
        Backend.await(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() == 2);
        // Row 1's edit control opens the registration form for that company.
        row(companies, 1).findViewById(R.id.tv_edit).performClick();
        EditInfoCompanyActivity edit = Backend.next(reports, EditInfoCompanyActivity.class);
        // The fields fill after the company loads, so the name is awaited before anything is read.
        Backend.await(() -> text(edit, R.id.com_name).equals("王府井五金店"));
        assertEquals("赵店长", text(edit, R.id.jianSheCompany));
        // The type field gets its listener only after the types load.
        Backend.await(() -> edit.findViewById(R.id.company_type).hasOnClickListeners());
        edit.findViewById(R.id.company_type).performClick();
        pick("商贸企业");
        assertEquals("商贸企业", text(edit, R.id.company_type));
        ((TextView) edit.findViewById(R.id.employees_no)).setText("7");
        ((TextView) edit.findViewById(R.id.legal_people_phone)).setText("1390000");
        edit.findViewById(R.id.save).performClick();
        // A seven-digit number fails the phone check with a toast, and the form stays open.
        assertEquals("请输入正确的法人手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.legal_people_phone)).setText("13900000112");
        edit.findViewById(R.id.save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject company = Backend.start().store().get("buildingCompany", 102);
        assertEquals("7", company.get("employeeCount").getAsString());
        assertEquals("赵店长", company.get("actualManager").getAsString());
        // The picked type name is stored as its code, and the manager field kept its loaded value.
        assertEquals("002502", company.get("companyType").getAsString());

        // opened again (the types are known by now), it shows the type saved and keeps it
        row(companies, 1).findViewById(R.id.tv_edit).performClick();
        EditInfoCompanyActivity again = Backend.next(reports, EditInfoCompanyActivity.class);
        // Waiting for the save listener means the form has finished loading this time too.
        Backend.await(() -> again.findViewById(R.id.save).hasOnClickListeners());
        assertEquals("商贸企业", text(again, R.id.company_type));
        again.findViewById(R.id.save).performClick();
        Backend.await(again::isFinishing);
        // Saving again unchanged keeps the same code, so the form maps the shown name back to it.
        assertEquals("002502", Backend.start().store().get("buildingCompany", 102).get("companyType").getAsString());
    }

    /** 上报记录 → company → the report with a reply; the manager rates the reply. */
    @Test
    public void managerReadsTheReplyToAReportAndRatesIt() {
        BaobaoActivity reports = openCompanyReports();
        // btn_right opens the report history, listed by company.
        reports.findViewById(R.id.btn_right).performClick();
        UpNoteComActivity history = Backend.next(reports, UpNoteComActivity.class);
        RecyclerView companies = history.findViewById(R.id.list);
        Backend.await(() -> companies.getAdapter() != null);
        row(companies, 0).performClick();
        UpNoteActivity notes = Backend.next(history, UpNoteActivity.class);
        RecyclerView list = notes.findViewById(R.id.list);
        Backend.await(() -> list.getAdapter() != null);
        View note = null;
        // The loop keeps the last row titled 门前道路破损 and leaves note unchanged for the others.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            note = "门前道路破损".equals(text(row(list, i), R.id.title)) ? row(list, i) : note;
        }
        note.performClick();
        UpNoteDetailActivity detail = Backend.next(notes, UpNoteDetailActivity.class);
        // The category line fills after the report loads, so it is awaited before the reply is
        // read.
        Backend.await(() -> text(detail, R.id.up_type).equals("类别：基础设施"));
        assertEquals("已通知市政部门，本周内完成维修。", text(detail, R.id.opResult));
        // handle is shown because the report has a reply still waiting for a rating.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.handle).getVisibility());

        detail.findViewById(R.id.handle).performClick();
        // Rating with empty text shows a toast and sends nothing.
        assertEquals("填写评价内容", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.optionResult)).setText("维修及时，很满意");
        detail.findViewById(R.id.handle).performClick();
        Backend.await(detail::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The rating is stored on the report record with id 1.
        assertEquals("维修及时，很满意",
                Backend.start().store().get("events/company", 1).get("appraiseContent").getAsString());
    }

    /** 更多 → 复工健康日报: a store's daily staff health report; refuses no store, odd temperatures. */
    @Test
    public void dailyHealthReportOfAStoreIsStored() {
        // Position 21 of the More list is taken as the daily report entry.
        DailyActivity daily = fromMore(Backend.openMain(), 21, DailyActivity.class);
        daily.findViewById(R.id.right).performClick();
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        // The click is retried inside the wait until a picker dialog shows. ProgressDialog is
        // itself an android.app.AlertDialog, so it is ruled out explicitly.
        Backend.await(() -> {
            daily.findViewById(R.id.com_name).performClick();
            return ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                    && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        });
        pick("南池子快餐店");
        assertEquals("南池子快餐店", text(daily, R.id.com_name));
        // The employee count fills from the chosen store.
        assertEquals("8", text(daily, R.id.employees_no));

        AlertDialog add = clickForDialog(daily.findViewById(R.id.add_people));
        ((TextView) add.findViewById(R.id.name)).setText("孙立");
        ((TextView) add.findViewById(R.id.temp)).setText("42");
        ((RadioButton) add.findViewById(R.id.yes)).setChecked(true);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A temperature of 42 is refused with a toast naming the value, and no row is added.
        assertEquals("请确认温度值：42", ShadowToast.getTextOfLatestToast());
        // the next person, with nothing ticked, has no symptom
        add = clickForDialog(daily.findViewById(R.id.add_people));
        ((TextView) add.findViewById(R.id.name)).setText("周梅");
        ((TextView) add.findViewById(R.id.temp)).setText("36.6");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This person becomes row 0 because the refused entry added nothing; cough reads 否 with
        // nothing ticked.
        assertEquals("否", text(row(daily.findViewById(R.id.recyclerview), 0), R.id.cough));
        add = clickForDialog(daily.findViewById(R.id.add_people));
        ((TextView) add.findViewById(R.id.name)).setText("孙立");
        ((TextView) add.findViewById(R.id.temp)).setText(".");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A lone dot is refused the same way.
        assertEquals("请确认温度值：.", ShadowToast.getTextOfLatestToast());
        add = clickForDialog(daily.findViewById(R.id.add_people));
        ((TextView) add.findViewById(R.id.name)).setText("孙立");
        ((TextView) add.findViewById(R.id.temp)).setText("36.5");
        ((RadioButton) add.findViewById(R.id.yes)).setChecked(true);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accepted entry lands at row 1, with the unit appended to the temperature and yes
        // shown as 是.
        View person = row(daily.findViewById(R.id.recyclerview), 1);
        assertEquals("36.5 ℃", text(person, R.id.people_temp));
        assertEquals("是", text(person, R.id.cough));

        daily.findViewById(R.id.right).performClick();
        Backend.await(daily::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = Backend.start().store().records("dailyReport");
        JsonObject report = stored.get(stored.size() - 1);
        // The report is tied to the chosen store's company id.
        assertEquals(103, report.get("companyId").getAsInt());
        JsonObject staff = report.getAsJsonArray("employeeInfo").get(1).getAsJsonObject();
        assertEquals("孙立", staff.get("name").getAsString());
        // Ticking yes is stored as is_symptom 1 on the second staff entry.
        assertEquals(1, staff.get("is_symptom").getAsInt());
    }

    /** 更多 → 复工核查: lists stores without yesterday's report; a closure takes one off. */
    @Test
    public void storeThatDidNotReportIsCheckedAndRecordedClosed() {
        ClientMainActivity main = Backend.openMain();
        // Position 22 of the More list is taken as the check of stores without a report.
        DailyListActivity stores = fromMore(main, 22, DailyListActivity.class);
        RecyclerView list = stores.findViewById(R.id.list);
        Backend.await(() -> list.getAdapter() != null);
        View store = null;
        // The loop keeps the last row showing this store's name.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            store = "正义路文具店".equals(text(row(list, i), R.id.name)) ? row(list, i) : store;
        }
        store.findViewById(R.id.layout).performClick();
        // awaitNext lets the closure screen start after its request answers.
        DailyClosureActivity closure = awaitNext(stores, DailyClosureActivity.class);
        assertEquals("冯磊", text(closure, R.id.people));
        assertEquals("13900000115", text(closure, R.id.people_phone));

        // Each tap stops at the first gap: first the record text, then the result choice.
        closure.findViewById(R.id.handle).performClick();
        assertEquals("填写工作执行记录", ShadowToast.getTextOfLatestToast());
        ((TextView) closure.findViewById(R.id.optionResult)).setText("电话联系店主，门店已停业");
        closure.findViewById(R.id.handle).performClick();
        assertEquals("选择执行结果", ShadowToast.getTextOfLatestToast());
        ((RadioButton) closure.findViewById(R.id.yes)).setChecked(true);
        closure.findViewById(R.id.handle).performClick();
        Backend.await(closure::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The closure sets isClose to 1 on company 105.
        assertEquals(1, Backend.start().store().get("buildingCompany", 105).get("isClose").getAsInt());

        // A freshly opened list must no longer show the closed store.
        DailyListActivity again = fromMore(main, 22, DailyListActivity.class);
        RecyclerView after = again.findViewById(R.id.list);
        Backend.await(() -> after.getAdapter() != null);
        for (int i = 0; i < after.getAdapter().getItemCount(); i++) {
            assertFalse("正义路文具店".equals(text(row(after, i), R.id.name)));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the seed's company manager, then Home → 更多 → 企业管理人员. */
    private static BaobaoActivity openCompanyReports() {
        // Signs in with the manager's phone number; the More list's entries depend on that
        // account.
        ClientMainActivity main = Backend.openMain("13800000021");
        MoreTypeActivity more = Backend.openMore(main);
        // Position 15 is checked by its label before the click, so a shifted More list fails here
        // rather than on a later screen.
        View manager = row(more.findViewById(R.id.recyclerview), 15);
        assertEquals("企业管理人员", text(manager, R.id.tv_type));
        manager.performClick();
        return Backend.next(more, BaobaoActivity.class);
    }

    /** Home → 更多 → the entry at position. */
    private static <T extends Activity> T fromMore(ClientMainActivity main, int position, Class<T> screen) {
        MoreTypeActivity more = Backend.openMore(main);
        // Callers pass the position of the entry they need; nothing here checks its label.
        row(more.findViewById(R.id.recyclerview), position).performClick();
        return Backend.next(more, screen);
    }

    /** Home → 企业巡查. */
    private static ActivityController<ClockinListActivity> openPatrol(ClientMainActivity main) {
        // Position 2 of the home grid is the patrol entry.
        row(main.findViewById(R.id.bianmin), 2).performClick();
        return open(main, ClockinListActivity.class);
    }

    /** The list of the patrol tab (0 待巡查 ... 3 已复查), shown and loaded. */
    private static RecyclerView tabList(ClockinListActivity patrol, int tab) {
        ViewPager pager = patrol.findViewById(R.id.noteviewpager);
        // Selecting the tab and idling makes the pager create that tab's fragment.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is taken from the adapter's getItem for the tab, and its view is awaited
        // before anything in it is read.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        Backend.await(() -> fragment.getView() != null);
        View nodata = fragment.getView().findViewById(R.id.layout_nodata);
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // A tab counts as loaded when it shows either its empty layout or at least one row.
        Backend.await(() -> nodata.getVisibility() == View.VISIBLE || list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The company names the patrol tab shows, in order. All rows are bound in one layout pass without
     * running the looper: a reload still answering (each resume reloads the tabs) would otherwise
     * change the rows while they are read. Callers wait for the names they expect.
     */
    private static List<String> names(ClockinListActivity patrol, int tab) {
        RecyclerView list = tabList(patrol, tab);
        List<String> names = new ArrayList<>();
        // A hidden list means the tab has nothing to show, so an empty list is returned.
        if (list.getVisibility() != View.VISIBLE) {
            return names;
        }
        // A height bound of up to 20000 lets every row get a holder in this single pass; the
        // looper is not run here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i, holder);
            names.add(text(holder.itemView, R.id.name));
        }
        return names;
    }

    /** Waits for the activity `from` starts after a request answers, then builds it. */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        Backend.await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // An intent with no component is removed from the queue and the wait goes on; an
            // intent with a component is only peeked, so Backend.next can take it.
            if (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity(); // a runtime permission request
                return false;
            }
            return next != null;
        });
        return Backend.next(from, expected);
    }

    /** Describes the check, adds the scene photo, taps 打卡 and confirms the success dialog. */
    private static void submitClockin(ClockinActivity clockin, String result) throws Exception {
        ((TextView) clockin.findViewById(R.id.result)).setText(result);
        // The scene photo goes into the first cell of the screen-level picture grid, whose tap
        // starts the request choosePhoto answers.
        row(clockin.findViewById(R.id.pictureRecyclerView), 0).findViewById(R.id.addImage).performClick();
        choosePhoto(clockin);
        clockin.findViewById(R.id.clockin).performClick();
        // ProgressDialog counts as an android.app.AlertDialog, so it is excluded, and isShowing is
        // required because a closed dialog may still be the latest one.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog done = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("打卡成功", shadowOf(done).getTitle().toString());
        // Confirming the success dialog finishes the clock-in screen, which the last assertion
        // checks.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clockin.isFinishing());
    }

    private static JsonObject lastRecord(int companyId) {
        // find returns the company's check records in store order, reduce((a, b) -> b) keeps the
        // last, and get throws when there is none.
        return Backend.start().store().find("checkRecord", r -> r.get("companyId").getAsInt() == companyId)
                .stream().reduce((a, b) -> b).get();
    }

    /** Clicks the view and waits for the androidx AlertDialog it shows (after a request answers). */
    private static AlertDialog clickForDialog(View view) {
        // Remembering the latest dialog before the click makes the wait need a new one, since a
        // dialog from an earlier step may still be showing.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The activity `from` started, built and resumed, with its controller (for pause/resume). */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // The next started intent must name the expected class; setup then runs the activity
        // through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The laid-out row at the adapter position. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first may be enough to bind the row; only if no holder exists is a
        // tall forced layout run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) != null) {
            return list.findViewHolderForAdapterPosition(position).itemView;
        }
        // A height bound of up to 20000 lets positions far down the list get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the wheel of the picker dialog now showing to the item and taps 确定. */
    private static void pick(String item) {
        // The picker is taken to be the latest dialog, of the framework AlertDialog class.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The wheel value set is the item's index among the displayed values, so this relies on
        // the wheel's values starting at 0; the item must be one of them.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the confirm tap lets the screen apply the chosen value before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order depth-first search: the root is tested first, then each child subtree in index
     * order; null means no match in the tree.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the picker the activity started for a result with one photo file. */
    private static void choosePhoto(Activity activity) throws Exception {
        // The next request started for a result is answered, whatever its action, so the tap that
        // starts the picker must come just before this call.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker started", request);
        // System.nanoTime in the name keeps files from repeated calls apart in the cache
        // directory.
        File photo = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The request's own intent is answered with RESULT_OK and the file's Uri, and idling lets
        // the activity handle it before returning.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
