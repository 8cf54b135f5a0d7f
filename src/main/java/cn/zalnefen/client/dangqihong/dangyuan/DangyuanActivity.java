/*
 * Builds a hub screen that gates several navigation buttons on the role string stored under
 * "roleId", shows a scrolling marquee of notice titles, and lists news items page by page.
 * tinywish fetches one page and hands it to addData, which replaces the list on page 1 and appends
 * otherwise. The page field is shared by pull-to-refresh, load-more, onResume and the request
 * callbacks: a response is used only while its page still equals the field. onResume resets to
 * page 1 and reloads, so the list is refetched each time the screen comes to the front, while the
 * marquee is loaded once in onCreate.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.NewsAdapter;
import cn.zalnefen.client.home.LinkActivity;
import cn.zalnefen.client.home.MarqueeTextView;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.PersonalInfoModel;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.params.NewsBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangyuanActivity extends AppCompatActivity {
    private BGABanner mDepthBanner;
    private MarqueeTextView marqueeTextView;
    TextView tv_qiandao, tv_luru, tv_zhiyuan, tv_tinywish, tv_jifen;
    ImageView iv_weixinyuan, left;
    TextView title, right;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Shared by the list's refresh, load-more and item clicks; its items are NewsBeans.
     */
    NewsAdapter tinyWishAdapter = new NewsAdapter();
    private List<Uri> lunboImages;
    /**
     * page is the 1-based page currently shown or being loaded; count is both the requested page
     * size and the threshold addData uses to detect the last page.
     */
    int page = 1, count = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangyuan);
        mDepthBanner = findViewById(R.id.banner_main_depth);
        marqueeTextView = findViewById(R.id.marqueeTv);
        tv_qiandao = findViewById(R.id.tv_qiandao);
        tv_luru = findViewById(R.id.tv_luru);
        tv_zhiyuan = findViewById(R.id.tv_zhiyuan);
        tv_tinywish = findViewById(R.id.tv_tinywish);
        tv_jifen = findViewById(R.id.tv_jifen);
        iv_weixinyuan = findViewById(R.id.iv_weixinyuan);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefresh = findViewById(R.id.smartRefresh);
        left = findViewById(R.id.left);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        title.setText("党旗红");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is a substring match on the stored role string, so any role text
                // containing "39" passes; when nothing is stored the default "" never matches and
                // only the toast appears.
                if (((String) SpUtils.get("roleId", "")).contains("39")) {
                    startActivity(new Intent(DangyuanActivity.this, PersonalInfoActivity.class).putExtra("isLuru", false));
                } else {
                    ToastUtil.setToast("请录入党员信息后重试！");
                }

            }
        });
        // Hides the button for the same condition, and the click handler above still re-checks it.
        if (!((String) SpUtils.get("roleId", "")).contains("39")) {

            right.setVisibility(View.GONE);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        tinyWishAdapter.bindToRecyclerView(recyclerView);

        tv_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either of two role substrings grants access here, unlike the right button and
                // the image below, which accept only "39".
                if (((String) SpUtils.get("roleId", "")).contains("39") || ((String) SpUtils.get("roleId", "")).contains("38")) {
                    startActivity(new Intent(DangyuanActivity.this, QiandaoActivity.class));
                } else {
                    ToastUtil.setToast("请录入党员信息后重试！");
                }
            }
        });
        tv_luru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dangyuanInfo asks the server whether a record exists before choosing between a
                // new entry and an edit.
                dangyuanInfo();
            }
        });
        tv_zhiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((String) SpUtils.get("roleId", "")).contains("39") || ((String) SpUtils.get("roleId", "")).contains("38")) {
                    startActivity(new Intent(DangyuanActivity.this, ZhiYuanActivity.class));
                } else {
                    ToastUtil.setToast("请录入党员信息后重试！");
                }
            }
        });
        tv_tinywish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微心愿
                if (((String) SpUtils.get("roleId", "")).contains("39") || ((String) SpUtils.get("roleId", "")).contains("38")) {
                    // Opens the same list screen as the image click below, but with type 3 instead
                    // of 0.
                    startActivity(new Intent(DangyuanActivity.this, WishListActivity.class).putExtra("type", 3));
                } else {
                    ToastUtil.setToast("请录入党员信息后重试！");
                }
            }
        });
        tv_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DangyuanActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", HttpUrl.BASE_WEB_URL + "gov_web/static/pointsRank/index.html");
                startActivity(intent);
            }
        });
        iv_weixinyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String roleid = (String) SpUtils.get("roleId", "");
                if (roleid.contains("39")) {
                    startActivity(new Intent(DangyuanActivity.this, WishListActivity.class).putExtra("type", 0));
                } else {

                    ToastUtil.setToast("请录入党员信息后重试！");
                }
            }
        });
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh must re-enable load-more because addData may have switched it off with
                // loadMoreEnd after a short page.
                page = 1;
                tinyWishAdapter.setEnableLoadMore(true);
                tinywish(page, count);
            }
        });
        tinyWishAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; failInfo in tinywish rolls it back so
                // the next load-more asks for the same page again.
                page++;
                tinywish(page, count);
            }
        });
        tinyWishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsBeans newsBeans = (NewsBeans) adapter.getItem(position);
                Intent intent = new Intent(DangyuanActivity.this, LinkActivity.class);
                intent.putExtra("link_Url", newsBeans.getLinkUrl());
                startActivity(intent);
            }
        });
        lunboImages = new ArrayList<>();
        // The marquee is filled once per creation, whereas the list is reloaded in onResume.
        notice();
    }

    public void dangyuanInfo() {
        PersonalInfoModel model = new PersonalInfoModel();
        // Uses "dqhAppUserId" unless it holds the default -1, then falls back to "userid"; for
        // example, with no app id stored and userid 42, the request is made for 42. Both values
        // are cast to int, so they must be stored as integers.
        model.dangyuanInfo(((int) SpUtils.get("dqhAppUserId", -1) == -1 ? (int) SpUtils.get("userid", -1) : (int) SpUtils.get("dqhAppUserId", -1)), new ResultInfoHint<DangyuanInfoBean>() {
            @Override
            public void successInfo(DangyuanInfoBean result) {

                // With no record, or a record without an id, the entry screen opens without the
                // isLuru extra; an existing record instead prompts before opening it with isLuru
                // set to false.
                if (result == null || result.getId() == null) {
                    startActivity(new Intent(DangyuanActivity.this, PersonalInfoActivity.class));
                } else {
                    new AlertDialog.Builder(DangyuanActivity.this).setMessage("个人信息已经录入，是否跳转到编辑信息？").setCancelable(true).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(DangyuanActivity.this, PersonalInfoActivity.class).putExtra("isLuru", false));
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        // Choosing no only closes the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }

            @Override
            public void failInfo(String error) {
                // A failed lookup is treated like a missing record and opens the entry screen.
                startActivity(new Intent(DangyuanActivity.this, PersonalInfoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start too, so this is where the first page of the list is
        // loaded.
        page = 1;
        tinywish(page, count);

    }

    /**
     * The parameter page shadows the field; the callbacks compare the two to tell whether the
     * response is still current.
     */
    public void tinywish(final int page, int pagesize) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("pageSize", pagesize);
        params.put("is_notice", 4);
        params.put("news_type", 88);
        params.put("state", 1);
        new AllModel().listByStateAndType(params, new ResultInfoHint<List<NewsBeans>>() {
            @Override
            public void successInfo(List<NewsBeans> result) {
                // Stale responses are dropped: if a page-3 load-more is in flight and a refresh
                // sets the field back to 1, the page-3 result arrives with 3 != 1 and is ignored.
                if (page != DangyuanActivity.this.page) return;
                addData(result);
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                smartRefresh.finishRefresh();
                tinyWishAdapter.loadMoreFail();
                // The rollback happens only when this request is still the current page and beyond
                // the first; for example, a failed page 2 sets the field back to 1, so the next
                // load-more requests page 2 again.
                if (page > 1 && DangyuanActivity.this.page == page) {
                    DangyuanActivity.this.page--;
                }
            }
        });
    }

    public void notice() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Always the first 20 items, with a different is_notice value from the list request.
        params.put("page", 1);
        params.put("pageSize", 20);
        params.put("is_notice", 2);
        params.put("news_type", 88);
        params.put("state", 1);
        new AllModel().listByStateAndType(params, new ResultInfoHint<List<NewsBeans>>() {
            @Override
            public void successInfo(List<NewsBeans> result) {
                if (result == null)
                    return;
                // The titles array is built in the same order as result, so a marquee position
                // indexes result directly.
                String[] s = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    s[i] = result.get(i).getArticleTitle();
                }
                marqueeTextView.setTextArraysAndClickListener(s, new MarqueeTextView.OnItemClickListener() {
                    @Override
                    public void onClickItem(int position, String text) {
                        Intent intent = new Intent(DangyuanActivity.this, LinkActivity.class);
                        // The listener keeps the result list, so a click maps its position back to
                        // the matching item.
                        NewsBeans newsBeans = result.get(position);
                        intent.putExtra("link_Url", newsBeans.getLinkUrl());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
            }
        });
    }

    void addData(List<NewsBeans> data) {
        // A null page finishes both loading indicators and leaves the data and the end state
        // unchanged.
        if (data == null) {
            tinyWishAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return;
        }
        // Reads the field, which equals the request page because tinywish drops mismatched
        // responses.
        if (page == 1) {
            smartRefresh.finishRefresh();
            tinyWishAdapter.getData().clear();
            tinyWishAdapter.setNewData(data);
        } else {
            tinyWishAdapter.addData(data);
        }
        // A page shorter than count marks the end: with count 20, a page of 7 calls loadMoreEnd
        // and load-more stays off until a refresh; exactly 20 allows another request, which ends
        // the list if it comes back shorter.
        if (data.size() < count) {
            tinyWishAdapter.loadMoreEnd();
        } else {
            tinyWishAdapter.loadMoreComplete();
        }
    }

    /**
     * 轮播
     */
    private void lunbo(List<HomePageBean.LunboBean> lunbo, List<Uri> data) {
        // Auto-play is enabled only when there is more than one banner entry.
        mDepthBanner.setAutoPlayAble(lunbo.size() > 1);
        mDepthBanner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
            }
        });
        mDepthBanner.setData(data, null);
        mDepthBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
            }
        });
    }

}
