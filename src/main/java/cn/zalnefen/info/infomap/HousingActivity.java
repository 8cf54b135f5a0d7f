/*
 * Edits one room of a building. It shows the building, floor, unit, name and area passed in the
 * intent, lets the user pick tenancy period, building source, heating mode and cooking energy from
 * dictionary lists, and saves by adding a new room or updating an existing one. A room counts as
 * new while its loaded name is empty and roomId is not positive. A successful add stores the
 * returned id, so later saves update the room. On each resume the resident list reloads, and then
 * the householder is fetched and matched against it.
 */
package cn.zalnefen.info.infomap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.InfoHousingModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.BulidingRoomCitizenListParams;
import cn.zalnefen.data.model.params.HousingParms;
import cn.zalnefen.info.R;
import cn.zalnefen.info.citizen.InfoCitizenActivity;

import java.util.List;

import okhttp3.ResponseBody;

public class HousingActivity extends BaseToolbarActivity {
    /**
     * Room passed by the caller. It is read throughout without null checks, so the intent must
     * carry it.
     */
    private BuildingRoomBean roomBean;//房间信息
    /**
     * Server id of the room. A value of 0 or below, together with an empty loaded name, means the
     * room has not been saved yet. It is set from roomBean in setRoomInfo and replaced by the id
     * that a successful add returns.
     */
    private int roomId;
    /**
     * May be null. Only its title is shown, and it is forwarded to the resident screen.
     */
    private BuildingBean buildingBean;//楼栋信息
    private TextView tv_building;
    private TextView tv_floor;
    private TextView tv_housing_unit;
    private EditText et_housing_name;
    private EditText et_housing_area;
    private TextView housing_holder;
    private TextView source_of_building;
    private TextView tenancy_period;
    private TextView heating_mode;
    private TextView cooking_energy;
    private Button save;
    private InfoCitizenModel citizenModel;
    /**
     * Logged-in user id from shared preferences, or -1 when none is stored. Every network call in
     * this class is skipped unless the id is above 0.
     */
    private int userid;
    private RecyclerView recyclerView;
    private LinearLayout citizen_layout;
    private PeopleAdapter peopleAdapter;
    /**
     * Backing list shared with peopleAdapter. After the first load it is refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private List<CitizenBean> citizenBeanList;
    /**
     * Floor number from the intent, 0 if missing. It is shown on screen and sent as floorId.
     */
    private int floor;
    /**
     * Room position from the intent. It is sent as the sort value, and only when adding.
     */
    private int roompos;

    /**
     * Order matters here: setRoomInfo sets roomId before the dictionary setters run from
     * setSelecter, and before onResume tests it. Those checks decide between preselecting saved
     * values and defaulting to the first entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_housing);
        setToolBar("房屋信息管理");
        buildingBean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        roomBean = (BuildingRoomBean) getIntent().getSerializableExtra("BuildingRoomBean");
        floor = getIntent().getIntExtra("floor",0);
        roompos = getIntent().getIntExtra("roompos",0);
        userid = (int) SpUtils.get("userid", -1);
        citizenModel = new InfoCitizenModel();
        initView();
        setListener();
        setRoomInfo();
        setSelecter();
    }
    /**
     * Runs on first show and again whenever the screen returns to the foreground, such as back
     * from the resident screen, so newly added residents appear. A new, unsaved room hides the
     * list because there is no room id to query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(roomBean.getRoomName()) && roomId <=0) {
            citizen_layout.setVisibility(View.GONE);
        } else {
            //获取楼栋入住人信息
            listPeopleByRoom();
        }

    }
    /**
     * Binds the views and gives the resident RecyclerView a vertical list layout. The adapter is
     * attached later, once residents load.
     */
    private void initView() {
        tv_building = findViewById(R.id.tv_building);
        tv_floor = findViewById(R.id.tv_floor);
        tv_housing_unit = findViewById(R.id.tv_housing_unit);
        et_housing_name = findViewById(R.id.et_housing_name);
        et_housing_area = findViewById(R.id.et_housing_area);
        housing_holder = findViewById(R.id.housing_holder);
        source_of_building = findViewById(R.id.source_of_building);
        tenancy_period = findViewById(R.id.tenancy_period);
        heating_mode = findViewById(R.id.heating_mode);
        cooking_energy = findViewById(R.id.cooking_energy);
        save = findViewById(R.id.save);
        citizen_layout = findViewById(R.id.citizen_layout);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * The add-resident button passes the building, the current roomId, the unit id when the room
     * has a unit, and the current householder (possibly null) to InfoCitizenActivity.
     */
    private void setListener() {
        findViewById(R.id.add_citizen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HousingActivity.this, InfoCitizenActivity.class);
                intent.putExtra("BuildingBean", buildingBean);
                intent.putExtra("roomId", roomId);
                if (roomBean.getBuildingUnit() != null) intent.putExtra("unitId",roomBean.getBuildingUnit().getId());
                intent.putExtra("citizen", citizenBean);
                startActivity(intent);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    if (et_housing_name.hasFocus()) et_housing_name.clearFocus();
                    if (et_housing_area.hasFocus()) et_housing_area.clearFocus();
                    // This checks the name loaded when the screen opened, not the edited text. A
                    // successful add sets roomId, so later saves update the room.
                    if (TextUtils.isEmpty(roomBean.getRoomName()) && roomId <= 0) {
                        //保存信息
                        buildingRoomAdd();
                    } else {
                        //修改信息
                        buildingRoomUpdate();
                    }
                }
            }
        });
    }

    /**
     * Fills the header labels and the text fields from the intent data. A missing building or unit
     * shows empty text, and floor 3 displays as "3 层".
     */
    private void setRoomInfo() {
        tv_building.setText(buildingBean == null ? "" : buildingBean.getBuildTitle());
        tv_floor.setText(floor + " 层");
        tv_housing_unit.setText(roomBean.getBuildingUnit() == null ? "" : roomBean.getBuildingUnit().getUnitName());
        et_housing_name.setText(TextUtils.isEmpty(roomBean.getRoomName())  ? "" : roomBean.getRoomName());
        et_housing_area.setText(TextUtils.isEmpty(roomBean.getRoomArea()) ?"" :roomBean.getRoomArea());
        // roomId comes from the passed room, so a room opened with a positive id counts as saved
        // even when its name is empty.
        roomId = roomBean.getId();
    }

    /**
     * Handles four dictionaries in turn. If DataInitial's shared list is still null, it is
     * requested by its code and the matching setter runs in the callback; otherwise the setter
     * runs at once. Either way, each picker is wired only after its list exists.
     */
    private void setSelecter() {
        if (DataInitial.getInitial(HousingActivity.this).housingDurationList == null) {
            //获取租住期限
            DataInitial.getInitial(HousingActivity.this).getDictionary("0019", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingDuration();
                }
            });
        } else {
            setHousingDuration();
        }

        if (DataInitial.getInitial(HousingActivity.this).housingSourceList == null) {
            //获取建筑来源
            DataInitial.getInitial(HousingActivity.this).getDictionary("0018", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingSource();
                }
            });
        } else {
            setHousingSource();
        }

        if (DataInitial.getInitial(HousingActivity.this).heatingModeList == null) {
            //获取采暖方式
            DataInitial.getInitial(HousingActivity.this).getDictionary("0021", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHeatingMode();
                }
            });
        } else {
            setHeatingMode();
        }

        if (DataInitial.getInitial(HousingActivity.this).cookingEnergyList == null) {
            //获取做饭能源
            DataInitial.getInitial(HousingActivity.this).getDictionary("0022", new DataInitial.DoOnGetData() {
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
     * 租住期限数据
     */
    private int indexHousingDuration;
    /**
     * Dictionary code (bianma) sent as tenancy_period. It stays null if a saved room's stored
     * value matches no entry.
     */
    private String selectHousingDuration;

    /**
     * For a saved room, finds the entry whose code equals the room's stored tenancy period and
     * preselects it. With no match, the label keeps its layout text, the index stays 0 and the
     * code stays null. The picker then reopens at the last chosen index and writes the picked code
     * and name back.
     */
    private void setHousingDuration() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).housingDurationList;
        if (!TextUtils.isEmpty(roomBean.getRoomName()) || roomId > 0) {
            for (int i = 0;i < data.size();i++) {
                if (data.get(i).getBianma().equals(roomBean.getTenancyPeriod())) {
                    indexHousingDuration = i;
                    selectHousingDuration = data.get(i).getBianma();
                    tenancy_period.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexHousingDuration = 0;
            // New rooms default to the first entry, so the list must hold at least one item, and
            // this code is sent even if the picker is never opened.
            selectHousingDuration = data.get(0).getBianma();
            tenancy_period.setText(data.get(0).getName());
        }
        tenancy_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<DictionaryBean>(HousingActivity.this, data);
                // The picker opens at the remembered index, which is 0 when a saved value matched
                // nothing.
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
        tenancy_period.setEnabled(true);
    }

    /**
     * 住房来源
     */
    private int indexHousingSource;
    /**
     * Code sent as source_of_building; null while a saved value matched no entry.
     */
    private String selectHousingSource;

    /**
     * Same matching and defaulting as setHousingDuration, compared against the room's stored
     * building source.
     */
    private void setHousingSource() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).housingSourceList;
        if (!TextUtils.isEmpty(roomBean.getRoomName()) || roomId > 0) {
            for (int i = 0;i < data.size();i++) {
                if (data.get(i).getBianma().equals(roomBean.getSourceOfBuilding())) {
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
                SinglePicker<DictionaryBean> picker = new SinglePicker<DictionaryBean>(HousingActivity.this, data);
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
     * 采暖方式
     */
    private int indexHeatingMode;
    /**
     * Code sent as heating_mode; null while a saved value matched no entry.
     */
    private String selectHeatingMode;

    /**
     * Same matching and defaulting as setHousingDuration, compared against the room's stored
     * heating mode.
     */
    private void setHeatingMode() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).heatingModeList;
        if (!TextUtils.isEmpty(roomBean.getRoomName()) || roomId > 0) {
            for (int i = 0;i < data.size();i++) {
                if (data.get(i).getBianma().equals(roomBean.getHeatingMode())) {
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
                SinglePicker<DictionaryBean> picker = new SinglePicker<DictionaryBean>(HousingActivity.this, data);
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
     * 做饭能源
     */
    private int indexCookingEnergy;
    /**
     * Code sent as cooking_energy; null while a saved value matched no entry.
     */
    private String selectCookingEnergy;
    /**
     * Same matching and defaulting as setHousingDuration, compared against the room's stored
     * cooking energy.
     */
    private void setCookingEnergy() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).cookingEnergyList;
        if (!TextUtils.isEmpty(roomBean.getRoomName()) || roomId > 0) {
            for (int i = 0;i < data.size();i++) {
                if (data.get(i).getBianma().equals(roomBean.getCookingEnergy())) {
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
                SinglePicker<DictionaryBean> picker = new SinglePicker<DictionaryBean>(HousingActivity.this, data);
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
     * Both fields are checked after trimming, so input of only spaces, such as "  ", fails. The
     * first empty field shows its toast and stops the save.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(et_housing_name.getText().toString().trim())) {
            ToastUtil.setToast("请输入房屋名称");
            return false;
        }
        if (TextUtils.isEmpty(et_housing_area.getText().toString().trim())) {
            ToastUtil.setToast("请输入房间面积");
            return false;
        }
        return true;
    }

    /**
     * 修改房屋信息
     */
    private void buildingRoomUpdate() {
        // Needs a user id above 0; otherwise nothing happens and no message is shown.
        if (userid > 0) {
            HousingParms parms = new HousingParms();
            parms.setUser_id(userid);
            // This sends roomId, which a successful add also sets.
            parms.setBuildingRoom_id(roomId);
            // Without a building unit the request is dropped silently, because the building and
            // unit ids come from that unit rather than from buildingBean.
            if (roomBean.getBuildingUnit() == null) return;
            parms.setBuildId(roomBean.getBuildingUnit().getBuildId());
            parms.setUnitId(roomBean.getBuildingUnit().getId());
            parms.setFloorId(floor);
            parms.setRoomName(et_housing_name.getText().toString().trim());
            parms.setRoomArea(et_housing_area.getText().toString().trim());
            // Picker codes go out as chosen. Any code still null, because a saved value matched no
            // entry, is passed as null.
            parms.setCooking_energy(selectCookingEnergy);
            parms.setSource_of_building(selectHousingSource);
            parms.setHeating_mode(selectHeatingMode);
            parms.setTenancy_period(selectHousingDuration);
            // The householder is included only after buildingRoomHolderByRoomId has matched one or
            // setCitizenBean was called; otherwise those fields stay unset.
            if (citizenBean != null) {
                parms.setHouseholderId(citizenBean.getId());
                parms.setHouseholderName(citizenBean.getRealName());
            }
            InfoHousingModel model = new InfoHousingModel();
            // Success only shows a toast. No field of the screen changes.
            model.buildingRoomUpdate(parms, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody responseBody) {
                    ToastUtil.setToast("保存成功");
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }
            });
        }
    }

    /**
     * 添加房屋信息
     */
    private void buildingRoomAdd() {
        // Uses the same guards as update: it needs a user id above 0 and a building unit, or
        // nothing happens.
        if (userid > 0) {
            HousingParms parms = new HousingParms();
            parms.setUser_id(userid);
            if (roomBean.getBuildingUnit() == null) return;
            parms.setBuildId(roomBean.getBuildingUnit().getBuildId());
            parms.setUnitId(roomBean.getBuildingUnit().getId());
            parms.setFloorId(floor);
            parms.setRoomName(et_housing_name.getText().toString().trim());
            parms.setRoomArea(et_housing_area.getText().toString().trim());
            // roompos is sent as text, so position 4 becomes "4". Update does not send it.
            parms.setSort(""+roompos);
            parms.setCooking_energy(selectCookingEnergy);
            parms.setSource_of_building(selectHousingSource);
            parms.setHeating_mode(selectHeatingMode);
            parms.setTenancy_period(selectHousingDuration);
            if (citizenBean != null) {
                parms.setHouseholderId(citizenBean.getId());
                parms.setHouseholderName(citizenBean.getRealName());
            }
            InfoHousingModel model = new InfoHousingModel();
            model.buildingRoomAdd(parms, new ResultInfoHint<Integer>() {
                @Override
                public void successInfo(Integer id) {
                    ToastUtil.setToast("保存成功");
                    citizen_layout.setVisibility(View.VISIBLE);
                    roomId = id;
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }

            });
        }
    }

    /**
     * 获取楼栋入住人信息数据
     */
    private void listPeopleByRoom() {
        // The householder lookup is chained after this call because it matches against
        // citizenBeanList and needs the list filled first.
        if (userid > 0) {
            BulidingRoomCitizenListParams params = new BulidingRoomCitizenListParams();
            params.setUser_id(userid);
            params.setRoom_id(roomId);
            citizenModel.citizenListByRoom(params, new ResultInfoHint<List<CitizenBean>>() {
                @Override
                public void successInfo(List<CitizenBean> data) {
                    // A null or empty reply leaves the previous list, the adapter and the
                    // householder untouched.
                    if (data != null && data.size() > 0) {
                        // The first non-empty reply is adopted as the list. Later replies are
                        // copied into that same list, which the existing adapter holds, so it
                        // shows the new rows.
                        if (citizenBeanList == null) {
                            citizenBeanList = data;
                        } else {
                            citizenBeanList.clear();
                            citizenBeanList.addAll(data);
                        }
                        if (peopleAdapter == null) peopleAdapter = new PeopleAdapter(HousingActivity.this, citizenBeanList);
                        recyclerView.setAdapter(peopleAdapter);
                        peopleAdapter.notifyDataSetChanged();
                        buildingRoomHolderByRoomId();
                    }
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }
            });
        }

    }

    /**
     * 获取户主信息
     */
    private CitizenBean citizenBean;

    /**
     * Asks for the room's householder and keeps the matching entry from citizenBeanList, compared
     * by id, so the stored object is the one shown in the list. If nothing matches or the call
     * fails, the previous householder and label stay as they are, and no message is shown.
     */
    private void buildingRoomHolderByRoomId() {
        if (userid > 0) {
            BulidingRoomCitizenListParams params = new BulidingRoomCitizenListParams();
            params.setUser_id(userid);
            params.setRoom_id(roomId);
            citizenModel.buildingRoomHolderByRoomId(params, new ResultInfoHint<CitizenBean>() {
                @Override
                public void successInfo(CitizenBean data) {
                    if (data != null && citizenBeanList != null) {
                        for (CitizenBean citizenBean : citizenBeanList) {
                            if (citizenBean.getId() == data.getId()) {
                                HousingActivity.this.citizenBean = citizenBean;
                                housing_holder.setText(HousingActivity.this.citizenBean.getRealName());
                                break;
                            }
                        }
                    }
                }

                @Override
                public void failInfo(String msg) {
                }
            });
        }
    }
    /**
     * Householder for this room; null until one is matched or set.
     */
    public CitizenBean getCitizenBean() {
        return citizenBean;
    }

    /**
     * Replaces the householder sent with the next save and passed to the resident screen. The
     * housing_holder label is not updated here.
     */
    public void setCitizenBean(CitizenBean citizenBean) {
        this.citizenBean = citizenBean;
    }

}
