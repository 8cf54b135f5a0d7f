/*
 * Shows a read-only detail view of one room, filled from the room, building, unit and
 * housing-estate beans passed in as serializable intent extras. onCreate binds the views and sets
 * the plain fields directly. setSelecter then makes sure each of four dictionary lists held by the
 * DataInitial singleton is loaded, fetching any missing one by its code and filling the matching
 * label from the callback. Each set method turns one coded room field into its display name by a
 * linear search of its dictionary list; a code with no match leaves the label unchanged.
 */
package cn.zalnefen.info.house;

import android.os.Bundle;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.info.R;

import java.util.List;

public class InfoDetailHouseActivity extends BaseToolbarActivity {

    TextView buildTitle, unitName, floorName, roomName, roomArea, housingName;
    /**
     * These four labels get their text from dictionary lookups on coded room fields, not straight
     * from the bean.
     */
    private TextView source_of_building, tenancy_period, heating_mode, cooking_energy;

    BuildingRoomBean roomBean;
    BuildingBean selectBuildingBean;
    BuildingUnitBean selectUnitBean;
    HousingEstateBean housingEstateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_room);
        setToolBar("房屋信息详情");

        buildTitle = findViewById(R.id.buildTitle);
        unitName = findViewById(R.id.unitName);
        floorName = findViewById(R.id.floorName);
        roomName = findViewById(R.id.roomName);
        roomArea = findViewById(R.id.roomArea);

        housingName = findViewById(R.id.housingName);
        source_of_building = findViewById(R.id.source_of_building);
        tenancy_period = findViewById(R.id.tenancy_period);
        heating_mode = findViewById(R.id.heating_mode);
        cooking_energy = findViewById(R.id.cooking_energy);

        // The extra keys must match the ones InfoListHouseAdapter puts. Building and unit may be
        // absent and are null-checked below, but the room bean and the estate bean are used
        // without a check, so callers must always supply them.
        roomBean = (BuildingRoomBean) getIntent().getSerializableExtra("BuildingRoomBean");
        selectBuildingBean = (BuildingBean) getIntent().getSerializableExtra("selectBuilding");
        selectUnitBean = (BuildingUnitBean) getIntent().getSerializableExtra("selectUnit");

        if (selectBuildingBean != null)
            buildTitle.setText(selectBuildingBean.getBuildTitle());
        if (selectUnitBean != null)
            unitName.setText(selectUnitBean.getUnitName());
        if (roomBean.getBuildingFloor() != null)
            floorName.setText(roomBean.getBuildingFloor().getFloorName());
        roomName.setText(roomBean.getRoomName());
        // The area value is joined with a fixed unit suffix string, so 85.5 is shown as "85.5"
        // followed by that suffix.
        roomArea.setText(roomBean.getRoomArea() + "平方米");

        housingEstateBean = (HousingEstateBean) getIntent().getSerializableExtra("selectHEB");
        housingName.setText(housingEstateBean.getHousingName());

        // Must run after roomBean is assigned, because every dictionary lookup compares against
        // its coded fields.
        setSelecter();
    }

    /**
     * For each of the four dictionaries, a null list means it is not loaded yet. In that case
     * getDictionary fetches it by code and the matching setter runs from the DoOnGetData callback;
     * otherwise the setter runs at once.
     */
    private void setSelecter() {
        if (DataInitial.getInitial(this).housingDurationList == null) {
            DataInitial.getInitial(this).getDictionary("0019", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingDuration();
                }
            });
        } else {
            setHousingDuration();
        }
        if (DataInitial.getInitial(this).housingSourceList == null) {
            DataInitial.getInitial(this).getDictionary("0018", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingSource();
                }
            });
        } else {
            setHousingSource();
        }
        if (DataInitial.getInitial(this).heatingModeList == null) {
            DataInitial.getInitial(this).getDictionary("0021", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHeatingMode();
                }
            });
        } else {
            setHeatingMode();
        }
        if (DataInitial.getInitial(this).cookingEnergyList == null) {
            DataInitial.getInitial(this).getDictionary("0022", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setCookingEnergy();
                }
            });
        } else {
            setCookingEnergy();
        }
    }

    /**
     * Shows the name of the first entry whose getBianma equals the room's tenancy period. The loop
     * stops at the first match, so duplicate codes resolve to the earliest entry. Example: if
     * entry 2 matches, the label gets entry 2's name and later entries are not checked.
     */
    private void setHousingDuration() {
        List<DictionaryBean> hourseDurationList = DataInitial.getInitial(this).housingDurationList;
        for (int i = 0; i < hourseDurationList.size(); i++) {
            if (hourseDurationList.get(i).getBianma().equals(roomBean.getTenancyPeriod())) {
                tenancy_period.setText(hourseDurationList.get(i).getName());
                break;
            }
        }
    }

    /**
     * Same first-match lookup as setHousingDuration, applied to the room's building source code.
     */
    private void setHousingSource() {
        List<DictionaryBean> housingSourceList = DataInitial.getInitial(this).housingSourceList;
        for (int i = 0; i < housingSourceList.size(); i++) {
            if (housingSourceList.get(i).getBianma().equals(roomBean.getSourceOfBuilding())) {
                source_of_building.setText(housingSourceList.get(i).getName());
                break;
            }
        }
    }

    /**
     * Same first-match lookup, applied to the room's heating mode code.
     */
    private void setHeatingMode() {
        List<DictionaryBean> heatingModeList = DataInitial.getInitial(this).heatingModeList;
        for (int i = 0; i < heatingModeList.size(); i++) {
            if (heatingModeList.get(i).getBianma().equals(roomBean.getHeatingMode())) {
                heating_mode.setText(heatingModeList.get(i).getName());
                break;
            }
        }
    }

    /**
     * Same first-match lookup, applied to the room's cooking energy code.
     */
    private void setCookingEnergy() {
        List<DictionaryBean> cookingEnergyList = DataInitial.getInitial(this).cookingEnergyList;
        for (int i = 0; i < cookingEnergyList.size(); i++) {
            if (cookingEnergyList.get(i).getBianma().equals(roomBean.getCookingEnergy())) {
                cooking_energy.setText(cookingEnergyList.get(i).getName());
                break;
            }
        }
    }

}
