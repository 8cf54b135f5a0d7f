/*
 * Hosts a two-tab screen of 12345 work orders: "待办" backed by a fragment with flag 5 and "已完成"
 * with flag 6. The search box is kept in a static field so fragments can read the current keyword
 * through getKeyWord when they build their requests. The search button resets the visible tab's
 * page to 1 and reloads it. The pager adapter writes back whatever fragment instance the
 * FragmentManager actually attaches, so the button always reaches the live fragment.
 */
package cn.zalnefen.client.work12345merge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 12345专办
 */
public class Work12345Activity extends BaseToolbarActivity{

    TabLayout tabLayout;
    ViewPager viewPager;
    int userid;

    /**
     * This field is static so fragments can read the keyword without a reference to the activity;
     * onCreate sets it and onDestroy clears it.
     */
    public static EditText search_text;
    ImageView clearSearch;
    Button searchBtn;

    //每个tab对应的Fragment
    List<Work12345Fragment> fragments =new ArrayList<>();

    //tabLayout的标题
    List<String> titles =new ArrayList<>();

    /**
     * Returns "" when no activity has set the field, so a fragment request never gets a null
     * keyword.
     */
    public static String getKeyWord(){
        if (search_text == null){
            return "";
        }
        return search_text.getText().toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work12345);
        setToolBar("12345专办");
        userid =(int) SpUtils.get("wgyAppUserId", -1);

        //tab的标题
        titles.add("待办");
        titles.add("已完成");
        // The flags are sent as the request state by each fragment, and their order must match
        // titles index by index.
        fragments.add(new Work12345Fragment(5));
        fragments.add(new Work12345Fragment(6));

        tabLayout =findViewById(R.id.notetablayout);
        viewPager = findViewById(R.id.noteviewpager);
        search_text =findViewById(R.id.search_text);
        clearSearch = findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing does not reload; the next search or refresh sends the empty keyword.
                search_text.setText("");
            }
        });
        searchBtn =findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting page to 1 makes the fragment replace its list rather than append to
                // it.
                fragments.get(viewPager.getCurrentItem()).page = 1;
                fragments.get(viewPager.getCurrentItem()).eventList();
            }
        });
        //给ViewPager配置适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return a fragment restored by the FragmentManager instead of the one
                // built in onCreate. Storing it keeps fragments pointing at the attached instance.
                Work12345Fragment fragment = (Work12345Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container,position,object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });



        //绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
        //给每个Tab设置自定义的xml样式
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            // Each tab gets the custom item_tab view, titled from titles at the same index.
            TabLayout.Tab item = tabLayout.getTabAt(i);
            if (item != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
                TextView tabTv = view.findViewById(R.id.tv_tab);
                tabTv.setText(titles.get(i));
                item.setCustomView(view);
            }
        }

        // The first child of the TabLayout, cast to LinearLayout, holds the tab views; the
        // vertical divider is drawn only between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(Work12345Activity.this,
                R.drawable.layout_divider_vertical));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this activity's view, so a newer
        // instance that replaced it keeps its own box.
        if (search_text == findViewById(R.id.search_text)) {
            search_text = null;
        }
        fragments.clear();
        titles.clear();
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();

        tabLayout.clearOnTabSelectedListeners();

        tabLayout.removeAllTabs();
    }
}
