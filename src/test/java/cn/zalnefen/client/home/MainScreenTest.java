/*
 * Tests what the main screen does when it resumes: a token check that refreshes the saved profile
 * or sends the user back to login, and an update offer that leads to the unknown-sources settings
 * and then the download service. The tests change rows in the stub server's store; the profile
 * change and the added version row are undone in finally blocks. The token check shows a progress
 * dialog while it runs, and awaitTokenCheck waits on that dialog so each resume's answer arrives
 * before the store is changed again.
 */
package cn.zalnefen.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import cn.zalnefen.gs.login.LoginActivity;
import stubserver.StubServer;

/** The main screen's own work on resume: the token check and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void resumeRefreshesTheProfileAndAnExpiredTokenReturnsToLogin() {
        StubServer server = Backend.start();
        LoginActivity login = Backend.openLogin();
        Backend.logIn(login, Backend.PHONE, Backend.PASSWORD);
        // The activity is built from the intent the login screen started, and the controller is
        // kept so the test can pause and resume it.
        ActivityController<ClientMainActivity> controller = Robolectric.buildActivity(ClientMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        ClientMainActivity main = controller.get();
        // the first resume's check answers before the profile changes (else its older answer may land last)
        awaitTokenCheck();

        // The whole user row is kept to merge back afterwards.
        JsonObject before = server.store().get("user", 1);
        JsonObject changes = new JsonObject();
        changes.addProperty("realName", "李网格");
        server.store().merge("user", 1, changes);
        try {
            // Pausing then resuming reruns the resume work, which fetches the profile again and
            // saves realName through SpUtils.
            controller.pause().resume();
            awaitTokenCheck();
            assertEquals("李网格", SpUtils.get("realName", ""));
        } finally {
            server.store().merge("user", 1, before);
        }

        // Queued starts are cleared so the next started activity seen is the one caused by the
        // token check.
        shadowOf(main).clearNextStartedActivities(); // the permission request of the first start
        changes = new JsonObject();
        changes.addProperty("token", "issued-to-another-device");
        // A token that no longer matches the one the app holds makes the check start
        // LoginActivity.
        server.store().merge("user", 1, changes);
        controller.pause().resume();
        awaitTokenCheck();
        assertTrue(shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndConfirmingStartsTheDownload() {
        StubServer server = Backend.start();
        JsonObject version = new JsonObject();
        version.addProperty("type", 2);
        // Version 99.0 is expected to be newer than the installed app, so the offer dialog appears
        // on start.
        version.addProperty("version", "99.0");
        version.addProperty("content", "修复已知问题");
        version.addProperty("url", "apk/client-99.0.apk");
        int id = server.store().insert("appVersion", version).get("id").getAsInt();
        // The apk bytes are served so the download URL points at an existing file.
        server.putFile("apk/client-99.0.apk", "APK".getBytes(StandardCharsets.UTF_8));
        try {
            ClientMainActivity main = Backend.openMain();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue(message.getText().toString().startsWith("发现新版本 V99.0"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work posted by the confirm click.
            shadowOf(Looper.getMainLooper()).idle();

            // Installing from this app is not yet allowed: the settings screen comes first.
            ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
            // Answering the settings screen with RESULT_OK lets the main screen go on to start the
            // download.
            shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);

            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // The download URL is the server base, then myapp/gov/, then the version's url field.
            assertEquals(server.baseUrl() + "myapp/gov/apk/client-99.0.apk",
                    download.getStringExtra(DownloadService.INTENT_DOWNLOAD_URL));
            Dialog waiting = ShadowDialog.getLatestDialog();
            // A second dialog, separate from the offer, is showing once the download has started.
            assertTrue(waiting.isShowing() && waiting != dialog);
        } finally {
            server.store().remove("appVersion", id);
        }
    }

    /** Waits until the token check of the main screen's last resume, shown as 加载中, has answered. */
    private static void awaitTokenCheck() {
        // The latest dialog must be the ProgressDialog of the check; its closing marks that the
        // answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        Backend.await(() -> !loading.isShowing());
    }
}
