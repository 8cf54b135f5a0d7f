/*
 * Collects a citizen's household address and their relationship to the householder through a chain
 * of five pickers: street, housing estate, building, unit, then room. Each level's list is fetched
 * from the server with the logged-in user id, but only after an item of the level above is chosen,
 * and each picker stays disabled until its list arrives. When the shared CitizenParams already
 * holds a building-room-citizen id above zero, each successful fetch preselects the entry whose id
 * matches the stored one and then requests the next level, so an existing record refills the whole
 * chain. checkInput is the exit point: it checks the first three levels and copies the selections
 * and typed text back into that same CitizenParams.
 */
package cn.zalnefen.info.citizen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.InfoStreetModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.BuildingRoomParms;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.info.R;

import java.util.List;

/**
 * Must be built with the two-argument constructor, because matchData, the radio listener and every
 * fetch callback read params without a null check.
 */
public class InfoHouseholdFragment extends Fragment {

    /**
     * The five address fields are text views that open pickers when tapped; each is disabled in
     * onCreateView and enabled by its fetch callback once a non-empty list arrives.
     */
    AppCompatTextView housingSpinner, buildingSpinner, unitNumberSpinner, houseMumberSpinner, householderRelation, streetSpinner;

    AppCompatEditText householdNumber, householder, householderPhoneNum;
    RadioGroup radioGroup;

    /**
     * Shared with the caller in both directions: stored ids are read from it to prefill the form,
     * and the user's choices are written into it by checkInput and the radio listener.
     */
    CitizenParams params;
    /**
     * Optional; when present, its householder name and phone replace the ones taken from params in
     * matchData.
     */
    CitizenBean roomHolder;

    /**
     * Starting position of the relation picker; it is updated on every pick, so reopening the
     * picker shows the last choice.
     */
    int indexRelation = 0;
    /**
     * Code (bianma) of the chosen relation, which checkInput copies into params; in edit mode it
     * stays null if no dictionary entry matches the stored code.
     */
    String selectRelation;

    //选择街道
    int indexStreet;
    /**
     * Currently chosen street; housingEstateList reads its id without a null check, so it must be
     * set before that call.
     */
    StreetBean streetBean;
    List<StreetBean> streetBeanList;

    //选择小区
    int indexHE;
    /**
     * Currently chosen estate; buildingList reads its id, so it must be non-null first.
     */
    HousingEstateBean housingEstateBean;
    List<HousingEstateBean> housingEstateList;

    //选择楼栋
    int indexBuilding;
    /**
     * Currently chosen building; both the unit request and the room request read its id.
     */
    BuildingBean building;
    List<BuildingBean> buildingList;
    /**
     * A single model instance serves the building, unit and room requests.
     */
    InfoBuildingModel model = new InfoBuildingModel();

    //单元
    int indexunit;
    /**
     * Optional selection: checkInput accepts a null unit, but the room request reads its id.
     */
    BuildingUnitBean buildUnitBean;
    List<BuildingUnitBean> buildUnitBeanList;

    //选择门牌
    int indexRoom;
    BuildingRoomBean buildRoomBean;
    List<BuildingRoomBean> buildRoomBeanList;

    ProgressDialog progressDialog;
    /**
     * Read in onViewCreated with a default of -1; each fetch method does nothing unless the value
     * is above zero, so without a stored user id no list loads and every address picker stays
     * disabled.
     */
    int userid;

    private static final int REQUEST_CODE_CAMERA = 0x66;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 0xc9;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 0xca;

    public InfoHouseholdFragment() {
    }

    /**
     * The lint suppression is needed because fragments are expected to be recreated through the
     * no-argument constructor, while this one receives params and the optional bean directly.
     */
    @SuppressLint("ValidFragment")
    public InfoHouseholdFragment(CitizenParams params, CitizenBean bean) {
        this.params = params;
        roomHolder = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_household, container, false);

        housingSpinner = view.findViewById(R.id.housing_estate);
        // Kept disabled until the matching list is fetched, so an empty picker cannot be opened.
        housingSpinner.setEnabled(false);
        buildingSpinner = view.findViewById(R.id.building);
        buildingSpinner.setEnabled(false);
        unitNumberSpinner = view.findViewById(R.id.unit_number);
        unitNumberSpinner.setEnabled(false);
        streetSpinner = view.findViewById(R.id.street);
        streetSpinner.setEnabled(false);
        houseMumberSpinner = view.findViewById(R.id.house_number);
        houseMumberSpinner.setEnabled(false);

        householdNumber = view.findViewById(R.id.door_no);
        householder = view.findViewById(R.id.household);
        householderRelation = view.findViewById(R.id.relation);
        householderPhoneNum = view.findViewById(R.id.household_phone);
        radioGroup = view.findViewById(R.id.is_holder);

        // Maps the radio choice onto params.is_holder: is_holder02 sets 1 and hides the relation
        // row, and any other button sets 0 and shows it. The listener is registered before
        // onViewCreated calls matchData, so buttons checked there pass through it too and the row
        // visibility matches the prefilled value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.is_holder02) {
                    params.setIs_holder(1);
                    view.findViewById(R.id.layout_relation).setVisibility(View.GONE);
                } else {
                    params.setIs_holder(0);
                    view.findViewById(R.id.layout_relation).setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes SpUtils stored an int under "userid"; -1 is returned when nothing was
        // saved.
        userid = (int) SpUtils.get("userid", -1);
        matchData(view);

        //配置householderRelation
        if (DataInitial.getInitial(getActivity()).relationshipList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("010", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHouseholderRelation();
                }
            });
        } else {
            setHouseholderRelation();
        }

        // Starts the cascade; every deeper level is requested from the callback of the level above
        // it.
        streetList();

    }

    /**
     * Prefills the text fields and the holder radio only when editing an existing record (id above
     * zero). roomHolder is applied afterwards, so its householder name and phone win over the
     * values from params.
     */
    private void matchData(View view) {
        if (params.getBuildingRoomCitizen_id() > 0) {
            householdNumber.setText(params.getHouseholdNumber());
            householder.setText(params.getHouseholder());
            householderPhoneNum.setText(params.getHouseholderPhoneNum());
            if (params.getIs_holder() == 1) {
                RadioButton radioButton = view.findViewById(R.id.is_holder02);
                radioButton.setChecked(true);
            } else {
                RadioButton radioButton = view.findViewById(R.id.is_holder01);
                radioButton.setChecked(true);
            }
        }

        if (roomHolder != null) {
            householder.setText(roomHolder.getHouseholder());
            householderPhoneNum.setText(roomHolder.getHouseholderPhoneNum());
        }


    }

    /**
     * 获取街道列表
     */
    private void streetList() {
        if (userid > 0) {
            // This local variable named params shadows the field, which is why the callback
            // reaches the shared CitizenParams as InfoHouseholdFragment.this.params.
            UserIdParams params = new UserIdParams();
            params.setUser_id("" + userid);
            params.setState("1");
            new InfoStreetModel().streetList(params, new ResultInfoHint<List<StreetBean>>() {
                @Override
                public void successInfo(List<StreetBean> infos) {
                    // A null or empty reply leaves the picker disabled and keeps any earlier list
                    // and selection.
                    if (infos != null && infos.size() > 0) {
                        streetBeanList = infos;
                        // Edit mode looks up the stored street id. For example, a stored id of 7
                        // and a list whose third entry has id 7 set indexStreet to 2 and show that
                        // street's name. Only a match starts the estate fetch, so a street missing
                        // from the list ends the prefill chain here.
                        if (InfoHouseholdFragment.this.params.getBuildingRoomCitizen_id() > 0) {
                            for (int i = 0; i < streetBeanList.size(); i++) {
                                if (streetBeanList.get(i).getId() == InfoHouseholdFragment.this.params.getStreetId()) {
                                    indexStreet = i;
                                    streetBean = streetBeanList.get(i);
                                    streetSpinner.setText(streetBean.getStreetName());
                                    break;
                                }
                            }

                            if (streetBean != null) {
                                housingEstateList();
                            }
                        }

                        // The click listener is installed again on every successful fetch and
                        // replaces the previous one, so the picker always shows the latest
                        // streetBeanList.
                        streetSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SinglePicker<StreetBean> picker = new SinglePicker<>(getActivity(), streetBeanList);
                                picker.setSelectedIndex(indexStreet);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StreetBean>() {
                                    @Override
                                    public void onItemPicked(int index, StreetBean item) {
                                        indexStreet = index;
                                        streetBean = streetBeanList.get(index);
                                        streetSpinner.setText(streetBean.getStreetName());
                                        if (housingEstateList != null) {
                                            housingEstateList.clear();
                                            housingEstateBean = null;
                                            housingSpinner.setText("");
                                            housingSpinner.setEnabled(false);
                                        }
                                        housingEstateList();
                                    }
                                });
                                picker.show();
                            }
                        });
                        streetSpinner.setEnabled(true);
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
     * 获取小区列表
     */
    private void housingEstateList() {
        // Page 1 with a page size of 1000 asks for the whole list in one request; no further pages
        // are requested.
        if (userid > 0) {
            HousingEstateListParams params = new HousingEstateListParams();
            params.setUser_id("" + userid);
            params.setStreet_id("" + streetBean.getId());
            params.setPage("1");
            params.setPageSize("1000");
            new InfoHousingEstateModel().housingListByStreet(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> infos) {
                    if (infos != null && infos.size() > 0) {
                        housingEstateList = infos;
                        // Same edit-mode matching as for streets, keyed on getHousingId; a match
                        // leads on to buildingList.
                        if (InfoHouseholdFragment.this.params.getBuildingRoomCitizen_id() > 0) {
                            for (int i = 0; i < housingEstateList.size(); i++) {
                                if (housingEstateList.get(i).getId() == InfoHouseholdFragment.this.params.getHousingId()) {
                                    indexHE = i;
                                    housingEstateBean = housingEstateList.get(i);
                                    housingSpinner.setText(housingEstateBean.getHousingName());
                                    break;
                                }
                            }

                            if (housingEstateBean != null) {
                                buildingList();
                            }
                        }

                        housingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SinglePicker<HousingEstateBean> picker = new SinglePicker<>(getActivity(), housingEstateList);
                                picker.setSelectedIndex(indexHE);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<HousingEstateBean>() {
                                    @Override
                                    public void onItemPicked(int index, HousingEstateBean item) {
                                        // Picking an estate clears the building list and selection
                                        // when one exists and then fetches the buildings of the
                                        // new estate.
                                        indexHE = index;
                                        housingEstateBean = housingEstateList.get(index);
                                        housingSpinner.setText(housingEstateBean.getHousingName());

                                        if (buildingList != null) {
                                            buildingList.clear();
                                            building = null;
                                            buildingSpinner.setText("");
                                            buildingSpinner.setEnabled(false);
                                        }
                                        buildingList();
                                    }
                                });
                                picker.show();
                            }
                        });
                        housingSpinner.setEnabled(true);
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
     * 获取楼栋列表
     */
    private void buildingList() {
        // Sends numeric values through the params setters and passes state 1, as the street
        // request also does.
        if (userid > 0) {
            BuildingListParms parms = new BuildingListParms();
            parms.setUser_id(userid);
            parms.setHousingId(housingEstateBean.getId());
            parms.setPage(1);
            parms.setPageSize(1000);
            parms.setState(1);
            model.buildingListByHouse(parms, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> infos) {
                    if (infos != null && infos.size() > 0) {
                        buildingList = infos;
                        // Matches the stored building id from getBulidingId; a match leads on to
                        // listUnitByBuilding.
                        if (InfoHouseholdFragment.this.params.getBuildingRoomCitizen_id() > 0) {
                            for (int i = 0; i < buildingList.size(); i++) {
                                if (buildingList.get(i).getId() == InfoHouseholdFragment.this.params.getBulidingId()) {
                                    indexBuilding = i;
                                    building = buildingList.get(i);
                                    buildingSpinner.setText(building.getBuildTitle());
                                    break;
                                }
                            }

                            if (building != null) {
                                listUnitByBuilding();
                            }
                        }
                        buildingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SinglePicker<BuildingBean> picker = new SinglePicker<>(getActivity(), buildingList);
                                picker.setSelectedIndex(indexBuilding);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingBean item) {
                                        indexBuilding = index;
                                        building = buildingList.get(index);
                                        buildingSpinner.setText(building.getBuildTitle());

                                        // Resets the unit and room levels, before the units of the
                                        // newly picked building are requested.
                                        if (buildUnitBeanList != null) {
                                            buildUnitBeanList.clear();
                                            buildUnitBean = null;
                                            unitNumberSpinner.setText("");
                                            unitNumberSpinner.setEnabled(false);
                                            buildRoomBean = null;
                                            houseMumberSpinner.setText("");
                                            houseMumberSpinner.setEnabled(false);
                                            // Setting unitId and roomId in params to zero matters
                                            // because checkInput overwrites them only when a unit
                                            // or room bean is chosen; without this, ids kept from
                                            // the previous building could be submitted along with
                                            // the new building.
                                            InfoHouseholdFragment.this.params.setUnitId(0);
                                            InfoHouseholdFragment.this.params.setRoomId(0);
                                        }
                                        listUnitByBuilding();
                                    }
                                });
                                picker.show();
                            }
                        });
                        buildingSpinner.setEnabled(true);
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
     * Requests the units of the chosen building with a page size of 100, lower than the other
     * levels, so at most 100 units come back. Requires building to be non-null.
     */
    private void listUnitByBuilding() {
        if (userid > 0) {
            BuildingParms buildingParms = new BuildingParms();
            buildingParms.setUser_id(userid);
            buildingParms.setBuilding_id(building.getId());
            buildingParms.setPage(1);
            buildingParms.setPageSize(100);
            model.buildingUnitList(buildingParms, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> infos) {
                    if (infos != null && infos.size() > 0) {
                        buildUnitBeanList = infos;
                        // Matches the stored unit id, and requests rooms only when both a unit and
                        // a building are set, because the room request reads both ids.
                        if (InfoHouseholdFragment.this.params.getBuildingRoomCitizen_id() > 0) {
                            for (int i = 0; i < buildUnitBeanList.size(); i++) {
                                if (buildUnitBeanList.get(i).getId() == InfoHouseholdFragment.this.params.getUnitId()) {
                                    indexunit = i;
                                    buildUnitBean = buildUnitBeanList.get(i);
                                    unitNumberSpinner.setText(buildUnitBean.getUnitName());
                                    break;
                                }
                            }
                            if (buildUnitBean != null && building != null) {
                                buildingRoomListByUnitAndBuild();
                            }
                        }
                        unitNumberSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SinglePicker<BuildingUnitBean> picker = new SinglePicker<>(getActivity(), buildUnitBeanList);
                                picker.setSelectedIndex(indexunit);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingUnitBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingUnitBean item) {
                                        indexunit = index;
                                        buildUnitBean = buildUnitBeanList.get(index);
                                        unitNumberSpinner.setText(buildUnitBean.getUnitName());

                                        if (buildRoomBeanList != null) {
                                            buildRoomBeanList.clear();
                                            buildRoomBean = null;
                                            houseMumberSpinner.setText("");
                                            houseMumberSpinner.setEnabled(false);
                                        }

                                        // The room request reads the building id, so picking a
                                        // unit while no building is set only shows a toast and
                                        // stops.
                                        if (building == null) {
                                            ToastUtil.setToast("请选择楼栋");
                                            return;
                                        }
                                        buildingRoomListByUnitAndBuild();
                                    }
                                });
                                picker.show();

                            }
                        });
                        unitNumberSpinner.setEnabled(true);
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
     * Last level of the cascade: it needs non-null buildUnitBean and building, and nothing is
     * requested after it.
     */
    private void buildingRoomListByUnitAndBuild() {
        if (userid > 0) {
            BuildingRoomParms buildingRoomParms = new BuildingRoomParms();
            buildingRoomParms.setUser_id(userid);
            buildingRoomParms.setUnit_id(buildUnitBean.getId());
            buildingRoomParms.setBuildId(building.getId());
            buildingRoomParms.setPageSize(1000);
            buildingRoomParms.setPage(1);
            model.buildingRoomListByUnitAndBuild(buildingRoomParms, new ResultInfoHint<List<BuildingRoomBean>>() {
                @Override
                public void successInfo(List<BuildingRoomBean> infos) {
                    if (infos != null && infos.size() > 0) {
                        buildRoomBeanList = infos;
                        // In edit mode a match only sets the displayed room; no further fetch
                        // follows.
                        if (InfoHouseholdFragment.this.params.getBuildingRoomCitizen_id() > 0) {
                            for (int i = 0; i < buildRoomBeanList.size(); i++) {
                                if (buildRoomBeanList.get(i).getId() == InfoHouseholdFragment.this.params.getRoomId()) {
                                    indexRoom = i;
                                    buildRoomBean = buildRoomBeanList.get(i);
                                    houseMumberSpinner.setText(buildRoomBean.getRoomName());
                                    break;
                                }
                            }
                        }
                        houseMumberSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SinglePicker<BuildingRoomBean> picker = new SinglePicker<>(getActivity(), buildRoomBeanList);
                                picker.setSelectedIndex(indexRoom);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingRoomBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingRoomBean item) {
                                        // Only records the choice; checkInput later copies its id
                                        // into params.
                                        indexRoom = index;
                                        buildRoomBean = buildRoomBeanList.get(index);
                                        houseMumberSpinner.setText(buildRoomBean.getRoomName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        houseMumberSpinner.setEnabled(true);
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
     * 关系
     */
    private void setHouseholderRelation() {
        // The list must be non-null here; callers make sure the dictionary is loaded before
        // calling.
        List<DictionaryBean> data = DataInitial.getInitial(getActivity()).relationshipList;
        // In edit mode the stored relation code is compared with each entry's bianma. Choosing the
        // "户主" (householder) entry disables the householder name and phone fields, and any other
        // entry enables them. If nothing matches, indexRelation stays 0 and selectRelation stays
        // null.
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getHouseholderRelation())) {
                    indexRelation = i;
                    selectRelation = params.getHouseholderRelation();
                    householderRelation.setText(data.get(i).getName());
                    if ("户主".equals(data.get(i).getName())) {
                        householder.setEnabled(false);
                        householderPhoneNum.setEnabled(false);
                    } else {
                        householder.setEnabled(true);
                        householderPhoneNum.setEnabled(true);
                    }
                    break;
                }
            }
        } else {
            // 默认选中最后一项
            indexRelation = data.size() - 1;
            // For a new record the last entry is written into params at once; with 4 entries,
            // indexRelation becomes 3 and entry 3's code becomes the relation. An empty list gives
            // an index of -1, and get(-1) throws. The name and phone fields are disabled whichever
            // entry is last.
            params.setHouseholderRelation(data.get(data.size() - 1).getBianma());
            selectRelation = params.getHouseholderRelation();
            householderRelation.setText(data.get(data.size() - 1).getName());
            householder.setEnabled(false);
            householderPhoneNum.setEnabled(false);
        }
        householderRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker uses the same list instance, so its indexes line up with
                // indexRelation.
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexRelation);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexRelation = index;
                        selectRelation = item.getBianma();
                        householderRelation.setText(item.getName());
                        // Same rule as during prefill: only the "户主" entry locks the householder
                        // name and phone.
                        if ("户主".equals(item.getName())) {
                            householder.setEnabled(false);
                            householderPhoneNum.setEnabled(false);
                        } else {
                            householder.setEnabled(true);
                            householderPhoneNum.setEnabled(true);
                        }
                    }
                });
                picker.show();
            }
        });
        householderRelation.setEnabled(true);
    }

    /**
     * Checks the levels in cascade order, street, then estate, then building, shows a toast for
     * the first one missing and returns false without touching params. Unit and room are optional.
     * On success it copies the trimmed text and every chosen id into the shared params and returns
     * true, so the caller reads params after this call.
     */
    public boolean checkInput() {
        if (streetBean == null) {
            ToastUtil.setToast("请选择街道");
            return false;
        } else if (housingEstateBean == null) {
            ToastUtil.setToast("请选择小区");
            return false;
        } else if (building == null) {
            ToastUtil.setToast("请选择楼栋");
            return false;
        }

        params.setHouseholdNumber(householdNumber.getText().toString().trim());
        params.setHouseholder(householder.getText().toString().trim());
        params.setHouseholderPhoneNum(householderPhoneNum.getText().toString().trim());
        // May write null when an existing record's relation code matched no dictionary entry.
        params.setHouseholderRelation(selectRelation);
        if (streetBean != null) {
            params.setStreetId(streetBean.getId());
        }
        if (housingEstateBean != null) {
            params.setHousingId(housingEstateBean.getId());
        }
        if (building != null) {
            params.setBulidingId(building.getId());
        }
        // Unit and room ids are written only when chosen, so a level left unpicked keeps whatever
        // params already held, which is zero after a building change.
        if (buildUnitBean != null) {
            params.setUnitId(buildUnitBean.getId());
        }
        if (buildRoomBean != null) {
            params.setRoomId(buildRoomBean.getId());
        }

        return true;
    }

}
