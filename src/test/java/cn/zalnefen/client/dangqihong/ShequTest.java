/*
 * Robolectric tests of the 社区 screens as the community manager (37) or estate manager (40),
 * against the stub server's store. Tests seed members, reports, wishes, check-ins and scores, walk
 * the screens with the Party helpers, and check either what the lists show or what the store holds
 * after a save. Flows that need two accounts switch login on the same main screen, in the order
 * the data requires: the estate evaluates a wish before the community does. open and report are
 * shared with DanweiTest and DangyuanTest uses wish data the same way.
 */
package cn.zalnefen.client.dangqihong;

import static cn.zalnefen.client.dangqihong.Party.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.*;
import cn.zalnefen.client.dangqihong.danwei.ZhiyuanCountFragment;
import cn.zalnefen.client.dangqihong.shequ.*;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.client.home.LinkActivity;
import cn.zalnefen.clientside.ClientMainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** The screens behind the home page's 社区 (iv_shequ), as a community (37) or estate (40) manager. */
@RunWith(RobolectricTestRunner.class)
public class ShequTest {

    /**
     * member and report call Backend.start() themselves and write to this same store.
     */
    private final StubServer server = Backend.start();

    @Test
    public void seeTheCommunitysVolunteerRecords() {
        // A report seeded with state 1 shows as 已认证.
        report(member(MEMBER, "张三", 1, 101), "植树活动", 1);
        SheQuActivity shequ = open(asCommunity());
        click(shequ, R.id.tv_shequ);
        ZhiyuanRecordActivity records = next(shequ, ZhiyuanRecordActivity.class);
        android.view.View row = rowWith(records.findViewById(R.id.recyclerview), R.id.tv_content, "活动名称：植树活动");
        assertEquals("参与人：张三", text(row, R.id.tv_title));
        assertEquals("已认证", text(row, R.id.tv_status));
    }

    @Test
    public void publishATinyWish() {
        // The 微心愿 tile of 志愿服务 opens the add form directly.
        AddTinyWishActivity add = next(service(open(asCommunity()), R.id.iv_tiny_wish),
                AddTinyWishActivity.class);
        click(add, R.id.btn_submit);
        // Submitting empty checks the content first.
        assertEquals("请输入微心愿内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.content, "为孤寡老人送一次午餐");
        click(add, R.id.tv_house);
        pick("幸福家园小区");
        click(add, R.id.btn_submit);
        toast("新增成功!");
        JsonObject wish = server.store().findFirst("tinywish", w -> "为孤寡老人送一次午餐".equals(w.get("content").getAsString()));
        // The picked estate is stored as housingId 12, under community 1, with the wish open
        // (status 0).
        assertEquals(12, wish.get("housingId").getAsInt());
        assertEquals(1, wish.get("managerCommunityId").getAsInt());
        assertEquals(0, wish.get("completeStatus").getAsInt());
    }

    @Test
    public void evaluateAFulfilledWishFirstByTheEstateThenByTheCommunity() {
        // A fulfilled wish (status 2) with evaluate "2" is what the estate manager sees as
        // awaiting its evaluation.
        int wishId = DangyuanTest.wish(server, "帮忙疏通下水道", 2, MEMBER);
        server.store().merge("tinywish", wishId, rec("evaluate", "2"));

        // the estate's manager: 社区 → 微心愿
        ClientMainActivity main = openMainAs(ESTATE_ADMIN);
        // The estate manager reaches the wish list from 社区 → 微心愿.
        SheQuActivity shequ = open(main);
        click(shequ, R.id.tv_weixinyuan);
        WishListActivity wishes = next(shequ, WishListActivity.class);
        rowWith(wishes.findViewById(R.id.recyclerview), R.id.tv_title, "帮忙疏通下水道").performClick();
        TinyWishDetailActivity detail = next(wishes, TinyWishDetailActivity.class);
        assertEquals("小区待评价", text(detail, R.id.tv_status));
        type(detail, R.id.et_content, "小区满意");
        click(detail, R.id.btn_submit);
        toast("评价成功!");

        // the community's manager: 社区 → 志愿服务 → 审核认定 → 微心愿
        ConfirmActivity confirm = next(service(open(switchTo(main, COMMUNITY_ADMIN)), R.id.iv_confirm),
                ConfirmActivity.class);
        ((ViewPager) confirm.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager is moved to its second page for the wish fragment; fragmentView idles the
        // looper first so the fragment's view exists.
        RecyclerView list = fragmentView(confirm, TinyWishFragment.class).findViewById(R.id.recyclerview);
        rowWith(list, R.id.tv_title, "帮忙疏通下水道").performClick();
        TinyWishDetailActivity second = next(confirm, TinyWishDetailActivity.class);
        // After the estate's evaluation the community sees its own turn, with the estate's text
        // shown.
        assertEquals("社区待评价", text(second, R.id.tv_status));
        assertEquals("小区满意", text(second, R.id.tv_evaluate_housing));
        type(second, R.id.et_content, "社区满意");
        click(second, R.id.btn_submit);
        toast("评价成功!");
        JsonObject evaluated = server.store().get("tinywish", wishId);
        // The community's evaluation moves evaluate from "2" to "1" and stores its text.
        assertEquals("1", evaluated.get("evaluate").getAsString());
        assertEquals("社区满意", evaluated.get("evaluateContent").getAsString());
    }

    @Test
    public void reviewAMembersCheckIn() {
        member(MEMBER, "张三", 1, 101);
        // A check-in at reviewState 0 is what shows as 社区待审核.
        int checkInId = server.store().insert("partyregister", rec("appUserId", MEMBER, "realName", "张三",
                "communityId", 1, "address", "东城区幸福路8号", "reviewState", 0)).get("id").getAsInt();
        SheQuActivity shequ = open(asCommunity());
        click(shequ, R.id.tv_baodao);
        TongjiActivity list = next(shequ, TongjiActivity.class);
        // Rows prefix the address with "位置：".
        rowWith(list.findViewById(R.id.recyclerview), R.id.tv_address, "位置：东城区幸福路8号").performClick();
        QiandaDetailActivity detail = next(list, QiandaDetailActivity.class);
        assertEquals("社区待审核", text(detail, R.id.tv_status));
        // Submit opens a dialog for the comment; tv_agree approves, setting reviewState 1 and
        // reviewContent.
        click(detail, R.id.btn_submit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("报到属实");
        dialog.findViewById(R.id.tv_agree).performClick();
        toast("提交成功!");
        JsonObject reviewed = server.store().get("partyregister", checkInId);
        assertEquals(1, reviewed.get("reviewState").getAsInt());
        assertEquals("报到属实", reviewed.get("reviewContent").getAsString());

        // a check-in reviewed already has no 审核
        server.store().insert("partyregister", rec("appUserId", MEMBER, "realName", "张三",
                "communityId", 1, "address", "东城区幸福路9号", "reviewState", 1));
        // The list is opened again so the newly inserted record is loaded.
        click(shequ, R.id.tv_baodao);
        TongjiActivity again = next(shequ, TongjiActivity.class);
        rowWith(again.findViewById(R.id.recyclerview), R.id.tv_address, "位置：东城区幸福路9号").performClick();
        QiandaDetailActivity passed = next(again, QiandaDetailActivity.class);
        assertEquals("审核通过", text(passed, R.id.tv_status));
        // An approved check-in hides the submit button.
        assertEquals(android.view.View.GONE, passed.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void addThenRenameAServiceTeam() {
        int partyId = member(MEMBER, "张三", 1, 101);
        // Twelve more members in community 1 make the dialog's list long enough to scroll the
        // ticked row out of view.
        for (int i = 0; i < 12; i++) {
            member(2000 + i, "队员" + i, 1, 101);
        }
        SheQuActivity shequ = open(asCommunity());
        TeamDetailActivity add = newTeam(shequ);
        type(add, R.id.et_team_name, "东城应急队");
        type(add, R.id.et_owner, "赵队长");
        type(add, R.id.et_phone, "13800002222");
        click(add, R.id.tv_team_type);
        pick("应急救援队");
        clickUntilDialog(add, R.id.tv_team_member);
        // the ticked row, scrolled out of the dialog before finishing, still counts, and the row
        // that reuses its view does not
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView members = picker.findViewById(R.id.recyclerview);
        ((CheckBox) rowWith(members, R.id.tv_name, "张三").findViewById(R.id.cb_option)).setChecked(true);
        int count = members.getAdapter().getItemCount();
        // If the ticked row is in the first half, the list scrolls to its last row, otherwise to
        // its first; with 13 rows and the tick at index 0, 0 < 6 so it scrolls to row 12, moving
        // the ticked row's view off screen for reuse.
        row(members, indexOf(members, R.id.tv_name, "张三") < count / 2 ? count - 1 : 0);
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(add, R.id.right);
        toast("新增成功！");
        JsonObject team = server.store().findFirst("teammanager", t -> "东城应急队".equals(t.get("name").getAsString()));
        assertEquals(1, team.get("managerCommunity").getAsInt());
        // Only the ticked member's party id is saved, as a one-element JSON array.
        assertEquals("[" + partyId + "]", team.get("partyMemberIdList").toString());

        // from the list again, renamed: the members it had stay
        click(shequ, R.id.tv_duiwu);
        TeamManagerActivity teams = next(shequ, TeamManagerActivity.class);
        rowWith(teams.findViewById(R.id.recyclerview), R.id.tv_team_name, "队伍名称：东城应急队").performClick();
        TeamDetailActivity edit = next(teams, TeamDetailActivity.class);
        // The edit form lists the team's current members.
        assertEquals("张三", text(row(edit.findViewById(R.id.recyclerview), 0), R.id.tv_name));
        // The right button is tapped once to edit and once to save.
        click(edit, R.id.right);
        type(edit, R.id.et_team_name, "东城应急救援队");
        click(edit, R.id.right);
        toast("编辑成功！");
        JsonObject renamed = server.store().get("teammanager", team.get("id").getAsInt());
        assertEquals("东城应急救援队", renamed.get("name").getAsString());
        // Renaming keeps the member list stored before.
        assertEquals(partyId, renamed.getAsJsonArray("partyMemberIdList").get(0).getAsInt());
    }

    @Test
    public void teamFormChecksItsFieldsInOrder() {
        TeamDetailActivity add = newTeam(open(asCommunity()));
        // Each save shows the first missing field's toast, then "1" fills it: phone, owner, name,
        // then the type picker, which ends the loop on its toast.
        int[] fields = {R.id.et_phone, R.id.et_owner, R.id.et_team_name};
        String[] toasts = {"请输入联系方式", "请输入负责人", "请输入队伍名称", "请选择队伍类型"};
        for (int i = 0; i < toasts.length; i++) {
            click(add, R.id.right);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(add, fields[i], "1");
            }
        }
    }

    @Test
    public void approveOneVolunteerReportAndDeleteAnother() {
        int partyId = member(MEMBER, "张三", 1, 101);
        // Both reports start at state 0 so both appear for approval.
        int approved = report(partyId, "义务理发", 0);
        int removed = report(partyId, "重复上报的活动", 0);
        ConfirmActivity confirm = next(service(open(asCommunity()), R.id.iv_confirm),
                ConfirmActivity.class);
        // The volunteer fragment is on the pager's first page, so no page change is needed.
        RecyclerView list = fragmentView(confirm, ZhiyuanFragment.class).findViewById(R.id.recyclerview);
        rowWith(list, R.id.tv_content, "活动名称：义务理发").performClick();
        ZhiyuanDetailActivity detail = next(confirm, ZhiyuanDetailActivity.class);
        type(detail, R.id.et_content, "服务属实");
        click(detail, R.id.tv_status);
        // Choosing 通过 stores state 1 on save.
        pick("通过");
        click(detail, R.id.btn_submit);
        toast("提交成功!");
        assertEquals(1, server.store().get("voluntaryactivity", approved).get("state").getAsInt());

        // The same list is used again after returning from the detail screen.
        rowWith(list, R.id.tv_content, "活动名称：重复上报的活动").performClick();
        click(next(confirm, ZhiyuanDetailActivity.class), R.id.tv_delete);
        toast("删除成功!");
        // A deleted report is no longer found in the store.
        assertNull(server.store().get("voluntaryactivity", removed));
    }

    @Test
    public void scoreAMemberThenSeeThePointsRanking() throws IOException {
        int partyId = member(MEMBER, "张三", 1, 101);
        // The approved check-in is dated January 1 of the current year, inside the range picked
        // below.
        server.store().insert("partyregister", rec("appUserId", MEMBER, "communityId", 1, "reviewState", 1,
                "createTime", Calendar.getInstance().get(Calendar.YEAR) + "-01-01 09:00:00"));
        ClientMainActivity main = asCommunity();
        ServiceActivity service = service(open(main), R.id.iv_score);
        ScoreListActivity scores = next(service, ScoreListActivity.class);
        click(scores, R.id.right);
        ScoreDetailActivity add = next(scores, ScoreDetailActivity.class);
        clickUntilDialog(add, R.id.tv_name);
        pick("张三");
        click(add, R.id.tv_start);
        // true sets every date wheel to its first value before confirming; the end date stays
        // today.
        confirmDate(true);
        click(add, R.id.tv_end);
        confirmDate(false);
        // the check-in score, from the server: the approved check-ins from January 1 to today
        click(add, R.id.tv_register_score);
        // The check-in score is computed by the server, so the test waits for it.
        Backend.await(() -> text(add, R.id.tv_register_score).equals("1"));
        type(add, R.id.et_team_score, "10");
        type(add, R.id.et_activity_score, "20");
        type(add, R.id.et_thing_score, "30");
        click(add, R.id.right);
        toast("新增成功！");
        JsonObject score = server.store().findFirst("partyscore", s -> s.get("partyId").getAsInt() == partyId
                && "30".equals(s.get("commitmentScore").getAsString()));
        // The stored score keeps the check-in score 1, and et_team_score's 10 is saved as
        // joinServiceScore.
        assertEquals("1", score.get("registerScore").getAsString());
        assertEquals("10", score.get("joinServiceScore").getAsString());

        // 党旗红 → 积分排名: the web page ranks the member by this year's points
        click(main, R.id.iv_dangyuan);
        DangyuanActivity party = next(main, DangyuanActivity.class);
        click(party, R.id.tv_jifen);
        // 积分排名 opens LinkActivity with the ranking page on the stub server.
        String url = shadowOf((WebView) next(party, LinkActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "gov_web/static/pointsRank/index.html", url);
        // The page's HTML is fetched directly; the total 61 is 1+10+20+30, and try-with-resources
        // closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("<td>张三</td><td>东城社区</td><td>61</td>"));
        }
    }

    @Test
    public void rankingsAndStatisticsOfTheCommunity() {
        // The score's parts sum to 5+10+20+1000 = 1035, far above the others, so this member ranks
        // first.
        int partyId = member(1107, "钱七", 1, 102);
        server.store().insert("partyscore", rec("partyId", partyId, "startTime", Calendar.getInstance().get(Calendar.YEAR)
                + "-01-01", "registerScore", 5, "volunteerScore", 10, "commitmentScore", 20, "joinServiceScore", 1000));
        report(partyId, "关爱空巢老人", 1);
        DangyuanTest.wish(server, "买一台收音机", 2, 1107);
        SheQuActivity shequ = open(asCommunity());
        click(shequ, R.id.tv_more);
        DangyuanResultActivity result = next(shequ, DangyuanResultActivity.class);
        RecyclerView ranking = fragmentView(result, ResultFragment.class).findViewById(R.id.recyclerview);
        // the highest total this year first; the second place has the second medal
        assertEquals("1035", text(rowWith(ranking, R.id.tv_name, "钱七"), R.id.tv_score));
        assertEquals(0, indexOf(ranking, R.id.tv_name, "钱七"));
        TextView second = row(ranking, 1).findViewById(R.id.tv_index);
        // The second row's start drawable is created from R.mipmap.second.
        assertEquals(R.mipmap.second, shadowOf(second.getCompoundDrawablesRelative()[0]).getCreatedFromResId());
        RecyclerView service = fragmentView(result, ZhiyuanCountFragment.class).findViewById(R.id.recyclerview);
        // One approved report counts 1.
        assertEquals("1", text(rowWith(service, R.id.tv_name, "钱七"), R.id.tv_score));
        ((ViewPager) result.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager's third page holds the wish fragment.
        RecyclerView wishes = fragmentView(result, GetTinyWishFragment.class).findViewById(R.id.recyclerview);
        // The status 2 wish counts both as completed and as claimed.
        assertEquals("完成:1/认领:1", text(rowWith(wishes, R.id.tv_name, "钱七"), R.id.tv_count));
    }

    private static ClientMainActivity asCommunity() {
        return openMainAs(COMMUNITY_ADMIN);
    }

    /**
     * Shared with DanweiTest; taps 社区 and waits for its screen.
     */
    static SheQuActivity open(ClientMainActivity main) {
        click(main, R.id.iv_shequ);
        return next(main, SheQuActivity.class);
    }

    /** 志愿服务 with the tile tapped. */
    private static ServiceActivity service(SheQuActivity shequ, int tile) {
        // tv_dangyuan opens 志愿服务, where the tile is tapped.
        click(shequ, R.id.tv_dangyuan);
        ServiceActivity service = next(shequ, ServiceActivity.class);
        click(service, tile);
        return service;
    }

    /**
     * Opens the team list and its add form.
     */
    private static TeamDetailActivity newTeam(SheQuActivity shequ) {
        click(shequ, R.id.tv_duiwu);
        TeamManagerActivity teams = next(shequ, TeamManagerActivity.class);
        click(teams, R.id.right);
        return next(teams, TeamDetailActivity.class);
    }

    /** A volunteer report of the member on a new activity of its unit: its id. */
    static int report(int partyId, String activityName, int state) {
        // The activity and the report both take the member's app user id from its stored record.
        StubServer server = Backend.start();
        JsonObject member = server.store().get("partymember", partyId);
        int activityId = server.store().insert("unitactivity", rec("activityName", activityName,
                "appUserId", member.get("appUserId"), "partyMemberId", partyId)).get("id").getAsInt();
        // The report links to the new activity and returns the report's id, not the activity's.
        return server.store().insert("voluntaryactivity", rec("appUserId", member.get("appUserId"),
                "activityId", activityId, "activityName", activityName, "state", state)).get("id").getAsInt();
    }
}
