/*
 * Builds a three-page tabbed screen: a ViewPager whose pages are two EventListFragment instances,
 * built with 4 and 0, and one EventIssuedListFragment, tied to a TabLayout whose tabs use a custom
 * label view. The titles and fragments lists stay in step by index, so page i is labelled
 * titles.get(i). onCreateView fills both lists and onDestroyView empties them, so each view
 * creation starts from an empty pair.
 */
package cn.zalnefen.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalnefen.event.R;
import cn.zalnefen.event.issue.EventIssuedListFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class EventTodoFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * These lists live as long as the fragment, which can outlast its view, so they are filled in
     * onCreateView and cleared in onDestroyView.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_tablayout, container, false);

        // Titles must be added in the same order as the fragments below, because both are read by
        // the same position.
        titles.add("紧急");
        titles.add("待办");
        titles.add("派发");
        fragments.add(new EventListFragment(4));
        fragments.add(new EventListFragment(0));
        fragments.add(new EventIssuedListFragment());

        tabLayout = view.findViewById(R.id.notetablayout);
        viewPager = view.findViewById(R.id.noteviewpager);

        // The child fragment manager hosts the pages inside this fragment rather than in the
        // activity.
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
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // setupWithViewPager rebuilds the tabs from getPageTitle, so the custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
                TextView text = inflate.findViewById(R.id.tv_tab);
                text.setText(titles.get(i));
                tab.setCustomView(inflate);
            }
        }
        // Treats the TabLayout's first child as the tab strip and draws dividers only between
        // tabs, not at the ends.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view would append three more entries to each list and show six
        // pages.
        fragments.clear();
        titles.clear();
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
    }
}
