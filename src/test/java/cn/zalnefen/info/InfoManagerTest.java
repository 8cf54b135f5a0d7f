/*
 * Exercises the info-collection dashboard under Robolectric: editing an estate and its building
 * and listing rooms by unit, adding an estate from the map so that it takes the grids of its
 * point, editing a room found through the map's nearby list, and searching for and editing a
 * resident. Tests log in with a given phone through openDashboard, move between screens with
 * Backend.next and wait on loading with Backend.await. They then check what the screens show and
 * the records in the Store from store(). The map tests set location system properties before the
 * map opens and clear them in finally blocks.
 */
package cn.zalnefen.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.zalnefen.client.infomerge.InformationActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.info.activity.InfoSearchActivity;
import cn.zalnefen.info.building.InfoBuildingActivity;
import cn.zalnefen.info.citizen.InfoCitizenActivity;
import cn.zalnefen.info.citizen.InfoDetailCitizenActivity;
import cn.zalnefen.info.citizen.InfoListCitizenActivity;
import cn.zalnefen.info.housingestate.InfoHousingEstateActivity;
import cn.zalnefen.info.infomap.BuildingActivity;
import cn.zalnefen.info.infomap.HousingActivity;
import cn.zalnefen.info.infomap.InfoMapActivity;
import stubserver.Store;

/** The info dashboard (信息维护 → 信息采集): the map, registration by grid, residents. */
@RunWith(RobolectricTestRunner.class)
public class InfoManagerTest {

    @Test
    public void estatesOfMyGridAreEditedAndTheirBuildingsAndRoomsListed() {
        InfoMainActivity dashboard = openDashboard(Backend.PHONE);
        // The community tile opens the estate search list.
        dashboard.findViewById(R.id.community).performClick();
        InfoSearchActivity estates = Backend.next(dashboard, InfoSearchActivity.class);
        RecyclerView list = estates.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        // Each estate row shows name, grid, property company and street, one per line.
        assertEquals("小区名称：幸福小区\n所属网格：第一网格\n物业公司：安居物业\n所在街道：东城街道", text(row(list, 0), R.id.name));

        row(list, 0).findViewById(R.id.edit).performClick();
        InfoHousingEstateActivity form = Backend.next(estates, InfoHousingEstateActivity.class);
        // Street, type and grid are filled separately once the form has opened, so all three are
        // awaited before any of them is read.
        Backend.await(() -> text(form, R.id.street).length() > 0 && text(form, R.id.type).length() > 0
                && text(form, R.id.grid).length() > 0);
        assertEquals("东城街道", text(form, R.id.street));
        // The grid shows its three levels joined with " - ".
        assertEquals("第一网格 - 第一网格一区 - 第一网格一组", text(form, R.id.grid));
        type(form, R.id.manager, "刘经理");
        form.findViewById(R.id.save).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject estate = store().get("housing", 1);
        assertEquals("刘经理", estate.get("manager").getAsString());
        // The save stores both the top grid and the deepest one, 1 and 3 here, matching the three
        // levels shown.
        assertEquals(1, estate.get("gridId").getAsInt());
        assertEquals(3, estate.get("lastGridId").getAsInt());

        // The manger button on an estate row opens the same search screen, this time listing that
        // estate's buildings.
        row(list, 0).findViewById(R.id.manger).performClick();
        InfoSearchActivity buildings = Backend.next(estates, InfoSearchActivity.class);
        RecyclerView buildingList = buildings.findViewById(R.id.recyclerview);
        Backend.await(() -> buildingList.getAdapter() != null);
        // Only the start of the building row is checked: name, grid and estate.
        assertTrue(text(row(buildingList, 0), R.id.name).startsWith("楼栋名称：1\n所属网格：第一网格\n所在小区：幸福小区"));
        row(buildingList, 0).findViewById(R.id.edit).performClick();
        InfoBuildingActivity buildingForm = Backend.next(buildings, InfoBuildingActivity.class);
        // the estate comes last: its list is asked for once the grid is known
        Backend.await(() -> "东城商圈".equals(text(buildingForm, R.id.business)) && text(buildingForm, R.id.type).length() > 0
                && text(buildingForm, R.id.street).length() > 0 && text(buildingForm, R.id.grid).length() > 0
                && "幸福小区".equals(text(buildingForm, R.id.housing_estate)));
        assertEquals("楼房", text(buildingForm, R.id.type));
        buildingForm.findViewById(R.id.save).performClick();
        Backend.await(buildingForm::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The building is saved without the room count being typed, and the stored count is still
        // 12.
        assertEquals(12, store().get("building", 1).get("roomCount").getAsInt());

        // manger on a building row opens the room search, which first shows a popup of units.
        row(buildingList, 0).findViewById(R.id.manger).performClick();
        InfoSearchActivity rooms = Backend.next(buildings, InfoSearchActivity.class);
        // The unit list is in the application's latest popup window; row 1 of that list is checked
        // to be 2单元.
        Backend.await(() -> popup() != null && popup().isShowing());
        RecyclerView units = popup().getContentView().findViewById(R.id.recyclerview_selectlist);
        assertEquals("2单元", text(row(units, 1), R.id.select));
        // Choosing the first unit lists its rooms: six, with 101 in the first row.
        row(units, 0).performClick();
        RecyclerView roomList = rooms.findViewById(R.id.recyclerview);
        Backend.await(() -> roomList.getAdapter() != null);
        assertEquals(6, roomList.getAdapter().getItemCount());
        assertTrue(text(row(roomList, 0), R.id.name).contains("101"));
    }


    /** A group's worker registers an estate at a point of the group: filed under it and listed for them. */
    @Test
    public void estateAddedOnTheMapTakesTheGridsOfItsPoint() {
        // The second worker's estates are the ones counted at the end of this test.
        InfoMainActivity dashboard = openDashboard(Backend.SECOND_WORKER);
        // These properties set the point the map reports as its location fix; the estate added
        // there is filed under grid 1 and its deepest grid 4.
        System.setProperty("amap.location.latitude", "39.92");
        System.setProperty("amap.location.longitude", "116.42");
        try {
            addEstateOnTheMap(dashboard);
        } finally {
            System.clearProperty("amap.location.latitude");
            System.clearProperty("amap.location.longitude");
        }
        // The new estate is looked up by name; housingType is stored as a code string.
        JsonObject estate = store().findFirst("housing", h -> "长安新苑".equals(h.get("housingName").getAsString()));
        assertEquals(1, estate.get("gridId").getAsInt());
        assertEquals(4, estate.get("lastGridId").getAsInt());
        assertEquals("001202", estate.get("housingType").getAsString());

        dashboard.findViewById(R.id.community).performClick();
        RecyclerView list = Backend.next(dashboard, InfoSearchActivity.class).findViewById(R.id.recyclerview);
        // the group's 和平小区 and the new one
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /**
     * btn_right opens a popup whose add_housing entry starts the estate form; the await on
     * peekNextStartedActivity covers a start that happens after the click returns.
     */
    private static void addEstateOnTheMap(InfoMainActivity dashboard) {
        InfoMapActivity map = openMap(dashboard);
        map.findViewById(R.id.btn_right).performClick();
        popup().getContentView().findViewById(R.id.add_housing).performClick();
        Backend.await(() -> shadowOf(map).peekNextStartedActivity() != null);
        InfoHousingEstateActivity form = Backend.next(map, InfoHousingEstateActivity.class);
        // The grid text comes from the map point, and the street and type fields only get click
        // listeners later, so the form is not used until both conditions hold.
        Backend.await(() -> "第一网格 - 第一网格一区 - 第一网格二组".equals(text(form, R.id.grid))
                && form.findViewById(R.id.street).hasOnClickListeners() && form.findViewById(R.id.type).hasOnClickListeners());
        type(form, R.id.name, "长安新苑");
        // All five counts are set to 2; the building count is cleared afterwards to show the save
        // check on a missing count.
        for (int count : new int[]{R.id.number_totalHouseholds, R.id.number_actualHouseholds,
                R.id.number_alongTheStreet, R.id.number_bungalow, R.id.number_building}) {
            type(form, count, "2");
        }
        form.findViewById(R.id.street).performClick();
        // Backend.pick chooses by index in the picker just opened: the first street, then the
        // second type.
        Backend.pick(0);
        form.findViewById(R.id.type).performClick();
        Backend.pick(1);
        type(form, R.id.number_building, "");
        // With number_building empty the save only shows a toast and the form stays open.
        form.findViewById(R.id.save).performClick();
        assertEquals("请填写户数和楼栋数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.number_building, "2");
        form.findViewById(R.id.save).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomFoundOnTheMapIsEditedUnitByUnit() {
        InfoMapActivity map = openMap(openDashboard(Backend.PHONE));
        ListView nearby = map.findViewById(R.id.list_view);
        // The nearby list is filled after the map opens; its first item is titled 1.
        Backend.await(() -> nearby.getAdapter().getCount() > 0);
        View first = nearby.getAdapter().getView(0, null, nearby);
        assertEquals("1", text(first, R.id.title));
        first.performClick();
        BuildingActivity building = Backend.next(map, BuildingActivity.class);
        ViewPager pager = building.findViewById(R.id.viewpager);
        // The building opened from the nearby list has two units, shown as two pager pages titled
        // by unit.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("2单元", pager.getAdapter().getPageTitle(1).toString());

        RecyclerView floors = pager.findViewById(R.id.recyclerview);
        // The first floor list found in the pager has three rows.
        Backend.await(() -> floors.getAdapter().getItemCount() == 3);
        // Index 2, the last of the three rows, is floor 1, which shows occupied and total rooms as
        // 2/2.
        View groundFloor = row(floors, 2);
        assertEquals("楼层：1  住户：2/2", text(groundFloor, R.id.floor));
        // unit_info is a nested list of the floor's rooms; its first entry opens room 101.
        row(groundFloor.findViewById(R.id.unit_info), 0).performClick();
        HousingActivity room = Backend.next(building, HousingActivity.class);
        assertEquals("101", text(room, R.id.et_housing_name));
        // The room's holder is filled after the screen opens, so it is awaited before editing.
        Backend.await(() -> "张三".equals(text(room, R.id.housing_holder)));
        type(room, R.id.et_housing_area, "95");
        room.findViewById(R.id.save).performClick();
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = store().get("buildingRoom", 1);
        assertEquals("95", stored.get("roomArea").getAsString());
        assertEquals("张三", stored.get("householder").getAsString());
        // The save keeps the householder and floor id, and the area is stored as the string typed.
        assertEquals(1, stored.get("floorId").getAsInt());

        // a turned building screen rebuilds its unit pages, and the shown one lays out its floors again
        ActivityController<BuildingActivity> turned = Robolectric.buildActivity(BuildingActivity.class, building.getIntent()).setup();
        turned.recreate();
        // Backend.shownPage returns the pager page now on screen in the recreated activity.
        RecyclerView rebuilt = Backend.shownPage(turned.get()).findViewById(R.id.recyclerview);
        Backend.await(() -> rebuilt.getAdapter().getItemCount() == 3);
    }


    @Test
    public void residentIsFoundShownAndEdited() {
        // Position 5 of the info list opens the resident list directly.
        ClientMainActivity main = Backend.openMain();
        row(main.findViewById(R.id.bianmin), 6).performClick();
        InformationActivity info = Backend.next(main, InformationActivity.class);
        row(info.findViewById(R.id.rv_info), 5).performClick();
        InfoListCitizenActivity residents = Backend.next(info, InfoListCitizenActivity.class);
        RecyclerView list = residents.findViewById(R.id.recyclerview);
        // the screen lists everyone first; a search sent before that answer could be overwritten by it
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        type(residents, R.id.search_text, "李四");
        residents.findViewById(R.id.searchBtn).performClick();
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The single result row starts with name, workplace, gender and age, one per line.
        assertTrue(text(row(list, 0), R.id.name).startsWith("姓名：李四\n单位：东城医院\n性别：女\n年龄：43"));

        row(list, 0).performClick();
        InfoDetailCitizenActivity detail = Backend.next(residents, InfoDetailCitizenActivity.class);
        assertEquals("110101198203040023", text(detail, R.id.idcardno));
        // The house line is filled after the detail screen opens, so it is awaited.
        Backend.await(() -> "幸福小区1号楼1单元101".equals(text(detail, R.id.house)));

        row(list, 0).findViewById(R.id.edit).performClick();
        InfoCitizenActivity form = Backend.next(residents, InfoCitizenActivity.class);
        // the pickers show the record's values once their dictionaries are in (民族 is required)
        Backend.await(() -> "李四".equals(text(form, R.id.name)) && "汉族".equals(text(form, R.id.nation))
                && "已婚".equals(text(form, R.id.maritalStatus)));
        type(form, R.id.phone, "13900000099");
        // The resident form has three pages stepped with next; the second shows the house number,
        // relation and estate from the record, and next on the last page saves.
        form.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> text(form, R.id.house_number).length() > 0 && "配偶".equals(text(form, R.id.relation)));
        assertEquals("幸福小区", text(form, R.id.housing_estate));
        form.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.next).performClick();
        Backend.await(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Resident 2 keeps room 1 and isHolder 0 through the edit, with the new phone saved.
        JsonObject stored = store().get("buildingRoomCitizen", 2);
        assertEquals("13900000099", stored.get("phoneNum").getAsString());
        assertEquals(1, stored.get("roomId").getAsInt());
        assertEquals(0, stored.get("isHolder").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** The dashboard's map, on screen (drawn, so loaded) before the location fix comes in. */
    private static InfoMapActivity openMap(InfoMainActivity dashboard) {
        dashboard.findViewById(R.id.info_map).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(InfoMapActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InfoMapActivity> opening = Robolectric.buildActivity(InfoMapActivity.class, intent)
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return opening.resume().get();
    }

    /** Main screen → home grid "信息维护" → "信息采集". */
    private static InfoMainActivity openDashboard(String phone) {
        // Tile 6 of the home grid, then position 4 of the info list, open the dashboard for the
        // user logged in with the given phone.
        ClientMainActivity main = Backend.openMain(phone);
        row(main.findViewById(R.id.bianmin), 6).performClick();
        InformationActivity info = Backend.next(main, InformationActivity.class);
        row(info.findViewById(R.id.rv_info), 4).performClick();
        return Backend.next(info, InfoMainActivity.class);
    }

    /**
     * The latest popup window of the application, or null if no popup has been shown yet.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Backend.start() returns the running backend, and its store holds the records the screens
     * save.
     */
    private static Store store() {
        return Backend.start().store();
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a row or page; the id must name a TextView or subclass.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling and then idling 50 ms lets the RecyclerView bind the row; a position still not
     * laid out gives a null holder and a NullPointerException here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
