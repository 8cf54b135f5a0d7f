package cn.zalnefen.client.serves;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.zalnefen.client.R;
import cn.zalnefen.clientside.Backend;
import cn.zalnefen.clientside.ClientMainActivity;

@RunWith(RobolectricTestRunner.class)
public class ServeTest {

    /**
     * Nothing in the running app shows ServeFragment (the main screen's serve tab holds the events
     * page), so the test puts it into the main screen's content itself.
     */
    @Test
    public void serviceTypesOpenTheirShopsAndShopSearchFiltersByKeyword() {
        ClientMainActivity main = Backend.openMain();
        ServeFragment serve = new ServeFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, serve).commitNow();
        TabLayout tabs = serve.getView().findViewById(R.id.tablayout);
        Backend.await(() -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        RecyclerView types = serve.getView().findViewById(R.id.recyclerview);
        View life = row(types, 0);
        assertEquals("生活服务", ((TextView) life.findViewById(R.id.type)).getText().toString());
        RecyclerView subTypes = life.findViewById(R.id.recyclerview);
        assertEquals(3, subTypes.getAdapter().getItemCount());
        View cleaning = row(subTypes, 0);
        assertEquals("家政保洁", ((TextView) cleaning.findViewById(R.id.name)).getText().toString());
        cleaning.performClick();

        ServeActivity shops = Backend.next(main, ServeActivity.class);
        RecyclerView list = shops.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View shop = row(list, 0);
        assertEquals("洁家家政服务部", ((TextView) shop.findViewById(R.id.name)).getText().toString());
        assertEquals("电话：13900000011", ((TextView) shop.findViewById(R.id.phone)).getText().toString());
        shop.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(shops).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());

        shops.findViewById(R.id.search).performClick();
        StoreSearchActivity search = Backend.next(shops, StoreSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("保洁");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView found = search.findViewById(R.id.searchList);
        Backend.await(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("安心保洁公司", ((TextView) row(found, 0).findViewById(R.id.name)).getText().toString());

        ((EditText) search.findViewById(R.id.et_search)).setText("药店");
        search.findViewById(R.id.btn_search).performClick();
        View nodata = search.findViewById(R.id.nodata_layout);
        Backend.await(() -> nodata.getVisibility() == View.VISIBLE);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
