/*
 * Shows the news of one category as a paged list with pull-to-refresh and load-more. onCreateView
 * reads the category from the arguments, wires the refresh layout, reads the stored user id and
 * makes the first request. Refresh and load-more set the shared page counter and then call
 * getNewsList. Its callback reads the counter again to decide whether to end a refresh or a
 * load-more, and whether to replace or append the adapter's data. When the user id isn't positive,
 * no request is sent and only the pending animation is stopped.
 */
package cn.zalnefen.client.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientNewsModel;
import cn.zalnefen.data.model.bean.NewsBean;
import cn.zalnefen.data.model.bean.NewsTypeBean;
import cn.zalnefen.data.model.params.NewsListParms;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 新闻列表界面
 */
@SuppressLint("ValidFragment")
public class NewsListFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout layout_nodata;
    SmartRefreshLayout smartRefresh;

    /**
     * Page numbers start at 1. Refresh sets this back to 1 and load-more raises it before the
     * request. The callbacks read it when they run rather than when the request was made.
     */
    private int page = 1;
    private int pageSize = 9;

    /**
     * Stays null until the first non-empty result, which creates it.
     */
    NewsAdapter adapter;
    private int userid;
    ClientNewsModel newsModel;
    NewsTypeBean newsTypeBean;

    public NewsListFragment() {
    }

    /**
     * The bean is also kept in the arguments, so a fragment the system rebuilds after a turn gets
     * it back.
     */
    @SuppressLint("ValidFragment")
    public NewsListFragment(NewsTypeBean newsTypeBean) {
        this.newsTypeBean = newsTypeBean;
        Bundle arguments = new Bundle();
        arguments.putSerializable("newsTypeBean", newsTypeBean);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // After the no-arg constructor this is the only place newsTypeBean is set, and getNewsList
        // needs it.
        if (getArguments() != null) {
            newsTypeBean = (NewsTypeBean) getArguments().getSerializable("newsTypeBean");
        }
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getNewsList();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getNewsList();
            }
        });
        // The default is -1 when no id is stored, and getNewsList skips the request for any value
        // of 0 or less.
        userid = (int) SpUtils.get("userid", -1);
        newsModel = new ClientNewsModel();
        // First load with page 1; the callback still calls finishRefresh even though no pull
        // started it.
        getNewsList();
        return view;
    }

    /**获取新闻列表**/
    private void getNewsList() {
        if (userid > 0) {
            NewsListParms newsListParms = new NewsListParms();
            newsListParms.setUser_id(userid);
            newsListParms.setNews_type(newsTypeBean.getId());
            newsListParms.setState(1);
            newsListParms.setIs_notice(0);
            newsListParms.setPage(page);
            newsListParms.setPageSize(pageSize);
            newsModel.newsList(newsListParms, new ResultInfoHint<List<NewsBean>>() {
                @Override
                public void successInfo(List<NewsBean> beans) {
                    // Page 1 means the first load or a pull-to-refresh, so the refresh header is
                    // closed; any higher page came from load-more.
                    if(page==1){
                        smartRefresh.finishRefresh();
                    }else {
                        smartRefresh.finishLoadMore();
                    }
                    if (beans != null && beans.size() > 0) {
                        smartRefresh.setVisibility(View.VISIBLE);
                        layout_nodata.setVisibility(View.GONE);
                        // The first non-empty result builds the adapter from that list; after
                        // that, page 1 replaces the contents and later pages append, e.g. refresh
                        // then two load-mores gives setData(page 1), addData(page 2), addData(page
                        // 3).
                        if(adapter==null){
                            adapter = new NewsAdapter(getActivity(), beans);
                            recyclerView.setAdapter(adapter);
                        }else {
                            if(page==1){
                                adapter.setData(beans);
                            }else {
                                adapter.addData(beans);
                            }
                        }
                    } else {//没有更多数据
                        // An empty later page keeps the items already shown; only an empty first
                        // page swaps the list for the no-data view.
                        if(page==1) {
                            smartRefresh.setVisibility(View.GONE);
                            layout_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void failInfo(String message) {
                    LogUtils.e("newsList", message);
                    if(page==1){
                        smartRefresh.finishRefresh();
                    }else {
                        // Undoes the increment from onLoadMore, so a load-more that fails going
                        // from 2 to 3 leaves page at 2 and the next attempt asks for page 3 again.
                        page--;
                        smartRefresh.finishLoadMore();
                    }
                }
            });
        } else {
            // With no user id nothing is fetched, and only the animation that started this call is
            // ended.
            if(page==1){
                smartRefresh.finishRefresh();
            }else {
                smartRefresh.finishLoadMore();
            }
        }
    }

}
