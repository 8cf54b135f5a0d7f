/*
 * Toolbar screen with three tabs that page between ResultFragment, ZhiyuanCountFragment and
 * GetTinyWishFragment. The inner pager adapter serves the fragments list and labels each tab from
 * the title array at the same index.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.danwei.ZhiyuanCountFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DangyuanResultActivity extends BaseToolbarActivity {
    /**
     * Index-aligned with fragments: the three labels match the three fragments in order.
     */
    String[] title=new String[]{"积分排名","志愿服务","微心愿"};
    ViewPager viewPager;
    TabLayout tabLayout;
    ArrayList<Fragment> fragments=new ArrayList<>();
    MyFragmentPagerAdapter myFragmentPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_ui_activity_dangyuan_result);
        setToolBar("积分");
        viewPager=findViewById(R.id.viewPager);
        tabLayout=findViewById(R.id.tabLayout);
        fragments.add(new ResultFragment());
        // Created without arguments, so its type stays 0 and it loads through getActivityTotal.
        fragments.add(new ZhiyuanCountFragment());
        fragments.add(new GetTinyWishFragment());

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(myFragmentPagerAdapter);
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
            // The page count comes from title, so title and fragments must stay the same length.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
