/*
 * Hosts two swipeable tabs: one shows EventListFragment with flag 1, and the other shows
 * ClientEventListFragment with flag -1. Titles and pages share an index. Each tab gets a custom
 * view inflated from item_tab, and vertical dividers are drawn between the tabs. The page and
 * title lists are filled in onCreateView and emptied in onDestroyView, so recreating the view does
 * not add duplicate tabs.
 */
package cn.zalnefen.event.fragment;

import android.annotation.SuppressLint;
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

import cn.zalnefen.event.R;
import cn.zalnefen.event.client.ClientEventListFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EventNoteFragment extends Fragment {

    List<Fragment> fragments = new ArrayList<>();//用来绑定Viewpager的fragment集合
    List<String> titles = new ArrayList<>();//用来绑定tablayout的标题


    public EventNoteFragment() {
    }

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_tablayout, container, false);
        // Titles and fragments are added in the same order, so title i labels page i.
        titles.add("已处理的");
        titles.add("我发起的");
        fragments.add(new EventListFragment(1));
        fragments.add(new ClientEventListFragment(-1));

        tabLayout = view.findViewById(R.id.notetablayout);
        viewPager = view.findViewById(R.id.noteviewpager);
        //设置ViewPager的适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
                //获取标题
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager must run first so the tabs exist; each tab's default label is then
        // replaced with a custom view showing the same title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                @SuppressLint("InflateParams") View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
                ((TextView) view1.findViewById(R.id.tv_tab)).setText(titles.get(i));
                tab.setCustomView(view1);
            }
        }
        // Child 0 of the TabLayout is the LinearLayout that holds the tabs, so the dividers are
        // drawn between the tabs themselves.
        final LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable((ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the lists lets the next onCreateView refill them from the start instead of
        // appending duplicates.
        fragments.clear();
        titles.clear();
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
    }
}
