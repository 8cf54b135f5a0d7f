/*
 * Fills a read-only detail screen from the BuildingBean passed in the intent. Most fields are set
 * straight from the bean. The grid path and the building type label come from lists held by
 * DataInitial. When a list is still null it is fetched first, and showGrid or settype runs in the
 * callback; otherwise they run at once. The state code is mapped to a fixed label.
 */
package cn.zalnefen.info.building;

import android.os.Bundle;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.info.R;

import java.util.List;

public class InfoDetailBuildingActivity extends BaseToolbarActivity {

    TextView gridTitle, housingName, streetName, businessDistrict, buildTitle, unitCount, floorCount, buildType, address, state;
    BuildingBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_building);
        setToolBar("楼栋信息详情");
        gridTitle = (TextView) findViewById(R.id.gridTitle);

        housingName = (TextView) findViewById(R.id.housingName);
        streetName = (TextView) findViewById(R.id.streetName);
        businessDistrict = (TextView) findViewById(R.id.businessDistrict);
        buildTitle = (TextView) findViewById(R.id.buildTitle);
        unitCount = (TextView) findViewById(R.id.unitCount);
        floorCount = (TextView) findViewById(R.id.floorCount);
        buildType = (TextView) findViewById(R.id.buildType);

        address = (TextView) findViewById(R.id.address);
        state = (TextView) findViewById(R.id.state);
        // The adapter puts this extra when a row is tapped. The bean is used without a null check
        // right away, so the extra must be present.
        bean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        // The grid title is filled only when the building has a grid, which also keeps showGrid's
        // getGrid() calls non-null.
        if (bean.getGrid() != null) {
            if (DataInitial.getInitial(this).gridList == null) {
                DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        showGrid();
                    }
                });
            } else {
                showGrid();
            }
        }
        // A null housing, street or business district shows as an empty string instead of failing.
        housingName.setText(bean.getHousing() == null ? "" : bean.getHousing().getHousingName());
        streetName.setText(bean.getStreet() == null ? "" : bean.getStreet().getStreetName());
        businessDistrict.setText(bean.getBusinessDistrict() == null ? "" : bean.getBusinessDistrict().getBusinessDistrictName());
        buildTitle.setText(bean.getBuildTitle());
        // Units are suffixed with 个 and floors with 层; for example, 3 units and 18 floors show as
        // "3个" and "18层".
        unitCount.setText(bean.getUnitCount() + "个");
        floorCount.setText(bean.getFloorCount() + "层");
        address.setText(bean.getAddressDetail());
        // Same lazy-load pattern as the grid: settype reads buildTypeList, so it runs only after
        // the "0013" dictionary callback or once the list is already set.
        if (DataInitial.getInitial(this).buildTypeList == null) {
            DataInitial.getInitial(this).getDictionary("0013", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    settype();

                }
            });
        } else {
            settype();
        }
        // Codes 1 to 4 map to normal, high risk, awaiting demolition and under construction. Any
        // other value leaves the state text as the layout set it.
        if (1 == bean.getState()) {
            state.setText("正常");
        } else if (2 == bean.getState()) {
            state.setText("高危");
        } else if (3 == bean.getState()) {
            state.setText("待拆");
        } else if (4 == bean.getState()) {
            state.setText("在建");
        }

    }

    /**
     * Matches the building's grid against the loaded grid list by id, then builds the title from
     * the grid alone, "grid - lastGrid" when the grid has no children, or "grid - child - leaf"
     * when lastGrid's id matches a grandchild. For example, grid A, child B and leaf C give "A - B
     * - C".
     */
    private void showGrid() {
        List<GridBean> gridList = DataInitial.getInitial(this).gridList;
        for (int i = 0; i < gridList.size(); i++) {
            if (gridList.get(i).getId() == bean.getGrid().getId()) {
                gridTitle.setText(bean.getGrid().getGridTitle());
                // With no child grids, the two-part title is the final result, so the method
                // returns without scanning further.
                if (bean.getGrid().getGrid_childs() == null || bean.getGrid().getGrid_childs().size() <= 0) {
                    if (bean.getLastGrid() != null) {
                        gridTitle.setText(bean.getGrid().getGridTitle() + " - " + bean.getLastGrid().getGridTitle());
                    }
                    return;
                }
                for (GridBean grid_child : bean.getGrid().getGrid_childs()) {
                    if (bean.getLastGrid() != null && grid_child.getGrid_childs() != null && grid_child.getGrid_childs().size() > 0) {
                        for (GridBean grid_child_last : grid_child.getGrid_childs()) {
                            if (grid_child_last.getId() == bean.getLastGrid().getId()) {
                                gridTitle.setText(bean.getGrid().getGridTitle() + " - " + grid_child.getGridTitle() + " - " + grid_child_last.getGridTitle());
                                // This break leaves only the innermost loop. The scan goes on over
                                // later children, and a later match would overwrite the title.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the building type label to the name of the first dictionary entry whose bianma equals
     * the building's buildAttribute. If nothing matches, the text stays unchanged.
     */
    private void settype() {
        List<DictionaryBean> buildTypeList = DataInitial.getInitial(this).buildTypeList;
        for (int i = 0; i < DataInitial.getInitial(this).buildTypeList.size(); i++) {
            if (buildTypeList.get(i).getBianma().equals(bean.getBuildAttribute())) {
                buildType.setText(buildTypeList.get(i).getName());
                break;
            }
        }
    }
}
