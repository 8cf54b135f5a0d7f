/*
 * Covers the 平安守护 flow. A scan text set through a system property is returned to the home screen
 * as the result of ScanKitActivity, and the home screen then opens the resident's file in
 * HeartQRActivity. The tests read the file, switch to the 服务责任人 tab to list visits, and record a
 * new visit in AddRecordActivity with a label, a situation, a photo and the position, then check
 * the resulting citizenvisit row in the store. The property is cleared after each test.
 */
package cn.zalnefen.client.village;

import static cn.zalnefen.client.village.Ui.choosePhoto;
import static cn.zalnefen.clientside.Backend.pick;
import static cn.zalnefen.client.village.Ui.row;
import static cn.zalnefen.client.village.Ui.startedForResult;
import static cn.zalnefen.client.village.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import cn.zalnefen.client.R;
import cn.zalnefen.client.qrcodemerge.AddRecordActivity;
import cn.zalnefen.client.qrcodemerge.HeartQRActivity;
import cn.zalnefen.client.qrcodemerge.HeartQRDetailActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;

/** 平安守护: scan a resident's code, the visits, a new visit. */
@RunWith(RobolectricTestRunner.class)
public class ResidentQrTest {

    /**
     * The ID number whose file is expected to show 张桂兰 and her visits.
     */
    private static final String ID_NO = "110101195509200022";

    @After
    public void noScanText() {
        // Clearing the scan text keeps one test's code from carrying into the next test.
        System.clearProperty(ScanKitActivity.SCAN_TEXT_PROPERTY);
    }

    /** The scanned ID number opens the resident's file. */
    @Test
    public void scanningAResidentCodeShowsTheirFile() {
        HeartQRActivity file = scan(Backend.openMain(), ID_NO);
        Backend.await(() -> text(file, R.id.tv_name).equals("张桂兰"));
        assertEquals("独居老人", text(file, R.id.tv_type));
        assertEquals("女", text(file, R.id.tv_sex));
        // Age is derived, so only its 岁 suffix is checked.
        assertTrue(text(file, R.id.tv_age).endsWith("岁"));
        assertEquals(ID_NO, text(file, R.id.tv_idno));
        assertEquals("户主:李建国", text(file, R.id.tv_member));
        assertEquals("常住", text(file, R.id.tv_situation));
        assertEquals("东城街道东岭小区3号楼2单元101", text(file, R.id.tv_address));

        // a turned screen builds the file anew and shows it again
        ActivityController<HeartQRActivity> turned = Robolectric.buildActivity(HeartQRActivity.class, file.getIntent()).setup();
        turned.recreate();
        Backend.await(() -> text(turned.get(), R.id.tv_name).equals("张桂兰"));
    }

    /** The 服务责任人 tab names the grid worker and lists the visits; a row opens its detail. */
    @Test
    public void responsibleTabListsVisitsAndOpensOne() {
        HeartQRActivity file = scan(Backend.openMain(), ID_NO);
        Backend.await(() -> text(file, R.id.tv_name).equals("张桂兰"));
        RecyclerView visits = servicerTab(file);
        // The grid worker and grid names are read once the tab has been selected and its list
        // filled.
        assertEquals("网格员", text(file, R.id.tv_grider));
        assertEquals("第一网格一区", text(file, R.id.tv_third_gride));
        assertEquals("第一网格一组", text(file, R.id.tv_fourth_grid));
        // The visit checked is the last row, so its position follows the list length.
        View row = row(visits, visits.getAdapter().getItemCount() - 1);
        assertEquals("走访内容：上门了解老人近况，身体良好。", text(row, R.id.tv_content));
        row.performClick();
        HeartQRDetailActivity detail = Backend.next(file, HeartQRDetailActivity.class);
        assertEquals("张桂兰", text(detail, R.id.tv_name));
        assertEquals("女", text(detail, R.id.tv_sex));
        assertEquals("正常", text(detail, R.id.tv_situation));
        assertEquals("东城街道东岭小区3号楼2单元101", text(detail, R.id.tv_address));
    }

    /** A visit with a label, a photo, the position and 需求 is stored. */
    @Test
    public void recordingAVisitStoresItWithPhotoAndPosition() throws IOException {
        HeartQRActivity file = scan(Backend.openMain(), ID_NO);
        Backend.await(() -> text(file, R.id.tv_name).equals("张桂兰"));
        servicerTab(file);
        file.findViewById(R.id.tv_record).performClick();
        AddRecordActivity add = Backend.next(file, AddRecordActivity.class);
        TagFlowLayout labels = add.findViewById(R.id.id_flowlayout);
        // The form counts as ready only when the name line, four labels and a non-empty address
        // are all shown.
        Backend.await(() -> text(add, R.id.tv_name).equals("姓名:张桂兰") && labels.getChildCount() == 4
                && !text(add, R.id.tv_address).isEmpty());
        ((EditText) add.findViewById(R.id.et_record)).setText("送药上门，");
        // Tapping label 1 appends its text to the typed text: 送药上门， followed by 需要上门送药.
        labels.getChildAt(1).performClick();
        assertEquals("送药上门，需要上门送药", text(add, R.id.et_record));
        add.findViewById(R.id.ll_situation).performClick();
        // Entry 1 shows 需求 and is expected to store visitSituation as 1.
        pick(1);
        assertEquals("需求", text(add, R.id.tv_situation));
        choosePhoto(add, add.findViewById(R.id.recycler_view));
        add.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        List<JsonObject> stored = Backend.start().store().find("citizenvisit",
                v -> v.get("content").getAsString().equals("送药上门，需要上门送药"));
        assertEquals(1, stored.size());
        JsonObject visit = stored.get(0);
        // citizenId 9001 is expected for the scanned resident.
        assertEquals(9001, visit.get("citizenId").getAsInt());
        assertEquals(1, visit.get("visitSituation").getAsInt());
        assertEquals(1, visit.get("userId").getAsInt());
        // The latitude is compared within 1e-6.
        assertEquals(39.908823, visit.get("latitude").getAsDouble(), 1e-6);
        // imgs holds a path under /myapp/gov/upload/, so the photo went through the upload before
        // the visit was stored.
        assertTrue(visit.get("imgs").getAsString().contains("/myapp/gov/upload/"));
    }

    /** An unknown code closes the file with the server's message; the visit form checks its inputs. */
    @Test
    public void unknownCodeAndIncompleteVisitAreRefused() throws IOException {
        ClientMainActivity main = Backend.openMain();
        // This ID number has no resident file, so the file screen is expected to close with the
        // server's message.
        HeartQRActivity unknown = scan(main, "110101199003074514");
        Backend.await(unknown::isFinishing);
        assertEquals("未查询到该居民信息", ShadowToast.getTextOfLatestToast());

        HeartQRActivity file = scan(main, ID_NO);
        Backend.await(() -> text(file, R.id.tv_name).equals("张桂兰"));
        servicerTab(file);
        file.findViewById(R.id.tv_record).performClick();
        AddRecordActivity add = Backend.next(file, AddRecordActivity.class);
        Backend.await(() -> !text(add, R.id.tv_address).isEmpty());
        // Submit checks in order: content, then photo, then situation, with a toast for each
        // refusal until the field is given.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入记录内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_record)).setText("回访");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择上传图片！", ShadowToast.getTextOfLatestToast());
        choosePhoto(add, add.findViewById(R.id.recycler_view));
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择走访情况!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps 平安守护 on the home grid; the stand-in camera reads text. */
    private static HeartQRActivity scan(ClientMainActivity main, String text) {
        // The property is set before the camera activity is built below.
        System.setProperty(ScanKitActivity.SCAN_TEXT_PROPERTY, text);
        // Position 5 in the bianmin grid is the 平安守护 entry.
        row(main.findViewById(R.id.bianmin), 5).performClick();
        // The home screen starts the camera for a result; that request is found and used to build
        // the camera activity.
        Intent request = startedForResult(main, ScanKitActivity.class.getName());
        ScanKitActivity camera = Robolectric.buildActivity(ScanKitActivity.class, request).create().get();
        // The camera's result code and intent are passed to the home screen by hand through
        // receiveResult, which runs the home screen's result handling.
        shadowOf(main).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return Backend.next(main, HeartQRActivity.class);
    }

    private static RecyclerView servicerTab(HeartQRActivity file) {
        TabLayout tabs = file.findViewById(R.id.tablayout);
        // the animation clock still holds frame times of earlier tests: move past them, or the page
        // scroll runs backwards
        SystemClock.sleep(100_000);
        tabs.getTabAt(1).select();
        // The list view may not exist until the tab's page is built, and more than one visit row
        // is required.
        Backend.await(() -> file.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) file.findViewById(R.id.recycle_view)).getAdapter().getItemCount() > 1);
        return file.findViewById(R.id.recycle_view);
    }
}
