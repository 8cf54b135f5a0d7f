/*
 * Shows one citizen's profile header and two tabbed pages, filled from a single lookup by ID
 * number. onCreate binds the views and posts modifyteam to run after the pager's first layout. It
 * then builds a two-page ViewPager2 whose tabs, made by a TabLayoutMediator, use a custom text
 * view enlarged while selected. modifyteam sends the intent's "idNumber" and the stored user id to
 * QrModel.getByIdNo. On success it passes the bean to the basic-data page, gives the servicer page
 * a Bundle of responsible-person details and fills the header; on failure it closes the screen and
 * toasts the message.
 */
package cn.zalnefen.client.qrcodemerge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.QrModel;
import cn.zalnefen.data.model.bean.CitizenInfoBean;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartQRActivity extends AppCompatActivity {


    private TabLayoutMediator mediator;
    /**
     * Tab titles are matched to pages by index, so entry 0 labels mBaseDataFragment and entry 1
     * labels mServicerFragment; both lists must keep the same order.
     */
    List<String> titlePager;
    List<Fragment> mFragments;
    BaseDataFragment mBaseDataFragment;
    ServicerFragment mServicerFragment;

    TextView tv_name;
    TextView tv_type;
    TextView tv_sex;
    TextView tv_age;
    ImageView iv_sex;
    ImageView iv_age;
    ImageView left;
    TabLayout tablayout;
    ViewPager2 viewPager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.heart_qr));
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_heart_qr);

        tv_name = findViewById(R.id.tv_name);
        tv_type = findViewById(R.id.tv_type);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        iv_sex = findViewById(R.id.iv_sex);
        iv_age = findViewById(R.id.iv_age);
        left = findViewById(R.id.left);
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The callback from this request fills mBaseDataFragment and mServicerFragment, which are
        // only assigned further down, and the first page's views, which exist once the pager has
        // been laid out: the request is sent after that first layout.
        viewPager.post(this::modifyteam);
        titlePager = new ArrayList<>();
        titlePager.add("基本信息");
        titlePager.add("服务责任人");
        mFragments = new ArrayList<>();

        mBaseDataFragment = BaseDataFragment.newInstance();
        mServicerFragment = ServicerFragment.newInstance();
        mFragments.add(mBaseDataFragment);
        mFragments.add(mServicerFragment);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(this, mFragments, titlePager);

        viewPager.setAdapter(adapter);
        mediator = new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The view is inflated with no parent because tab.setCustomView attaches it, and
                // the lint warning for a null parent is suppressed on that basis.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(HeartQRActivity.this).inflate(R.layout.ui_tab_text_wrap, null, false);
                TextView textView = view.findViewById(R.id.tv_text);
                textView.setText(titlePager.get(position));
                tab.setCustomView(view);
            }
        });

        mediator.attach();

        // Tabs exist only once mediator.attach() has created them from the adapter. Tab 0 starts
        // selected before the listener below is added, so it gets no onTabSelected call and its
        // size is set here by hand.
        TextView tabOne = tablayout.getTabAt(0).getCustomView().findViewById(R.id.tv_text);
        tabOne.setTextSize(16);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
                // The selected tab's text is 16, while onTabUnselected shrinks the one left behind
                // to 13.
                textView.setTextSize(16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
                textView.setTextSize(13);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    public void modifyteam() {
        Map<String, Object> map = new HashMap<>();
        map.put("idNo", getIntent().getStringExtra("idNumber"));
        // SpUtils.get falls back to -1 when no user id has been stored.
        map.put("userId", SpUtils.get("wgyAppUserId", -1));

        new QrModel().getByIdNo(map, new ResultInfoHint<CitizenInfoBean>() {
            @Override
            public void successInfo(CitizenInfoBean citizenInfoBean) {
                // After a recreation the pager shows the fragment restored by the fragment manager,
                // not the new instance made in onCreate, so the shown one is looked up here.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseDataFragment) {
                        mBaseDataFragment = (BaseDataFragment) fragment;
                    }
                }
                mBaseDataFragment.addData(citizenInfoBean);
                Bundle bundle =new Bundle();
                // ServicerFragment reads these keys with getString in onCreateView, so the
                // arguments have to be in place before that fragment's view is created.
                bundle.putSerializable("grider",citizenInfoBean.getAppuserRealName());
                bundle.putSerializable("third",citizenInfoBean.getThirdGridTitle());
                bundle.putSerializable("fourth",citizenInfoBean.getFourGridTitle());
                bundle.putSerializable("phone",citizenInfoBean.getAppuserPhoneNum());
                bundle.putSerializable("id",citizenInfoBean.getId());
                bundle.putSerializable("idNumber",getIntent().getStringExtra("idNumber"));
                mServicerFragment.setArguments(bundle);
                tv_name.setText(citizenInfoBean.getRealName());
                // Group type names are joined with a comma after each one, so names A and B give
                // "A,B,", and the last comma is then cut to leave "A,B". A null or empty list
                // leaves the text empty.
                String type = "";
                if (citizenInfoBean.getFocusPetitionerList() != null && citizenInfoBean.getFocusPetitionerList().size() > 0) {
                    for (int i = 0; i < citizenInfoBean.getFocusPetitionerList().size(); i++) {
                        type += citizenInfoBean.getFocusPetitionerList().get(i).getGroupTypeName() + ",";
                    }
                }
                if (type.length() > 0) {
                    type = type.substring(0, type.length() - 1);
                }
                tv_type.setText(type);
                // Sex 0 selects the first label and the R.mipmap.man image; any other value
                // selects the second label and R.mipmap.woman.
                tv_sex.setText(citizenInfoBean.getSex() == 0 ? "男" : "女");
                iv_sex.setImageResource(citizenInfoBean.getSex() == 0 ? R.mipmap.man : R.mipmap.woman);
                // An empty or null age shows as empty text rather than the suffix alone.
                tv_age.setText(TextUtils.isEmpty(citizenInfoBean.getAge()) ? "" : citizenInfoBean.getAge() + "岁");
            }

            @Override
            public void failInfo(String msg) {
                finish();
                ToastUtil.setToast(msg);
            }
        });

    }

}
