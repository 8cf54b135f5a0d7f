/*
 * Shows a screen with a scrolling headline marquee, a paged news list and shortcut buttons that
 * open other screens. onCreate wires the views and click handlers and requests the marquee
 * headlines once. onResume, pull-to-refresh and load-more all set or advance the shared page field
 * and call buildingprojectList. Its callback discards replies for a page that is no longer current
 * and hands the rest to addData, which either replaces or appends the list. matchData and lunbo
 * fill the banner and marquee from a HomePageBean.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.NewsAdapter;
import cn.zalnefen.client.dangqihong.shequ.ProjectListActivity;
import cn.zalnefen.client.home.LinkActivity;
import cn.zalnefen.client.home.MarqueeTextView;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.ProjectBean;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.params.NewsBeans;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanWeiActivity extends AppCompatActivity {
    private BGABanner mDepthBanner;
    private MarqueeTextView marqueeTextView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    ImageView left;
    ImageView iv_plus;
    TextView tv_info_manager;
    TextView tv_meeting;
    TextView tv_zhiyuan;
    TextView tv_project;
    /**
     * Single adapter for the list; addData replaces its contents on page 1 and appends on later
     * pages.
     */
    NewsAdapter projectAdapter = new NewsAdapter();
    /**
     * Reused list of banner image URIs, created in onCreate and cleared by matchData before each
     * refill, so matchData depends on onCreate having run.
     */
    private List<Uri> lunboImages;
    /**
     * Current page number, starting at 1: load-more advances it, refresh and onResume reset it,
     * and request callbacks compare against it to drop stale replies.
     */
    int page = 1;
    /**
     * Sent as pageSize and also used by addData as the end-of-data threshold: a page shorter than
     * this turns load-more off.
     */
    int count = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danwei);
        mDepthBanner = findViewById(R.id.banner_main_depth);
        marqueeTextView = findViewById(R.id.marqueeTv);
        tv_info_manager = findViewById(R.id.tv_info_manager);
        tv_meeting = findViewById(R.id.tv_meeting);
        tv_zhiyuan = findViewById(R.id.tv_zhiyuan);
        tv_project = findViewById(R.id.tv_project);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        left = findViewById(R.id.left);
        iv_plus = findViewById(R.id.iv_plus);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with isNew 0 and no ProjectBean extra, unlike the
                // child-click path, which sends isNew 2 together with the item.
                startActivity(new Intent(DanWeiActivity.this, ProjectDetailActivity.class).putExtra("isNew", 0));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(projectAdapter);

        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's link is passed to LinkActivity under link_Url, the same key
                // the marquee and banner clicks use.
                NewsBeans newsBeans = (NewsBeans) adapter.getItem(position);
                Intent intent = new Intent(DanWeiActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", newsBeans.getLinkUrl());
                startActivity(intent);
            }
        });
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectBean projectBean = (ProjectBean) adapter.getItem(position);
                if (projectBean != null) {
                    startActivity(new Intent(DanWeiActivity.this, ProjectDetailActivity.class)
                            .putExtra("ProjectBean", projectBean).putExtra("isNew", 2));
                }
            }
        });
        projectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so the callback can compare its own page
                // with this field; failInfo steps it back by one if it still matches, e.g. page 3
                // fails, page returns to 2, and the next load-more asks for 3 again.
                page++;
                buildingprojectList(page, count);
            }
        });
        tv_info_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiActivity.this, InfoManageTypeActivity.class));
            }
        });

        tv_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiActivity.this, MeetingListActivity.class));
            }
        });
        tv_zhiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiActivity.this, DanWeiTypeActivity.class));
            }
        });
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DanWeiActivity.this, ProjectListActivity.class));
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes addData clear and replace the list instead of
                // appending.
                page = 1;
                buildingprojectList(page, count);
            }
        });

        lunboImages = new ArrayList<>();
        // Headlines load only once per creation, while the list reloads in onResume, so returning
        // from another screen refreshes only the list.
        notice();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first list load comes from here, and
        // every return to this screen shows page 1 again.
        page = 1;
        buildingprojectList(page, count);
    }


    /**
     * The parameters shadow the fields: page here is the page this request asked for, while
     * DanWeiActivity.this.page is the page currently expected.
     */
    public void buildingprojectList(int page, int count) {
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", count);
        // is_notice 4 selects the list entries, while notice() sends 2 with otherwise identical
        // filters.
        map.put("is_notice", 4);
        map.put("news_type", 88);
        map.put("state", 1);
        new AllModel().listByStateAndType(map, new ResultInfoHint<List<NewsBeans>>() {

            @Override
            public void successInfo(List<NewsBeans> result) {
                // Drops a reply for a page that is no longer current, e.g. a page 3 reply that
                // arrives after a refresh reset page to 1, so old rows are not appended to fresh
                // data.
                if (page != DanWeiActivity.this.page) return;
                addData(result);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                // Undoes the load-more increment only if nothing has moved page since this
                // request, and never goes below page 1.
                if (page > 1 && DanWeiActivity.this.page == page) {
                    DanWeiActivity.this.page = page - 1;
                }
                // Both the load-more footer and the refresh header are stopped, because the failed
                // request may have come from either.
                projectAdapter.loadMoreFail();
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Fetches one fixed page of 20 entries with is_notice 2 and shows their titles in the marquee;
     * the listener keeps result so that a tap at position i opens the link of entry i.
     */
    public void notice() {
        Map map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 20);
        map.put("is_notice", 2);
        map.put("news_type", 88);
        map.put("state", 1);
        new AllModel().listByStateAndType(map, new ResultInfoHint<List<NewsBeans>>() {

            @Override
            public void successInfo(List<NewsBeans> result) {
                // A null reply leaves the marquee as it was; an empty list passes an empty title
                // array.
                if (result == null) {
                    return;
                }
                String[] arrays = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    arrays[i] = result.get(i).getArticleTitle();
                }
                marqueeTextView.setTextArraysAndClickListener(arrays, new MarqueeTextView.OnItemClickListener() {
                    @Override
                    public void onClickItem(int position, String content) {
                        Intent intent = new Intent(DanWeiActivity.this, LinkActivity.class);
                        intent.putExtra("link_Url", result.get(position).getLinkUrl());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Chooses between replacing and appending from the page field, not from the request;
     * buildingprojectList only calls it when the two are equal.
     */
    void addData(List<NewsBeans> result) {
        // A null reply stops both indicators but changes neither the list nor the load-more state.
        if (result == null) {
            projectAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            // The refresh header is stopped only on page 1, because load-more pages do not show
            // it.
            smartRefresh.finishRefresh();
            projectAdapter.getData().clear();
            projectAdapter.setNewData(result);
        } else {
            projectAdapter.addData(result);
        }

        //设置加载更多状态
        if (result.size() < count) {
            // 这是最后一次加载
            projectAdapter.loadMoreEnd();
        } else {
            // Reached only when a full page of count items arrived, so more may exist; e.g. with
            // 40 items in total, page 3 returns 0 items, which is below 20 and ends loading.
            projectAdapter.loadMoreComplete();
        }
    }

    /**
     * Each section is updated only when its list is non-empty, so an empty or null section keeps
     * what was shown before.
     */
    private void matchData(HomePageBean resultBack) {
        //轮播图
        if (resultBack.getLunbo() != null && resultBack.getLunbo().size() > 0) {
            // Cleared first so that repeated calls do not pile up images from earlier data.
            lunboImages.clear();
            for (int i = 0; i < resultBack.getLunbo().size(); i++) {
                lunboImages.add(Uri.parse(resultBack.getLunbo().get(i).getImgUrl()));
            }
            lunbo(resultBack.getLunbo(), lunboImages);
        }
        //公告轮播数据
        if (resultBack.getGonggao() != null && resultBack.getGonggao().size() > 0) {
            String[] arrays = new String[resultBack.getGonggao().size()];
            for (int i = 0; i < resultBack.getGonggao().size(); i++) {
                HomePageBean.GonggaoBean.ArticleBean article = resultBack.getGonggao().get(i).getArticle();
                // A missing article gives an empty title, keeping array positions aligned with the
                // getGonggao indexes used by the click handler.
                arrays[i] = article == null ? "" : article.getArticleTitle();
            }
            marqueeTextView.setTextArraysAndClickListener(arrays, new MarqueeTextView.OnItemClickListener() {
                @Override
                public void onClickItem(int position, String content) {
                    Intent intent = new Intent(DanWeiActivity.this, LinkActivity.class);
                    intent.putExtra("link_Url", resultBack.getGonggao().get(position).getLinkUrl());
                    startActivity(intent);
                }
            });
        }

    }

    private void lunbo(List<HomePageBean.LunboBean> lunbo, List<Uri> lunboImages) {
        // Auto-play is turned on only when there is more than one image.
        mDepthBanner.setAutoPlayAble(lunbo.size() > 1);
        mDepthBanner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri resource, int position) {
                Glide.with(itemView.getContext())
                        .load(resource)
                        .apply(new RequestOptions()
                                .placeholder(com.zalnefen.pack.R.drawable.banner_holder)
                                .error(com.zalnefen.pack.R.drawable.banner_holder)
                                .dontAnimate()
                                .centerCrop())
                        .into(itemView);
            }
        });

        mDepthBanner.setData(lunboImages, null);
        mDepthBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The position indexes lunbo directly, which lines up with lunboImages because
                // matchData builds both in the same order.
                String link_url = lunbo.get(position).getLinkUrl();
                // Banner items without a link do nothing when tapped.
                if (TextUtils.isEmpty(link_url)) return;
                Intent intent = new Intent(DanWeiActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", link_url);
                startActivity(intent);
            }
        });
    }
}
