/*
 * Shows the detail screen for either a village or a company record passed in the launching Intent.
 * onCreate reads an int "type" extra and a String "info" extra. Type 0 titles the page as a
 * village and reads the "villageBean" extra; any other value, including the -1 default, titles it
 * as a company and reads "companyBean". addData fills the text views from whichever bean arrived,
 * picks the detail text by matching keywords in info, then turns the bean's image URLs into Uris
 * in lunboImages and hands them to lunbo. lunbo sets up the auto-playing banner and, on tap, opens
 * a full-screen preview built from that same lunboImages list.
 */
package cn.zalnefen.client.baicun;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.VillageBean;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 村庄或企业详情
 */

public class VillageDetailActivity extends BaseToolbarActivity {

    TextView tv_need_provide;
    TextView tv_date;
    TextView tv_address;
    TextView tv_detail;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_address_name;
    /**
     * Screen kind from the "type" extra; it is -1 when the extra is absent, which the branch in
     * onCreate treats as a company.
     */
    int type = -1;
    /**
     * Category label from the "info" extra. It is shown as is in tv_need_provide and searched for
     * keywords in addData to choose the detail field; getStringExtra returns null when the extra
     * is missing, which TextUtils.isEmpty in addData handles.
     */
    String info = "";

    private BGABanner mDepthBanner;//轮播图
    /**
     * Filled by addData and read again by the banner click delegate, so the preview always lists
     * the Uris of the last bean shown.
     */
    private List<Uri> lunboImages = new ArrayList<>();//轮播图图片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_viallage_detail);
        tv_need_provide = (TextView) findViewById(R.id.tv_need_provide);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address_name = (TextView) findViewById(R.id.tv_address_name);
        mDepthBanner = (BGABanner) findViewById(R.id.banner_main_depth);
        type = getIntent().getIntExtra("type", -1);
        info = getIntent().getStringExtra("info");
        if (type == 0) {
            setToolBar("村庄详情");
            // The bean is passed untyped, and addData decides what it is by instanceof, so a bean
            // of an unexpected class fills nothing.
            addData(getIntent().getSerializableExtra("villageBean"), info);

        } else {
            setToolBar("企业详情");
            addData(getIntent().getSerializableExtra("companyBean"), info);
        }
    }

    //轮播
    private void lunbo(List<Uri> releaseLunboImages) {
        // An empty list leaves the banner with no adapter and no data; addData only calls here
        // with a non-empty list.
        if (releaseLunboImages.isEmpty()) {
            return;
        }
        mDepthBanner.setAutoPlayAble(true);
        // Each page is an ImageView that Glide loads from its Uri, using the same holder drawable
        // as placeholder and on error, centre-cropped and without the fade animation.
        mDepthBanner.setAdapter(new BGABanner.Adapter<ImageView, Uri>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Uri model, int position) {

                Glide.with(itemView.getContext())
                        .load(model)
                        .apply(new RequestOptions().placeholder(com.zalnefen.pack.R.drawable.banner_holder).error(com.zalnefen.pack.R.drawable.banner_holder).dontAnimate().centerCrop())
                        .into(itemView);
            }
        });
        // The second argument carries per-page tips; null passes none.
        mDepthBanner.setData(releaseLunboImages, null);
        mDepthBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // The preview list is rebuilt on every tap from lunboImages rather than from the
                // tapped model, and it opens at the tapped page index.
                if (lunboImages.size() > 0) {
                    List<LocalMedia> localMedias = new ArrayList<>();
                    for (Uri uri : lunboImages) {
                        if (uri == null) {
                            // Stops at the first null Uri, so entries after it are left out of the
                            // preview.
                            break;
                        }
                        LocalMedia media = new LocalMedia();
                        String path = uri.toString();
                        media.setPath(path);
                        //1.图片 2.视频 3.音频
                        if (path.contains(".mp4")) {
                            media.setMimeType(2);
                        } else if (path.contains(".mp3")) {
                            media.setMimeType(3);
                        } else {
                            media.setMimeType(1);
                        }
                        localMedias.add(media);
                    }
                    // 预览
                    PictureSelector.create(VillageDetailActivity.this).themeStyle(com.zalnefen.pack.R.style.picture_default_style).openExternalPreview(position, localMedias);
                }
            }
        });
    }

    //data
    <T> void addData(T t, String info) {
        // A null bean, as from a missing extra, returns before any view is touched, so the
        // layout's default texts stay.
        if (t == null) {
            return;
        }
        if (t instanceof VillageBean) {
            VillageBean bean = (VillageBean) t;
            tv_address_name.setText("村名:" + bean.getGridTitle());
            tv_date.setText("创建时间:" + bean.getCreateTime());
            tv_address.setText("地址:" + bean.getAddress());
            tv_need_provide.setText(info);
            // The detail field is chosen by the first keyword, in the order tested, that info
            // contains. If none matches, or infoType is neither 1 nor 2, tv_detail keeps whatever
            // text it already had.
            if (!TextUtils.isEmpty(info)) {
                if (bean.getInfoType() == 1) {//闲置
                    if (info.contains("土地")) {
                        tv_detail.setText(bean.getResourceLandArea());
                    } else if (info.contains("闲置资源")) {
                        tv_detail.setText(bean.getResourceUnusedArea());

                    } else if (info.contains("人工")) {
                        // Labour shows two values on separate lines: the idle labour count and the
                        // veterans count.
                        tv_detail.setText("闲置劳动力:" + bean.getResourceUnusedWork() + "\n退役军人:" + bean.getResourceVeteransNum());

                    } else if (info.contains("其他资源或优势")) {
                        tv_detail.setText(bean.getResourceOther());
                    }
                } else if (bean.getInfoType() == 2) {//需求
                    if (info.contains("产业需求")) {
                        tv_detail.setText(bean.getDemandIndustry());
                    } else if (info.contains("文化需求")) {
                        tv_detail.setText(bean.getDemandCulture());
                    } else if (info.contains("基础设施")) {
                        tv_detail.setText(bean.getDemandBase());
                    } else if (info.contains("其他需求")) {
                        tv_detail.setText(bean.getDemandOther());
                    }
                }
            }
            tv_name.setText("联系人:" + bean.getManagerUser());
            tv_phone.setText("联系电话:" + bean.getManagerPhone());

            //轮播
            if (bean.getImgeList() != null && !bean.getImgeList().isEmpty()) {
                // Cleared first so repeated calls replace, rather than append to, an earlier
                // bean's images; each URL string is parsed into a Uri as it stands.
                lunboImages.clear();
                for (String url : bean.getImgeList()) {
                    lunboImages.add(Uri.parse(url));
                }
                lunbo(lunboImages);
            }
        } else if (t instanceof BaiqiCompanyBean) {
            BaiqiCompanyBean bean = (BaiqiCompanyBean) t;
            tv_address_name.setText("企业名称:" + bean.getCompanyName());
            tv_need_provide.setText(info);
            tv_date.setText("创建时间:" + bean.getCreateTime());
            tv_address.setText("地址:" + bean.getAddress());

            if (!TextUtils.isEmpty(info)) {
                if (bean.getInfoType() == 1) {//闲置
                    if (info.contains("岗位")) {
                        tv_detail.setText(bean.getRjobs());
                    } else if (info.contains("产品")) {
                        tv_detail.setText(bean.getRproduct());

                    } else if (info.contains("资金")) {
                        tv_detail.setText(bean.getRfunds());

                    } else if (info.contains("其他要素")) {
                        tv_detail.setText(bean.getRother());
                    }
                } else if (bean.getInfoType() == 2) {//需求
                    // The demand keywords reuse words that also appear in other branches, so the
                    // field shown depends on both infoType and the test order.
                    if (info.contains("土地")) {
                        tv_detail.setText(bean.getDbuildland());
                    } else if (info.contains("资金")) {
                        tv_detail.setText(bean.getDfunds());
                    } else if (info.contains("车间")) {
                        tv_detail.setText(bean.getDworkshop());
                    } else if (info.contains("原材料")) {
                        tv_detail.setText(bean.getDmaterial());
                    } else if (info.contains("其他要素")) {
                        tv_detail.setText(bean.getDother());
                    }
                }
            }

            tv_name.setText("联系人:" + bean.getManagerUser());
            tv_phone.setText("联系电话:" + bean.getManagerPhone());

            //轮播
            if (bean.getImgeList() != null && !bean.getImgeList().isEmpty()) {
                lunboImages.clear();
                for (String url : bean.getImgeList()) {
                    lunboImages.add(Uri.parse(url));
                }
                lunbo(lunboImages);
            }
        }
    }

}
