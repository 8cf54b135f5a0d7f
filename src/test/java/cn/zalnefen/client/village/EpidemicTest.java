/*
 * Files and reads epidemic reports through the client's forms, then checks the stored records
 * through Backend.start().store(). returnReport reaches 来沂报备 through the home 报备 button and the
 * positive button of its dialog. The other screens are opened through open, which taps a 更多 grid
 * entry at a fixed position held in the constants. Form fields are rows of items_layout, so
 * sections waits for the expected row count before type and choose address rows by index. report
 * returns the first xinguanRecord with a given ID number and fails if there is none.
 */
package cn.zalnefen.client.village;

import static cn.zalnefen.clientside.Backend.pick;
import static cn.zalnefen.client.village.Ui.row;
import static cn.zalnefen.client.village.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zalnefen.client.R;
import cn.zalnefen.client.home.MoreTypeActivity;
import cn.zalnefen.client.yiqing.DeclareXActivity;
import cn.zalnefen.client.yiqing.RecodeActivity;
import cn.zalnefen.client.yiqing.SearchActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;

/** Epidemic reports: 来沂报备 from the home 报备 button, the others from 更多. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    /**
     * These are positions in the 更多 grid's RecyclerView, passed to open, not ids.
     */
    private static final int PRE_COLLECT = 24;
    private static final int VACCINE = 25;
    private static final int APPOINTMENT_CODE = 26;
    private static final int TEST_RESULTS = 28;

    /** After the commitment, the return report is filed from the server's sections. */
    @Test
    public void filingAReturnReport() {
        DeclareXActivity form = returnReport(Backend.openMain());
        assertEquals("来沂报备", text(form, R.id.title));
        // With 11 rows, row 3 is the travel question, rows 4 and 5 are pickers opened by tapping
        // their value, and rows 3, 7 and 8 take radio options.
        ViewGroup items = sections(form, 11);
        type(items, 0, "王芳");
        type(items, 1, "110101198001010029");
        type(items, 2, "13900000061");
        choose(items, 3, "有");
        // Tapping the value opens a chooser, and Backend.pick then chooses an entry by index.
        items.getChildAt(4).findViewById(R.id.value).performClick();
        pick(0);
        items.getChildAt(5).findViewById(R.id.value).performClick();
        pick(1);
        type(items, 6, "G123");
        choose(items, 7, "否");
        choose(items, 8, "无");
        // R.id.right submits, and the test then waits for the activity to be finishing.
        form.findViewById(R.id.right).performClick();
        Backend.await(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The record is found by the ID number typed into row 1.
        JsonObject report = report("110101198001010029");
        // from_type is 0 for this form; the next test expects 1 for pre-collection and 2 for the
        // vaccine booking.
        assertEquals(0, report.get("from_type").getAsInt());
        assertEquals("王芳", report.get("name").getAsString());
        assertEquals("火车", report.get("back_type").getAsString());
        // Only the yyyy-MM-dd shape of back_time is checked, not its value.
        assertTrue(report.get("back_time").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("否", report.get("is_pass_danger").getAsString());
        assertEquals(1, report.get("user_id").getAsInt());
    }

    /** The pre-collection form (type 1) and the vaccination booking (type 2). */
    @Test
    public void preCollectingInfoAndBookingAVaccination() {
        ClientMainActivity main = Backend.openMain();
        // The same DeclareXActivity serves both forms; the grid entry decides the title and the
        // row count, which is 4 here and 5 for the vaccine.
        DeclareXActivity collect = open(main, DeclareXActivity.class, PRE_COLLECT);
        assertEquals("个人信息预采集", text(collect, R.id.title));
        ViewGroup items = sections(collect, 4);
        type(items, 0, "刘洋");
        type(items, 1, "110101200106150036");
        type(items, 2, "13900000062");
        type(items, 3, "东城街道第一小学");
        collect.findViewById(R.id.right).performClick();
        Backend.await(collect::isFinishing);
        assertEquals("东城街道第一小学", report("110101200106150036").get("work_unit").getAsString());
        assertEquals(1, report("110101200106150036").get("from_type").getAsInt());

        DeclareXActivity vaccine = open(main, DeclareXActivity.class, VACCINE);
        assertEquals("疫苗预约接种", text(vaccine, R.id.title));
        ViewGroup vaccineItems = sections(vaccine, 5);
        type(vaccineItems, 0, "刘洋");
        type(vaccineItems, 1, "110101200106150036");
        type(vaccineItems, 2, "13900000062");
        vaccineItems.getChildAt(3).findViewById(R.id.value).performClick();
        // Choosing entry 2 is expected to store dose as 加强针.
        pick(2);
        ((CheckBox) Ui.find(vaccineItems.getChildAt(4), CheckBox.class)).setChecked(true);
        vaccine.findViewById(R.id.right).performClick();
        Backend.await(vaccine::isFinishing);
        // The booking is matched on from_type 2 as well as the ID number, because the
        // pre-collection record with the same ID number is stored too, and report would return
        // whichever comes first.
        JsonObject booking = Backend.start().store().findFirst("xinguanRecord",
                r -> r.get("from_type").getAsInt() == 2 && r.get("idNo").getAsString().equals("110101200106150036"));
        assertEquals("加强针", booking.get("dose").getAsString());
        assertEquals("无", booking.get("allergy").getAsString());
    }

    /** The appointment code card of a pre-collected person, with the tests still to do. */
    @Test
    public void showingTheAppointmentCode() {
        RecodeActivity codes = open(Backend.openMain(), RecodeActivity.class, APPOINTMENT_CODE);
        RecyclerView list = codes.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The cards are scanned in order until the one named 张伟, instead of assuming its position.
        int position = 0;
        while (!text(row(list, position), R.id.name).equals("姓名：张伟")) {
            position++;
        }
        View card = row(list, position);
        assertEquals("沂南县全员核酸检测预约码", text(card, R.id.head));
        assertEquals("待核酸检测次数：1", text(card, R.id.number));
        // The code image is checked by waiting for a drawable rather than asserted at once.
        Backend.await(() -> ((ImageView) card.findViewById(R.id.image)).getDrawable() != null);
    }

    /** The test results of the people the account registered. */
    @Test
    public void lookingUpTestResults() {
        SearchActivity results = open(Backend.openMain(), SearchActivity.class, TEST_RESULTS);
        RecyclerView list = results.findViewById(R.id.recyclerview);
        // Exactly two results are expected: row 1 is a finished test showing 阴性, and row 0 has an
        // empty result text.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View done = row(list, 1);
        assertEquals("阴性", text(done, R.id.infomation));
        assertEquals("采样时间：2024-05-07 08:30:00", text(done, R.id.time));
        assertEquals("身份证号：110101199003074514", text(done, R.id.number));
        assertEquals("", text(row(list, 0), R.id.infomation));
    }

    /** The form's checks: the travel question first, then the ID number, then the travel details. */
    @Test
    public void incompleteReportIsRefused() {
        DeclareXActivity form = returnReport(Backend.openMain());
        ViewGroup items = sections(form, 11);
        // An empty submit is refused first for the travel question in row 3.
        form.findViewById(R.id.right).performClick();
        assertEquals("请填写是否从外地返沂", ShadowToast.getTextOfLatestToast());
        choose(items, 3, "有");
        choose(items, 8, "无");
        type(items, 0, "王芳");
        // The ID number ending 28 is refused while the one ending 29 passes below, so the check
        // looks at more than the length.
        type(items, 1, "110101198001010028");
        form.findViewById(R.id.right).performClick();
        assertEquals("请检查身份证号", ShadowToast.getTextOfLatestToast());
        type(items, 1, "110101198001010029");
        type(items, 2, "13900000061");
        form.findViewById(R.id.right).performClick();
        // With name, ID number and phone valid and no date picked, the next refusal is for the
        // return date.
        assertEquals("请填写返沂时间", ShadowToast.getTextOfLatestToast());
    }

    /** Home 报备 and its commitment dialog. */
    private static DeclareXActivity returnReport(ClientMainActivity main) {
        // The home 报备 button shows a commitment dialog, and the form opens only after its positive
        // button.
        main.findViewById(R.id.baobei).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the start of DeclareXActivity queued by the dialog click has
        // run before Backend.next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return Backend.next(main, DeclareXActivity.class);
    }

    /** Home grid 更多, then the entry at position. */
    private static <T extends Activity> T open(ClientMainActivity main, Class<T> screen, int position) {
        // Taps the entry at position in the grid and returns the screen that the grid started,
        // typed as screen.
        MoreTypeActivity more = Backend.openMore(main);
        row(more.findViewById(R.id.recyclerview), position).performClick();
        return Backend.next(more, screen);
    }

    private static ViewGroup sections(DeclareXActivity form, int count) {
        ViewGroup items = form.findViewById(R.id.items_layout);
        // type and choose index rows by position, so the row count must be complete before any of
        // them runs.
        Backend.await(() -> items.getChildCount() == count);
        return items;
    }

    /**
     * Sets the value view's text directly, with no key events.
     */
    private static void type(ViewGroup items, int index, String value) {
        ((TextView) items.getChildAt(index).findViewById(R.id.value)).setText(value);
    }

    /**
     * Clicks every radio button in the row's radiogroup whose label equals option; if nothing
     * matches, nothing is clicked.
     */
    private static void choose(ViewGroup items, int index, String option) {
        RadioGroup group = items.getChildAt(index).findViewById(R.id.radiogroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(option)) {
                button.performClick();
            }
        }
    }

    private static JsonObject report(String idNo) {
        // findFirst returns the first xinguanRecord whose idNo equals the given one.
        JsonObject found = Backend.start().store().findFirst("xinguanRecord", r -> r.get("idNo").getAsString().equals(idNo));
        assertNotNull(found);
        return found;
    }
}
