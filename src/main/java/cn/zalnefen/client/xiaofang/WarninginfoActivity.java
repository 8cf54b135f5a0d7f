/*
 * Shows three tabs of alarm lists in a ViewPager linked to a TabLayout. onCreate builds one
 * fragment per state, in order. The pager adapter then serves the fragments by index and labels
 * each tab from title at the same index.
 */
package cn.zalnefen.client.xiaofang;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 预警信息: one WarningInfofragment per alarm state (0 待确认, 1 待处理, 2 已完成); a row opens
 * WarinInfoDetailActivity.
 */
public class WarninginfoActivity extends BaseToolbarActivity {
    /**
     * Titles pair with states and fragments by position.
     */
    String[] title = new String[]{"待确认", "待处理", "已完成"};
    /**
     * The state passed to each fragment; entry i must correspond to title[i].
     */
    int[] states = new int[]{0, 1, 2};
    ViewPager viewPager;
    TabLayout tabLayout;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_confirm);
        setToolBar("预警信息");
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        for (int state : states) {
            // Built once per creation of the activity and in state order, so page i shows
            // states[i].
            fragments.add(new WarningInfofragment(state));
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // Creates one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from title, so fragments must have at least as many entries as
            // title.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
