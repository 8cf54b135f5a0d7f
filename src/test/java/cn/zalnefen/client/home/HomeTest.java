/*
 * Robolectric tests of the home screen against the stub server: weather, banner, notice flipper
 * and headline list filled from its data, the grid's 更多 entry with its role check, and paging in
 * the message list. Rows inside RecyclerViews are reached through row, which scrolls and idles the
 * main looper for 50 ms so the holder is laid out before it is read. pullUp sends a synthetic
 * upward drag that makes the message list load its next page, and expected counts and texts are
 * taken from the stub server's store.
 */
package cn.zalnefen.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homePageShowsWeatherBannerNoticesAndHeadlinesAndHeadlineOpensItsPage() {
        StubServer server = Backend.start();
        ClientMainActivity main = Backend.openMain();
        TextView temperature = main.findViewById(R.id.temperature);
        // Weather arrives asynchronously; waiting for the temperature text keeps the later checks
        // from racing it.
        Backend.await(() -> temperature.getText().length() > 0);
        assertEquals("18℃", temperature.getText().toString());
        assertEquals("多云", ((TextView) main.findViewById(R.id.weathertype)).getText().toString());

        BGABanner banner = main.findViewById(R.id.banner_main_depth);
        // The banner, flipper and headline list each hold two entries from the stub data.
        assertEquals(2, banner.getItemCount());
        ViewGroup flipper = main.findViewById(R.id.viewFlipper);
        assertEquals(2, flipper.getChildCount());
        assertEquals("关于开展居民信息核查的公告", ((TextView) flipper.getChildAt(0)).getText().toString());
        assertEquals("全市召开基层治理工作推进会", ((TextView) main.findViewById(R.id.toutiao_title)).getText().toString());

        RecyclerView headlines = main.findViewById(R.id.recyclerview);
        assertEquals(2, headlines.getAdapter().getItemCount());
        View first = row(headlines, 0);
        assertEquals("全市召开基层治理工作推进会", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // Tapping a headline opens LinkActivity, whose WebView loads the article page under
        // myapp/gov/article; the article file itself is checked to contain the headline.
        first.performClick();
        LinkActivity link = Backend.next(main, LinkActivity.class);
        String url = server.baseUrl() + "myapp/gov/article/1.html";
        assertEquals(url, shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(new String(server.file("article/1.html"), StandardCharsets.UTF_8)
                .contains("全市召开基层治理工作推进会"));

        // The second notice in the flipper links to article 14.
        flipper.getChildAt(1).performClick();
        link = Backend.next(main, LinkActivity.class);
        assertEquals(server.baseUrl() + "myapp/gov/article/14.html",
                shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreOpensFromTheGridAndRefusesARoleTheAccountLacks() {
        ClientMainActivity main = Backend.openMain();
        RecyclerView grid = main.findViewById(R.id.bianmin);
        // Position 7 of the home grid is the 更多 entry.
        assertEquals("更多", ((TextView) row(grid, 7).findViewById(R.id.tv_type)).getText().toString());
        row(grid, 7).performClick();
        MoreTypeActivity more = Backend.next(main, MoreTypeActivity.class);

        RecyclerView types = more.findViewById(R.id.recyclerview);
        // Position 14 of the more list is 包保人员, a module the default account has no role for, so
        // the tap shows the refusal toast.
        View baobao = row(types, 14);
        assertEquals("包保人员", ((TextView) baobao.findViewById(R.id.tv_type)).getText().toString());
        baobao.performClick();
        assertTrue(ShadowToast.showedToast("当前账号没有权限进入此模块！"));
    }

    @Test
    public void messagesListTenAndLoadTheNextPageOnPullUp() {
        // The expected order is built from the store: messages of user 1 sorted by id with the
        // highest first, so inbox.get(0) should be the top row.
        List<JsonObject> inbox = Backend.start().store().find("message", m -> m.has("user_id") && m.get("user_id").getAsString().equals("1"));
        inbox.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.message).performClick();
        MessageActivity messages = Backend.next(main, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.messagelist);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first page holds 10 messages.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(inbox.get(0).get("content").getAsString(),
                ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());

        // Scrolling to the last row before pulling puts the list at its end, where the drag asks
        // for the next page.
        list.scrollToPosition(9);
        frame();
        pullUp(messages.findViewById(R.id.refreshLayout));
        Backend.await(() -> list.getAdapter().getItemCount() > 10);
        // With 25 messages in the inbox two pages show 20 rows; with 13 they show 13.
        int shown = Math.min(20, inbox.size());
        assertEquals(shown, list.getAdapter().getItemCount());
        assertEquals(inbox.get(shown - 1).get("content").getAsString(),
                ((TextView) row(list, shown - 1).findViewById(R.id.content)).getText().toString());
    }

    /** The laid-out row view at the adapter position (scrolled into view first). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void frame() {
        // idleFor advances the paused main looper by 50 ms, running layout passes and work posted
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A finger drag upwards across the view, as a user pulls for more at the end of a list. */
    static void pullUp(View view) {
        long down = SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre and 80% of the height, then moves up 60 px
        // every 10 ms for ten steps; on a 1000 px view it goes from y 800 to y 200.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        // The release is 120 ms after the press and 600 px above it, all events sharing the same
        // down time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
