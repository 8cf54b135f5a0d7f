/*
 * Shows a paged, searchable list of either village entries or company entries, chosen by the
 * "fromType" intent extra, filtered by a row of category buttons loaded from the server. findType
 * fetches the categories for a code, highlights the first one, rebuilds the category grid and then
 * calls findVillages for page 1. findVillages builds the query from infoType, the highlighted
 * category's code, the page and the search text, and hands the results to addData, which replaces
 * or appends the adapter's rows. page, lastSelectedPos, infoType and titleBeans are shared by all
 * these callbacks, so every new search, refresh, category click or picker choice resets page to 1,
 * while load-more increments it and a failed later page steps it back.
 */
package cn.zalnefen.client.baicun;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.InputMethodUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.VillageBean;
import cn.zalnefen.data.model.VillageModel;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;
import cn.zalnefen.data.model.bean.DictionaryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    TextView title;
    RecyclerView recyclerview_type;
    Button searchBtn;
    EditText search_text;
    ImageView clearSearch;
    TabLayout tabLayout;
    VillageAdapter villageAdapter;
    TitleTypeAdapter titleTypeAdapter = new TitleTypeAdapter();

    /**
     * Index into titleBeans of the highlighted category; -1 is treated as no selection, giving the
     * detail screen a fixed label and the query an empty code. findType resets it to 0 on each
     * successful load.
     */
    int lastSelectedPos = 0;
    /**
     * 0 selects the village list and its query, any other value the company list; the intent extra
     * defaults to 0 when absent, but the picker only reloads categories for 0 and 1.
     */
    int fromType = -1;
    /**
     * Sent as "infoType" with every list query; the picker sets it to its index plus one, so it is
     * 1 or 2.
     */
    int infoType = 1;
    List<DictionaryBean> titleBeans = new ArrayList<>();

    /**
     * One-based page number; count is the page size and also tells addData when a page was the
     * last one.
     */
    int page = 1;
    int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, -1);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.ui_activity_village);
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 0) {
            villageAdapter = new VillageAdapter();
            findType("003901");
            villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items here come only from findVillages' village query, so the cast to
                    // VillageBean holds; the detail screen gets type 0 and the highlighted
                    // category's name.
                    startActivity(new Intent(VillageActivity.this, VillageDetailActivity.class)
                            .putExtra("type", 0)
                            .putExtra("info", lastSelectedPos == -1 ? "供需信息" : titleBeans.get(lastSelectedPos).getName())
                            .putExtra("villageBean", (VillageBean) adapter.getItem(position)));
                }
            });
        } else {
            villageAdapter = new VillageAdapter();
            findType("003903");
            villageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same as above for the company branch, which fills the adapter with
                    // BaiqiCompanyBean items and sends type 1.
                    startActivity(new Intent(VillageActivity.this, VillageDetailActivity.class)
                            .putExtra("type", 1)
                            .putExtra("info", lastSelectedPos == -1 ? "供需信息" : titleBeans.get(lastSelectedPos).getName())
                            .putExtra("companyBean", (BaiqiCompanyBean) adapter.getItem(position)));
                }
            });
        }

        recyclerview_type = (RecyclerView) findViewById(R.id.recyclerview_type);
        title = (TextView) findViewById(R.id.title);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        searchBtn = findViewById(R.id.searchBtn);
        search_text = findViewById(R.id.search_text);
        clearSearch = findViewById(R.id.clearSearch);

        // Starts on the first picker entry, matching infoType 1 and the picker's preselected index
        // 0.
        title.setText("供给");
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala);
        // Relative compound drawables need API 17, so older devices show the title without the
        // arrow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_text.setText("");
            } });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again from page 1 and turns load-more back on, so paging
                // works even after an earlier short page ended it.
                page =1;
                villageAdapter.setEnableLoadMore(true);
                findVillages();

                InputMethodUtils.hideSoftInput(VillageActivity.this, searchBtn);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelector();
            }
        });
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the category that is already highlighted does nothing, so it never
                // reloads the same list twice.
                if (position == lastSelectedPos) return;

                DictionaryBean dictionaryBean = (DictionaryBean) adapter.getItem(position);
                dictionaryBean.setSelected(true);
                adapter.notifyItemChanged(position);

                // The old highlight is cleared only when one exists; both items are redrawn singly
                // rather than the whole grid.
                if (lastSelectedPos != -1) {
                    ((DictionaryBean)adapter.getItem(lastSelectedPos)).setSelected(false);
                    adapter.notifyItemChanged(lastSelectedPos);
                }

                lastSelectedPos = position;
                // A new category restarts at page 1 so addData replaces the list instead of
                // appending to the old category's rows.
                page =1;
                findVillages();
            }
        });
        // The layout manager is set later in findType, once the number of categories is known.
        titleTypeAdapter.bindToRecyclerView(recyclerview_type);

        // Each tab uses a custom view so the listener below can switch its text between bold and
        // normal.
        String[] titles = {"供给", "需求"};
        for (int i = 0; i < titles.length; i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.ui_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_demand);
            textView.setText(titles[i]);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_demand);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_demand);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_demand);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // The first added tab is already selected before the listener exists, so this call fires
        // onTabReselected, which makes its text bold.
        tabLayout.getTabAt(0).select();

        // Paging is driven by the adapter's own load-more, so the refresh layout handles only
        // pull-to-refresh.
        smartRefresh.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        villageAdapter.bindToRecyclerView(recyclerView);
        smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page =1;
                villageAdapter.setEnableLoadMore(true);
                findVillages();
            } });

        villageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page; on failure findVillages steps page back so a
                // retry requests the same page.
                page++;
                findVillages();
            } }); }


    void showSelector() {
        ArrayList<String> firsts = new ArrayList<>();
        firsts.add("供给");
        firsts.add("需求");
        //条件选择器

        final SinglePicker<String> twoPicker = new SinglePicker<>(VillageActivity.this, firsts);
        twoPicker.setCanceledOnTouchOutside(true);
        twoPicker.setCycleDisable(true);
        // Always opens on the first entry, whatever the title currently shows.
        twoPicker.setSelectedIndex(0);
        twoPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int first, String fir) {
                //第一个选择框
                if (fromType == 0) {
                    if (first == 0) {
                        findType("003901");
                    } else {
                        findType("003902");
                    } } else if (fromType == 1) {
                    if (first == 0) {
                        findType("003903");
                    } else {
                        findType("003904");
                    } }
                title.setText(fir);
                // Maps the picked index to the query's info type: first entry 0 gives 1, second
                // entry 1 gives 2.
                infoType = first +1; } } );
        twoPicker.show();
    }

    public void findType(String bianma) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SpUtils.get("userid", -1));
        map.put("bianma", bianma);
        new VillageModel().findType(map, new ResultInfoHint<List<DictionaryBean>>() {
            @Override
            public void successInfo(List<DictionaryBean> response) {
                // An empty or null category list only shows a toast, leaving the previous
                // categories and rows in place.
                if (response == null || response.isEmpty()) {
                    ToastUtil.setToast("查询供需分类异常！");
                    return;
                }

                // Selection returns to the first category, marked selected before it is copied to
                // the adapter.
                lastSelectedPos = 0;
                titleBeans.clear();
                titleBeans.addAll(response);
                titleTypeAdapter.getData().clear();
                titleBeans.get(lastSelectedPos).setSelected(true);
                // The adapter gets its own list holding the same DictionaryBean objects, so
                // setSelected on an adapter item also changes the entry in titleBeans.
                titleTypeAdapter.setNewData(new ArrayList<>(titleBeans));
                int listSize = response.size();
                // One column per category keeps them all on a single row: 4 categories give a
                // 4-column grid.
                recyclerview_type.setLayoutManager(new GridLayoutManager(VillageActivity.this, listSize));

                page = 1;
                findVillages();
            } @Override
            public void failInfo(String errorMsg) {
                ToastUtil.setToast(errorMsg);
                // A failed category load only stops the refresh animation; the list is left
                // unchanged.
                smartRefresh.finishRefresh();
            } } ); }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void findVillages() {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("infoType", infoType);
        // The highlighted category's code filters the query, or an empty code when nothing is
        // highlighted.
        map.put("bianma", (lastSelectedPos == -1 ? "" : titleBeans.get(lastSelectedPos).getBianma()));
        map.put("pageNum", page);
        map.put("pageSize", count);
        if (fromType == 0) {
            // The search box text goes out as "gridTitle" here and as "companyName" for companies.
            map.put("gridTitle", search_text.getText().toString());
            new VillageModel().findVillages(map, new ResultInfoHint<List<VillageBean>>() {
                @Override
                public void successInfo(List<VillageBean> response) {
                    // The static label is shared by every VillageBean row, so all rows show the
                    // name of the category loaded last.
                    VillageBean.resource = titleBeans.get(lastSelectedPos).getName();
                    addData(response);
                } @Override
                public void failInfo(String errorMsg) {
                    ToastUtil.setToast(errorMsg);
                    smartRefresh.finishRefresh();
                    // On a later page the page number is stepped back and the adapter is told the
                    // load failed so it can retry; a failed first page only stops the refresh.
                    if (page > 1) {
                        page--;
                        villageAdapter.loadMoreFail();
                    }
                } } ); } else {
            map.put("companyName", search_text.getText().toString());
            new VillageModel().findCompany(map, new ResultInfoHint<List<BaiqiCompanyBean>>() {
                @Override
                public void successInfo(List<BaiqiCompanyBean> response) {
                    BaiqiCompanyBean.resource = titleBeans.get(lastSelectedPos).getName();
                    addData(response);
                } @Override
                public void failInfo(String errorMsg) {
                    ToastUtil.setToast(errorMsg);
                    smartRefresh.finishRefresh();
                    if (page > 1) {
                        page--;
                        villageAdapter.loadMoreFail();
                    }
                } } ); } }

    <T> void addData(List<T> data) {
        // A null result keeps the current rows and just closes both the load-more and refresh
        // indicators.
        if (data == null) {
            villageAdapter.loadMoreComplete();
            smartRefresh.finishRefresh();
            return; }
        // Page 1 replaces all rows and closes the pull-to-refresh; later pages are appended.
        if (page == 1) {
            smartRefresh.finishRefresh();
            villageAdapter.getData().clear();
            villageAdapter.setNewData(data);//第一次必须 setData
        } else {
            villageAdapter.addData(data); }
        // A short page marks the end: with count 10, a page of 7 rows ends load-more, while a full
        // page of 10 allows another request.
        if (data.size() < count) {
            villageAdapter.loadMoreEnd();
        } else {
            villageAdapter.loadMoreComplete(); } } }
