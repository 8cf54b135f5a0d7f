/*
 * Builds the home tab: a pull-to-refresh screen with a quick-action grid, shortcut icons, an image
 * banner, weather text, a news list, a convenience grid and a scrolling notice line. onCreateView
 * finds the views and wires the click handlers. onViewCreated then reads the stored user id and
 * calls homePage, which asks ClientHomePageModel for the page data and hands any non-null result
 * to matchData to fill each section; pulling down repeats homePage. Several handlers allow
 * navigation only when a value read through SpUtils permits it, such as a user id, a real name or
 * a role id string. The certification shortcut goes through getRecord, which picks the next screen
 * from the first review record's state.
 */
package cn.zalnefen.client.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.baicun.ApplyActivity;
import cn.zalnefen.client.baicun.ReleaseActivity;
import cn.zalnefen.client.baicun.RiskListActivity;
import cn.zalnefen.client.baicun.VillageActivity;
import cn.zalnefen.client.bean.WeatherInfoBean;
import cn.zalnefen.client.clockinmerge.ClockinListActivity;
import cn.zalnefen.client.dangqihong.dangyuan.DangyuanActivity;
import cn.zalnefen.client.dangqihong.danwei.DanWeiActivity;
import cn.zalnefen.client.dangqihong.shequ.SheQuActivity;
import cn.zalnefen.client.eventmerge.ClientEventAddActivityMerge;
import cn.zalnefen.client.eventmerge.StatisticalReportAddActivity;
import cn.zalnefen.client.infomerge.InformationActivity;
import cn.zalnefen.client.work12345merge.Work12345Activity;
import cn.zalnefen.client.worklogmerge.WorkLogActivity;
import cn.zalnefen.client.yiqing.DeclareXActivity;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientHomePageModel;
import cn.zalnefen.data.model.VillageModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.bean.MoreTypeBean;
import cn.zalnefen.data.model.bean.RecordBean;
import cn.zalnefen.data.model.params.FirstPageParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends Fragment {

    private BGABanner mDepthBanner, banner;
    private TextView temperature, weatherType, quality, pm25, toutiao_title;
    private MarqueeTextView marqueeTextView;
    private ImageView weatherImg, message, instant, iv_dangyuan, iv_shequ, iv_danwei;
    private RecyclerView recyclerView, bianmin, convenience;
    /**
     * News items backing newsAdapter; it is set to the first response's list, and later loads
     * refill that same list object in place.
     */
    private List<HomePageBean.ToutiaoBean> list;
    private HomeNewsAdapter newsAdapter;
    private HomeServeAdapter convenienceAdapter;
    /**
     * Convenience-button items backing convenienceAdapter, handled the same way as the news list:
     * assigned once, then cleared and refilled.
     */
    private List<HomePageBean.BianminanniuBean> bianmaList;
    private List<Uri> lunboImages, guanggaoImages;
    private ProgressDialog progressDialog;
    /**
     * Read once in onViewCreated from the "userid" preference, so a pull-to-refresh reuses this
     * cached value rather than reading the preference again.
     */
    private int userId;
    /**
     * Its pull-to-refresh listener calls homePage, and every homePage path ends with finishRefresh
     * so the header stops spinning.
     */
    SmartRefreshLayout smartRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mDepthBanner = v.findViewById(R.id.banner_main_depth);
        banner = v.findViewById(R.id.banner);

        temperature = v.findViewById(R.id.temperature);
        weatherImg = v.findViewById(R.id.weatherImg);
        message = v.findViewById(R.id.message);
        instant = v.findViewById(R.id.instant);
        iv_dangyuan = v.findViewById(R.id.iv_dangyuan);
        iv_shequ = v.findViewById(R.id.iv_shequ);
        iv_danwei = v.findViewById(R.id.iv_danwei);
        weatherType = v.findViewById(R.id.weathertype);
        quality = v.findViewById(R.id.quality);
        pm25 = v.findViewById(R.id.pm25);
        marqueeTextView = v.findViewById(R.id.marqueeTv);
        toutiao_title = v.findViewById(R.id.toutiao_title);
        bianmin = v.findViewById(R.id.bianmin);
        // Four columns, so the eight quick actions added below fill two rows of four.
        bianmin.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        bianmin.setAdapter(homeTypeAdapter);
        List<MoreTypeBean> typeBeans = new ArrayList<>();
        // Order matters: the click handler treats position 7 (the eighth entry, 更多) specially, so
        // inserting or removing an entry shifts which item bypasses the permission check.
        typeBeans.add(new MoreTypeBean(false, "居民信息", "事件上报", R.mipmap.event, ClientEventAddActivityMerge.class));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "12345专办", R.mipmap.event12345, Work12345Activity.class));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "企业巡查", R.mipmap.companys, ClockinListActivity.class));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "统计上报", R.mipmap.submit, StatisticalReportAddActivity.class));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "工作日志", R.mipmap.worklog, WorkLogActivity.class));

        // A null target class marks the one entry that opens the code scanner instead of starting
        // an activity.
        typeBeans.add(new MoreTypeBean(false, "居民信息", "平安守护", R.mipmap.safe, null));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "信息维护", R.mipmap.information, InformationActivity.class));
        typeBeans.add(new MoreTypeBean(false, "居民信息", "更多", R.mipmap.moretype, MoreTypeActivity.class));
        homeTypeAdapter.addData(typeBeans);
        homeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id falls back to -1 when the "wgyAppUserId" key is absent, and that blocks
                // every item except position 7. For example, tapping 事件上报 at position 0 with no
                // stored id only shows the permission toast, while tapping 更多 still opens
                // MoreTypeActivity.
                int id = (Integer) SpUtils.get("wgyAppUserId", -1);
                if (id == -1 && position != 7) {
                    ToastUtil.setToast("当前账号没有相关权限！");
                } else {
                    MoreTypeBean item = (MoreTypeBean) adapter.getItem(position);

                    if (item.getIntent() == null) {
                        // Starts the scanner with request code 123.
                        ScanUtil.startScan(getActivity(), 123, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
                    } else {
                        // An empty bundle is passed as the start options, so the target activity
                        // receives no extras from this click.
                        Bundle bundle = new Bundle();
                        startActivity(new Intent(getContext(), item.getIntent()), bundle);
                    }
                }
            }
        });
        convenience = v.findViewById(R.id.convenience);
        // The grid gets its adapter only later, in matchData, once convenience buttons arrive from
        // the server.
        convenience.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView = v.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        instant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting requires a stored real name; an empty or missing value stops here with
                // a hint to fill in personal information.
                if (TextUtils.isEmpty((String) SpUtils.get("realName", ""))) {
                    ToastUtil.setToast("上报事件前请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                Bundle bundle = new Bundle();
                EventTypeBean eventTypeBean = new EventTypeBean();
                // The event type is fixed here, with id 36 and the name 马上办. It is passed under
                // "intent_event_type" so the add screen opens already set to that type.
                eventTypeBean.setId(36);
                eventTypeBean.setTypeName("马上办");
                bundle.putSerializable("intent_event_type", eventTypeBean);
                LauncherFactory.getInstance().getEventLauncher().launchEventAdd2Activity(getContext(), bundle);
            }
        });

        v.findViewById(R.id.iv_risk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), RiskListActivity.class));
            }
        });
        v.findViewById(R.id.iv_village).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VillageActivity.class));
            }
        });
        v.findViewById(R.id.iv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the village icon, but with extra fromType set to 1.
                startActivity(new Intent(getContext(), VillageActivity.class).putExtra("fromType", 1));
            }
        });
        v.findViewById(R.id.iv_info_platform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not navigate directly; getRecord decides the destination from the user's
                // review record.
                getRecord();
            }
        });
        iv_dangyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DangyuanActivity.class));
            }
        });
        iv_shequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry is allowed when the stored roleId string contains any of "37", "40" or
                // "38"; otherwise only a toast is shown.
                if (((String) SpUtils.get("roleId", "")).contains("37") || ((String) SpUtils.get("roleId", "")).contains("40") || ((String) SpUtils.get("roleId", "")).contains("38"))
                    startActivity(new Intent(getContext(), SheQuActivity.class));
                else {
                    ToastUtil.setToast("当前登录身份不能进入此模块！");
                }
            }
        });
        iv_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same kind of gate as the 社区 icon, but only "36" or "38" in the roleId string
                // grant entry.
                if (((String) SpUtils.get("roleId", "")).contains("36") || ((String) SpUtils.get("roleId", "")).contains("38"))
                    startActivity(new Intent(getContext(), DanWeiActivity.class));
                else {
                    ToastUtil.setToast("当前登录身份不能进入此模块！");
                }
            }
        });

        smartRefresh = v.findViewById(R.id.smartRefresh);
        // Only pull-down refresh is enabled; there is no paging on this screen.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                homePage();
            }
        });
        v.findViewById(R.id.baobei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The declaration screen opens only after the user confirms the pledge dialog;
                // cancelling just closes the dialog.
                alert(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), DeclareXActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        return v;
    }

    /**
     * Created as a field initializer, so it already exists when onCreateView sets it on the grid
     * and adds items to it.
     */
    HomeTypeAdapter homeTypeAdapter = new HomeTypeAdapter();

    /**
     * Loads the user's review records (page 1, size 20) and routes by the first record. The
     * outcome is also stored as "reviewType" and "reviewState" preferences for other screens. A
     * loading dialog is shown here and dismissed in both callbacks.
     */
    public void getRecord() {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from the "userid" key, with -1 sent when the key is absent.
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
        new VillageModel().getRecord(map, new ResultInfoHint<List<RecordBean>>() {
            @Override
            public void successInfo(List<RecordBean> handledData) {
                progressDialog.dismiss();
                // No records means the user has never applied. The stored review info is reset,
                // with reviewState set to -1, and the application form opens.
                if (handledData == null || handledData.isEmpty()) {
                    SpUtils.put("reviewType", null);
                    SpUtils.put("reviewState", -1);
                    startActivity(new Intent(getContext(), ApplyActivity.class));
                } else {
                    // Only the first record counts; a null role type or state is stored as -1.
                    SpUtils.put("reviewType", handledData.get(0).getRolerType() == null ? -1 : handledData.get(0).getRolerType());
                    SpUtils.put("reviewState", handledData.get(0).getState() == null ? -1 : handledData.get(0).getState());
                    // 审核状态为空时按未认证处理
                    int state = handledData.get(0).getState() == null ? -1 : handledData.get(0).getState();
                    // State 1 opens ReleaseActivity. State 2 shows the rejection reason with a
                    // retry option. State 0 means the review is pending. Any other value,
                    // including -1 for a null state, opens the application form.
                    if (state == 1) {
                        startActivity(new Intent(getContext(), ReleaseActivity.class));
                    } else if (state == 2) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("审核未通过")
                                .setMessage(handledData.get(0).getReason())
                                .setPositiveButton("重新认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getContext(), ApplyActivity.class));
                                    }
                                })
                                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    } else if (state == 0) {
                        ToastUtil.setToast("您的认证信息正在等待审核");
                    } else if (state == -1) {
                        startActivity(new Intent(getContext(), ApplyActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), ApplyActivity.class));
                    }
                }
            }

            @Override
            public void failInfo(String info) {
                // A failed request is handled like having no record: reset the stored review info
                // and send the user to the application form.
                progressDialog.dismiss();
                ToastUtil.setToast(info);
                SpUtils.put("reviewType", null);
                SpUtils.put("reviewState", -1);
                startActivity(new Intent(getContext(), ApplyActivity.class));
            }
        });
    }


    /**
     * Shows the pledge dialog. The caller's listener runs on 确认, and 取消 or a tap outside closes it
     * because the dialog is cancelable.
     */
    private void alert(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("本人承诺遵守当地和本单位疫情防控的有关规定，所填内容属实，如隐瞒、虚报，本人承担一切法律责任或相应后果。");
        builder.setCancelable(true);
        builder.setPositiveButton("确认", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before homePage so that matchData can clear and fill lunboImages on the first
        // response.
        lunboImages = new ArrayList<>();//轮播图片链接集合
        guanggaoImages = new ArrayList<>();//广告图片链接集合
        // onCreateView has already run, so smartRefresh exists when homePage calls finishRefresh,
        // even on the no-user path.
        userId = (int) SpUtils.get("userid", -1);
        homePage();
    }

    /**
     * Requests the home page for the cached userId with state 1. The success callback dismisses
     * the loading dialog and passes any non-null result to matchData; the failure callback only
     * dismisses the dialog and stops the refresh.
     */
    private void homePage() {
        // Ids of zero or below, including the -1 default, skip the request entirely.
        if (userId > 0) {
            FirstPageParams params = new FirstPageParams();
            params.setUser_id(userId);
            params.setState(1);
            // A new loading dialog is shown on every call, including each pull-to-refresh.
            progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
            new ClientHomePageModel().firstPage(params, new ResultInfoHint<HomePageBean>() {
                @Override
                public void successInfo(HomePageBean handledData) {
                    progressDialog.dismiss();
                    smartRefresh.finishRefresh();
                    if (handledData != null) {
                        matchData(handledData);
                    }
                }

                @Override
                public void failInfo(String info) {
                    progressDialog.dismiss();
                    smartRefresh.finishRefresh();
                }
            });
        } else {
            // Without a user there is nothing to load, but the refresh header must still be
            // released.
            smartRefresh.finishRefresh();
        }
    }

    /**
     * Fills each section only when its part of the response is present and non-empty; otherwise
     * that section keeps what it showed before. The advertising banner is hidden on every call.
     */
    private void matchData(HomePageBean result) {
        //1.轮播图
        if (result.getLunbo() != null && result.getLunbo().size() > 0) {
            // Cleared first so that repeated refreshes replace the image list rather than append
            // to it.
            lunboImages.clear();
            for (int i = 0; i < result.getLunbo().size(); i++) {
                // Each banner entry becomes a Uri from its image URL, in the same order as the
                // entries, so position i in the banner matches lunbo entry i when clicked.
                lunboImages.add(Uri.parse(result.getLunbo().get(i).getImgUrl()));
            }
            lunbo(result.getLunbo(), lunboImages);
        }
        //2.天气
        if (result.getTianqi() != null && result.getTianqi().getData() != null) {
            temperature.setText(result.getTianqi().getData().getWendu() + "℃");
            weatherType.setText(result.getTianqi().getData().getTx());
            quality.setText(result.getTianqi().getData().getQuality());
            pm25.setText("" + result.getTianqi().getData().getPm25());
        }
        //3.便民按钮
        if (result.getBianminanniu() != null && result.getBianminanniu().size() > 0) {
            // On the first load the response list itself becomes bianmaList. Later loads clear and
            // refill that same object, then call notifyDataSetChanged on the existing adapter
            // instead of building a new one.
            if (bianmaList == null) {
                bianmaList = result.getBianminanniu();
            } else {
                bianmaList.clear();
                bianmaList.addAll(result.getBianminanniu());
            }
            if (convenienceAdapter == null) {
                convenienceAdapter = new HomeServeAdapter(getActivity(), bianmaList);
                convenience.setAdapter(convenienceAdapter);
            } else {
                convenienceAdapter.notifyDataSetChanged();
            }
        }
        //4.头条
        if (result.getToutiao() != null && result.getToutiao().size() > 0) {
            // The headline title comes from the first news item only; if it has no article, the
            // previous title stays.
            HomePageBean.ToutiaoBean.ArticleBeanX article = result.getToutiao().get(0).getArticle();
            if (article != null) toutiao_title.setText(article.getArticleTitle());
            if (list == null) {
                list = result.getToutiao();
            } else {
                list.clear();
                list.addAll(result.getToutiao());
            }
            if (newsAdapter == null) {
                newsAdapter = new HomeNewsAdapter(getActivity(), list);
                recyclerView.setAdapter(newsAdapter);
            } else {
                newsAdapter.notifyDataSetChanged();
            }
        }
        //5.公告
        if (result.getGonggao() != null && result.getGonggao().size() > 0) {
            // One marquee string per notice, in response order; a notice without an article gets
            // an empty string, so the indexes still line up with getGonggao().
            String[] s = new String[result.getGonggao().size()];
            for (int i = 0; i < result.getGonggao().size(); i++) {
                HomePageBean.GonggaoBean.ArticleBean article = result.getGonggao().get(i).getArticle();
                s[i] = article == null ? "" : article.getArticleTitle();
            }
            marqueeTextView.setTextArraysAndClickListener(s, new MarqueeTextView.OnItemClickListener() {
                @Override
                public void onClickItem(int index, String strs) {
                    Intent intent = new Intent(getActivity(), LinkActivity.class);
                    // The click index is used to look up the notice in the captured result, so it
                    // opens the link of the same notice whose title was shown.
                    intent.putExtra("link_Url", result.getGonggao().get(index).getLinkUrl());
                    startActivity(intent);
                }
            });
        }
        // The advertising banner is hidden after every load, whatever the response contains.
        banner.setVisibility(View.GONE);// 广告轮播图
    }

    /**
     * 轮播图
     */
    private void lunbo(List<HomePageBean.LunboBean> lunbo, List<Uri> list) {
        // Auto-play only turns on with more than one image. For example, a single banner entry
        // stays still, while two or more rotate.
        mDepthBanner.setAutoPlayAble(lunbo.size() > 1);
        mDepthBanner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .apply(new RequestOptions()
                                .placeholder(com.zalnefen.pack.R.drawable.banner_holder)
                                .error(com.zalnefen.pack.R.drawable.banner_holder)
                                .dontAnimate()
                                .centerCrop())
                        .into(itemView);
            }
        });
        // No tip texts are supplied, only the image Uris.
        mDepthBanner.setData(list, null);
        mDepthBanner.setDelegate(new BGABanner.Delegate<ImageView, Uri>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
                // The link is read from the lunbo entry at the clicked position. An empty or null
                // link makes the tap do nothing, so banners without a target are harmless to
                // click.
                String url = (String) lunbo.get(position).getLinkUrl();
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(getActivity(), LinkActivity.class);
                intent.putExtra("link_Url", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 广告轮播图
     */
    private void guanggao(List<HomePageBean.GuanggaoBean> guanggao, List<Uri> list) {
        banner.setAutoPlayAble(false);
        banner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .apply(new RequestOptions()
                                .placeholder(com.zalnefen.pack.R.drawable.banner_holder)
                                .error(com.zalnefen.pack.R.drawable.banner_holder)
                                .dontAnimate()
                                .centerCrop())
                        .into(itemView);
            }
        });
        banner.setData(guanggaoImages, null);
        banner.setDelegate(new BGABanner.Delegate<ImageView, Uri>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {
                Intent intent = new Intent(getActivity(), LinkActivity.class);
                intent.putExtra("link_Url", guanggao.get(position).getLinkUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * 高德请求天气
     **/
    private void getTianqi() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url("https://restapi.amap.com/v3/weather/weatherInfo?city=371321&key=YOUR_AMAP_KEY").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Toast.makeText(getActivity(), "获取天气信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                if (TextUtils.isEmpty(res)) return;
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeatherInfoBean bean = new Gson().fromJson(res, WeatherInfoBean.class);
                        if (bean == null || bean.getLives() == null) return;
                        if (bean.getLives().size() == 0) return;
                        temperature.setText(bean.getLives().get(0).getTemperature() + "℃");
                        weatherType.setText(bean.getLives().get(0).getWeather());
                        quality.setText(bean.getLives().get(0).getWinddirection() + "风");
                        pm25.setText("湿度" + bean.getLives().get(0).getHumidity());
                    }
                });
            }
        });
    }
}
