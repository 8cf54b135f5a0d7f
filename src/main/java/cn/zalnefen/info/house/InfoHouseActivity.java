/*
 * Registers a new room or edits an existing one through a form with two kinds of pickers:
 * building, unit and floor pickers filled from server lists, and four dictionary pickers filled
 * from cached code lists. onCreate reads from the intent the room being edited (if any) and the
 * preselected estate, building and unit. It copies the room into the shared HousingParms, wires
 * the dictionary pickers, and starts loading buildings. Once a building is known, the building
 * load chains into floor and unit loads. Each picker stores both its list index and the chosen
 * object or code in fields. The save button validates those fields, then sends the same params
 * object to an add or update call depending on whether a room was passed in, and closes the screen
 * on success.
 */
package cn.zalnefen.info.house;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoHousingModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingFloorBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.HousingParms;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.info.R;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Whether buildingRoomBean is null decides between add and edit mode. The save click, matchData,
 * every dictionary fill and every list callback check it.
 */
public class InfoHouseActivity extends BaseCheckPermissionsActivity {

    /**
     * Read from SpUtils with -1 as default; each network method does nothing unless this is
     * positive.
     */
    int userid;

    /**
     * Shared request object. matchData seeds it from the edited room, the list callbacks compare
     * their ids against its build, unit and floor ids to preselect rows, and save overwrites its
     * fields before sending.
     */
    HousingParms params;

    /**
     * Reassigned by each request that shows a loading dialog and dismissed in that request's
     * success or failure callback.
     */
    ProgressDialog progressDialog;
    AppCompatTextView buildingSpinner, unitNumberSpinner, floorSpinner;
    private TextView source_of_building, tenancy_period, heating_mode, cooking_energy;
    AppCompatEditText houseNumber, roomsArea;
    Button save;

    /**
     * Positions of the current floor, unit and building in their lists, passed to the pickers as
     * the initially highlighted row; they start at 0.
     */
    int indexfloor;
    int indexunit;
    int indexBuilding;

    /**
     * Room passed in for editing; null means a new room is being added.
     */
    BuildingRoomBean buildingRoomBean;
    /**
     * Replaced on each non-empty successful load; the pickers read these fields when opened, so
     * they always show the latest list.
     */
    List<BuildingBean> buildingBeanList;
    List<BuildingFloorBean> floorBeanList;
    List<BuildingUnitBean> unitBeanList;

    InfoBuildingModel buildingModel = new InfoBuildingModel();
    /**
     * Picker positions for the four dictionary lists, kept so a reopened picker highlights the
     * last choice.
     */
    private int indexHousingSource;
    private int indexHousingDuration;
    private int indexHeatingMode;
    private int indexCookingEnergy;

    /**
     * Dictionary codes (getBianma values) that save sends. Each is null until its list is bound,
     * and stays null in edit mode when the room's stored code is not in the list.
     */
    private String selectHousingSource, selectHousingDuration, selectHeatingMode, selectCookingEnergy;

    /**
     * Current selections that checkInput requires. Building and unit may arrive preset from the
     * intent; the floor is only ever set by the floor loader or the picker.
     */
    BuildingBean buildingBean;
    BuildingUnitBean unitBean;
    BuildingFloorBean floorBean;
    /**
     * Estate whose buildings are listed; without it buildingList returns before any request.
     */
    HousingEstateBean selectHEB;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_add_house);
        setToolBar("房屋信息登记");
        buildingSpinner = findViewById(R.id.building);
        unitNumberSpinner = findViewById(R.id.unit_number);
        floorSpinner = findViewById(R.id.floor);
        // Disabled so they cannot be tapped before their lists load; the success callbacks enable
        // them again.
        buildingSpinner.setEnabled(false);
        unitNumberSpinner.setEnabled(false);
        floorSpinner.setEnabled(false);

        source_of_building = findViewById(R.id.source_of_building);
        tenancy_period = findViewById(R.id.tenancy_period);
        heating_mode = findViewById(R.id.heating_mode);
        cooking_energy = findViewById(R.id.cooking_energy);
        houseNumber = findViewById(R.id.house_number);
        roomsArea = findViewById(R.id.rooms_area);
        save = findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInput guarantees building, floor, unit and room number exist, so the add
                // and update methods can dereference those beans.
                if (checkInput()) {
                    if (buildingRoomBean == null) {
                        buildingRoomAdd();
                    } else {
                        buildingRoomUpdate();
                    }
                }
            }
        });

        // The cast assumes SpUtils holds an Integer (or the Integer default) under this key.
        userid = (Integer) SpUtils.get("userid", -1);

        params = new HousingParms();
        buildingRoomBean = (BuildingRoomBean) getIntent().getSerializableExtra("BuildingRoomBean");
        selectHEB = (HousingEstateBean) getIntent().getSerializableExtra("selectHEB");
        buildingBean = (BuildingBean) getIntent().getSerializableExtra("selectBuilding");
        unitBean = (BuildingUnitBean) getIntent().getSerializableExtra("selectUnit");
        // Order matters here. matchData must fill params before buildingList starts, because the
        // callbacks preselect by comparing list ids against params. setSelecter relies on
        // buildingRoomBean already being read to choose between matching and defaulting.
        matchData();
        setSelecter();
        buildingList();
    }

    /**
     * For a new room only the room id -1 is set. For an edit, the room's id, name, area, building,
     * unit and floor ids are copied, and the name and area are shown in the text fields.
     */
    private void matchData() {
        if (buildingRoomBean == null) {
            params.setBuildingRoom_id(-1);
        } else {
            params.setBuildingRoom_id(buildingRoomBean.getId());
            params.setRoomName(buildingRoomBean.getRoomName());
            params.setRoomArea(buildingRoomBean.getRoomArea());
            params.setBuildId(buildingRoomBean.getBuildId());
            params.setUnitId(buildingRoomBean.getUnitId());

            //以防数据错误
            if (buildingRoomBean.getBuildingFloor() != null) {
                params.setFloorId(buildingRoomBean.getBuildingFloor().getId());
            }

            //装入显示
            houseNumber.setText(buildingRoomBean.getRoomName()); //房间号
            roomsArea.setText(buildingRoomBean.getRoomArea());   //建筑面积


        }
    }

    /**
     * Handles each of the four dictionaries the same way. If DataInitial already holds the list,
     * the picker is bound at once; otherwise the list is fetched by code and bound in the
     * callback. The bind methods read the list from DataInitial again, so they depend on the fetch
     * having stored it there before calling back.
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

        //建房来源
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
     * 租住期限
     */
    private void setHousingDuration() {
        // In edit mode the room's stored code is matched against the list. For example, with codes
        // A, B, C and a stored B, the index becomes 1, the code B, and the label B's name. In add
        // mode the first entry is chosen.
        final List<DictionaryBean> data = DataInitial.getInitial(InfoHouseActivity.this).housingDurationList;
        if (buildingRoomBean != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(buildingRoomBean.getTenancyPeriod())) {
                    indexHousingDuration = i;
                    selectHousingDuration = data.get(i).getBianma();
                    tenancy_period.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            // The list must be non-empty here, since entry 0 is read directly.
            indexHousingDuration = 0;
            selectHousingDuration = data.get(0).getBianma();
            tenancy_period.setText(data.get(0).getName());
        }

        // The picker reuses the captured list and highlights the stored index; picking updates
        // index, code and label together, so save always sends the code matching the visible
        // label.
        tenancy_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(InfoHouseActivity.this, data);
                picker.setSelectedIndex(indexHousingDuration);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexHousingDuration = index;
                        selectHousingDuration = item.getBianma();
                        tenancy_period.setText(item.getName());
                    }
                });
                picker.show();

            }
        });

        // Enabled only once the list is bound and a click listener exists.
        tenancy_period.setEnabled(true);

    }

    /**
     * 建筑来源
     */
    private void setHousingSource() {
        // Same matching and defaulting as setHousingDuration, applied to the source-of-building
        // list and the room's stored source code.
        final List<DictionaryBean> data = DataInitial.getInitial(InfoHouseActivity.this).housingSourceList;
        if (buildingRoomBean != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(buildingRoomBean.getSourceOfBuilding())) {
                    indexHousingSource = i;
                    selectHousingSource = data.get(i).getBianma();
                    source_of_building.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexHousingSource = 0;
            selectHousingSource = data.get(0).getBianma();
            source_of_building.setText(data.get(0).getName());
        }

        source_of_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(InfoHouseActivity.this, data);
                picker.setSelectedIndex(indexHousingSource);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexHousingSource = index;
                        selectHousingSource = item.getBianma();
                        source_of_building.setText(item.getName());
                    }
                });
                picker.show();
            }
        });

        source_of_building.setEnabled(true);

    }

    /**
     * Same pattern as setHousingDuration, using the heating-mode list and the room's stored
     * heating mode code.
     */
    private void setHeatingMode() {
        final List<DictionaryBean> data = DataInitial.getInitial(InfoHouseActivity.this).heatingModeList;
        if (buildingRoomBean != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(buildingRoomBean.getHeatingMode())) {
                    indexHeatingMode = i;
                    selectHeatingMode = data.get(i).getBianma();
                    heating_mode.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexHeatingMode = 0;
            selectHeatingMode = data.get(0).getBianma();
            heating_mode.setText(data.get(0).getName());
        }

        heating_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(InfoHouseActivity.this, data);
                picker.setSelectedIndex(indexHeatingMode);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexHeatingMode = index;
                        selectHeatingMode = item.getBianma();
                        heating_mode.setText(item.getName());
                    }
                });
                picker.show();

            }
        });

        heating_mode.setEnabled(true);

    }

    /**
     * Same pattern as setHousingDuration, using the cooking-energy list and the room's stored
     * cooking energy code.
     */
    private void setCookingEnergy() {
        final List<DictionaryBean> data = DataInitial.getInitial(InfoHouseActivity.this).cookingEnergyList;
        if (buildingRoomBean != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(buildingRoomBean.getCookingEnergy())) {
                    indexCookingEnergy = i;
                    selectCookingEnergy = data.get(i).getBianma();
                    cooking_energy.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexCookingEnergy = 0;
            selectCookingEnergy = data.get(0).getBianma();
            cooking_energy.setText(data.get(0).getName());
        }

        cooking_energy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(InfoHouseActivity.this, data);
                picker.setSelectedIndex(indexCookingEnergy);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexCookingEnergy = index;
                        selectCookingEnergy = item.getBianma();
                        cooking_energy.setText(item.getName());
                    }
                });
                picker.show();

            }
        });

        cooking_energy.setEnabled(true);

    }

    /**
     * 加载楼栋
     */
    private void buildingList() {
        // Needs a positive user id and a selected estate. It requests page 1 with page size 1000
        // and state 1, so at most 1000 buildings are offered.
        if (userid > 0) {
            if (selectHEB == null) return;
            BuildingListParms buildingListParms = new BuildingListParms();
            buildingListParms.setUser_id(userid);
            buildingListParms.setHousingId(selectHEB.getId());
            buildingListParms.setPage(1);
            buildingListParms.setPageSize(1000);
            buildingListParms.setState(1);

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            buildingModel.buildingListByHouse(buildingListParms, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> buildingBeans) {
                    progressDialog.dismiss();
                    // A null or empty response leaves the building picker disabled and starts no
                    // floor or unit load.
                    if (buildingBeans != null && buildingBeans.size() > 0) {
                        buildingBeanList = buildingBeans;

                        // In edit mode the building is found by params' build id and replaces any
                        // building from the intent. In add mode the intent's building is kept, and
                        // indexBuilding stays 0.
                        if (buildingRoomBean != null) {
                            for (int i = 0; i < buildingBeanList.size(); i++) {
                                if (buildingBeanList.get(i).getId() == params.getBuildId()) {
                                    indexBuilding = i;
                                    buildingBean = buildingBeanList.get(i);
                                    break;
                                }
                            }
                        }
                        // Floors and units load only once a building is known; otherwise they wait
                        // until the user picks a building.
                        if (buildingBean != null) {
                            buildingSpinner.setText(buildingBean.getBuildTitle());

                            listAllFloorByBuilding();
                            listAllUnitByBuilding();
                        }

                        buildingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SinglePicker<BuildingBean> picker = new SinglePicker<>(InfoHouseActivity.this, buildingBeanList);
                                picker.setSelectedIndex(indexBuilding);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingBean item) {
                                        indexBuilding = index;
                                        buildingBean = buildingBeanList.get(index);
                                        buildingSpinner.setText(buildingBean.getBuildTitle());


                                        // Switching building clears the old floor and unit and
                                        // disables their pickers before reloading, so checkInput
                                        // rejects saving until new ones arrive or are picked. The
                                        // lists are cleared in place, and the reload then replaces
                                        // them.
                                        if (floorBeanList != null) {
                                            floorBeanList.clear();
                                            floorBean = null;
                                            floorSpinner.setText("");
                                            floorSpinner.setEnabled(false);
                                        }

                                        if (unitBeanList != null) {
                                            unitBeanList.clear();
                                            unitBean = null;
                                            unitNumberSpinner.setText("");
                                            unitNumberSpinner.setEnabled(false);
                                        }

                                        // In edit mode these reloads match against the original
                                        // unit and floor ids still held in params, so those are
                                        // reselected only if the new lists contain them.
                                        listAllFloorByBuilding();
                                        listAllUnitByBuilding();

                                    }
                                });
                                picker.show();

                            }
                        });

                        buildingSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String message) {
                    // Dismisses the dialog before the toast, so a failed load does not leave the
                    // screen blocked; the building picker stays disabled.
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });

        }
    }

    /**
     * 加载楼栋单元
     */
    private void listAllUnitByBuilding() {
        // Loads page 1 (up to 100 units) of the current building. buildingBean is dereferenced
        // without a check, so callers call this only once a building is set.
        if (userid > 0) {

            BuildingParms buildingParms = new BuildingParms();
            buildingParms.setUser_id(userid);
            buildingParms.setBuilding_id(buildingBean.getId());
            buildingParms.setPage(1);
            buildingParms.setPageSize(100);

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            buildingModel.buildingUnitList(buildingParms, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> unitBeans) {

                    progressDialog.dismiss();
                    if (unitBeans != null && unitBeans.size() > 0) {
                        unitBeanList = unitBeans;
                        // In edit mode the unit is found by params' unit id. In add mode the
                        // intent's unit is shown as is, without being looked up, so indexunit
                        // keeps its previous value for the picker highlight.
                        if (buildingRoomBean != null) {
                            for (int i = 0; i < unitBeanList.size(); i++) {
                                if (unitBeanList.get(i).getId() == params.getUnitId()) {
                                    indexunit = i;
                                    unitBean = unitBeanList.get(i);
                                    break;
                                }
                            }
                        }
                        // With no match and no preset unit the label stays empty and the user must
                        // pick one before saving.
                        if (unitBean != null) {
                            unitNumberSpinner.setText(unitBean.getUnitName());
                        }

                        unitNumberSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SinglePicker<BuildingUnitBean> picker = new SinglePicker<>(InfoHouseActivity.this, unitBeanList);
                                picker.setSelectedIndex(indexunit);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingUnitBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingUnitBean item) {
                                        indexunit = index;
                                        unitBean = unitBeanList.get(index);
                                        unitNumberSpinner.setText(unitBean.getUnitName());
                                    }
                                });
                                picker.show();

                            }
                        });

                        unitNumberSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });

        }
    }


    /**
     * 加载楼栋楼层
     */
    private void listAllFloorByBuilding() {
        // Floors are requested with only the user id as a string, not the building id, and without
        // a loading dialog.
        if (userid > 0) {
            UserIdParams userIdParams = new UserIdParams();
            userIdParams.setUser_id("" + userid);

            buildingModel.buildingFloorListAll(userIdParams, new ResultInfoHint<List<BuildingFloorBean>>() {
                @Override
                public void successInfo(List<BuildingFloorBean> floorBeans) {

                    if (floorBeans != null && floorBeans.size() > 0) {

                        floorBeanList = floorBeans;

                        // In edit mode the floor is found by params' floor id; in add mode
                        // floorBean is still null here, so the user must pick a floor.
                        if (buildingRoomBean != null) {
                            for (int i = 0; i < floorBeanList.size(); i++) {
                                if (floorBeanList.get(i).getId() == params.getFloorId()) {
                                    indexfloor = i;
                                    floorBean = floorBeanList.get(i);
                                    break;
                                }
                            }

                        }
                        if (floorBean != null) {
                            floorSpinner.setText(floorBean.getFloorName());
                        }

                        floorSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SinglePicker<BuildingFloorBean> picker = new SinglePicker<>(InfoHouseActivity.this, floorBeanList);
                                picker.setSelectedIndex(indexfloor);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingFloorBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingFloorBean item) {
                                        indexfloor = index;
                                        floorBean = floorBeanList.get(index);
                                        floorSpinner.setText(floorBean.getFloorName());
                                    }
                                });
                                picker.show();

                            }
                        });

                        floorSpinner.setEnabled(true);

                    }
                }

                // Only a toast, since this request opened no dialog; the floor picker stays
                // disabled.
                @Override
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                }
            });
        }
    }


    /**
     * Checks building, floor, unit and room number in that order and toasts only the first missing
     * item. Area and the dictionary codes are not checked, and a number of spaces only counts as
     * empty because of trim.
     */
    private boolean checkInput() {
        if (buildingBean == null) {
            ToastUtil.setToast("请选择楼栋");
            return false;
        }

        if (floorBean == null) {
            ToastUtil.setToast("请选择楼层");
            return false;
        }

        if (unitBean == null) {
            ToastUtil.setToast("请选择单元");
            return false;
        }

        if (TextUtils.isEmpty(houseNumber.getText().toString().trim())) {
            ToastUtil.setToast("请输入门牌号");
            return false;
        }
        return true;
    }

    /*
     * 添加房间信息
     * */
    private void buildingRoomAdd() {
        // Copies the current selections and trimmed texts into params, overwriting anything
        // matchData set. A dictionary code is sent as null if its list has not been bound.
        if (userid > 0) {
            params.setUser_id(userid);
            params.setBuildId(buildingBean.getId());
            params.setUnitId(unitBean.getId());
            params.setFloorId(floorBean.getId());
            params.setRoomName(houseNumber.getText().toString().trim());
            params.setRoomArea(roomsArea.getText().toString().trim());
            params.setCooking_energy(selectCookingEnergy);
            params.setSource_of_building(selectHousingSource);
            params.setHeating_mode(selectHeatingMode);
            params.setTenancy_period(selectHousingDuration);

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoHousingModel housingModel = new InfoHousingModel();

            // On success the returned Integer is not used; the toast shows and the activity
            // finishes.
            housingModel.buildingRoomAdd(params, new ResultInfoHint<Integer>() {
                @Override
                public void successInfo(Integer integer) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });

        }
    }

    /**
     * 修改房间信息
     */
    private void buildingRoomUpdate() {
        // Same copy as buildingRoomAdd. params still carries the room id set in matchData, which
        // the update request sends with the new values.
        if (userid > 0) {
            params.setUser_id(userid);
            params.setBuildId(buildingBean.getId());
            params.setUnitId(unitBean.getId());
            params.setFloorId(floorBean.getId());
            params.setRoomName(houseNumber.getText().toString().trim());
            params.setRoomArea(roomsArea.getText().toString().trim());
            params.setCooking_energy(selectCookingEnergy);
            params.setSource_of_building(selectHousingSource);
            params.setHeating_mode(selectHeatingMode);
            params.setTenancy_period(selectHousingDuration);

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoHousingModel housingModel = new InfoHousingModel();

            // Same handling as add: success toasts and finishes, and the response body is not
            // read; failure dismisses the dialog and toasts the message, leaving the form as it
            // was for another try.
            housingModel.buildingRoomUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody body) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });

        }
    }

}
