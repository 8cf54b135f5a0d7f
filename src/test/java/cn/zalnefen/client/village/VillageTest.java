/*
 * Robolectric tests of the village screens, run against the Backend test server: the risk list,
 * browsing villages and companies by supply or demand category, applying for certification,
 * publishing supply, and the apply form's checks. Each test opens the main screen through Backend,
 * taps into a screen, builds the started activity and waits on what it shows. Stored records are
 * then read through Backend.start().store(). Applications and review decisions that no screen here
 * sends are posted straight to the server's api paths with OkHttp. In these tests the platform
 * entry leads to the apply form before a review passes and to ReleaseActivity after it.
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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import java.io.IOException;

import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.baicun.ApplyActivity;
import cn.zalnefen.client.baicun.ReleaseActivity;
import cn.zalnefen.client.baicun.ReleaseInfoActivity;
import cn.zalnefen.client.baicun.RiskListActivity;
import cn.zalnefen.client.baicun.VillageActivity;
import cn.zalnefen.client.baicun.VillageDetailActivity;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 乡村振兴 (百村): risks, supply and demand, certification, publishing. */
@RunWith(RobolectricTestRunner.class)
public class VillageTest {

    /** 风险防控 lists every measure of every category, with its category. */
    @Test
    public void riskControlListsMeasuresWithTheirCategory() {
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.iv_risk).performClick();
        ActivityController<RiskListActivity> risks = Robolectric.buildActivity(RiskListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView list = risks.get().findViewById(R.id.recyclerview);
        // The list fills after the server answers, so the test waits for all three rows before
        // reading position 2.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        View row = row(list, 2);
        assertEquals("帮扶资金挪作他用", text(row, R.id.tv_title));
        assertEquals("资金管理", text(row, R.id.tv_class));
        assertEquals("防控措施:资金专户管理，村务公开栏按月公示", text(row, R.id.tv_content));

        // back on the screen, the list is loaded again in place of the rows shown
        risks.pause().resume();
        // One second of wall-clock time gives the reload that resume starts a chance to finish; a
        // count still of 3 afterwards shows the rows were replaced rather than added to.
        long reloaded = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > reloaded);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Villages by supply or demand category, one village's detail; companies by name. */
    @Test
    public void browsingSupplyAndDemandOfVillagesAndCompanies() {
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.iv_village).performClick();
        VillageActivity villages = Backend.next(main, VillageActivity.class);
        RecyclerView list = villages.findViewById(R.id.recyclerview);
        // category clicks the tab and waits until the list's first row belongs to it, so rowWith
        // reads the filtered rows, not the previous category's.
        category(villages, "土地资源");
        assertTrue(rowWith(list, "村名:北寨村") >= 0);
        assertTrue(rowWith(list, "村名:南河村") < 0);
        // The title tap opens the supply/demand choice, answered by pick(1); the category list
        // then comes anew, which the next category call waits for.
        villages.findViewById(R.id.title).performClick();
        pick(1);
        category(villages, "文化需求");
        assertTrue(rowWith(list, "村名:北寨村") < 0);
        // rowWith must find the row here; a result of -1 would make row fail its holder assertion.
        row(list, rowWith(list, "村名:南河村")).performClick();
        VillageDetailActivity village = Backend.next(villages, VillageDetailActivity.class);
        assertEquals("文化需求", text(village, R.id.tv_need_provide));
        assertEquals("文化广场设施", text(village, R.id.tv_detail));
        assertEquals("联系人:钱玉梅", text(village, R.id.tv_name));

        main.findViewById(R.id.iv_company).performClick();
        VillageActivity companies = Backend.next(main, VillageActivity.class);
        RecyclerView found = companies.findViewById(R.id.recyclerview);
        category(companies, "工作岗位");
        ((EditText) companies.findViewById(R.id.search_text)).setText("蒙山");
        companies.findViewById(R.id.searchBtn).performClick();
        Backend.await(() -> found.getAdapter().getItemCount() == 0);
        ((EditText) companies.findViewById(R.id.search_text)).setText("食品");
        companies.findViewById(R.id.searchBtn).performClick();
        Backend.await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        VillageDetailActivity company = Backend.next(companies, VillageDetailActivity.class);
        assertEquals("企业名称:沂源食品有限公司", text(company, R.id.tv_address_name));
        assertEquals("包装工15名", text(company, R.id.tv_detail));
        // As on the village screen, the title choice switches the category set, after which the
        // land-demand category exists.
        companies.findViewById(R.id.title).performClick();
        pick(1);
        category(companies, "土地需求");
        row(found, 0).performClick();
        assertEquals("冷库建设用地10亩", text(Backend.next(companies, VillageDetailActivity.class), R.id.tv_detail));
    }

    /** A member of the public applies as a village committee; pending until the reviewer passes it. */
    @Test
    public void applyingForCertificationWaitsForReview() throws IOException {
        // The account is written straight into the store, so openMain can sign in with this phone
        // number without a registration screen.
        int user = newUser("13800001601");
        ClientMainActivity main = Backend.openMain("13800001601");
        ApplyActivity apply = openPlatform(main, ApplyActivity.class);
        // The form fills the phone field from the signed-in account.
        assertEquals("13800001601", text(apply, R.id.et_phone));
        apply.findViewById(R.id.tv_select_role).performClick();
        // pick(0) answers the role choice opened by the tap; the stored rolerType 0 checked below
        // comes from it.
        pick(0);
        ((EditText) apply.findViewById(R.id.et_name)).setText("西坡村");
        ((EditText) apply.findViewById(R.id.et_user_name)).setText("赵明");
        choosePhoto(apply, apply.findViewById(R.id.pictureRecyclerView));
        // The photo choice shows a dialog; waiting for it to close keeps the next steps from
        // racing the photo handling.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        pickAddress(apply);
        ((EditText) apply.findViewById(R.id.et_intro)).setText("西坡村村民委员会，盛产花椒。");
        choosePhoto(apply, apply.findViewById(R.id.pictureRecyclerView_intro));
        apply.findViewById(R.id.btn_submit).performClick();
        // The form finishes only after submission succeeds, so isFinishing is the point to read
        // the toast and the stored review.
        Backend.await(apply::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject review = reviewOf(user);
        // state 0 is the value before any review; it is what makes the platform entry show the
        // waiting toast below.
        assertEquals(0, review.get("state").getAsInt());
        assertEquals(0, review.get("rolerType").getAsInt());
        assertEquals("西坡村", review.get("unitName").getAsString());
        assertEquals("赵明", review.get("managerUser").getAsString());
        // Both photos are stored as server upload paths, so the check looks for the upload folder
        // in each.
        assertTrue(review.get("certificate").getAsString().contains("/myapp/gov/upload/"));
        assertTrue(review.get("imges").getAsString().contains("/myapp/gov/upload/"));
        // The latitude comes from the point confirmed in pickAddress, compared within 1e-6.
        assertEquals(39.908823, review.get("latitude").getAsDouble(), 1e-6);

        main.findViewById(R.id.iv_info_platform).performClick();
        // While the review is pending, the platform entry only shows a toast, so the test waits
        // for that text instead of a started screen.
        Backend.await(() -> "您的认证信息正在等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // A review with state 1 passes the application, after which openPlatform asserts that the
        // same entry leads to ReleaseActivity.
        review(review.get("id").getAsInt(), 1, "");
        openPlatform(main, ReleaseActivity.class);
    }

    /** A certified village publishes what it offers. */
    @Test
    public void certifiedVillagePublishesItsSupply() throws IOException {
        int user = newUser("13800001602");
        // Posting the application directly starts this test from a submitted record, and the
        // review passes it before the user signs in.
        post("bqbcreview/add", "{\"appUserId\":" + user + ",\"rolerType\":0,\"unitName\":\"南岭村\","
                + "\"managerUser\":\"钱进\",\"managerPhone\":\"13800001602\",\"address\":\"西城街道南岭村\"}");
        review(reviewOf(user).get("id").getAsInt(), 1, "");
        ClientMainActivity main = Backend.openMain("13800001602");
        ReleaseActivity release = openPlatform(main, ReleaseActivity.class);
        release.findViewById(R.id.cv_provide).performClick();
        ReleaseInfoActivity info = Backend.next(release, ReleaseInfoActivity.class);
        ViewGroup items = info.findViewById(R.id.ll_item);
        // The item rows are added after a load, so the test waits for all five; index 0 is the
        // land item and index 2 takes a number.
        Backend.await(() -> items.getChildCount() == 5);
        assertEquals("土地", text(items.getChildAt(0), R.id.tv_title));
        ((EditText) items.getChildAt(0).findViewById(R.id.et_content)).setText(" 荒山200亩 ");
        ((EditText) items.getChildAt(2).findViewById(R.id.et_content)).setText("35");
        // Submitting finishes the screen on success, so isFinishing gates the toast and store
        // checks.
        info.findViewById(R.id.btn_submit).performClick();
        Backend.await(info::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // The published supply lands in gridinfo under the user's id, with the village name taken
        // from the passed application.
        JsonObject village = Backend.start().store().findFirst("gridinfo", g -> g.get("appUserId").getAsInt() == user);
        assertEquals("南岭村", village.get("gridTitle").getAsString());
        // The entered text had spaces on both ends; the stored value has none, so the check covers
        // trimming.
        assertEquals("荒山200亩", village.get("resourceLandArea").getAsString());
        assertEquals("35", village.get("resourceUnusedWork").getAsString());
    }

    /** The apply form's checks, and a rejected application showing the reviewer's reason. */
    @Test
    public void incompleteApplicationAndRejectionAreReported() throws IOException {
        int user = newUser("13800001603");
        ClientMainActivity main = Backend.openMain("13800001603");
        ApplyActivity apply = openPlatform(main, ApplyActivity.class);
        // Each submit with a gap shows one toast, in the order role, name, then certificate
        // material; the test fills one field at a time to walk that order.
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择申请角色", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.tv_select_role).performClick();
        pick(1);
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入村委/企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_name)).setText("花椒合作社");
        ((EditText) apply.findViewById(R.id.et_user_name)).setText("孙平");
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择营业执照/村委证明材料", ShadowToast.getTextOfLatestToast());

        // This application is posted without photos, so the rejection path is reached without the
        // uploads the form would require.
        post("bqbcreview/add", "{\"appUserId\":" + user + ",\"rolerType\":1,\"unitName\":\"花椒合作社\",\"managerUser\":\"孙平\"}");
        // state 2 rejects, and its reason text reappears as the dialog's message.
        review(reviewOf(user).get("id").getAsInt(), 2, "营业执照不清晰");
        main.findViewById(R.id.iv_info_platform).performClick();
        // The latest dialog may be of another kind or already closed, so the wait checks both type
        // and visibility.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog rejected = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("营业执照不清晰", ((android.widget.TextView) rejected.findViewById(android.R.id.message)).getText().toString());
        // Confirming the rejection dialog leads back to the apply form; Backend.next asserts that
        // class.
        rejected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Backend.next(main, ApplyActivity.class);
    }

    /** Taps 信息发布平台 and waits for the screen the review state leads to. */
    private static <T extends Activity> T openPlatform(ClientMainActivity main, Class<T> expected) {
        // Drains intents already recorded on the main screen, so the intent read after the tap is
        // the one the tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started earlier (pickers) are not the one wanted
        }
        main.findViewById(R.id.iv_info_platform).performClick();
        // peek leaves the intent queued so Backend.next can take and check it.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Backend.next(main, expected);
    }

    /** Grants location, opens the map picker from the form and confirms the point it settles on. */
    private static void pickAddress(ApplyActivity apply) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application's shadow before the map screen
        // is opened from the form.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        apply.findViewById(R.id.tv_select_address).performClick();
        // startedForResult matches the map screen by its class name, consuming any other requests
        // queued before it.
        Intent request = startedForResult(apply, MapSlideActivity.class.getName());
        // The map screen is built from the request intent so its result can be fed back to the
        // form as the answer to that request.
        MapSlideActivity map = Robolectric.buildActivity(MapSlideActivity.class, request).setup().get();
        // Confirming only after the address text is non-empty means map_sure returns a located
        // point.
        Backend.await(() -> !text(map, com.zalnefen.pack.R.id.map_address).isEmpty());
        map.findViewById(com.zalnefen.pack.R.id.map_sure).performClick();
        // The map's result code and intent go to the form through its original request, as the
        // system would deliver them.
        shadowOf(apply).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(text(apply, R.id.tv_select_address).length() > 0);
    }

    /**
     * Waits for categories holding this name (after the supply/demand picker they come anew) and the
     * first one's list, then shows the category with this name.
     */
    private static void category(VillageActivity screen, String name) {
        RecyclerView categories = screen.findViewById(R.id.recyclerview_type);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The first clause needs the category to exist; the last needs the list's first row to
        // belong to the first category, which means the reload after a picker change has finished
        // and won't overwrite the click that follows.
        Backend.await(() -> position(categories, name) >= 0 && list.getAdapter().getItemCount() > 0
                && text(row(list, 0), R.id.tv_resource).equals(text(row(categories, 0), R.id.tv_title)));
        row(categories, position(categories, name)).performClick();
        // After the click, the first list row must carry the chosen category in tv_resource,
        // showing the filtered rows have arrived.
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && text(row(list, 0), R.id.tv_resource).equals(name));
    }

    /** The position of the category with this name, or -1. */
    private static int position(RecyclerView categories, String name) {
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            // Each position is bound through row, so categories below the screen are compared too;
            // the match is exact on tv_title.
            if (text(row(categories, i), R.id.tv_title).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the first row showing this name, or -1. */
    private static int rowWith(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The comparison is exact on tv_name, label included, for example 村名:北寨村.
            if (text(row(list, i), R.id.tv_name).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** A member of the public with password 123456 (as if registered earlier); returns the id. */
    private static int newUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("phoneNum", phone);
        user.addProperty("pwd", "e10adc3949ba59abbe56e057f20f883e");
        user.addProperty("userType", "1");
        user.addProperty("realName", "赵明");
        user.addProperty("roleIds", "");
        // insert returns the stored record with its assigned id, which the review lookups match on
        // appUserId.
        return Backend.start().store().insert("user", user).get("id").getAsInt();
    }

    private static JsonObject reviewOf(int user) {
        // findFirst takes the first review for the user; each test here uses its own phone number,
        // so each user has one application.
        return Backend.start().store().findFirst("bqbcreview", r -> r.get("appUserId").getAsInt() == user);
    }

    /** The reviewer's decision, sent to the server as the review tool does. */
    private static void review(int id, int state, String reason) throws IOException {
        // As used here, state 1 passes an application and state 2 rejects it with the reason.
        post("bqbcreview/review", "{\"id\":" + id + ",\"state\":" + state + ",\"reason\":\"" + reason + "\"}");
    }

    private static void post(String path, String json) throws IOException {
        // The request goes to the server's base URL plus api/ and the path, as a JSON body.
        Request request = new Request.Builder().url(Backend.start().baseUrl() + "api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A body without "code":1 fails the test, so every post must succeed;
            // try-with-resources closes the response.
            assertTrue(response.body().string().contains("\"code\":1"));
        }
    }
}
