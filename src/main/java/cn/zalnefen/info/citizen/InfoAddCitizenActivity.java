/*
 * Registers one resident from a single form and submits it to the server. The form has typed
 * identity fields, three dictionary-backed pickers, a grid choice up to three levels deep, and a
 * cascading address chain of street, housing estate, building, unit and room. Each address level
 * loads its list from the server, stores it, installs a SinglePicker on its text view and enables
 * that view. Picking an item clears dependent selections and requests the next level. A camera
 * capture of the ID card front is run through OCR to fill the number, name, address and ethnic
 * group. The next button runs checkInput and, only if it passes, copies everything into the shared
 * CitizenParams and posts it.
 */
package cn.zalnefen.info.citizen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.InfoHousingEstateModel;
import cn.zalnefen.data.model.InfoStreetModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.BuildingRoomBean;
import cn.zalnefen.data.model.bean.BuildingUnitBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.GridBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.bean.StreetBean;
import cn.zalnefen.data.model.params.BuildingListParms;
import cn.zalnefen.data.model.params.BuildingParms;
import cn.zalnefen.data.model.params.BuildingRoomParms;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.data.model.params.HousingEstateListParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.info.R;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The fields below hold view references found in onCreate and the selection state. Both the
 * asynchronous list callbacks and the picker listeners read and overwrite this state, all on the
 * UI thread.
 */
public class InfoAddCitizenActivity extends BaseToolbarActivity {


    /*
     * 输入控件
     * */
    AppCompatEditText id_number;    // 身份证号
    AppCompatEditText name;     //姓名
    AppCompatTextView nation;   //民族
    AppCompatEditText household_address;    //户籍地址

    /**
     * The three grid views form a chain of levels. A lower level is enabled only after a parent
     * with a non-empty child list is picked.
     */
    TextView prefix_grid;   //所属网格
    TextView prefix_grid_3; //所属网格列表
    TextView prefix_grid_4; //所属网格列表

    /**
     * The five address views start disabled. Each gets its click listener and is enabled only
     * inside the success callback of its own list request.
     */
    AppCompatTextView streetSpinner;    //街道
    AppCompatTextView housingSpinner;   //小区
    AppCompatTextView buildingSpinner;  //楼栋
    AppCompatTextView unitNumberSpinner;    //单元
    AppCompatTextView houseMumberSpinner;   //房间

    AppCompatEditText phone;
    AppCompatEditText dept_name;
    /**
     * The checked button maps to selectArmy as "1" for the first option and "0" otherwise. The
     * value stays null if the user never changes the group.
     */
    RadioGroup is_army;
    RadioGroup party_orga_relations;
    /**
     * Shows the name of the chosen housing-source entry, while selectHousingSource keeps its code.
     */
    TextView source_of_building;

    /**
     * Shows the chosen relation name, while selectRelation keeps its dictionary code for
     * submission.
     */
    AppCompatTextView householderRelation;
    AppCompatEditText householderPhoneNum;

    /*
     * 请求码
     * */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * A fixed file in the app's private files directory. Every capture overwrites it, and
     * onActivityResult reads the image back from this path rather than from the result intent.
     */
    File file;

    /*
     * 数据
     * */
    int userid;
    /**
     * The one request object for the whole screen. The nation and relation initialisers write
     * defaults into it, and buildingRoomCitizenAdd fills the rest. Whenever
     * getBuildingRoomCitizen_id() is above zero, every loader switches to matching stored ids
     * instead of waiting for a pick.
     */
    CitizenParams params;
    /**
     * The grid items picked at the first, second and third levels. Each is set only from its
     * picker callback.
     */
    GridBean gridBean,gridBean_3,gridBean_4;
    /**
     * Lists as returned by the last successful load of each level. Picking a higher level clears
     * them in place so stale entries cannot be picked during a reload.
     */
    List<StreetBean> streetBeanList;
    List<HousingEstateBean> housingEstateList;
    List<BuildingBean> buildingBeanList;
    List<BuildingUnitBean> unitBeanList;
    List<BuildingRoomBean> roomBeanList;
    /**
     * The currently chosen bean per level. Null means nothing is chosen, and checkInput uses this
     * to require street, estate and building.
     */
    StreetBean streetBean;
    HousingEstateBean housingEstateBean;
    BuildingBean buildingBean;
    BuildingUnitBean unitBean;
    BuildingRoomBean roomBean;
    /**
     * Positions in the matching list, passed to setSelectedIndex so a reopened picker starts on
     * the previous choice.
     */
    int indexStreet;
    int indexHE;
    int indexBuilding;
    int indexunit;
    int indexRoom;
    int indexNation,indexHousingSource;
    /**
     * Shared by the building, unit and room requests, which all call methods on this one instance.
     */
    InfoBuildingModel buildingModel = new InfoBuildingModel();
    /**
     * Dictionary code (getBianma) of the chosen ethnic group. OCR may also set it, and checkInput
     * rejects an empty value.
     */
    String selectNation;
    String selectArmy;
    String party_orga;
    String selectHousingSource;
    /**
     * Starts at 0, but setHouseholderRelation overwrites it with the last list position for a new
     * record.
     */
    int indexRelation=0;
    String selectRelation;
    /**
     * Kept as a field so the submit callbacks can dismiss the same dialog they showed.
     */
    ProgressDialog progressDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_add_citizen);

        setToolBar("居民信息登记");

        /*
         * 初始化控件
         * */
        id_number       = findViewById(R.id.id_number);
        name            = findViewById(R.id.name);
        // Disabled until setNationSpinner installs its picker, which may happen only after an
        // asynchronous dictionary fetch.
        nation          = findViewById(R.id.nation);    nation.setEnabled(false);
        household_address    = findViewById(R.id.household_address);

        // The top grid view is enabled by selectGrid. Levels 3 and 4 are enabled only by
        // setectGrid_3 and setectGrid_4 when child lists exist.
        prefix_grid            = findViewById(R.id.prefix_grid);    prefix_grid.setEnabled(false);
        prefix_grid_3            = findViewById(R.id.prefix_grid_3);    prefix_grid_3.setEnabled(false);
        prefix_grid_4            = findViewById(R.id.prefix_grid_4);    prefix_grid_4.setEnabled(false);

        // The address chain views stay disabled until their lists arrive, so a tap cannot open a
        // picker with no data.
        streetSpinner       = findViewById(R.id.street);    streetSpinner.setEnabled(false);
        housingSpinner      = findViewById(R.id.housing_estate);    housingSpinner.setEnabled(false);
        buildingSpinner     = findViewById(R.id.building);    buildingSpinner.setEnabled(false);
        unitNumberSpinner   = findViewById(R.id.unit_number);    unitNumberSpinner.setEnabled(false);
        houseMumberSpinner  = findViewById(R.id.house_number);    houseMumberSpinner.setEnabled(false);
        phone               = findViewById(R.id.phone);
        dept_name           = findViewById(R.id.dept_name);

        is_army             = findViewById(R.id.is_army);
        party_orga_relations = findViewById(R.id.party_orga_relations);
        source_of_building  = findViewById(R.id.source_of_building);
        householderRelation = findViewById(R.id.relation);
        householderPhoneNum = findViewById(R.id.household_phone);

        // A missing id yields -1. Every loader and the submit method check userid > 0, so with no
        // stored id nothing loads and saving does nothing.
        userid = (int) SpUtils.get("userid", -1);
        // Must be created before setSelecter, because setNationSpinner and setHouseholderRelation
        // read and write params and may run synchronously when the dictionaries are already
        // cached.
        params = new CitizenParams();
        initOCRToken();
        // Dictionary and grid pickers are prepared first. The address chain then starts from the
        // street list, and each level triggers the next from its callback.
        setSelecter();
        streetList();

        // Only the first radio option counts as "1". Any other checked id, including a cleared
        // group reporting -1, gives "0".
        is_army.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.is_army01)
                    selectArmy="1";
                else
                    selectArmy="0";
            }
        });

        party_orga_relations.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.party_orga_relations01)
                    party_orga="1";
                else
                    party_orga="0";
            }
        });

        // The path is fixed once here so that the camera launch and onActivityResult refer to the
        // same file.
        file = new File(getFilesDir(), "pic.jpg");
        findViewById(R.id.menu_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoAddCitizenActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.getAbsolutePath());
                // Asks the camera screen for the ID card front. The returned content type decides
                // which side onActivityResult passes to recIDCard.
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });

        // Submission happens only when checkInput returns true. Otherwise checkInput has already
        // shown a toast naming the first missing or invalid field.
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInput())
                    buildingRoomCitizenAdd();
            }
        });
    }

    /**
     * Requests the OCR access token at startup so that a later recognizeIDCard call can succeed. A
     * failure is only reported by a debug toast, and the form stays usable for manual entry.
     */
    private void initOCRToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.setToastDebug("licence方式获取token失败");
            }
        }, getApplicationContext());
    }

    /**
     * For each of the four shared lists in the DataInitial instance, the list is fetched first if
     * it is still null, and its picker is built in the fetch callback. Otherwise the picker is
     * built at once. The four checks are independent, so their pickers may become ready in any
     * order.
     */
    private void setSelecter() {
        // The dictionary code passed below is the one this screen uses for the list read by
        // setNationSpinner.
        if (DataInitial.getInitial(this).nationList==null) {
            DataInitial.getInitial(this).getDictionary("004", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setNationSpinner();
                }
            });
        } else {
            setNationSpinner();
        }

        if (DataInitial.getInitial(this).relationshipList==null) {
            DataInitial.getInitial(this).getDictionary("010", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHouseholderRelation();
                }
            });
        } else {
            setHouseholderRelation();
        }

        if (DataInitial.getInitial(this).housingSourceList==null) {
            DataInitial.getInitial(this).getDictionary("0018", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHousingSource();
                }
            });
        } else {
            setHousingSource();
        }

        // The grid list comes from its own request rather than the dictionary call, but it follows
        // the same fetch-if-null pattern.
        if (DataInitial.getInitial(this).gridList==null) {
            DataInitial.getInitial(this).getGridList(new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    selectGrid();
                }
            });
        } else {
            selectGrid();
        }


    }

    /**
     * Expects a non-empty list, because the first entry becomes the default shown and stored. An
     * empty list throws at get(0).
     */
    private void setHousingSource(){
        final List<DictionaryBean> data = DataInitial.getInitial(this).housingSourceList;

        // The default is index 0, so a user who never opens the picker submits the first entry's
        // code.
        indexHousingSource=0;
        selectHousingSource = data.get(0).getBianma();
        source_of_building.setText(data.get(0).getName());

        source_of_building.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is rebuilt on every tap from the same captured list. The remembered
                // index is what reopens it on the last choice.
                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, data);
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

        // Enabled only now that both the default and the listener are in place.
        source_of_building.setEnabled(true);
    }

    /**
     * Sets the initial ethnic group in one of two ways, then installs a picker whose choice
     * updates indexNation, selectNation and the label. recIDCard may later overwrite the same
     * three values.
     */
    private void setNationSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).nationList;

        // Restore path: it looks for the stored code in the list. If no entry matches, indexNation
        // keeps its old value, selectNation stays unset and the label stays empty, so checkInput
        // would then ask for a choice.
        if (params.getBuildingRoomCitizen_id()>0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getNation())) {
                    indexNation = i;
                    selectNation = params.getNation();
                    nation.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            // New-record path: it takes the first entry as the default and writes its code into
            // params, so selectNation is never empty unless that code is empty.
            indexNation=0;
            params.setNation(data.get(0).getBianma());
            selectNation = params.getNation();
            nation.setText(data.get(0).getName());
        }

        nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, data);
                picker.setSelectedIndex(indexNation);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexNation = index;
                        selectNation = item.getBianma();
                        nation.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        // Enabling happens only after the listener is attached, whichever path ran above.
        nation.setEnabled(true);
    }

    /**
     * Same pattern as setNationSpinner, but a new record defaults to the last entry. For example,
     * with five relation entries indexRelation becomes 4 and that entry's code is stored.
     */
    private void setHouseholderRelation() {
        final List<DictionaryBean> data = DataInitial.getInitial(this).relationshipList;
        if (params.getBuildingRoomCitizen_id()>0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getHouseholderRelation())) {
                    indexRelation = i;
                    selectRelation = params.getHouseholderRelation();
                    householderRelation.setText(data.get(i).getName());
                    "户主".equals(data.get(i).getName());
                    break;
                }
            }
        } else {
            // data.size()-1 needs at least one entry. With an empty list the index is -1 and
            // get(-1) throws.
            indexRelation= data.size()-1;
            params.setHouseholderRelation(data.get(data.size()-1).getBianma());
            selectRelation = params.getHouseholderRelation();
            householderRelation.setText(data.get(data.size()-1).getName());
        }
        householderRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, data);
                picker.setSelectedIndex(indexRelation);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexRelation = index;
                        selectRelation = item.getBianma();
                        householderRelation.setText(item.getName());
                        "户主".equals(item.getName());
                    }
                });
                picker.show();
            }
        });
        householderRelation.setEnabled(true);
    }

    /**
     * Installs the top-level grid picker over the shared gridList. Each pick stores gridBean and
     * then prepares the second-level view from that item's children.
     */
    private void selectGrid(){
        final List<GridBean> gridBeans=DataInitial.getInitial(InfoAddCitizenActivity.this).gridList;
        prefix_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selected index is set, so this picker opens at its default position each time
                // rather than at the last choice.
                SinglePicker<GridBean> edit=new SinglePicker<>(InfoAddCitizenActivity.this,gridBeans);
                edit.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
                    @Override
                    public void onItemPicked(int index, GridBean item) {
                        prefix_grid.setText(item.getGridTitle());
                        gridBean=item;
                        setectGrid_3();
                    }
                });
                edit.show();
            }
        });
        prefix_grid.setEnabled(true);
    }

    /**
     * The next level is offered only when the picked grid has a non-null, non-empty child list.
     * Otherwise the second-level view keeps whatever state it had.
     */
    private void setectGrid_3(){
        if (gridBean.getGrid_childs()!=null) {
            if (gridBean.getGrid_childs().size()>0) {
                final List<GridBean> gridBeans = gridBean.getGrid_childs();
                prefix_grid_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SinglePicker<GridBean> edit = new SinglePicker<>(InfoAddCitizenActivity.this, gridBeans);
                        edit.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
                            @Override
                            public void onItemPicked(int index, GridBean item) {
                                prefix_grid_3.setText(item.getGridTitle());
                                gridBean_3 = item;
                                setectGrid_4();
                            }
                        });
                        edit.show();
                    }
                });
                prefix_grid_3.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors setectGrid_3 one level down, reading children of gridBean_3. Picking here ends the
     * chain, so no further level is prepared.
     */
    private void setectGrid_4(){
        if (gridBean_3.getGrid_childs()!=null) {
            if (gridBean_3.getGrid_childs().size()>0) {
                final List<GridBean> gridBeans = gridBean_3.getGrid_childs();
                prefix_grid_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SinglePicker<GridBean> edit = new SinglePicker<>(InfoAddCitizenActivity.this, gridBeans);
                        edit.setOnItemPickListener(new SinglePicker.OnItemPickListener<GridBean>() {
                            @Override
                            public void onItemPicked(int index, GridBean item) {
                                prefix_grid_4.setText(item.getGridTitle());
                                gridBean_4 = item;
                            }
                        });
                        edit.show();
                    }
                });
                prefix_grid_4.setEnabled(true);
            }
        }
    }

    /**
     * Loads the streets available to this user (state "1") and starts the address chain. The local
     * params here is a request object that hides the CitizenParams field, which is why the
     * callback reaches the field through InfoAddCitizenActivity.this.params.
     */
    private void streetList () {
        if (userid > 0) {
            UserIdParams params = new UserIdParams();
            params.setUser_id(userid+"");
            params.setState("1");
            InfoStreetModel streetModel = new InfoStreetModel();
            streetModel.streetList(params, new ResultInfoHint<List<StreetBean>>() {
                @Override
                public void successInfo(final List<StreetBean> streetBeanList) {
                    // A null or empty result installs no listener and leaves the street view
                    // disabled, so no later level can be reached.
                    if (streetBeanList!=null && streetBeanList.size()>0) {
                        InfoAddCitizenActivity.this.streetBeanList = streetBeanList;

                        // Restore path: it matches the stored street id and, if found, loads the
                        // estates at once instead of waiting for a tap.
                        if (InfoAddCitizenActivity.this.params.getBuildingRoomCitizen_id()>0) {
                            for (int i = 0; i < InfoAddCitizenActivity.this.streetBeanList.size(); i++) {
                                if (InfoAddCitizenActivity.this.streetBeanList.get(i).getId() == InfoAddCitizenActivity.this.params.getStreetId()) {
                                    indexStreet = i;
                                    streetBean = InfoAddCitizenActivity.this.streetBeanList.get(i);
                                    streetSpinner.setText(InfoAddCitizenActivity.this.streetBean.getStreetName());
                                    break;
                                }
                            }

                            if (streetBean!=null)
                                housingEstateList();
                        }

                        streetSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, InfoAddCitizenActivity.this.streetBeanList);
                                picker.setSelectedIndex(indexStreet);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StreetBean>() {
                                    @Override
                                    public void onItemPicked(int index, StreetBean item) {
                                        indexStreet = index;
                                        streetBean = InfoAddCitizenActivity.this.streetBeanList.get(index);
                                        streetSpinner.setText(streetBean.getStreetName());
                                        // The old estate list is emptied in place and the estate
                                        // view disabled, so the estate picker cannot show another
                                        // street's entries while the new request is pending.
                                        if (housingEstateList != null) {
                                            housingEstateList.clear();
                                            housingEstateBean = null;
                                            housingSpinner.setText("");
                                            housingSpinner.setEnabled(false);
                                        }

                                        // Called on every pick, even when the same street is
                                        // picked again, so the estate list is always refetched.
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
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Needs streetBean to be set, since its id is read for the request. Page 1 with size 1000
     * fetches every estate of the street in a single call, up to 1000.
     */
    private void housingEstateList() {
        if (userid > 0) {
            HousingEstateListParams params = new HousingEstateListParams();
            params.setUser_id("" + userid);
            params.setStreet_id("" + streetBean.getId());
            params.setPage("1");
            params.setPageSize("1000");
            InfoHousingEstateModel model = new InfoHousingEstateModel();
            model.housingListByStreet(params, new ResultInfoHint<List<HousingEstateBean>>() {
                @Override
                public void successInfo(List<HousingEstateBean> housingEstateList) {
                    if (housingEstateList!=null && housingEstateList.size()>0) {
                        InfoAddCitizenActivity.this.housingEstateList = housingEstateList;
                        // On the restore path, a matching stored estate id selects it and
                        // continues the chain to buildings.
                        if (InfoAddCitizenActivity.this.params.getBuildingRoomCitizen_id()>0) {
                            for (int i = 0; i < InfoAddCitizenActivity.this.housingEstateList.size(); i++) {
                                if (InfoAddCitizenActivity.this.housingEstateList.get(i).getId() == InfoAddCitizenActivity.this.params.getHousingId()) {
                                    indexHE = i;
                                    housingEstateBean = InfoAddCitizenActivity.this.housingEstateList.get(i);
                                    housingSpinner.setText(InfoAddCitizenActivity.this.housingEstateBean.getHousingName());
                                    break;
                                }
                            }

                            if (housingEstateBean!=null)
                                buildingList();
                        }

                        housingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, InfoAddCitizenActivity.this.housingEstateList);
                                picker.setSelectedIndex(indexHE);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<HousingEstateBean>() {
                                    @Override
                                    public void onItemPicked(int index, HousingEstateBean item) {
                                        indexHE = index;
                                        housingEstateBean = InfoAddCitizenActivity.this.housingEstateList.get(index);
                                        housingSpinner.setText(housingEstateBean.getHousingName());
                                        // Only the building level is reset here. Unit and room
                                        // views are reset when a building is next picked.
                                        if (buildingBeanList != null) {
                                            buildingBeanList.clear();
                                            buildingBean = null;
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
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Needs housingEstateBean to be set. It requests the first 1000 buildings of the estate with
     * state 1, using integer parameters unlike the string-based street and estate requests.
     */
    private void buildingList() {
        if (userid > 0) {
            BuildingListParms params = new BuildingListParms();
            params.setUser_id(userid);
            params.setHousingId(housingEstateBean.getId());
            params.setPage(1);
            params.setPageSize(1000);
            params.setState(1);
            buildingModel.buildingListByHouse(params, new ResultInfoHint<List<BuildingBean>>() {
                @Override
                public void successInfo(List<BuildingBean> buildingBeanList) {
                    if (buildingBeanList!=null && buildingBeanList.size()>0) {
                        InfoAddCitizenActivity.this.buildingBeanList = buildingBeanList;
                        if (InfoAddCitizenActivity.this.params.getBuildingRoomCitizen_id()>0) {
                            for (int i = 0; i < InfoAddCitizenActivity.this.buildingBeanList.size(); i++) {
                                if (InfoAddCitizenActivity.this.buildingBeanList.get(i).getId() == InfoAddCitizenActivity.this.params.getBulidingId()) {
                                    indexBuilding = i;
                                    buildingBean = InfoAddCitizenActivity.this.buildingBeanList.get(i);
                                    buildingSpinner.setText(InfoAddCitizenActivity.this.buildingBean.getBuildTitle());
                                    break;
                                }
                            }

                            // The chain continues automatically only when the stored building id
                            // was found in this list.
                            if (buildingBean!=null)
                                listUnitByBuilding();
                        }

                        buildingSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, InfoAddCitizenActivity.this.buildingBeanList);
                                picker.setSelectedIndex(indexBuilding);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingBean item) {
                                        indexBuilding = index;
                                        buildingBean = InfoAddCitizenActivity.this.buildingBeanList.get(index);
                                        buildingSpinner.setText(buildingBean.getBuildTitle());
                                        // A new building invalidates both the unit and the room,
                                        // so both lists are emptied and both views disabled before
                                        // units are reloaded.
                                        if (unitBeanList != null) {
                                            unitBeanList.clear();
                                            unitBean = null;
                                            unitNumberSpinner.setText("");
                                            unitNumberSpinner.setEnabled(false);
                                        }
                                        if (roomBeanList != null) {
                                            roomBeanList.clear();
                                            roomBean = null;
                                            houseMumberSpinner.setText("");
                                            houseMumberSpinner.setEnabled(false);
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
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Needs buildingBean to be set. Page size is 100 here, so at most 100 units of one building
     * are offered.
     */
    private void listUnitByBuilding() {
        if (userid > 0) {
            BuildingParms params = new BuildingParms();
            params.setUser_id(userid);
            params.setBuilding_id(buildingBean.getId());
            params.setPage(1);
            params.setPageSize(100);
            buildingModel.buildingUnitList(params, new ResultInfoHint<List<BuildingUnitBean>>() {
                @Override
                public void successInfo(List<BuildingUnitBean> unitBeanList) {
                    if (unitBeanList!=null && unitBeanList.size()>0) {
                        InfoAddCitizenActivity.this.unitBeanList = unitBeanList;
                        if (InfoAddCitizenActivity.this.params.getBuildingRoomCitizen_id()>0) {
                            for (int i = 0; i < InfoAddCitizenActivity.this.unitBeanList.size(); i++) {
                                if (InfoAddCitizenActivity.this.unitBeanList.get(i).getId() == InfoAddCitizenActivity.this.params.getUnitId()) {
                                    indexunit = i;
                                    unitBean = InfoAddCitizenActivity.this.unitBeanList.get(i);
                                    unitNumberSpinner.setText(InfoAddCitizenActivity.this.unitBean.getUnitName());
                                    break;
                                }
                            }

                            // The room request needs both the unit id and the building id, so both
                            // beans are checked before continuing.
                            if (unitBean!=null && buildingBean!=null) {
                                buildingRoomListByUnitAndBuild();
                            }
                        }

                        unitNumberSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, InfoAddCitizenActivity.this.unitBeanList);
                                picker.setSelectedIndex(indexunit);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingUnitBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingUnitBean item) {
                                        indexunit = index;
                                        unitBean = InfoAddCitizenActivity.this.unitBeanList.get(index);
                                        unitNumberSpinner.setText(unitBean.getUnitName());

                                        if (roomBeanList != null) {
                                            roomBeanList.clear();
                                            roomBean = null;
                                            houseMumberSpinner.setText("");
                                            houseMumberSpinner.setEnabled(false);
                                        }

                                        // Rooms are fetched only when a building is still
                                        // selected. Otherwise a toast asks for one and the room
                                        // view stays disabled.
                                        if (buildingBean == null) {
                                            ToastUtil.setToast("请选择楼栋");
                                        } else {
                                            buildingRoomListByUnitAndBuild();
                                        }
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
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Fetches the rooms that match both the chosen unit and the chosen building, up to 1000 in one
     * page. Both beans must be non-null when this is called.
     */
    private void buildingRoomListByUnitAndBuild() {
        if (userid > 0) {
            BuildingRoomParms params = new BuildingRoomParms();
            params.setUser_id(userid);
            params.setUnit_id(unitBean.getId());
            params.setBuildId(buildingBean.getId());
            params.setPageSize(1000);
            params.setPage(1);
            buildingModel.buildingRoomListByUnitAndBuild(params, new ResultInfoHint<List<BuildingRoomBean>>() {
                @Override
                public void successInfo(List<BuildingRoomBean> roomBeanList) {
                    if (roomBeanList!=null && roomBeanList.size()>0) {
                        InfoAddCitizenActivity.this.roomBeanList = roomBeanList;
                        // The restore path only preselects a room. This is the last level, so
                        // nothing further is loaded.
                        if (InfoAddCitizenActivity.this.params.getBuildingRoomCitizen_id()>0) {
                            for (int i = 0; i < InfoAddCitizenActivity.this.roomBeanList.size(); i++) {
                                if (InfoAddCitizenActivity.this.roomBeanList.get(i).getId() == InfoAddCitizenActivity.this.params.getRoomId()) {
                                    indexRoom = i;
                                    roomBean = InfoAddCitizenActivity.this.roomBeanList.get(i);
                                    houseMumberSpinner.setText(roomBean.getRoomName());
                                    break;
                                }
                            }
                        }

                        houseMumberSpinner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SinglePicker picker = new SinglePicker<>(InfoAddCitizenActivity.this, InfoAddCitizenActivity.this.roomBeanList);
                                picker.setSelectedIndex(indexRoom);
                                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingRoomBean>() {
                                    @Override
                                    public void onItemPicked(int index, BuildingRoomBean item) {
                                        indexRoom = index;
                                        roomBean = InfoAddCitizenActivity.this.roomBeanList.get(index);
                                        houseMumberSpinner.setText(roomBean.getRoomName());
                                    }
                                });
                                picker.show();
                            }
                        });
                        // After this, the room can be picked, but checkInput does not require it.
                        houseMumberSpinner.setEnabled(true);
                    }
                }

                @Override
                public void failInfo(String message) {
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Required fields are name, a well-formed ID number, ethnic group, household address, street,
     * estate and building. Phone is optional but must pass isMobile when filled. Unit and room are
     * not checked.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.setToast("请输入姓名");
            return false;
        }

        if (TextUtils.isEmpty(id_number.getText().toString().trim())) {
            ToastUtil.setToast("请输入身份证号");
            return false;
        }

        if (!TextUtils.isEmpty(id_number.getText().toString().trim()))
            if (!CheckInputUtil.checkIDNo(id_number.getText().toString().trim())) {
                ToastUtil.setToast("请检查身份证号");
                return false;
            }

        if (TextUtils.isEmpty(selectNation)) {
            ToastUtil.setToast("请选择民族");
            return false;
        }

        // An empty phone skips validation entirely. A non-empty one must pass
        // CheckInputUtil.isMobile.
        if (!TextUtils.isEmpty(phone.getText().toString().trim()))
            if (!CheckInputUtil.isMobile(phone.getText().toString().trim())) {
                ToastUtil.setToast("请输入正确的手机号码");
                return false;
            }

        if (TextUtils.isEmpty(household_address.getText().toString().trim())) {
            ToastUtil.setToast("请输入户籍地址");
            return false;
        }

        // The address beans are checked rather than view texts, because a label can show text left
        // over from before a reload while the bean was reset to null.
        if (streetBean == null) {
            ToastUtil.setToast("请选择街道");
            return false;
        }

        if (housingEstateBean == null) {
            ToastUtil.setToast("请选择小区");
            return false;
        }

        if (buildingBean == null) {
            ToastUtil.setToast("请选择楼栋");
            return false;
        }

        return true;
    }

    /**
     * Copies form values into the shared params and posts it. The radio-based values stay null
     * when the user never touched those groups. Optional beans are applied only when chosen, so an
     * unselected unit or room leaves params' previous value. Nothing is sent when userid is not
     * positive.
     */
    public void buildingRoomCitizenAdd(){
        if (userid > 0) {
            params.setUser_id(userid);
            params.setState(1);
            params.setRealName(name.getText().toString().trim());
            // selectRelation and selectNation carry the codes of the current picker choices,
            // replacing the defaults written into params during setup.
            params.setHouseholderRelation(selectRelation);
            params.setIdNo(id_number.getText().toString().trim());
            params.setNation(selectNation);
            params.setIs_army(selectArmy);
            params.setParty_orga_relations(party_orga);

            params.setHouseholdAddress(household_address.getText().toString().trim());

            params.setPhoneNum(phone.getText().toString().trim());
            params.setCompany(dept_name.getText().toString().trim());
            params.setHouseholderPhoneNum(householderPhoneNum.getText().toString().trim());

            if (streetBean != null) {
                params.setStreetId(streetBean.getId());
            }

            if (housingEstateBean != null) {
                params.setHousingId(housingEstateBean.getId());
            }

            if (buildingBean != null) {
                params.setBulidingId(buildingBean.getId());
            }

            if (unitBean != null) {
                params.setUnitId(unitBean.getId());
            }

            if (roomBean != null) {
                params.setRoomId(roomBean.getId());
            }
            // Shown before the request so that repeated taps on next are blocked while it runs.
            // Both callbacks dismiss it.
            progressDialog= ProgressDialog.show(this,null,"加载中......");
            InfoCitizenModel model = new InfoCitizenModel();
            model.citizenAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody result) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    // The screen closes only on success. On failure the form stays filled so the
                    // user can retry.
                    InfoAddCitizenActivity.this.finish();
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
     * Only camera results with RESULT_OK and a non-null intent are handled. The image is read from
     * the fixed file, not from the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = file.getAbsolutePath();
                // A missing or unknown content type runs no recognition at all.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }
            }
        }
    }

    /**
     * Sends the captured image for ID card recognition with direction detection and a compression
     * quality of 20, then fills the form from the result. Only a front-side result writes into
     * fields.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // Local to this call, so each recognition dismisses its own dialog in either callback.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "加载中...");
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dialog.dismiss();

                if (result != null) {
                    // A back-side result is accepted but writes nothing into the form.
                    if (idCardSide.equals(IDCardParams.ID_CARD_SIDE_FRONT)) {
                        // Each field is set to the recognized text, or to "" when that text is
                        // blank after trimming. For example, "  " becomes "". Existing typed
                        // values are overwritten either way.
                        String idNum = TextUtils.isEmpty(result.getIdNumber().toString().trim()) ? "" : result.getIdNumber().toString();
                        id_number.setText(idNum);

                        String name = TextUtils.isEmpty(result.getName().toString().trim()) ? "" : result.getName().toString();
                        InfoAddCitizenActivity.this.name.setText(name);

                        String address = TextUtils.isEmpty(result.getAddress().toString().trim()) ? "" : result.getAddress().toString();
                        household_address.setText(address);

                        String birthday = result.getBirthday().toString().trim();
                        String birth="";
                        if (!TextUtils.isEmpty(birthday)) {
                            birth = birthday.toString();
                        }
                        // Matches the recognized ethnic text against dictionary names with
                        // contains, and the first match wins. A short form that appears inside a
                        // longer dictionary name therefore selects that entry. If nothing matches,
                        // the current nation choice is kept.
                        List<DictionaryBean> nationList = DataInitial.getInitial(InfoAddCitizenActivity.this).nationList;
                        for (int i = 0; i < nationList.size(); i++) {
                            // A blank recognized value is checked on every iteration, so it never
                            // matches and the loop ends without changing the selection.
                            if (!TextUtils.isEmpty(result.getEthnic().toString().trim()) && nationList.get(i).getName().contains(result.getEthnic().toString().trim())) {
                                indexNation = i;
                                selectNation = nationList.get(i).getBianma();
                                nation.setText(nationList.get(i).getName());
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtil.setToast("获取证件信息失败");
                }
            }

            @Override
            public void onError(OCRError error) {
                dialog.dismiss();
                // Only the SDK message is logged. The user sees the same failure toast as for a
                // null result.
                LogUtils.e(">>>>" , error.getMessage());
                ToastUtil.setToast("获取证件信息失败");
            }
        });
    }

}
