/*
 * Robolectric tests of the unit manager's 单位 screens, logged in as the seed account, with stored
 * records checked through the stub server. Tests seed members, check-ins, wishes, reports and
 * scores in the store, then open a screen and compare what its lists show. One test then logs out
 * and back in as the community manager so both sides of a project are exercised in order: the unit
 * adds it, the community appraises it.
 */
package cn.zalnefen.client.dangqihong;

import static cn.zalnefen.client.dangqihong.Party.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.dangyuan.DangyuanDetailActivity;
import cn.zalnefen.client.dangqihong.danwei.*;
import cn.zalnefen.client.dangqihong.shequ.DangyuanManagerActivity;
import cn.zalnefen.client.dangqihong.shequ.ProjectListActivity;
import cn.zalnefen.client.dangqihong.shequ.SheQuActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import stubserver.StubServer;

/** The screens behind the home page's 单位 (iv_danwei), as the seed account (role 36). */
@RunWith(RobolectricTestRunner.class)
public class DanweiTest {

    /**
     * Helpers such as member and ShequTest.report call Backend.start() themselves and write to the
     * same store checked here.
     */
    private final StubServer server = Backend.start();

    @Test
    public void reviewAMembersRecord() {
        // The member is seeded approved, then merged back to reviewState 0 so it shows as awaiting
        // approval.
        int partyId = member(1106, "王五", 2, 101);
        server.store().merge("partymember", partyId, rec("reviewState", 0));
        InfoManageTypeActivity info = info(open(openMain()), R.id.iv_dangyuan_info);
        DangyuanManagerActivity members = next(info, DangyuanManagerActivity.class);
        // Rows prefix the name with "姓名：", so the match includes it.
        android.view.View row = rowWith(members.findViewById(R.id.recyclerview), R.id.tv_name, "姓名：王五");
        assertEquals("所属社区：西城社区", text(row, R.id.tv_community));
        row.performClick();
        DangyuanDetailActivity detail = next(members, DangyuanDetailActivity.class);
        assertEquals("区委组织部", text(detail, R.id.tv_unit));
        click(detail, R.id.btn_submit);
        // The approval dialog takes a comment; tapping tv_agree sets reviewState to 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("信息无误");
        dialog.findViewById(R.id.tv_agree).performClick();
        toast("提交成功!");
        assertEquals(1, server.store().get("partymember", partyId).get("reviewState").getAsInt());
    }

    @Test
    public void addThenAppraiseAProject() {
        // The main screen is kept so the test can switch accounts from it later.
        ClientMainActivity main = openMain();
        DanWeiActivity danwei = open(main);
        click(danwei, R.id.tv_project);
        ProjectListActivity projects = next(danwei, ProjectListActivity.class);
        click(projects, R.id.right);
        ProjectDetailActivity add = next(projects, ProjectDetailActivity.class);
        click(add, R.id.right);
        // Saving before a community is chosen shows the community message first.
        assertEquals("请选择关联社区", ShadowToast.getTextOfLatestToast());
        clickUntilDialog(add, R.id.et_community);
        pick("东城社区");
        type(add, R.id.et_project_name, "党群服务中心改造");
        type(add, R.id.et_project_content, "改造活动室");
        type(add, R.id.et_project_budget, "50000");
        type(add, R.id.et_project_cost, "48000");
        type(add, R.id.et_project_cycle, "3个月");
        click(add, R.id.right);
        toast("新增成功！");
        JsonObject project = server.store().findFirst("buildingproject",
                p -> "党群服务中心改造".equals(p.get("projectName").getAsString()));
        // Picking 东城社区 stores its id, 1, as relationCommunity.
        assertEquals(1, project.get("relationCommunity").getAsInt());

        // the community appraises it
        SheQuActivity shequ = ShequTest.open(switchTo(main, COMMUNITY_ADMIN));
        click(shequ, R.id.tv_project);
        ProjectListActivity theirs = next(shequ, ProjectListActivity.class);
        rowWith(theirs.findViewById(R.id.recyclerview), R.id.tv_project_name, "项目名称：党群服务中心改造").performClick();
        ProjectDetailActivity appraise = next(theirs, ProjectDetailActivity.class);
        // The community's detail view shows the values the unit entered.
        assertEquals("3个月", text(appraise, R.id.et_project_cycle));
        type(appraise, R.id.et_appraise_title, "进度良好");
        type(appraise, R.id.et_progress, "80%");
        click(appraise, R.id.btn_submit);
        toast("评价成功!");
        // The appraisal is stored as the first entry of the project's projectAppraiseList.
        JsonObject appraisal = server.store().get("buildingproject", project.get("id").getAsInt())
                .getAsJsonArray("projectAppraiseList").get(0).getAsJsonObject();
        assertEquals("进度良好", appraisal.get("appraise").getAsString());
        assertEquals("社区书记", appraisal.get("createUser").getAsString());
    }

    @Test
    public void createAUnitVolunteerActivityForItsMembers() {
        // The seeded member belongs to unit 101 in community 1, so the member dialog lists it.
        int partyId = member(1108, "孙八", 1, 101);
        DanWeiActivity danwei = open(openMain());
        click(danwei, R.id.tv_zhiyuan);
        DanWeiTypeActivity type = next(danwei, DanWeiTypeActivity.class);
        click(type, R.id.iv_service);
        EditAcActivity form = next(type, EditAcActivity.class);
        click(form, R.id.right);
        // Saving with an empty form reports the activity name first.
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "清洁家园");
        type(form, R.id.et_content, "清理小区公共区域");
        click(form, R.id.tv_date);
        // false accepts the date the picker opens on, today.
        confirmDate(false);
        clickUntilDialog(form, R.id.tv_community);
        pick("东城社区");
        clickUntilDialog(form, R.id.tv_team_member);
        tickMember("孙八");
        click(form, R.id.right);
        toast("新增成功！");
        JsonObject activity = server.store().findFirst("unitactivity", a -> "清洁家园".equals(a.get("activityName").getAsString()));
        // The ticked member's party id and app user id are stored on the activity.
        assertEquals(partyId, activity.get("partyMemberId").getAsInt());
        assertEquals(1108, activity.get("appUserId").getAsInt());
    }

    @Test
    public void viewTheUnitsMeetings() {
        DanWeiActivity danwei = open(openMain());
        click(danwei, R.id.tv_meeting);
        MeetingListActivity meetings = next(danwei, MeetingListActivity.class);
        RecyclerView list = meetings.findViewById(R.id.recyclerview);
        rowWith(list, R.id.tv_name, "会议主题：主题党日活动").performClick();
        // The count is read after the row wait, once the list has loaded; both meetings come from
        // the seed.
        assertEquals(2, list.getAdapter().getItemCount());
        MeetingDetailActivity detail = next(meetings, MeetingDetailActivity.class);
        assertEquals("东城社区党群服务中心", text(detail, R.id.tv_address));
    }

    @Test
    public void statisticsOfTheUnitsMembers() {
        int partyId = member(1109, "周九", 1, 101);
        // One approved check-in, below one completed and one claimed wish, and one approved report
        // are seeded for the same member.
        server.store().insert("partyregister", rec("appUserId", 1109, "reviewState", 1, "createTime", "2023-08-01 09:00:00"));
        DangyuanTest.wish(server, "帮忙搬家", 2, 1109);
        DangyuanTest.wish(server, "辅导作业", 1, 1109);
        ShequTest.report(partyId, "交通劝导", 1);
        // startTime uses the current year so the score falls in this year's ranking; its four
        // parts sum to 10.
        server.store().insert("partyscore", rec("partyId", partyId, "startTime", Calendar.getInstance().get(Calendar.YEAR)
                + "-02-01", "registerScore", 1, "volunteerScore", 2, "commitmentScore", 3, "joinServiceScore", 4));
        InfoManageTypeActivity info = info(open(openMain()), R.id.iv_dangyuanbaodao);
        // One approved check-in gives 1.
        assertEquals("1", stat(next(info, DangyuanSignActivity.class), R.id.tv_score));
        click(info, R.id.iv_danwei_tinywish);
        // Shown as completed over claimed: the status 2 wish counts in both, the status 1 wish
        // only as claimed, so 1/2.
        assertEquals("1/2", stat(next(info, GetTinyWishActivity.class), R.id.tv_number));
        click(info, R.id.iv_zhiyuanfuwu);
        assertEquals("1", stat(next(info, ContainerActivity.class), R.id.tv_score));
        click(info, R.id.iv_result_rank);
        // 10 is the sum 1+2+3+4 of the seeded score's parts.
        assertEquals("10", stat(next(info, ContainerActivity.class), R.id.tv_score));
    }

    /** The text of 周九's row in the screen's list. */
    private static String stat(android.app.Activity screen, int id) {
        // rowWith waits until the member's row appears, then the cell with the given id is read
        // from it.
        return text(rowWith(screen.findViewById(R.id.recyclerview), R.id.tv_name, "周九"), id);
    }

    private static DanWeiActivity open(ClientMainActivity main) {
        // Taps the home page's 单位 tile and waits for its screen.
        click(main, R.id.iv_danwei);
        return next(main, DanWeiActivity.class);
    }

    /** 信息管理 with the icon tapped. */
    private static InfoManageTypeActivity info(DanWeiActivity danwei, int icon) {
        click(danwei, R.id.tv_info_manager);
        InfoManageTypeActivity info = next(danwei, InfoManageTypeActivity.class);
        click(info, icon);
        return info;
    }
}
