/*
 * Toolbar screen with two tabs that page between ZhiyuanFragment and TinyWishFragment. The inner
 * pager adapter serves the fragments list and labels each tab from the title array at the same
 * index.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ConfirmActivity extends BaseToolbarActivity {
    /**
     * Index-aligned with fragments: entry i is the tab label of fragments.get(i).
     */
    String[] title=new String[]{"志愿服务","微心愿"};
    ViewPager viewPager;
    TabLayout tabLayout;
    ArrayList<Fragment> fragments=new ArrayList<>();
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_confirm);
        setToolBar("审核认定");
        viewPager=findViewById(R.id.viewPager);
        tabLayout=findViewById(R.id.tabLayout);
        fragments.add(new ZhiyuanFragment());
        fragments.add(new TinyWishFragment());

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        // The TabLayout takes its tab labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(myFragmentPagerAdapter);
    }


    /**
     * An inner class, so it reads the activity's fragments and title fields directly.
     */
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
            // The page count comes from title, so title and fragments must stay the same length,
            // or getItem is asked for an index the list lacks.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
