/*
 * Drives the news screen through Robolectric against a StubServer started by Backend. The first
 * test opens the news tab, checks the three type tabs and two of their lists, and follows a row
 * into NewsDetailActivity to check the URL its WebView loaded. The second test runs keyword
 * searches in NewsSearchActivity. The helpers follow one pattern: run the paused main looper, then
 * look up fragments or view holders, because work queued by a click has not run until the looper
 * advances. row and title scroll a RecyclerView before reading its holder, and list finds a child
 * page by its type name.
 */
package cn.zalnefen.client.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsTabListsEachTypeAndARowOpensTheArticle() {
        // server is kept for its baseUrl, which the detail page URL is compared against.
        StubServer server = Backend.start();
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.news).performClick();
        Fragment news = fragment(main, NewsFragment.class);
        TabLayout tabs = news.getView().findViewById(R.id.tablayout);
        // The tab count is asserted only after the condition passed to Backend.await holds, so the
        // assertion never sees an empty TabLayout.
        Backend.await(() -> tabs.getTabCount() > 0);
        assertEquals(3, tabs.getTabCount());
        // Tab titles live in a custom view, so the text is read from its tv_tab child and not from
        // the tab itself.
        assertEquals("社区动态", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());

        // 时政要闻 is matched against each page's newsTypeBean type name, so it selects a page by name
        // and not by tab position.
        RecyclerView first = list(news, "时政要闻");
        assertEquals(9, first.getAdapter().getItemCount());
        assertEquals("全市召开基层治理工作推进会", title(first, 0));

        // Selecting tab 1 must move the ViewPager to page 1, which is checked before the second
        // list is read.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) news.getView().findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView second = list(news, "社区动态");
        assertEquals(3, second.getAdapter().getItemCount());
        assertEquals("社区开展邻里节活动", title(second, 0));
        // Row 0 of 社区动态, whose title was checked above, is expected to open article 11 under the
        // server's base URL.
        row(second, 0).performClick();
        // Backend.next is given the activity that started the detail screen.
        NewsDetailActivity detail = Backend.next(main, NewsDetailActivity.class);
        assertEquals(server.baseUrl() + "myapp/gov/article/11.html",
                shadowOf((WebView) detail.findViewById(R.id.fullWebView)).getLastLoadedUrl());
    }

    @Test
    public void searchFindsArticlesByKeywordAndShowsNoDataWhenNothingMatches() {
        StubServer server = Backend.start();
        ClientMainActivity main = Backend.openMain();
        main.findViewById(R.id.news).performClick();
        fragment(main, NewsFragment.class).getView().findViewById(R.id.search_layout).performClick();
        NewsSearchActivity search = Backend.next(main, NewsSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.searchList);

        ((EditText) search.findViewById(R.id.et_search)).setText("检查");
        search.findViewById(R.id.btn_search).performClick();
        Backend.await(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("文明城市创建督导检查开展", title(results, 0));
        assertEquals("消防安全专项检查通报", title(results, 1));
        // Row 1 is 消防安全专项检查通报, whose page is article 10.
        row(results, 1).performClick();
        NewsDetailActivity detail = Backend.next(search, NewsDetailActivity.class);
        assertEquals(server.baseUrl() + "myapp/gov/article/10.html",
                shadowOf((WebView) detail.findViewById(R.id.fullWebView)).getLastLoadedUrl());

        ((EditText) search.findViewById(R.id.et_search)).setText("没有这个词");
        search.findViewById(R.id.btn_search).performClick();
        View nodata = search.findViewById(R.id.nodata_layout);
        Backend.await(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.smartRefresh).getVisibility());
    }

    /**
     * Idles the main looper first so the fragment transaction from the click has run. It then
     * returns the first attached fragment of the given type, or fails the test with the type's
     * name.
     */
    private static Fragment fragment(ClientMainActivity main, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The list of the news type's page, once its first reply has rows. */
    private static RecyclerView list(Fragment news, String type) {
        // A one-element array carries the found page out of the lambda, since a lambda can only
        // capture effectively final locals.
        NewsListFragment[] page = new NewsListFragment[1];
        Backend.await(() -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                // Both the type name and a non-null adapter must match, so a page that exists but
                // has no adapter yet is not taken.
                if (f instanceof NewsListFragment && ((NewsListFragment) f).newsTypeBean.getTypeName().equals(type)
                        && ((NewsListFragment) f).recyclerView.getAdapter() != null) {
                    page[0] = (NewsListFragment) f;
                    return true;
                }
            }
            return false;
        });
        return page[0].recyclerView;
    }

    /**
     * Reads the row's content TextView, so every title read also goes through row and its scroll.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.content)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for a row that has been laid out. Scrolling first and then
        // letting 50 ms of main-looper time pass makes the RecyclerView bind the row; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Advances the paused main looper by 50 ms, running the layout and bind work queued within
     * that span.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
