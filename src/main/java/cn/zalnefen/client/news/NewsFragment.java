/*
 * Builds the news screen's tabs from a server list of news types. Once the view exists, it
 * requests the types for the stored user, adds one tab per type, and backs a ViewPager with one
 * NewsListFragment per type at the same index. Tab taps move the pager and page swipes move the
 * tab indicator, which keeps the two aligned. The list is stored in newsTypeBeans before the pager
 * adapter is set, because getCount and getItem both read it.
 */
package cn.zalnefen.client.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientNewsModel;
import cn.zalnefen.data.model.bean.NewsTypeBean;
import cn.zalnefen.data.model.params.NewsTypeParms;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class NewsFragment extends Fragment {

    private ProgressDialog progressDialog;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<NewsTypeBean> newsTypeBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabviewpager, container, false);
        // Top padding equals the status bar height, so the search bar's content starts below the
        // status bar.
        view.findViewById(R.id.searchbar).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0,0);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        view.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so tabLayout and viewPager are already bound when the response
        // arrives.
        getNewsTypeList();
    }

    private void getNewsTypeList() {
        int userId = (int) SpUtils.get("userid", -1);
        // Without a stored positive userid, no request is made, no dialog appears and the tabs
        // stay empty.
        if (userId > 0) {
            NewsTypeParms newsTypeParms = new NewsTypeParms();
            newsTypeParms.setUser_id(userId);
            newsTypeParms.setState(1);
            newsTypeParms.setParentId(0);
            newsTypeParms.setType(1);
            // Shown before the request and dismissed in both the success and failure callbacks.
            progressDialog = ProgressDialog.show(getActivity(), "", "加载中...");
            final ClientNewsModel clientModel = new ClientNewsModel();
            clientModel.newsTypeList(newsTypeParms, new ResultInfoHint<List<NewsTypeBean>>() {
                @Override
                public void successInfo(List<NewsTypeBean> list) {
                    // The callback can arrive after the fragment has been detached; the
                    // getActivity and getView checks guard the tab and adapter setup, while the
                    // dialog is still dismissed below.
                    if (list != null && getActivity() != null && getView() != null) {
                        if (list.size() > 0) {
                            newsTypeBeans = list;
                            // one tab per news type, kept in sync with the pager
                            for (NewsTypeBean bean : list) {
                                // Tab i matches newsTypeBeans entry i and pager page i; with three
                                // types there are three tabs and getCount returns 3.
                                TabLayout.Tab tab = tabLayout.newTab();
                                View inflate = View.inflate(getActivity(), R.layout.item_tab, null);
                                TextView textView = inflate.findViewById(R.id.tv_tab);
                                textView.setText(bean.getTypeName());
                                tab.setCustomView(inflate);
                                tabLayout.addTab(tab);
                            }
                            // Using the child fragment manager ties the page fragments to this
                            // fragment's lifecycle.
                            FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Selecting tab 2 shows page 2, the NewsListFragment built for
                                    // the third type.
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {
                                    // Tapping the current tab again still points the pager at that
                                    // tab's page.
                                    viewPager.setCurrentItem(tab.getPosition());
                                }
                            });

                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Moves the indicator and tab highlight to the swiped page
                                    // without going through the tab selection listener.
                                    tabLayout.setScrollPosition(position,0f,true);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void failInfo(String message) {
                    // Logs the failure and closes the dialog; no tabs are added and the pager gets
                    // no adapter.
                    LogUtils.e("newsTypeList", message);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * State-saving pager adapter: pages scrolled away are destroyed with their state saved, and
     * getItem builds a fresh NewsListFragment when a page is needed again.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the news type at the same index as its tab.
            return new NewsListFragment(newsTypeBeans.get(position));
        }

        @Override
        public int getCount() {
            return newsTypeBeans.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
