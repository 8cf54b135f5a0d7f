/*
 * Shows the patrol list as four swipeable tabs, each a ClockinListFragment built with flag 0 to 3,
 * and the titles list gives each page its label by the same index. The toolbar's right button
 * opens EditClockListActivity, and the search text opens ClockinSearchActivity. Each fragment
 * calls settool after a successful load to put the date it got into the toolbar title. onDestroy
 * empties both lists and detaches the pager and tab listeners.
 */
package cn.zalnefen.client.clockinmerge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClockinListActivity extends BaseTitlebarActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    int userid;
    TextView  tv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout);
        tv_search=(TextView) findViewById(R.id.tv_search);

        setToolBar("巡查列表", "编辑顺序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClockinListActivity.this, EditClockListActivity.class));
            }
        });
        // Read from preferences under the key "wgyAppUserId", with -1 when nothing is stored; the
        // shown code reads it but does not use it.
        userid = (int) SpUtils.get("wgyAppUserId", -1);
        // Titles and fragments must stay the same length and order, because getPageTitle and
        // getItem both index by page position, so title i labels fragment i.
        titles.add("待巡查");
        titles.add("已巡查");
        titles.add("待复查");
        titles.add("已复查");

        // The flag passed here is what each fragment sends as its check_state, so tab position
        // decides which records it loads.
        fragments.add(new ClockinListFragment(0));
        fragments.add(new ClockinListFragment(1));
        fragments.add(new ClockinListFragment(2));
        fragments.add(new ClockinListFragment(3));

        tabLayout = (TabLayout) findViewById(R.id.notetablayout);
        viewPager = (ViewPager) findViewById(R.id.noteviewpager);
        // All four fragments are created up front and held in the list, and getItem only hands
        // back the instance for that position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        });
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom tab views
        // below must be set after this call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        //设置自定义的tabview
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_tab, null);

                TextView tv_tab = inflate.findViewById(R.id.tv_tab);
                tv_tab.setText(titles.get(i));

                tab.setCustomView(inflate);
            }
        }
        // The cast relies on TabLayout's first child being the strip that holds the tab views, so
        // the divider is drawn between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClockinListActivity.this, ClockinSearchActivity.class));

            }
        });
    }

    /**
     * Passes the same button text and action as onCreate so that only the title changes, with the
     * right button still opening EditClockListActivity.
     */
    public void settool(String date) {
        setToolBar(date, "编辑顺序", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClockinListActivity.this, EditClockListActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        titles.clear();
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

    }
}
