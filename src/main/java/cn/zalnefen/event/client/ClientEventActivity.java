/*
 * Builds a four-tab screen of event lists. Each tab holds a ClientEventListFragment created with
 * its own state flag. The tabs sit in a ViewPager that is linked to a TabLayout. After setup, the
 * first tab to show is chosen from the "index" string extra of the starting Intent.
 */
package cn.zalnefen.event.client;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.event.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClientEventActivity extends BaseToolbarActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    {
        // Titles and fragments are filled in the same order, so titles[n] labels fragments[n]. The
        // instance initializer runs at construction, before onCreate, so the adapter always finds
        // four entries.
        titles.add("全部");
        titles.add("未处理");
        titles.add("处理中");
        titles.add("已完成");
        // The flag given to each fragment is sent as the state filter of its list request: -1 for
        // the first tab, then 0, 1 and 2.
        fragments.add(new ClientEventListFragment(-1));
        fragments.add(new ClientEventListFragment(0));
        fragments.add(new ClientEventListFragment(1));
        fragments.add(new ClientEventListFragment(2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_event_tabpager_client);
        setToolBar("诉求反应");

        tabLayout = (TabLayout) findViewById(R.id.client_event_tablayout);
        viewPager = (ViewPager) findViewById(R.id.client_event_viewpager);

        // Page count and titles come from the two lists. getItem hands back the pre-built fragment
        // instead of creating a new one.
        FragmentStatePagerAdapter fragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(fragmentAdapter);

        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        // "all" selects tab 0, and "1" to "3" select tabs 1 to 3. A missing key yields null, which
        // matches no branch, so the pager stays on its first page.
        String index = getIntent().getExtras().getString("index");

        if("all".equals(index)){
            viewPager.setCurrentItem(0);
        }else if("1".equals(index)){
            viewPager.setCurrentItem(1);
        }else if("2".equals(index)){
            viewPager.setCurrentItem(2);
        }else if("3".equals(index)){
            viewPager.setCurrentItem(3);
        }


        // Hides the view with id fab, which this screen does not use.
        findViewById(R.id.fab).setVisibility(View.GONE);
    }
}
