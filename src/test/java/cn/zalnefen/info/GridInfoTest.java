/*
 * Walks the grid-information screens reached from the home grid. It covers the estates listed for
 * the logged-in worker and an estate detail whose property company is chosen on a screen started
 * for result. It also covers buildings added and edited with their room counts, rooms switched by
 * unit, bungalow households, and a person added to a room and then deleted. Lists fill from
 * StubServer replies, so each test waits for an adapter or a count with Backend.await before
 * reading rows, and reads rows only through row(), which scrolls and idles so the view holder
 * exists. Screens started for result are built by hand from the captured intent, and their result
 * is fed back with receiveResult. open() keeps an ActivityController so a test can pause and
 * resume a list screen and then wait for the new rows.
 */
package cn.zalnefen.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.zalnefen.client.infomerge.InformationActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.info.citizen.InfoCitizenActivity;
import cn.zalnefen.info.collect.CollectBuildingActivity;
import cn.zalnefen.info.collect.CollectHouseActivity;
import cn.zalnefen.info.collect.CollectPeopleListActivity;
import cn.zalnefen.info.collect.CollectBulidingListActivity;
import cn.zalnefen.info.collect.InfoCollectActivity;
import cn.zalnefen.info.housingestate.InfoDetailHousingEstateActivity;
import cn.zalnefen.info.propertycompany.InfoListPropertyComActivity;

/** Estates, buildings, rooms and people of the grid, from the home grid "信息维护". */
@RunWith(RobolectricTestRunner.class)
public class GridInfoTest {

    @Test
    public void estatesOfMyGridAreListed() {
        // The seed account's grid shows two estates; the property and address of row 0 are joined
        // into one text with a newline.
        RecyclerView estates = estates(openInfo());
        assertEquals("幸福小区", text(row(estates, 0), R.id.name));
        assertEquals("登记住户数：2", text(row(estates, 0), R.id.total));
        assertEquals("物业：安居物业\n地址：东城街道幸福路1号", text(row(estates, 0), R.id.detail));
        assertEquals("和平小区", text(row(estates, 1), R.id.name));
        // The item count is checked last; each row is laid out only when row() scrolls to it.
        assertEquals(2, estates.getAdapter().getItemCount());
    }

    @Test
    public void estateDetailTakesAPropertyCompanyAsItsManagementUnit() {
        RecyclerView estates = estates(openInfo());
        // The list's context is the host activity, the one that starts the detail screen.
        Activity host = (Activity) estates.getContext();
        row(estates, 1).findViewById(R.id.btn_detil).performClick();
        InfoDetailHousingEstateActivity detail = Backend.next(host, InfoDetailHousingEstateActivity.class);
        assertEquals("和平小区", text(detail, R.id.housingName));
        assertEquals("东城街道", text(detail, R.id.street));

        detail.findViewById(R.id.managementUnit).performClick();
        // The management unit is picked on another screen started for result; that screen is built
        // from the same intent so it gets the same extras.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        InfoListPropertyComActivity companies = Robolectric.buildActivity(InfoListPropertyComActivity.class, pick).setup().get();
        RecyclerView list = companies.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        // Clicking the last company row makes the picker finish at once with a result.
        row(list, list.getAdapter().getItemCount() - 1).performClick();
        assertTrue(companies.isFinishing());
        // The picker's result code and intent are handed back to the detail screen, which then
        // shows the company and saves; the await waits for the save reply.
        shadowOf(detail).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("安居物业", text(detail, R.id.managementUnit));
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject estate = Backend.start().store().get("housing", 2);
        assertEquals(1, estate.get("propertyId").getAsInt());
        assertEquals("安居物业", estate.get("managementUnit").getAsString());
        // The latitude is compared within 1e-9 because doubles are not matched exactly.
        assertEquals(39.92, estate.get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void buildingIsAddedWithItsRoomsAndEditedAndASecondOneWithTheSameNumberIsRefused() {
        RecyclerView estates = estates(openInfo());
        Activity host = (Activity) estates.getContext();
        row(estates, 0).performClick();
        // open() keeps the controller, so the list can be paused and resumed later to show the new
        // building.
        ActivityController<CollectBulidingListActivity> listing = open(host, CollectBulidingListActivity.class);
        CollectBulidingListActivity buildings = listing.get();
        RecyclerView list = buildings.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals("楼栋：1", text(row(list, 0), R.id.name));

        buildings.findViewById(R.id.btn_right).performClick();
        CollectBuildingActivity form = Backend.next(buildings, CollectBuildingActivity.class);
        type(form, R.id.building, "7");
        type(form, R.id.unit_number, "2");
        type(form, R.id.floor, "3");
        // A fractional per-floor count is rejected on the form itself; the format-error toast is
        // read at once with no await.
        type(form, R.id.floor_num, "2.5");
        form.findViewById(R.id.save).performClick();
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.floor_num, "2");
        form.findViewById(R.id.save).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = building(1, "7");
        // Room count is units × floors × rooms per floor: 2 × 3 × 2 = 12; one buildingUnit record
        // is stored for each of the 2 units.
        assertEquals(12, added.get("roomCount").getAsInt());
        int id = added.get("id").getAsInt();
        assertEquals(2, store().find("buildingUnit", u -> u.get("buildId").getAsInt() == id).size());

        // Pausing and resuming the list screen makes it load again; the await waits for the second
        // row to appear.
        listing.pause().resume();
        Backend.await(() -> list.getAdapter().getItemCount() > 1);
        View row = row(list, 1);
        assertEquals("楼栋：7", text(row, R.id.name));
        assertEquals("单元数：2/楼层数：3/每层户数：2\n户数：12", text(row, R.id.detail));

        row.findViewById(R.id.btn_detail).performClick();
        CollectBuildingActivity edit = Backend.next(buildings, CollectBuildingActivity.class);
        assertEquals("3", text(edit, R.id.floor));
        // Raising floors to 5 gives 2 × 5 × 2 = 20 rooms on the same record; building() requires
        // that record to be the only match.
        type(edit, R.id.floor, "5");
        edit.findViewById(R.id.save).performClick();
        Backend.await(edit::isFinishing);
        assertEquals(20, building(1, "7").get("roomCount").getAsInt());

        // A second building titled 7 in the same estate is refused with an AlertDialog from the
        // server's reply, and the store still holds a single building with that title.
        buildings.findViewById(R.id.btn_right).performClick();
        CollectBuildingActivity again = Backend.next(buildings, CollectBuildingActivity.class);
        type(again, R.id.building, "7");
        type(again, R.id.unit_number, "1");
        type(again, R.id.floor, "1");
        type(again, R.id.floor_num, "1");
        again.findViewById(R.id.save).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("此楼号（平房片区编号）已被其他网格员添加", dialogMessage());
        assertEquals(1, store().find("building", b -> b.get("buildTitle").getAsString().equals("7")).size());
    }


    @Test
    public void roomsOfABuildingAreShownUnitByUnit() {
        CollectHouseActivity rooms = rooms(openInfo());
        RecyclerView list = rooms.findViewById(R.id.recyclerview);
        assertEquals("1单元", text(rooms, R.id.prefix_unit));
        // Unit 1 of building 1 has six rooms; row 0 has a householder and two people, while row 5
        // has neither.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("房屋名称：101\n户主：张三\n登记人数：2人", text(row(list, 0), R.id.name));
        assertEquals("房屋名称：302\n户主：暂未登记\n登记人数：0人", text(row(list, 5), R.id.name));

        rooms.findViewById(R.id.prefix_unit).performClick();
        // Clicking the unit prefix opens a PopupWindow rather than a dialog, so it is found
        // through the application shadow.
        Backend.await(() -> popup() != null && popup().isShowing());
        RecyclerView units = popup().getContentView()
                .findViewById(R.id.recyclerview_selectlist);
        row(units, 1).performClick();
        // The unit label, the count and the first row update at different moments as the reply
        // arrives, so all three are awaited together.
        Backend.await(() -> "2单元".equals(text(rooms, R.id.prefix_unit)) && list.getAdapter().getItemCount() == 6
                && "房屋名称：101\n户主：暂未登记\n登记人数：0人".equals(text(row(list, 0), R.id.name)));
    }

    @Test
    public void bungalowHouseholdsOfMyGridOpenTheirPeople() {
        // SECOND_WORKER's grid is expected to be a bungalow area, so the same entry opens a list
        // of households instead of estates.
        InfoCollectActivity collect = openInfo(Backend.SECOND_WORKER);
        assertEquals("平房片区", text(collect, R.id.title));
        RecyclerView households = collect.findViewById(R.id.recycle_view);
        Backend.await(() -> households.getAdapter().getItemCount() == 3);
        View first = row(households, 0);
        assertEquals("门牌号:1-1", text(first, R.id.buildTitle));
        assertEquals("户主:王五", text(first, R.id.householder));
        assertEquals("登记人数:1人", text(first, R.id.buildingRoomCitizenCount));
        // A household with no householder shows a placeholder text.
        assertEquals("户主:暂未登记~", text(row(households, 2), R.id.householder));

        first.performClick();
        CollectPeopleListActivity people = Backend.next(collect, CollectPeopleListActivity.class);
        RecyclerView list = people.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.name).startsWith("姓名：王五\n性别：男"));
    }

    @Test
    public void aPersonIsAddedToARoomAndDeletedWithAReason() {
        CollectHouseActivity rooms = rooms(openInfo());
        row(rooms.findViewById(R.id.recyclerview), 1).performClick();
        ActivityController<CollectPeopleListActivity> listing = open(rooms, CollectPeopleListActivity.class);
        CollectPeopleListActivity people = listing.get();
        RecyclerView list = people.findViewById(R.id.recyclerview);
        // A room with no people may leave the list hidden with no adapter; before is then 0.
        Backend.await(() -> list.getVisibility() == View.GONE || list.getAdapter() != null);
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();

        people.findViewById(R.id.btn_right).performClick();
        InfoCitizenActivity form = Backend.next(people, InfoCitizenActivity.class);
        Backend.await(() -> enabled(form, R.id.nation));
        type(form, R.id.name, "赵六");
        type(form, R.id.id_number, "110101199005060036");
        type(form, R.id.household_address, "东城街道幸福路1号");
        form.findViewById(R.id.date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-06", text(form, R.id.date));
        // The first next click leads on to the address pickers; each one is enabled only after the
        // one before it is picked, so the street, estate and building pickers are awaited in that
        // order.
        form.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Backend.await(() -> enabled(form, R.id.street));
        pick(form.findViewById(R.id.street), 0);
        Backend.await(() -> enabled(form, R.id.housing_estate));
        pick(form.findViewById(R.id.housing_estate), 0);
        Backend.await(() -> enabled(form, R.id.building));
        pick(form.findViewById(R.id.building), 0);
        ((RadioButton) form.findViewById(R.id.is_holder02)).setChecked(true);
        form.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third next click submits the form, which finishes on success.
        form.findViewById(R.id.next).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = store().findFirst("buildingRoomCitizen", c -> c.get("idNo").getAsString().equals("110101199005060036"));
        // roomId 2 is the room at row 1 clicked above, and buildingId 1 is the building the rooms
        // were opened from.
        assertEquals(2, added.get("roomId").getAsInt());
        assertEquals(1, added.get("buildingId").getAsInt());
        assertEquals("1990-05-06", added.get("birthday").getAsString());
        assertEquals("赵六", store().get("buildingRoom", 2).get("householder").getAsString());

        // Resuming reloads the people list; the new person is the last row, at index before.
        listing.pause().resume();
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == before + 1);
        View row = row(list, before);
        assertTrue(text(row, R.id.name).startsWith("姓名：赵六\n性别：男"));
        row.findViewById(R.id.manger).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without a reason only toasts and deletes nothing.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入删除原因", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.manger).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEditText(ask.getWindow().getDecorView())).setText("已搬离");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "删除申请成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject gone = store().get("buildingRoomCitizen", added.get("id").getAsInt());
        // Deletion is soft: the record stays in the store with delFlag 1 and the reason.
        assertEquals(1, gone.get("delFlag").getAsInt());
        assertEquals("已搬离", gone.get("delReason").getAsString());
        // The list shrinks back to before rows, or is hidden again if it started empty.
        Backend.await(() -> before == 0 ? list.getVisibility() == View.GONE : list.getAdapter().getItemCount() == before);
    }

    // ---------------------------------------------------------------- helpers

    /** 幸福小区 → building 1 → its rooms (the first unit is chosen on opening). */
    private static CollectHouseActivity rooms(InfoCollectActivity collect) {
        // Estate row 0, then building row 0; each list is awaited because it fills from a server
        // reply.
        RecyclerView estates = estates(collect);
        row(estates, 0).performClick();
        CollectBulidingListActivity buildings = Backend.next(collect, CollectBulidingListActivity.class);
        RecyclerView list = buildings.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        CollectHouseActivity rooms = Backend.next(buildings, CollectHouseActivity.class);
        RecyclerView roomList = rooms.findViewById(R.id.recyclerview);
        Backend.await(() -> roomList.getAdapter() != null);
        return rooms;
    }

    private static boolean enabled(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view counts as not enabled, so a wait on it keeps polling.
        return view != null && view.isEnabled();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the picker the view shows and picks the item at index. */
    private static void pick(View view, int index) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // These pickers are framework AlertDialogs; the first NumberPicker in the window is set,
        // the positive button pressed, and the looper idled so the next field can react.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = findOf(dialog.getWindow().getDecorView(), NumberPicker.class);
        ((NumberPicker) wheel).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findEditText(View root) {
        return findOf(root, EditText.class);
    }

    private static View findOf(View view, Class<?> type) {
        // type.isInstance lets one search serve both NumberPicker and EditText; it goes
        // depth-first in child order and returns null when nothing matches.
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

    /** Main screen → home grid "信息维护" → "居民信息". */
    private static InfoCollectActivity openInfo() {
        return openInfo(Backend.PHONE);
    }

    /** As the seed account with the phone: main screen → home grid "信息维护" → "居民信息". */
    private static InfoCollectActivity openInfo(String phone) {
        ClientMainActivity main = Backend.openMain(phone);
        RecyclerView grid = main.findViewById(R.id.bianmin);
        // The cell at index 6 of the home grid opens the information screen, and its first row
        // opens the collection screen.
        row(grid, 6).performClick();
        InformationActivity info = Backend.next(main, InformationActivity.class);
        row(info.findViewById(R.id.rv_info), 0).performClick();
        return Backend.next(info, InfoCollectActivity.class);
    }

    private static RecyclerView estates(InfoCollectActivity collect) {
        RecyclerView estates = collect.findViewById(R.id.recyclerview);
        Backend.await(() -> estates.getAdapter() != null);
        return estates;
    }

    private static stubserver.Store store() {
        return Backend.start().store();
    }

    private static JsonObject building(int housingId, String title) {
        List<JsonObject> found = store().find("building", b -> b.get("housingId").getAsInt() == housingId
                && b.get("buildTitle").getAsString().equals(title));
        // Exactly one match is required, so a duplicate title within an estate fails the test
        // here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static String dialogMessage() {
        // The message is read from the framework id android.R.id.message of the latest dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The activity started next by the given one, built and resumed, with its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // Takes the intent off the started-activities queue and checks that it names the expected
        // class before the screen is built with that intent and set up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** The laid-out row view at the adapter position (scrolled into view first). */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling 50 ms lets the RecyclerView lay out the row; if it is still
        // not laid out, the view holder is null and this throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
