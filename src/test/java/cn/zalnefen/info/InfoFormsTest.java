/*
 * Drives three data-entry flows end to end under Robolectric: registering and then editing a
 * company, adding and editing a property company, and filing an illegal-building inspection page
 * by page. Each test reaches its screen through openEntry, which walks from the main screen into
 * the info list, checks the started intent and builds that screen. Later screens are taken with
 * Backend.next, and Backend.await is used to wait until a condition on screen holds. Results are
 * checked on screen (toasts, masked fields, list rows) and in the Store that store() gets from
 * Backend.start().
 */
package cn.zalnefen.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zalnefen.client.infomerge.InformationActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.info.company.InfoCompanyActivity;
import cn.zalnefen.info.company.InfoDetailCompanyActivity;
import cn.zalnefen.info.company.InfoListCompanyActivity;
import cn.zalnefen.info.propertycompany.InfoDetailPropertyComActivity;
import cn.zalnefen.info.propertycompany.InfoIllegalActivity;
import cn.zalnefen.info.propertycompany.InfoListPropertyComActivity;
import cn.zalnefen.info.propertycompany.InfoPropertyComActivity;
import stubserver.Store;

/** Companies, property companies and illegal-building inspections, from the home grid "信息维护". */
@RunWith(RobolectricTestRunner.class)
public class InfoFormsTest {

    @Test
    public void companyIsRegisteredAndEdited() {
        // Position 1 of the info list opens the company list; the controller is kept so the list
        // can be paused and resumed later.
        ActivityController<InfoListCompanyActivity> listing = openEntry(1, InfoListCompanyActivity.class);
        InfoListCompanyActivity companies = listing.get();
        companies.findViewById(R.id.fab).performClick();
        // Backend.next returns the activity the list has just started, here a blank registration
        // form.
        InfoCompanyActivity form = Backend.next(companies, InfoCompanyActivity.class);
        // the location fix and the type dictionary come in on their own
        Backend.await(() -> text(form, R.id.location_info).length() > 0 && text(form, R.id.company_type).length() > 0);
        // Nothing is picked for the type, so this only checks the text the form shows once its
        // dictionary has loaded.
        assertEquals("工业企业", text(form, R.id.company_type));
        type(form, R.id.com_name, "东城五金厂");
        type(form, R.id.employees_no, "25");
        type(form, R.id.business_scope, "五金加工");
        type(form, R.id.actual_manager, "孙七");
        type(form, R.id.actual_manager_id_no, "110101198001010010");
        type(form, R.id.actual_manager_phone, "13900000021");
        type(form, R.id.legal_people_name, "孙七");
        type(form, R.id.legal_people_phone, "13900000021");
        type(form, R.id.businessLicence, "东城五金厂");
        type(form, R.id.unifiedSocialCreditCode, "91110101MA0000001X");
        type(form, R.id.safe_name, "周八");
        type(form, R.id.safe_phone, "13900000022");
        type(form, R.id.checkType, "小微企业");
        // A successful save finishes the form, so waiting on isFinishing keeps the toast and store
        // checks from running before the save answer arrives.
        form.findViewById(R.id.save).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new record's id is not known yet, so it is looked up by name; the latitude check
        // shows that the location fix received while the form was open is saved with the record.
        JsonObject stored = store().findFirst("buildingCompany", c -> c.get("companyName").getAsString().equals("东城五金厂"));
        assertEquals("孙七", stored.get("actualManager").getAsString());
        assertEquals(39.908823, stored.get("latitude").getAsDouble(), 1e-6);

        // Pausing and resuming the list makes it load again, so the new company shows up as row 0.
        listing.pause().resume();
        RecyclerView list = companies.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null && text(row(list, 0), R.id.name).startsWith("名称：东城五金厂\n法人：孙七"));
        row(list, 0).findViewById(R.id.edit).performClick();
        // The edit form is filled from the stored record, which the phone check confirms before
        // anything is changed.
        InfoCompanyActivity edit = Backend.next(companies, InfoCompanyActivity.class);
        assertEquals("13900000021", text(edit, R.id.actual_manager_phone));
        type(edit, R.id.employees_no, "30");
        edit.findViewById(R.id.save).performClick();
        Backend.await(edit::isFinishing);
        // The record is read again by the id from the first lookup, so this checks that the same
        // row was updated and not that a second one was added.
        assertEquals("30", store().get("buildingCompany", stored.get("id").getAsInt()).get("employeeCount").getAsString());

        row(list, 0).performClick();
        InfoDetailCompanyActivity detail = Backend.next(companies, InfoDetailCompanyActivity.class);
        assertEquals("东城五金厂", text(detail, R.id.name));
        // The detail screen masks the phone to its first three and last four digits, and the ID
        // number to its first four and last four.
        assertEquals("139****0021", text(detail, R.id.actual_manager_phone));
        assertEquals("1101**********0010", text(detail, R.id.actual_manager_id_no));
        // Waits until the latest dialog has closed before checking the layout.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the screen keeps its rectification area hidden (first-commit choice)
        assertEquals(View.GONE, detail.findViewById(R.id.addRectify).getVisibility());

        // without a location fix the form offers the map picker instead of waiting on
        System.setProperty("amap.location.errorCode", "12");
        // try/finally clears the property even if an assertion fails, so other tests still get a
        // location fix.
        try {
            companies.findViewById(R.id.fab).performClick();
            InfoCompanyActivity unplaced = Backend.next(companies, InfoCompanyActivity.class);
            // Idling the main looper delivers the failed location answer before the visibility
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, unplaced.findViewById(R.id.locationing).getVisibility());
            assertEquals(View.VISIBLE, unplaced.findViewById(R.id.location).getVisibility());
        } finally {
            System.clearProperty("amap.location.errorCode");
        }
    }

    @Test
    public void propertyCompanyIsAddedShownAndEdited() {
        // Position 2 of the info list opens the property company list.
        ActivityController<InfoListPropertyComActivity> listing = openEntry(2, InfoListPropertyComActivity.class);
        InfoListPropertyComActivity list = listing.get();
        list.findViewById(R.id.fab).performClick();
        InfoPropertyComActivity form = Backend.next(list, InfoPropertyComActivity.class);
        type(form, R.id.name, "惠民物业");
        form.findViewById(R.id.save).performClick();
        // A save with a missing field only shows a toast and leaves the form open; the seven-digit
        // phone then fails the phone check in the same way.
        assertEquals("请输入负责人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.manager_name, "钱九");
        type(form, R.id.manager_phone, "1390000");
        form.findViewById(R.id.save).performClick();
        assertEquals("请检查手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.manager_phone, "13900000031");
        type(form, R.id.rates, "2.5");
        // saved without a level, which the detail and edit screens must take
        form.findViewById(R.id.save).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        listing.pause().resume();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The list row joins name, manager and phone with newlines and hides the middle four
        // digits of the phone.
        Backend.await(() -> rows.getAdapter() != null
                && text(row(rows, 0), R.id.name).equals("物业名称：惠民物业\n负责人：钱九\n负责人电话：139****0031"));
        row(rows, 0).performClick();
        InfoDetailPropertyComActivity detail = Backend.next(list, InfoDetailPropertyComActivity.class);
        // The detail screen shows the saved rate with 元 appended.
        assertEquals("2.5元", text(detail, R.id.price));

        row(rows, 0).findViewById(R.id.edit).performClick();
        InfoPropertyComActivity edit = Backend.next(list, InfoPropertyComActivity.class);
        type(edit, R.id.manager_name, "钱十");
        // The level picker is disabled at first, so the test waits until it is enabled before
        // opening it.
        Backend.await(() -> edit.findViewById(R.id.grade).isEnabled());
        // Index 1 of the level picker is 中等收入, as the next assertion checks.
        pick(edit.findViewById(R.id.grade), 1);
        assertEquals("中等收入", text(edit, R.id.grade));
        edit.findViewById(R.id.save).performClick();
        Backend.await(edit::isFinishing);
        JsonObject stored = store().findFirst("propertyCompany", p -> p.get("companyName").getAsString().equals("惠民物业"));
        assertEquals("钱十", stored.get("leaderName").getAsString());
        // The rate saved earlier without a level is still there after the edit that adds one.
        assertEquals(2.5, stored.get("price").getAsDouble(), 1e-9);
    }

    @Test
    public void illegalBuildingInspectionIsFiledPageByPage() {
        // Position 3 opens the inspection form directly; it is a paged form driven by the
        // toolbar's options menu.
        InfoIllegalActivity form = openEntry(3, InfoIllegalActivity.class).get();
        Menu menu = shadowOf(form).getOptionsMenu();
        // On the first page only next is shown; update is shown only on the last page.
        assertTrue(menu.findItem(R.id.next).isVisible());
        assertFalse(menu.findItem(R.id.update).isVisible());
        shadowOf(form).clickMenuItem(R.id.next);
        // Next checks the current page before turning it, so an empty owner name keeps the form on
        // page one and shows this toast.
        assertEquals("请输入产权人姓名", ShadowToast.getTextOfLatestToast());

        type(form, R.id.ownerName, "吴一");
        type(form, R.id.ownerTel, "13900000041");
        type(form, R.id.houseAddress, "东城街道幸福路9号");
        type(form, R.id.userName, "郑二");
        type(form, R.id.userTel, "13900000042");
        type(form, R.id.buildingNum, "幸福路9号楼");
        type(form, R.id.floorNum, "3");
        type(form, R.id.area, "320");
        // confirm accepts the date the picker offers; the building-time field cannot be filled by
        // typing.
        confirm(form.findViewById(R.id.buildingTime));
        type(form, R.id.useWay, "住宅");
        type(form, R.id.useNum, "6");
        ((CheckBox) form.findViewById(R.id.yongTu1)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.yongTu2)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.jieGouXingZhi1)).setChecked(true);
        type(form, R.id.sheJiCompany, "市设计院");
        type(form, R.id.shiGongCompany, "市建工");
        confirm(form.findViewById(R.id.kaiGongTime));
        type(form, R.id.jianSheCompany, "东城建设");
        type(form, R.id.newsShiGongCompany, "东城施工队");
        type(form, R.id.progress, "主体完工");
        type(form, R.id.newsShejiCompany, "东城设计所");
        type(form, R.id.jianliCompany, "东城监理");
        // With page one filled, next moves on to the second page, whose title is checked.
        shadowOf(form).clickMenuItem(R.id.next);
        assertEquals("违法建设行为排查情况", text(form, R.id.title));
        // Two more next clicks go through the third page to the last one.
        shadowOf(form).clickMenuItem(R.id.next);
        shadowOf(form).clickMenuItem(R.id.next);
        assertEquals("隐患问题分类整改情况", text(form, R.id.title));
        // invalidateOptionsMenu has the toolbar's menu rebuilt on the main loop
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is fetched again after the rebuild; now next is hidden and update is shown.
        menu = shadowOf(form).getOptionsMenu();
        assertFalse(menu.findItem(R.id.next).isVisible());
        assertTrue(menu.findItem(R.id.update).isVisible());

        type(form, R.id.departInfo, "限期整改");
        type(form, R.id.checkCompany, "东城街道");
        type(form, R.id.checkJishuUser, "王工");
        type(form, R.id.checkUser, "网格员");
        shadowOf(form).clickMenuItem(R.id.update);
        // Update checks the inspection date, which can only be set through its picker.
        assertEquals("请选择排查日期", ShadowToast.getTextOfLatestToast());
        confirm(form.findViewById(R.id.checkDate));
        shadowOf(form).clickMenuItem(R.id.update);
        Backend.await(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The record is looked up by owner name; the checked boxes are saved as their labels,
        // joined by commas when more than one is checked (yongTu1 and yongTu2 give 住宅,商业).
        JsonObject stored = store().findFirst("illegal", r -> r.get("ownerName").getAsString().equals("吴一"));
        assertEquals("住宅,商业", stored.get("yongTu").getAsString());
        assertEquals("砖混结构", stored.get("jieGouXingZhi").getAsString());
        assertEquals("市设计院", stored.get("sheJiCompany").getAsString());
        assertEquals("限期整改", stored.get("departInfo").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    /** Main screen → home grid "信息维护" → the entry at position. */
    private static <T extends Activity> ActivityController<T> openEntry(int position, Class<T> screen) {
        ClientMainActivity main = Backend.openMain();
        row(main.findViewById(R.id.bianmin), 6).performClick();
        InformationActivity info = Backend.next(main, InformationActivity.class);
        row(info.findViewById(R.id.rv_info), position).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Backend.start() returns the running backend, and its store holds the records the screens
     * save.
     */
    private static Store store() {
        return Backend.start().store();
    }

    /** Opens the picker the view shows and picks the item at index. */
    private static void pick(View view, int index) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) findOf(dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker the view shows and takes the date it offers. */
    private static void confirm(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) view).getText().length() > 0);
    }

    /**
     * Depth-first search that returns the first view of the given type, counting the starting view
     * itself, or null if there is none.
     */
    private static View findOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Reads a TextView's text as a String; the id must name a TextView or subclass, or the cast
     * throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling and then idling 50 ms lets the RecyclerView bind the row;
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so such a
     * row throws NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
