/*
 * Shows the client home screen built from one home-page request: an image banner from lunbo,
 * weather text, the first toutiao title, a grid of bianmin buttons, a list of toutiao rows and a
 * marquee of gonggao titles. onViewCreated reads the stored user id and calls homePage, and each
 * pull-to-refresh calls homePage again; on success with a non-null result homePage hands the data
 * to matchData. matchData updates a section only when its data is present, so a section missing
 * from a later response keeps what the earlier load showed.
 */
package cn.zalnefen.clienthome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalleren.pack.modulelauncher.LauncherFactory;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.ClientHomePageModel;
import cn.zalnefen.data.model.bean.HomePageBean;
import cn.zalnefen.data.model.params.FirstPageParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    private ImageView message;
    private TextView temperature;
    private BGABanner mDepthBanner;
    private TextView toutiao_title;
    /**
     * URIs parsed from the lunbo image urls, in the same order as the entries; rebuilt by each
     * load and handed to mDepthBanner.
     */
    private List<Uri> lunboImages;
    private List<Uri> guanggaoImages;
    private BGABanner banner;
    private ImageView weatherImg;
    private TextView weatherType;
    private TextView quality;
    private TextView pm25;
    /**
     * Read from SpUtils in onViewCreated; any value of zero or below stops homePage from sending a
     * request.
     */
    private int userId;
    private MarqueeTextView marqueeTextView;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerView bianmin;
    /**
     * Rows shown by newsAdapter. The first load keeps the response's own list; later loads clear
     * and refill that same list so the adapter, which holds the reference, sees the new rows.
     */
    private List<HomePageBean.ToutiaoBean> list;
    private List<HomePageBean.BianminanniuBean> bianmaList;
    private HomeServeAdapter convenienceAdapter;
    private HomeNewsAdapter newsAdapter;
    SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mDepthBanner = (BGABanner) view.findViewById(R.id.banner_main_depth);
        banner = (BGABanner) view.findViewById(R.id.banner);
        temperature = (TextView) view.findViewById(R.id.temperature);
        weatherImg = (ImageView) view.findViewById(R.id.weatherImg);
        message = (ImageView) view.findViewById(R.id.message);
        weatherType = (TextView) view.findViewById(R.id.weathertype);
        quality = (TextView) view.findViewById(R.id.quality);
        pm25 = (TextView) view.findViewById(R.id.pm25);
        marqueeTextView = (MarqueeTextView) view.findViewById(R.id.marqueeTv);
        toutiao_title = (TextView) view.findViewById(R.id.toutiao_title);
        bianmin = (RecyclerView) view.findViewById(R.id.bianmin);
        // Four buttons per row: for example 6 bianmin items fill one row of 4 and a second row of
        // 2.
        bianmin.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Only pull-down is used; each pull reruns homePage, and every path through homePage ends
        // in finishRefresh, which stops the header.
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                homePage();
            }
        });

        view.findViewById(R.id.fugong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through LauncherFactory, so the event module must have registered its
                // launcher through ModuleConfig.initialize before the tap; until then
                // getEventLauncher returns null. The bundle passed is null.
                LauncherFactory.getInstance().getEventLauncher().launchReturnWorkActivity(getActivity(), null);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lunboImages = new ArrayList<>();
        guanggaoImages = new ArrayList<>();
        // SpUtils gives -1 when no id is stored, which homePage treats as no user and skips the
        // request.
        userId = (int) SpUtils.get("userid", -1);
        homePage();
    }

    private void homePage() {
        // A missing or non-positive id means no request and no dialog. The refresh header is stopped.
        if (userId <= 0) {
            smartRefresh.finishRefresh();
            return;
        }

        FirstPageParams firstPageParams = new FirstPageParams();
        firstPageParams.setUser_id(userId);
        firstPageParams.setState(1);

        // Shown only once a request is sent; the success and failure callbacks both dismiss it
        // before anything else.
        progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
        new ClientHomePageModel().firstPage(firstPageParams, new ResultInfoHint<HomePageBean>() {
            @Override
            public void successInfo(HomePageBean result) {
                // The dialog and header close even when result is null; only a non-null result
                // reaches matchData.
                progressDialog.dismiss();
                smartRefresh.finishRefresh();
                if (result != null) {
                    matchData(result);
                }
            }

            @Override
            public void failInfo(String result) {
                progressDialog.dismiss();
                smartRefresh.finishRefresh();
            }
        });

    }

    private void matchData(final HomePageBean result) {
        if (result.getLunbo() != null && result.getLunbo().size() > 0) {

            lunboImages.clear();
            for (int i = 0; i < result.getLunbo().size(); i++) {
                // Example: 3 lunbo entries give 3 URIs in the same order, so banner position 1
                // shows the image of entry 1.
                Uri uri = Uri.parse(result.getLunbo().get(i).getImgUrl());
                lunboImages.add(uri);
            }
            lunbo(result.getLunbo(), lunboImages);
        }

        if (result.getTianqi() != null) {
            // Degree sign appended to the raw value: a wendu of 25 shows as 25℃.
            temperature.setText(result.getTianqi().getData().getWendu() + "℃");
            weatherType.setText(result.getTianqi().getData().getTx());
            quality.setText(result.getTianqi().getData().getQuality());
            // Concatenating with an empty string makes a String, so setText never gets a bare int
            // that TextView would read as a string resource id.
            pm25.setText(result.getTianqi().getData().getPm25() + "");
        }

        if (result.getBianminanniu() != null && result.getBianminanniu().size() > 0) {
            if (bianmaList == null) {
                // First load keeps the response's list itself; the else branch copies into it, so
                // the list handed to the adapter stays the same object.
                bianmaList = result.getBianminanniu();
            } else {
                bianmaList.clear();
                bianmaList.addAll(result.getBianminanniu());
            }

            // The adapter is created and attached once per view. Later loads only notify it.
            if (convenienceAdapter == null || bianmin.getAdapter() == null) {
                convenienceAdapter = new HomeServeAdapter(getActivity(), bianmaList);
                bianmin.setAdapter(convenienceAdapter);
            } else {
                convenienceAdapter.notifyDataSetChanged();
            }
        }

        if (result.getToutiao() != null && result.getToutiao().size() > 0) {

            HomePageBean.ToutiaoBean.ArticleBeanX article = result.getToutiao().get(0).getArticle();
            if (article != null) {
                toutiao_title.setText(article.getArticleTitle());
            }

            if (list == null) {
                list = result.getToutiao();
            } else {
                list.clear();
                list.addAll(result.getToutiao());
            }

            // Same rule as for convenienceAdapter: the adapter field outlives a destroyed view, so
            // a recreated RecyclerView with no adapter gets a new one even when the field is still
            // set.
            if (newsAdapter == null || recyclerView.getAdapter() == null) {
                newsAdapter = new HomeNewsAdapter(getActivity(), list);
                recyclerView.setAdapter(newsAdapter);
            } else {
                newsAdapter.notifyDataSetChanged();
            }
        }

        if (result.getGonggao() != null && result.getGonggao().size() > 0) {
            // One slot per gonggao entry; a null article becomes an empty string rather than being
            // skipped, so array index i always matches gonggao entry i, which the click handler
            // relies on.
            String[] stringarr = new String[result.getGonggao().size()];
            for (int i = 0; i < result.getGonggao().size(); i++) {
                HomePageBean.GonggaoBean.ArticleBean article = result.getGonggao().get(i).getArticle();
                stringarr[i] = article == null ? "" : article.getArticleTitle();
            }

            marqueeTextView.setTextArraysAndClickListener(stringarr, new MarqueeTextView.OnItemClickListener() {
                @Override
                public void onClickItem(int position, String textView) {
                    Intent intent = new Intent(getActivity(), LinkActivity.class);
                    // result is the final parameter of this call, so a tap uses the gonggao list
                    // of the load that built this marquee.
                    intent.putExtra("link_Url", result.getGonggao().get(position).getLinkUrl());
                    startActivity(intent);
                }
            });
        }

        // The second banner is hidden after every load that reaches matchData, whichever sections
        // arrived.
        banner.setVisibility(View.GONE);
    }

    /**
     * Auto-play only with two or more entries: 1 entry stays still, 3 entries rotate.
     */
    private void lunbo(List<HomePageBean.LunboBean> lunbo, List<Uri> images) {
        mDepthBanner.setAutoPlayAble(lunbo.size() > 1);
        // A new adapter is set on every load; Glide loads each URI center-cropped without fade,
        // showing banner_holder both while loading and on error.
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
        mDepthBanner.setData(images, null);
    }

    /**
     * Configures the second banner like lunbo but without auto-play, and adds a tap handler that
     * opens LinkActivity with the link of the guanggao entry at the tapped position.
     */
    private void guanggao(final List<HomePageBean.GuanggaoBean> guanggao, List<Uri> images) {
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
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                Intent intent = new Intent(getActivity(), LinkActivity.class);
                intent.putExtra("link_Url", guanggao.get(position).getLinkUrl());
                startActivity(intent);
            }
        });
    }
}
