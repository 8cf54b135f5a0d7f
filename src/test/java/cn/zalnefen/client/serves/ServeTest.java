/*
 * Follows a home convenience button to its shop list, checks a shop's fields, and checks that its
 * call button starts a dial intent; it then runs two shop searches in StoreSearchActivity. Each
 * step waits for the RecyclerView adapter to be set before counting rows. The row helper scrolls
 * and idles the main looper so that the view holder at the position exists.
 */
package cn.zalnefen.client.serves;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;

@RunWith(RobolectricTestRunner.class)
public class ServeTest {

    /** A home convenience button lists the shops of its service; search narrows them by keyword. */
    @Test
    public void serviceButtonsOpenTheirShopsAndShopSearchFiltersByKeyword() {
        ClientMainActivity main = Backend.openMain();
        RecyclerView buttons = main.findViewById(R.id.convenience);
        Backend.await(() -> buttons.getAdapter() != null);
        // Two buttons are expected, and index 1, 医疗健康, is the one tapped.
        assertEquals(2, buttons.getAdapter().getItemCount());
        View health = row(buttons, 1);
        assertEquals("医疗健康", ((TextView) health.findViewById(R.id.name)).getText().toString());
        health.performClick();

        ServeActivity shops = Backend.next(main, ServeActivity.class);
        RecyclerView list = shops.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals("医疗健康", ((TextView) shops.findViewById(R.id.title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        View shop = row(list, 0);
        assertEquals("仁心大药房", ((TextView) shop.findViewById(R.id.name)).getText().toString());
        // The phone line carries the 电话： prefix, while the dial URI checked below carries the bare
        // number under the tel: scheme.
        assertEquals("电话：13900000041", ((TextView) shop.findViewById(R.id.phone)).getText().toString());
        shop.findViewById(R.id.call).performClick();
        // getNextStartedActivity returns the intent the shop screen started, so the call button is
        // checked without leaving the test.
        Intent dial = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000041", dial.getDataString());

        // The search screen is started from the shop list, so Backend.next is given shops.
        shops.findViewById(R.id.search).performClick();
        StoreSearchActivity search = Backend.next(shops, StoreSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("药");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView found = search.findViewById(R.id.searchList);
        Backend.await(() -> found.getAdapter() != null);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("百姓平价药店", ((TextView) row(found, 1).findViewById(R.id.name)).getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("保洁");
        search.findViewById(R.id.btn_search).performClick();
        View nodata = search.findViewById(R.id.nodata_layout);
        Backend.await(() -> nodata.getVisibility() == View.VISIBLE);
    }

    /**
     * Scrolls to the position and advances the main looper by 50 ms so the RecyclerView lays out
     * and binds that row; a row that was never bound has no holder to return.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
