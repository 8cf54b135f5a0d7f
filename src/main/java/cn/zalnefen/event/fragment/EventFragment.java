package cn.zalnefen.event.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalnefen.event.EventSearchActivity;
import cn.zalnefen.event.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件 tab of the main screen: a search bar opening EventSearchActivity over two pages, 待办
 * (EventTodoFragment: 紧急/待办/派发) and 记录 (EventNoteFragment: 已处理的/我发起的).
 */
public class EventFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabviewpager, container, false);
        // The main screen draws under the status bar, so the search bar is pushed down by its height.
        view.findViewById(R.id.searchbar).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        view.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EventSearchActivity.class));
            }
        });

        // titles and fragments share an index, so title i belongs to page i.
        titles.add("待办");
        titles.add("记录");
        fragments.add(new EventTodoFragment());
        fragments.add(new EventNoteFragment());

        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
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
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager; each gets the item_tab view with its title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
                ((TextView) inflate.findViewById(R.id.tv_tab)).setText(titles.get(i));
                tab.setCustomView(inflate);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the lists keeps the next onCreateView from appending to the old entries.
        fragments.clear();
        titles.clear();
        viewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
    }
}
