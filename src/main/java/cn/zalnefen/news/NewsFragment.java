/*
 * Tabbed news page. Once its view exists, it fetches the news categories for the stored user. It
 * then builds one tab per category and a pager with one NewsListFragment per category. The fetched
 * list is kept in a field that the inner pager adapter reads for both page count and page content,
 * so it is assigned before the adapter is set. Tab selection and page swipes update each other,
 * and the search bar opens NewsSearchActivity.
 */
package cn.zalnefen.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientNewsModel;
import cn.zalnefen.data.model.bean.NewsTypeBean;
import cn.zalnefen.data.model.params.NewsTypeParms;

import java.util.List;

public class NewsFragment extends Fragment {

    /**
     * Both views are looked up in onCreateView and filled only after the category request
     * succeeds.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Categories from the last successful request. The field is null until then and is the source
     * of both page count and page contents.
     */
    List<NewsTypeBean> newsTypeBeans;
    /**
     * Loading dialog shown during the category request and dismissed in both callbacks.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tabviewpager, container, false);
        // Top padding equal to the status bar height keeps the search bar's content below the
        // status bar.
        inflate.findViewById(R.id.searchbar).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        tabLayout = (TabLayout) inflate.findViewById(R.id.tablayout);
        viewPager = (ViewPager) inflate.findViewById(R.id.viewpager);

        inflate.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
            }
        });

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here, not in onCreateView, so tabLayout and viewPager are already
        // assigned when its callback uses them.
        getNewsTypeList();
    }

    private void getNewsTypeList() {
        // Without a stored positive user id no request is made, no loading dialog opens, and no
        // tabs or pages appear.
        int userId = (Integer) SpUtils.get("userid", -1);
        if (userId > 0) {
            NewsTypeParms newsTypeParms = new NewsTypeParms();
            newsTypeParms.setUser_id(userId);
            newsTypeParms.setState(1);
            newsTypeParms.setParentId(0);
            newsTypeParms.setType(1);

            progressDialog = ProgressDialog.show(getActivity(), "", "加载中...");
            new ClientNewsModel().newsTypeList(newsTypeParms, new ResultInfoHint<List<NewsTypeBean>>() {
                @Override
                public void successInfo(List<NewsTypeBean> newsTypeBeans) {
                    // Tabs and pager are built only if the fragment still has an activity and a
                    // view and the list has at least one entry. A null or empty list leaves the
                    // page blank but still closes the dialog.
                    if (getActivity() != null && getView() != null && newsTypeBeans != null && newsTypeBeans.size() > 0) {
                        // Stored before the adapter is created, because getCount and getItem read
                        // this field.
                        NewsFragment.this.newsTypeBeans = newsTypeBeans;
                        for (NewsTypeBean newsTypeBean : newsTypeBeans) {
                            // Each category gets a tab with an item_tab custom view showing its
                            // type name. Tabs are added in list order, so tab index equals page
                            // index.
                            TabLayout.Tab tab = tabLayout.newTab();
                            View inflate = View.inflate(getActivity(), R.layout.item_tab, null);
                            TextView textView = (TextView) inflate.findViewById(R.id.tv_tab);
                            textView.setText(newsTypeBean.getTypeName());
                            tab.setCustomView(inflate);
                            tabLayout.addTab(tab);
                        }
                        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(fragmentPagerAdapter);
                        // Selecting a tab moves the pager to the same index.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Swiping to a page moves the tab strip to that index, and the
                                // true flag also updates which tab shows as selected.
                                tabLayout.setScrollPosition(position, 0f, true);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void failInfo(String hints) {
                    LogUtils.e("newsTypeList", hints);
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Pages are created on demand from newsTypeBeans. As a FragmentStatePagerAdapter it may
     * destroy off-screen pages and save their state, and getItem builds new ones when needed.
     */
    class FragmentPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new NewsListFragment given the category at that index.
            return new NewsListFragment(newsTypeBeans.get(position));
        }

        @Override
        public int getCount() {
            return newsTypeBeans.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
