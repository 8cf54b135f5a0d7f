/*
 * Shows a community home screen: a news list loaded twenty items at a time with pull-to-refresh
 * and load-more, a marquee of notice titles, and text shortcuts that open related screens.
 * onCreate wires the views and listeners and requests the notices once. onResume resets the list
 * to page 1 and fetches it, so both the first list load and each return to the screen go through
 * tinywish. The page field is state shared by the refresh, load-more and response callbacks:
 * tinywish compares it with the page a response was requested for, and addData reads it to choose
 * between replacing and appending. Each list item, notice title and banner image opens
 * LinkActivity with its link URL under the "link_Url" extra.
 */
package cn.zalnefen.client.dangqihong.shequ;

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
import cn.zalnefen.client.dangqihong.dangyuan.TongjiActivity;
import cn.zalnefen.client.dangqihong.dangyuan.WishListActivity;
import cn.zalnefen.client.dangqihong.dangyuan.ZhiyuanRecordActivity;
import cn.zalnefen.client.home.LinkActivity;
import cn.zalnefen.client.home.MarqueeTextView;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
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

public class SheQuActivity extends AppCompatActivity {

    private BGABanner mDepthBanner;
    private MarqueeTextView marqueeTextView;

    ImageView left;

    /**
     * Banner image URIs built from the carousel entries, kept in the same order as the entry list
     * handed to lunbo so that one banner position indexes both.
     */
    private List<Uri> lunboImages;

    TextView tv_baodao;

    TextView tv_info,tv_shequ,tv_dangyuan,tv_duiwu,tv_weixinyuan,tv_project
                ,tv_more;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Adapter for the paged news list; it raises the load-more callback and holds the items
     * gathered across pages.
     */
    NewsAdapter tinyWishAdapter = new NewsAdapter();

    /**
     * Current page number, starting at 1: load-more increments it, refresh and onResume reset it,
     * and a failed later page rolls it back by one.
     */
    int page=1;
    /**
     * Page size sent as pageSize; addData also compares each response's length with it to decide
     * whether more pages remain.
     */
    int count=20;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shequ);

        mDepthBanner = (BGABanner) findViewById(R.id.banner_main_depth);
        marqueeTextView = (MarqueeTextView) findViewById(R.id.marqueeTv);
        left = (ImageView) findViewById(R.id.left);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restart from page 1 and re-enable paging in the adapter before refetching, so a
                // list that earlier reached its end can page again.
                page = 1;
                tinyWishAdapter.setEnableLoadMore(true);
                tinywish(page, count);
            }
        });
        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before requesting so that tinywish's callbacks see this page as the
                // current one; on failure the counter is moved back.
                page++;
                tinywish(page, count);
            }
        });
        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold the NewsBeans lists given to the adapter by addData, so the cast
                // matches every row.
                NewsBeans item = (NewsBeans)adapter.getItem(position);
                Intent intent = new Intent(SheQuActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", item.getLinkUrl());
                startActivity(intent);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        tinyWishAdapter.bindToRecyclerView(recyclerView);


        tv_baodao = (TextView) findViewById(R.id.tv_baodao);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_shequ = (TextView) findViewById(R.id.tv_shequ);
        tv_dangyuan = (TextView) findViewById(R.id.tv_dangyuan);
        tv_duiwu = (TextView) findViewById(R.id.tv_duiwu);
        tv_weixinyuan = (TextView) findViewById(R.id.tv_weixinyuan);
        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_more = (TextView) findViewById(R.id.tv_more);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_baodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,TongjiActivity.class)
                .putExtra("type",1));
            }
        });
        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,ShequInfoActivity.class));
            }
        });
        tv_shequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,ZhiyuanRecordActivity.class));
            }
        });
        tv_dangyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,ServiceActivity.class));
            }
        });
        tv_duiwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,TeamManagerActivity.class));
            }
        });
        tv_weixinyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this, WishListActivity.class)
                .putExtra("type",1));
            }
        });
        tv_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,ProjectListActivity.class));
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SheQuActivity.this,DangyuanResultActivity.class));
            }
        });

        // Created here before matchData can fill it; that method clears and refills it.
        lunboImages = new ArrayList<>();
        // Notices are fetched once per creation, unlike the news list, which onResume reloads each
        // time.
        notice();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so returning from another screen
        // replaces the list from page 1 instead of appending to it.
        page=1;
        tinywish(page,count);
    }

    /**
     * Requests one page of news with fixed filter values and passes the result to addData. The
     * page parameter captured by the callbacks is compared with the page field, so a response that
     * no longer matches is dropped: for example, the field is now 3 while the response is for page
     * 2.
     */
    public void tinywish(int page, int count){
        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("pageSize", count);
        map.put("is_notice", 4);
        map.put("news_type", 88);
        map.put("state", 1);

        new AllModel().listByStateAndType(map, new ResultInfoHint<List<NewsBeans>>() {
            @Override
            public void successInfo(List<NewsBeans> info) {
                // A newer request has changed the current page, so this result would land in the
                // wrong place.
                if (page != SheQuActivity.this.page) return;
                addData(info);
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
                // Stops any running pull-to-refresh indicator and marks it as failed.
                smartRefresh.finishRefresh(false);
                // A failed later page that is still current steps the counter back, for example
                // page 3 fails and page returns to 2, so the next load-more asks for page 3 again;
                // a page 1 failure leaves the counter alone.
                if (page > 1 && SheQuActivity.this.page == page) {
                    SheQuActivity.this.page = page - 1;
                    tinyWishAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Applies one page of results according to the page field: page 1 replaces the list and later
     * pages append. A null list only stops the refresh and load-more indicators and leaves the
     * data untouched.
     */
    void addData(List<NewsBeans> list){
        if (list == null) {
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        if (page == 1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(list);
        } else {
            tinyWishAdapter.addData(list);
        }
        // A short page means no more data: with count 20, a page of 12 items ends paging, while
        // exactly 20 keeps load-more open even if the next page turns out empty.
        if(list.size()<count){
            tinyWishAdapter.loadMoreEnd();
        }else{
            tinyWishAdapter.loadMoreComplete();
        }
    }

    //通知公告
    public void notice() {
        // Fetches up to 20 entries from the same endpoint as the news list, but with a different
        // is_notice value, and shows their titles in the marquee.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 20);
        map.put("is_notice", 2);
        map.put("news_type", 88);
        map.put("state", 1);

        new AllModel().listByStateAndType(map, new ResultInfoHint<List<NewsBeans>>() {
            @Override
            public void successInfo(final List<NewsBeans> result) {

                // A null result leaves the marquee as it was.
                if (result == null) {
                    return;
                }
                // Titles keep list order, so the index passed to the click handler points to the
                // same entry in result.
                String[] arrays = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    arrays[i] = result.get(i).getArticleTitle();
                }
                marqueeTextView.setTextArraysAndClickListener(arrays, new MarqueeTextView.OnItemClickListener() {
                    @Override
                    public void onClickItem(int index, String sentence) {
                        Intent intent = new Intent(SheQuActivity.this, LinkActivity.class);
                        intent.putExtra("link_Url", result.get(index).getLinkUrl());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void failInfo(String info) {
                ToastUtil.setToast(info);
            }
        });
    }

    //公页轮播数据处理
    private void matchData(final HomePageBean result) {
        // 条幅和轮播
        if (result.getLunbo() != null && result.getLunbo().size() > 0) {
            // Cleared first so that a repeated call replaces the banner images instead of adding
            // to them.
            lunboImages.clear();
            for (int i = 0; i < result.getLunbo().size(); i++) {
                lunboImages.add(Uri.parse(result.getLunbo().get(i).getImgUrl()));
            }
            lunbo(result.getLunbo(), lunboImages);
        }

        // 公告
        if (result.getGonggao() != null && result.getGonggao().size() > 0) {
            String[] arrays = new String[result.getGonggao().size()];
            HomePageBean.GonggaoBean.ArticleBean article;
            for (int i = 0; i < result.getGonggao().size(); i++) {
                article = result.getGonggao().get(i).getArticle();
                // A missing article yields an empty title instead of being skipped, which keeps
                // marquee indexes aligned with getGonggao for the click lookup.
                arrays[i] = article == null ? "" : article.getArticleTitle();
            }
            marqueeTextView.setTextArraysAndClickListener(arrays, new MarqueeTextView.OnItemClickListener() {
                @Override
                public void onClickItem(int index, String sentence) {
                    Intent intent = new Intent(SheQuActivity.this, LinkActivity.class);
                    intent.putExtra("link_Url", result.getGonggao().get(index).getLinkUrl());
                    startActivity(intent);
                }
            });
        }
    }

    //轮播赋值
    private void lunbo(final List<HomePageBean.LunboBean> result, final List<Uri> images) {
        // Auto-play only when there is more than one image to cycle through.
        mDepthBanner.setAutoPlayAble(result.size() > 1);
        mDepthBanner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .apply(new RequestOptions()
                                .placeholder(com.zalnefen.pack.R.drawable.banner_holder)//占位符,也就是加载显示中的图片
                                .error(com.zalnefen.pack.R.drawable.banner_holder)//加载失败显示的图片
                                .dontAnimate()
                                // 不允许使用动画
                                .centerCrop()
                                //设置图片裁剪类型,这里为确定宽高并填充裁剪
                        )
                        .into(itemView);
            }
        });
        // The images list supplies the banner models, and no tip texts are passed.
        mDepthBanner.setData(images, null);
        mDepthBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The clicked position indexes result, which works because images was built from
                // result in the same order; an entry with an empty link does nothing.
                String linkUrl = result.get(position).getLinkUrl();
                if (TextUtils.isEmpty(linkUrl)) {
                    return;
                }
                Intent intent = new Intent(SheQuActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", linkUrl);
                startActivity(intent);
            }
        });
    }

}
