/*
 * Robolectric tests drive the party member's 党旗红 screens end to end against the stub server. Each
 * test logs in as some account, taps through to a screen with the Party helpers, fills and submits
 * a form, then reads the server's store to check what was saved. Helpers wait with Backend.await
 * for asynchronous results (a filled list, a toast, a started activity) before taking the next
 * screen, so each step runs only after the one before it. Some tests seed store records first
 * (member records, unit activities, wishes) so the screens have something to show.
 */
package cn.zalnefen.client.dangqihong;

import static cn.zalnefen.client.dangqihong.Party.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.*;
import cn.zalnefen.client.home.LinkActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import stubserver.StubServer;

/** The party member's screens behind the home page's 党旗红 (iv_dangyuan). */
@RunWith(RobolectricTestRunner.class)
public class DangyuanTest {

    /**
     * Tests seed and read records through this store, and the Party helpers call Backend.start()
     * themselves; the member ids they return are used here against the same store.
     */
    private final StubServer server = Backend.start();

    @Test
    public void partyNoticesListAndOpenTheirPage() {
        DangyuanActivity party = open(openMain());
        RecyclerView list = party.findViewById(R.id.recyclerview);
        // The notice list is filled from the server after the screen opens, so the test waits for
        // both rows before tapping the first.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        LinkActivity link = next(party, LinkActivity.class);
        // The first notice opens LinkActivity, whose WebView loads a page path resolved against
        // the stub server's base URL.
        assertEquals(server.baseUrl() + "myapp/gov/article/8803.html",
                shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void enterThenEditMyMemberRecord() {
        // The new account has an empty roleIds and no member record, so tv_luru opens an empty
        // form at once, without the confirm dialog the second visit needs.
        DangyuanActivity party = open(openMainAsNew(1105, "李四"));
        click(party, R.id.tv_luru);
        PersonalInfoActivity form = next(party, PersonalInfoActivity.class);
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, "13800001105");
        // The picked row joins estate and community with "--", and the assert shows the form
        // filling tv_community from that row.
        choose(form, R.id.tv_live_house, "阳光花园小区--东城社区");
        assertEquals("东城社区", text(form, R.id.tv_community));
        type(form, R.id.et_house_num, "3号楼2单元101");
        choose(form, R.id.tv_unit, "区委组织部");
        // tv_skill and tv_team each open a wheel dialog; pick sets the wheel to the label's index
        // and confirms.
        click(form, R.id.tv_skill);
        pick("焊工");
        click(form, R.id.tv_team);
        pick("志愿服务队");
        click(form, R.id.btn_submit);
        toast("提交成功!");
        // The saved record is found by its app user id; the asserts below show the picked labels
        // stored as ids (community 1, estate 11, unit 101).
        JsonObject member = server.store().findFirst("partymember", m -> m.get("appUserId").getAsInt() == 1105);
        assertEquals("003702", member.get("teamType").getAsString());
        assertEquals("1", member.get("communityId").getAsString());
        assertEquals(11, member.get("liveHousingId").getAsInt());
        assertEquals(101, member.get("workUnitId").getAsInt());
        // Saving the record also gives the account role 39, which the Party helpers list as the
        // party member's role; the check is a substring match on roleIds.
        assertTrue(server.store().get("user", 1105).get("roleIds").getAsString().contains("39"));

        // again: the record exists, the screen offers to edit it
        click(party, R.id.tv_luru);
        // With a record present, tv_luru first asks before opening the form; confirm taps the
        // dialog's positive button.
        confirm();
        PersonalInfoActivity edit = next(party, PersonalInfoActivity.class);
        // The edit form loads the record asynchronously, so the test waits for the name to arrive
        // before reading other fields.
        Backend.await(() -> text(edit, R.id.et_name).length() > 0);
        assertEquals("区委组织部", text(edit, R.id.tv_unit));
        // The right button is tapped once before typing and once after; only the second tap is
        // followed by the save toast.
        click(edit, R.id.right);
        type(edit, R.id.et_name, "李四光");
        click(edit, R.id.right);
        toast("修改成功!");
        // The record is read back by the id found earlier, so the edit changed that record in
        // place rather than adding one.
        assertEquals("李四光", server.store().get("partymember", member.get("id").getAsInt()).get("realName").getAsString());
    }

    @Test
    public void memberRecordFormChecksItsFieldsInOrder() {
        DangyuanActivity party = open(openMain());
        click(party, R.id.tv_luru);
        PersonalInfoActivity form = next(party, PersonalInfoActivity.class);
        // Each submit shows the toast for the first missing field, then "1" is typed into it so
        // the next submit reaches the next check: name, then phone, then the estate, which is a
        // picker and is not typed, so the loop ends on its toast.
        String[] toasts = {"请输入姓名", "请输入联系电话", "请选择居住小区"};
        int[] fields = {R.id.et_name, R.id.et_phone};
        for (int i = 0; i < toasts.length; i++) {
            click(form, R.id.btn_submit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(form, fields[i], "1");
            }
        }
    }

    @Test
    public void checkInAsAPartyMember() {
        DangyuanActivity party = asMember();
        click(party, R.id.tv_qiandao);
        QiandaoActivity checkIn = next(party, QiandaoActivity.class);
        // The check-in screen fills tv_address from the location lookup; waiting for it makes sure
        // a position exists before submitting.
        Backend.await(() -> text(checkIn, R.id.tv_address).length() > 0);
        click(checkIn, R.id.tv_community);
        pick("东城社区");
        click(checkIn, R.id.btn_submit);
        toast("报到成功!");
        // Only a record of this member still at reviewState 0 matches, which is how a fresh
        // check-in is stored.
        JsonObject record = server.store().findFirst("partyregister", g -> g.get("appUserId").getAsInt() == MEMBER
                && g.get("reviewState").getAsInt() == 0);
        assertEquals(1, record.get("communityId").getAsInt());
        assertEquals("北京市东城区东长安街", record.get("address").getAsString());
    }

    @Test
    public void checkInNeedsACommunityAndAPosition() {
        DangyuanActivity party = asMember();
        // The property makes the location lookup report an error code, so no position arrives; the
        // finally clears it so later tests get a position again.
        System.setProperty("amap.location.errorCode", "12");
        try {
            click(party, R.id.tv_qiandao);
            QiandaoActivity checkIn = next(party, QiandaoActivity.class);
            // Submitting with nothing chosen shows the community message, so the community is
            // checked before the position.
            click(checkIn, R.id.btn_submit);
            assertEquals("请选择报到社区", ShadowToast.getTextOfLatestToast());
            click(checkIn, R.id.tv_community);
            // A null label picks the wheel's first entry.
            pick(null);
            click(checkIn, R.id.btn_submit);
            assertEquals("请打开定位权限和GPS!", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("amap.location.errorCode");
        }
    }

    @Test
    public void reportThenEditMyVolunteerService() {
        // The member record and a unit activity linked to it are seeded so the report form has
        // that activity to offer.
        int partyId = member(MEMBER, "张三", 1, 101);
        int activityId = server.store().insert("unitactivity", rec("activityName", "社区环境整治",
                "appUserId", MEMBER, "partyMemberId", partyId)).get("id").getAsInt();
        DangyuanActivity party = asMember();
        click(party, R.id.tv_zhiyuan);
        ZhiYuanActivity form = next(party, ZhiYuanActivity.class);
        // The tap is repeated until the activity list has arrived and the dialog opens.
        clickUntilDialog(form, R.id.et_text);
        pick("社区环境整治");
        type(form, R.id.content, "清理了三个楼道");
        click(form, R.id.btn_submit);
        toast("上报成功!");
        JsonObject report = server.store().findFirst("voluntaryactivity",
                a -> "清理了三个楼道".equals(a.get("describeContent").getAsString()));
        assertEquals(activityId, report.get("activityId").getAsInt());
        // A new report is stored with state 0, not yet approved.
        assertEquals(0, report.get("state").getAsInt());

        // 记录: the report opened again to change its content
        click(party, R.id.tv_zhiyuan);
        ZhiYuanActivity again = next(party, ZhiYuanActivity.class);
        // The right button opens the member's report records.
        click(again, R.id.right);
        ZhiyuanRecordActivity records = next(again, ZhiyuanRecordActivity.class);
        // Rows show the activity name after the "活动名称：" prefix, so the match includes it.
        rowWith(records.findViewById(R.id.recyclerview), R.id.tv_content, "活动名称：社区环境整治").performClick();
        ZhiYuanActivity edit = next(records, ZhiYuanActivity.class);
        type(edit, R.id.content, "清理了五个楼道");
        click(edit, R.id.btn_submit);
        toast("上报成功!");
        assertEquals("清理了五个楼道", server.store().get("voluntaryactivity", report.get("id").getAsInt())
                .get("describeContent").getAsString());
    }

    @Test
    public void browseAllWishesAndMine() {
        // One wish is open (status 0, no claimer); the other is claimed by the member (status 1).
        wish(server, "帮独居老人买菜", 0, null);
        wish(server, "陪伴留守儿童读书", 1, MEMBER);
        DangyuanActivity party = asMember();
        click(party, R.id.tv_tinywish);
        WishListActivity all = next(party, WishListActivity.class);
        rowWith(all.findViewById(R.id.recyclerview), R.id.tv_title, "帮独居老人买菜");
        // From the full list, the right button opens a second WishListActivity with only the
        // member's own wishes.
        click(all, R.id.right);
        WishListActivity mine = next(all, WishListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        rowWith(list, R.id.tv_title, "陪伴留守儿童读书").performClick();
        // indexOf returns -1: the unclaimed wish is absent from the member's list.
        assertEquals(-1, indexOf(list, R.id.tv_title, "帮独居老人买菜"));
        TinyWishDetailActivity detail = next(mine, TinyWishDetailActivity.class);
        assertEquals("已认领", text(detail, R.id.tv_status));
    }

    @Test
    public void claimThenFulfilAWish() {
        int wishId = wish(server, "帮忙修理自行车", 0, null);
        DangyuanActivity party = asMember();
        TinyWishDetailActivity detail = openWish(party, "帮忙修理自行车");
        assertEquals("未认领", text(detail, R.id.tv_status));
        click(detail, R.id.btn_submit);
        toast("认领成功!");
        // Claiming stores the member's id in claimBy, read back as a string.
        assertEquals(String.valueOf(MEMBER), server.store().get("tinywish", wishId).get("claimBy").getAsString());

        TinyWishDetailActivity claimed = openWish(party, "帮忙修理自行车");
        // Once claimed, the button turns into 完成, which refuses empty content before completing.
        assertEquals("完成", text(claimed, R.id.btn_submit));
        click(claimed, R.id.btn_submit);
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        type(claimed, R.id.et_content, "自行车已修好");
        click(claimed, R.id.btn_submit);
        toast("提交成功!");
        JsonObject done = server.store().get("tinywish", wishId);
        // Completion sets completeStatus 2 and evaluate "2"; ShequTest's evaluation flow starts
        // from this same state.
        assertEquals(2, done.get("completeStatus").getAsInt());
        assertEquals("2", done.get("evaluate").getAsString());
    }

    @Test
    public void partyEntriesRefuseAnAccountWithoutTheRole() {
        // The new account has no role, so 社区 and 单位 refuse it, while 党旗红 opens and only check-in
        // asks for a member record.
        ClientMainActivity main = openMainAsNew(1110, "路人");
        click(main, R.id.iv_shequ);
        assertEquals("当前登录身份不能进入此模块！", ShadowToast.getTextOfLatestToast());
        click(main, R.id.iv_danwei);
        assertEquals("当前登录身份不能进入此模块！", ShadowToast.getTextOfLatestToast());
        click(open(main), R.id.tv_qiandao);
        assertEquals("请录入党员信息后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** 党旗红 as the party member 张三 of 东城社区. */
    private static DangyuanActivity asMember() {
        return open(openMainAs(MEMBER));
    }

    /**
     * Taps the home page's 党旗红 tile and waits for its screen to start.
     */
    private static DangyuanActivity open(ClientMainActivity main) {
        click(main, R.id.iv_dangyuan);
        return next(main, DangyuanActivity.class);
    }

    /** Opens the wish from the member's wish list (微心愿). */
    private static TinyWishDetailActivity openWish(DangyuanActivity party, String content) {
        click(party, R.id.tv_tinywish);
        WishListActivity wishes = next(party, WishListActivity.class);
        rowWith(wishes.findViewById(R.id.recyclerview), R.id.tv_title, content).performClick();
        return next(wishes, TinyWishDetailActivity.class);
    }

    /** A wish the community published in 阳光花园小区, claimed by claimBy when status is 1 or 2. */
    static int wish(StubServer server, String content, int status, Integer claimBy) {
        // A null claimBy is stored as a JSON null by rec; the id returned is the one the store
        // assigned.
        return server.store().insert("tinywish", rec("content", content, "createdBy", COMMUNITY_ADMIN,
                "housingId", 11, "managerCommunityId", 1, "completeStatus", status, "claimBy", claimBy,
                "createdTime", "2023-06-01 10:00:00")).get("id").getAsInt();
    }

    /** Taps the view until SelectCommunityActivity opens (once the screen's lists arrived), picks the
     * row and hands its result back. Robolectric also keeps every plain start among the starts
     * "for result", so the picker is told by a new start, not by that list being non-empty. */
    private static void choose(PersonalInfoActivity form, int viewId, String row) {
        // The last started Intent is remembered so the wait can tell when a tap starts a new one.
        Intent before = shadowOf(form).peekNextStartedActivity();
        Backend.await(() -> {
            form.findViewById(viewId).performClick();
            // The comparison is by reference, so any newly started Intent counts even if the form
            // started the same screen before.
            return shadowOf(form).peekNextStartedActivity() != before;
        });
        Intent request = shadowOf(form).peekNextStartedActivity();
        SelectCommunityActivity picker = Backend.next(form, SelectCommunityActivity.class);
        rowWith(picker.findViewById(R.id.recycler_view), R.id.tv_community, row).performClick();
        // The picker's result code and Intent are handed to the form against the request it was
        // started with, which runs the form's result handling.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
