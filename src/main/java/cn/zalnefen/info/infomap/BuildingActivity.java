/*
 * Shows one building's units as tabs over a ViewPager, with one UnitFragment per unit. onCreate
 * reads the BuildingBean from the intent, sets the toolbar and calls listUnitByBuilding, which
 * asks InfoBuildingModel for the units. Only a non-empty success reaches initFragment, which
 * builds the titles, fragments, pager adapter and custom tab views. Titles and fragments are
 * parallel lists indexed by page position, and a unit renamed inside its fragment writes back into
 * titles.
 */
package cn.zalnefen.info.infomap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalleren.pack.base.BaseTitlebarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.info.R;
import cn.zalnefen.info.building.InfoBuildingActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//楼栋
public class BuildingActivity extends BaseTitlebarActivity {
    //tab
    TabLayout mytab;

    //viewpage
    ViewPager viewPager;
    /**
     * Created only once units arrive, so it stays null until then.
     */
    FragmentStatePagerAdapter fragmentStatePagerAdapter;
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    //数据
    BuildingBean buildingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_building);
        // Default title, replaced by the building's title and an edit action when the intent
        // carries a BuildingBean.
        setToolBar("楼栋信息管理", null, null);

        mytab = findViewById(R.id.mytab);
        viewPager = findViewById(R.id.viewpager);
        buildingBean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        if (buildingBean != null) {
            setToolBar(buildingBean.getBuildTitle(), "编辑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BuildingActivity.this, InfoBuildingActivity.class);
                    intent.putExtra("BuildingBean", buildingBean);
                    startActivity(intent);
                }
            });
        }

        listUnitByBuilding();

    }

    //查询楼栋单元
    private void listUnitByBuilding() {
        // A user id of -1 (the default when none is stored) or a missing building skips the
        // request, leaving the pager empty.
        int user_id =(int) SpUtils.get("userid",-1);
        if (user_id > 0 && buildingBean != null) {
            BuildingParms buildingParms = new BuildingParms();
            buildingParms.setUser_id(user_id);
            // Only the first page of up to 100 units is requested, so units beyond that are not
            // shown.
            buildingParms.setPage(1);
            buildingParms.setPageSize(100);
            buildingParms.setBuilding_id(buildingBean.getId());
            InfoBuildingModel infoBuildingModel = new InfoBuildingModel();
            infoBuildingModel.buildingUnitList(buildingParms, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> result) {
                    // A null or empty result builds no pages, and failInfo does nothing, so in
                    // either case the screen shows no tabs.
                    if (result != null && result.size() > 0)
                        initFragment(result);
                }

                @Override
                public void failInfo(String result) {
                }
            });
        }
    }

    //初始化fragment
    private void initFragment(List<BuildingUnitBean> result) {
        // Each unit adds a title and a fragment at the same index, which getItem and getPageTitle
        // rely on.
        for (BuildingUnitBean buildingUnitBean : result) {
            titles.add(buildingUnitBean.getUnitName());
            fragments.add(new UnitFragment(buildingUnitBean,buildingBean,new UnitFragment.ReNameUnitListener(){

                @Override
                public void reName(String unitName) {
                    // The unit's place in result gives its title index, since titles was filled in
                    // the same order. Notifying makes the pager re-read its page titles.
                    titles.set(result.indexOf(buildingUnitBean),unitName);
                    fragmentStatePagerAdapter.notifyDataSetChanged();
                }
            }));
        }


        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        viewPager.setAdapter(fragmentStatePagerAdapter);
        // setupWithViewPager creates tabs from getPageTitle. The loop below then replaces each
        // tab's look with an item_tab_2 view showing the same title.
        mytab.setupWithViewPager(viewPager);

        //tab显示
        for (int i = 0; i < mytab.getTabCount(); i++) {
            TabLayout.Tab tab = mytab.getTabAt(i);
            if (tab != null) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_tab_2, null);
                TextView tv = v.findViewById(R.id.tv_tab);
                tv.setText(titles.get(i));
                tab.setCustomView(v);
            }
        }


        // With one unit the tab strip is hidden. With more than four, for example six, the tabs
        // scroll instead of sharing the width; two to four keep the default mode.
        if (result.size() == 1) {//1个时隐藏
            mytab.setVisibility(View.GONE);
        } else if (result.size() > 4) {//大于4个时可滚动
            mytab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

    }
}
