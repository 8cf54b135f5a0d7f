/*
 * Robolectric tests drive the event-report form opened from the main screen's push button, and a
 * statistical report opened from the home grid, then check the toast and the record the stub
 * backend stored. Each test opens the main screen through Backend, follows each newly started
 * activity with Backend.next, fills the fields, and waits with Backend.await until the form
 * finishes before it reads the store. The helpers keep the order the forms need: the type picker
 * must be showing before pick chooses a row, and the map's result has to be handed back to the
 * form with receiveResult.
 */
package cn.zalnefen.client.eventmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.zalnefen.clientside.Backend.numberPicker;
import static cn.zalnefen.clientside.Backend.pick;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.event.fragment.EventAutoAddActivity;

/** Reporting from the main screen's push button and the home grid. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    /**
     * Full path of a report: type, description, location and one photo are submitted, and the
     * stored event is checked field by field.
     */
    @Test
    public void reportEventWithTypeLocationAndPhoto() throws IOException {
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.push).performClick();
        ClientEventAddActivityMerge add = Backend.next(main, ClientEventAddActivityMerge.class);
        // With the default account the self-handle button stays hidden; the second test shows it
        // for SECOND_WORKER.
        assertEquals(View.GONE, add.findViewById(R.id.auto).getVisibility());

        openPicker(add.findViewById(R.id.type));
        // pick(0) chooses the first row of the open picker, which the assertions tie to the label
        // 环境卫生 and to the stored eventTypeId 1.
        pick(0);
        assertEquals("环境卫生", text(add, R.id.type));
        ((EditText) add.findViewById(R.id.content)).setText("垃圾桶满溢无人清理");
        pickPoint(add);
        addPhoto(add);
        add.findViewById(R.id.next).performClick();
        // Submitting is asynchronous and the form finishes only after the backend answers, so
        // reading the store before this wait could miss the event.
        Backend.await(() -> add.isFinishing());

        assertEquals("事件发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = event("垃圾桶满溢无人清理");
        assertEquals(1, ev.get("eventTypeId").getAsInt());
        // The address and grid come from the point taken in pickPoint, and state 0 is what a newly
        // reported event is expected to carry.
        assertEquals("北京市东城区东长安街", ev.get("detailAddress").getAsString());
        assertEquals("第一网格", ev.get("grid_title").getAsString());
        assertEquals(1, ev.get("handlerId").getAsInt());
        assertEquals(0, ev.get("state").getAsInt());
        // Only the upload path prefix is checked, because the test does not choose the stored file
        // name.
        assertTrue(ev.get("imageUrls").getAsString().contains("/myapp/gov/upload/"));
    }

    /**
     * Reporting with 自处理 leads to a second form, EventAutoAddActivity, whose submission records
     * the handling result on the same event.
     */
    @Test
    public void reportAndHandleItMyself() {
        // an account allowed to handle its own reports
        ClientMainActivity main = Backend.openMain(Backend.SECOND_WORKER);
        main.findViewById(R.id.push).performClick();
        ClientEventAddActivityMerge add = Backend.next(main, ClientEventAddActivityMerge.class);
        assertEquals(View.VISIBLE, add.findViewById(R.id.auto).getVisibility());
        assertEquals("自处理", text(add, R.id.auto));

        openPicker(add.findViewById(R.id.type));
        pick(1);
        ((EditText) add.findViewById(R.id.content)).setText("楼道堆放杂物");
        pickPoint(add);
        // Clicking 自处理 instead of next submits the report and, once this form finishes, opens the
        // handling form.
        add.findViewById(R.id.auto).performClick();
        Backend.await(add::isFinishing);
        EventAutoAddActivity handle = Backend.next(add, EventAutoAddActivity.class);
        assertEquals("自处理事件", text(handle, R.id.title));
        ((EditText) handle.findViewById(R.id.content)).setText("已清理完毕");
        handle.findViewById(R.id.next).performClick();
        Backend.await(() -> handle.isFinishing());

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject ev = event("楼道堆放杂物");
        assertEquals(1, ev.get("is_self_handle").getAsInt());
        // State 2 and the handling text in the second record, index 1, come from the handling
        // form, since the report alone would be stored with state 0.
        assertEquals(2, ev.get("state").getAsInt());
        assertEquals("已清理完毕", ev.getAsJsonArray("records").get(1).getAsJsonObject().get("optionResult").getAsString());
    }

    /**
     * Each click on next with one more field filled shows the next message, which fixes the order
     * of the form's checks: type, content, location, then the petitioner's phone.
     */
    @Test
    public void reportFormChecksItsFields() {
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.push).performClick();
        ClientEventAddActivityMerge add = Backend.next(main, ClientEventAddActivityMerge.class);
        add.findViewById(R.id.next).performClick();
        assertEquals("请选择事件类型", ShadowToast.getTextOfLatestToast());
        openPicker(add.findViewById(R.id.type));
        pick(0);
        add.findViewById(R.id.next).performClick();
        assertEquals("请描述事件内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.content)).setText("内容");
        add.findViewById(R.id.next).performClick();
        assertEquals("请填写事件位置信息", ShadowToast.getTextOfLatestToast());
        pickPoint(add);
        // Turning on rep_switch brings in the petitioner fields; the five-digit phone 12345 is
        // what triggers the phone message.
        add.findViewById(R.id.rep_switch).performClick();
        ((EditText) add.findViewById(R.id.rep_name)).setText("李四");
        ((EditText) add.findViewById(R.id.rep_phone)).setText("12345");
        add.findViewById(R.id.next).performClick();
        assertEquals("请检查诉求人电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticalReport() {
        ClientMainActivity main = Backend.openMain(Backend.SECOND_WORKER);
        RecyclerView grid = main.findViewById(R.id.bianmin);
        // Measuring and laying out the grid in a 1000 by 1000 box makes the view holder at
        // position 3 exist before it is looked up.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Position 3 of the home grid is the entry that opens StatisticalReportAddActivity.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        StatisticalReportAddActivity report = Backend.next(main, StatisticalReportAddActivity.class);

        ((EditText) report.findViewById(R.id.name)).setText("沂南食品厂");
        report.findViewById(R.id.next).performClick();
        assertEquals("请选择企业类型", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.type).performClick();
        // Choosing the second enterprise type, index 1, changes the data label to 销售额(万元) and is
        // stored as type "2".
        pick(1);
        assertEquals("销售额(万元)", text(report, R.id.dataName));
        ((EditText) report.findViewById(R.id.data)).setText("320");
        ((EditText) report.findViewById(R.id.director)).setText("王五");
        ((EditText) report.findViewById(R.id.phone)).setText("13900000003");
        ((EditText) report.findViewById(R.id.businessScope)).setText("食品加工");
        pickPoint(report);
        // 自处理 saves the report as 上报 does
        report.findViewById(R.id.auto).performClick();
        Backend.await(() -> report.isFinishing());

        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The newest report is taken as the last of all stored companyReportInfo rows.
        List<JsonObject> stored = Backend.start().store().records("companyReportInfo");
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("沂南食品厂", last.get("name").getAsString());
        assertEquals("2", last.get("type").getAsString());
        assertEquals("320", last.get("data").getAsString());
    }

    /** The stored event with this content. */
    private static JsonObject event(String content) {
        // Checking has first skips stored events without an eventContent field, so getAsString is
        // only called on present values.
        return Backend.start().store().findFirst("events", e -> e.has("eventContent")
                && content.equals(e.get("eventContent").getAsString()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the field until its picker shows: the form ignores taps until the event types have arrived. */
    private static void openPicker(View field) {
        // Backend.await repeats the lambda, so each try taps the field again until the latest
        // dialog is a showing AlertDialog that holds a NumberPicker.
        Backend.await(() -> {
            field.performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && numberPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null;
        });
    }

    /** Lets the app locate, opens the map picker from the location row, takes the located point. */
    private static void pickPoint(Activity form) {
        // The permissions are granted before the row is tapped, so the map screen can locate
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        form.findViewById(R.id.location_layout).performClick();
        // Peeking leaves the started intent queued for Backend.next while keeping it to deliver
        // the map's result against.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        MapSlideActivity map = Backend.next(form, MapSlideActivity.class);
        // The map is ready once its address text is non-empty, which is when a point has been
        // located.
        Backend.await(() -> ((TextView) map.findViewById(R.id.map_address)).length() > 0);
        map.findViewById(R.id.map_sure).performClick();
        // The map's result code and intent are delivered to the form by hand, since the test
        // environment does not route the result itself.
        shadowOf(form).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Adds a photo through the attachment grid's add cell and the picture popup. */
    private static void addPhoto(Activity form) throws IOException {
        RecyclerView pictures = form.findViewById(R.id.pictureRecyclerView);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 1000);
        // While no picture is attached, position 0 holds the add cell.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addImage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture).performClick();
        // The picture option starts an activity for a result; its intent is the one answered
        // below.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = new File(form.getCacheDir(), "photo.jpg");
        // A small file is written so the returned Uri points at existing content.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The chooser is answered with RESULT_OK and the file Uri, as a picker app would return
        // it.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
