/*
 * Runs a single form screen for creating or editing a member profile: name, phone, residence
 * complex, house number, reporting community, work unit, specialty, team type, joined teams, job
 * and promise. When the "isLuru" extra is true (the default), the submit button validates the form
 * and partymember() creates the record. Otherwise the submit button is hidden, dangyuanInfo()
 * loads the existing record into a locked form, and the top-right button switches between locked
 * and editing; finishing an edit validates and calls modify(). Pickers, dialogs and
 * SelectCommunityActivity results write into the id fields, and both payload builders read those
 * same fields. onCreate starts three asynchronous list loads that later feed the unit, residence
 * and community pickers.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.PersonalAdapter;
import cn.zalnefen.client.dangqihong.SelectTeamAdapter;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.PersonalInfoModel;
import cn.zalnefen.data.model.TeamBean;
import cn.zalnefen.data.model.bean.CommunityBean;
import cn.zalnefen.data.model.bean.ContainerBean;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.UnitmanageBean;
import cn.zalnefen.data.model.params.PartymemberParams;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoActivity extends AppCompatActivity {
    /**
     * Read only by the type-8 branch of showSelector, which maps a picked index to housingId.
     */
    List<CommunityBean> communityBeanList = new ArrayList<>();
    /**
     * Filled by livecommunitymanage() and sent to SelectCommunityActivity when the residence
     * complex is tapped; while it is still empty, that tap shows a toast instead.
     */
    List<CommunityBean> liveCommunityBean = new ArrayList<>();

    /**
     * These codes serve as startActivityForResult request codes and as the "type" extra;
     * onActivityResult branches on them.
     */
    public final static int SELECT_UNIT = 0;
    public final static int SELECT_SIGN_COMMUNITY = 1;
    public final static int SELECT_LIVE_COMMUNITY = 2;

    PersonalAdapter personalAdapter = new PersonalAdapter();
    RecyclerView recyclerView;
    /**
     * Chooses entry mode (true) or edit mode (false); set from the intent in onCreate before the
     * views are toggled.
     */
    boolean isLuru = true;
    Button btn_submit;
    TextView tv_job, tv_community, tv_unit, tv_skill, tv_team, tv_join_team, tv_join_unit_team, tv_house, tv_live_house;
    TextView right;
    EditText et_name, et_phone, et_promise, et_skill, et_house_num;
    /**
     * These ids are null until a picker, a dialog, an activity result or dangyuanInfo() sets them,
     * and both payload builders send them as they are; validation checks only liveHousingId for
     * null.
     */
    String communityId = null;
    Integer workUnitId = null;
    String specialtyId = null;
    /**
     * Comma-joined ids of the checked community teams (for example "5,9"), set by showOptionDialog
     * with type 1 or by the loaded record.
     */
    String teamId = null;
    /**
     * Comma-joined ids of the checked unit teams, set by showOptionDialog with any type other than
     * 1.
     */
    String unitTeamId = null;
    Integer housingId = null;
    Integer liveHousingId = null;
    String jobId = null;

    String teamTypeId = null;
    String teamTypeName = null;
    String jobName=null;
    /**
     * Tracks the top-right toggle: false means locked with the label "编辑", true means editable
     * with the label "完成".
     */
    boolean isEditing = false;
    LinearLayout ll_skill;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and setContentView run.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        tv_job = findViewById(R.id.tv_job);
        tv_community = findViewById(R.id.tv_community);
        tv_unit = findViewById(R.id.tv_unit);
        tv_skill = findViewById(R.id.tv_skill);
        tv_team = findViewById(R.id.tv_team);
        tv_join_team = findViewById(R.id.tv_join_team);
        tv_join_unit_team = findViewById(R.id.tv_join_unit_team);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_skill = findViewById(R.id.et_skill);
        et_promise = findViewById(R.id.et_promise);
        et_house_num = findViewById(R.id.et_house_num);
        tv_house = findViewById(R.id.tv_house);
        tv_live_house = findViewById(R.id.tv_live_house);
        ll_skill = findViewById(R.id.ll_skill);
        // Read before the visibility switch at the "!isLuru" check below, which depends on it.
        isLuru = getIntent().getBooleanExtra("isLuru", true);
        right = findViewById(R.id.right);
        TextView title = findViewById(R.id.title);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("信息录入");
        btn_submit = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        personalAdapter.bindToRecyclerView(recyclerView);
        // The first tap unlocks the form. A later tap runs the same required-field checks as the
        // submit button; the first failing check shows a toast and returns, so the form stays
        // editable.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    if (TextUtils.isEmpty(et_name.getText().toString())) {
                        ToastUtil.setToast("请输入姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtil.setToast("请输入联系电话");
                        return;
                    }
                    if (liveHousingId == null) {
                        ToastUtil.setToast("请选择居住小区");
                        return;
                    }
                    if (TextUtils.isEmpty(et_house_num.getText().toString())) {
                        ToastUtil.setToast("请输入门牌号");
                        return;
                    }
                    if (TextUtils.isEmpty(tv_community.getText().toString())) {
                        ToastUtil.setToast("请选择报到社区");
                        return;
                    }
                    if (TextUtils.isEmpty(tv_unit.getText().toString())) {
                        ToastUtil.setToast("请选择工作单位");
                        return;
                    }
                    if (TextUtils.isEmpty(tv_skill.getText().toString())) {
                        ToastUtil.setToast("请选择个人特长");
                        return;
                    }

                    // The form is locked and the flag cleared before modify() is sent, so if the
                    // request fails the user must tap again to edit and resubmit.
                    right.setText("编辑");
                    isEditing = false;
                    setViewsCanEnable(false);
                    modify();
                } else {
                    right.setText("完成");
                    setViewsCanEnable(true);
                    isEditing = true;
                }
            }
        });

        // In edit mode the toggle replaces the submit button as the only way to save.
        if (!isLuru) {
            btn_submit.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first missing field is reported. The
                // residence complex is checked by id; community and unit are checked by their
                // displayed text, which onActivityResult or dangyuanInfo() fills. Team, job and
                // promise are optional.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.setToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.setToast("请输入联系电话");
                    return;
                }
                if (liveHousingId == null) {
                    ToastUtil.setToast("请选择居住小区");
                    return;
                }
                if (TextUtils.isEmpty(et_house_num.getText().toString())) {
                    ToastUtil.setToast("请输入门牌号");
                    return;
                }
                if (TextUtils.isEmpty(tv_community.getText().toString())) {
                    ToastUtil.setToast("请选择报到社区");
                    return;
                }
                if (TextUtils.isEmpty(tv_unit.getText().toString())) {
                    ToastUtil.setToast("请选择工作单位");
                    return;
                }
                if (TextUtils.isEmpty(tv_skill.getText().toString())) {
                    ToastUtil.setToast("请选择个人特长");
                    return;
                }

                partymember();
            }
        });
        // Only edit mode loads the existing record, and dangyuanInfo() also locks the form until
        // the user taps the toggle.
        if (!isLuru) {
            dangyuanInfo();
        }
        // The reporting community cannot be picked directly; onActivityResult fills it from the
        // "belongCommunity" of the chosen residence complex.
        tv_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.setToast("选择居住小区后自动填写！");
            }
        });
        tv_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the unit list has not arrived yet or is empty, the tap does nothing. The list
                // goes out wrapped in a ContainerBean under "list", with request code 0, which
                // matches SELECT_UNIT in onActivityResult.
                if (unitmanageBeans.size() > 0) {
                    ContainerBean bean = new ContainerBean();
                    bean.setUnitmanageBeanList(unitmanageBeans);
                    startActivityForResult(new Intent(PersonalInfoActivity.this, SelectCommunityActivity.class).putExtra("list", bean).putExtra("type", 0), 0);
                }

            }
        });
        tv_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> options = new ArrayList<>();
                // The dictionary is requested on every tap, and the names are collected only
                // inside the callback. The picker uses type 4, which maps the picked index back
                // into personalSkillList; if that list is null, no picker appears.
                DataInitial.getInitial(PersonalInfoActivity.this).getDictionary("0036", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        if (DataInitial.getInitial(PersonalInfoActivity.this).personalSkillList != null) {
                            for (DictionaryBean bean : DataInitial.getInitial(PersonalInfoActivity.this).personalSkillList) {
                                options.add(bean.getName());
                            }
                            showSelector(tv_skill, options, 4);
                        }
                    }
                });
            }
        });
        tv_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> options = new ArrayList<>();
                // Dictionary "0036" is fetched first, then "0037" inside its callback; only
                // teamTypeList feeds the options, and the picker uses type 5.
                DataInitial.getInitial(PersonalInfoActivity.this).getDictionary("0036", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        DataInitial.getInitial(PersonalInfoActivity.this).getDictionary("0037", new DataInitial.DoOnGetData() {
                            @Override
                            public void doOnGetData() {
                                if (DataInitial.getInitial(PersonalInfoActivity.this).teamTypeList != null) {
                                    for (DictionaryBean bean : DataInitial.getInitial(PersonalInfoActivity.this).teamTypeList) {
                                        options.add(bean.getName());
                                    }
                                    showSelector(tv_team, options, 5);
                                }
                            }
                        });
                    }
                });
            }
        });
        tv_join_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Community teams can only be queried once communityId is known, which comes from
                // a residence selection or the loaded record.
                if (communityId == null) {
                    ToastUtil.setToast("请先选择社区！");
                } else {
                    teammanager(communityId, 1);
                }

            }
        });

        tv_join_unit_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workUnitId == null) {
                    ToastUtil.setToast("请先选择单位！");
                } else {
                    // The unit id is turned into a string and passed in the same parameter
                    // teammanager sends as "communityId"; type 2 routes the result to the
                    // unit-team fields.
                    teammanager(workUnitId + "", 2);
                }
            }
        });

        tv_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> options = new ArrayList<>();
                // Job options come from dictionary "0038" through picker type 7; if jobList is
                // null, a toast is shown instead.
                DataInitial.getInitial(PersonalInfoActivity.this).getDictionary("0038", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        if (DataInitial.getInitial(PersonalInfoActivity.this).jobList != null) {
                            for (DictionaryBean bean : DataInitial.getInitial(PersonalInfoActivity.this).jobList) {
                                options.add(bean.getName());
                            }
                            showSelector(tv_job, options, 7);
                        } else {
                            ToastUtil.setToast("没有可以选择的职务！");
                        }

                    }
                });
            }
        });

        tv_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.setToast("选择居住小区后自动填写！");
            }
        });

        tv_live_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against the residence list not being loaded yet or the server returning
                // no complexes.
                if (liveCommunityBean == null || liveCommunityBean.size() == 0) {
                    ToastUtil.setToast("没有查询到小区！");
                } else {
                    ContainerBean bean = new ContainerBean();
                    bean.setCommunityBeanList(liveCommunityBean);
                    // Request code 2 equals SELECT_LIVE_COMMUNITY, so the result fills the
                    // residence, house, community and communityId together.
                    startActivityForResult(new Intent(PersonalInfoActivity.this, SelectCommunityActivity.class).putExtra("list", bean).putExtra("type", 2), 2);
                }


            }
        });
        // All three loads are asynchronous and only append to their lists, so a picker tapped
        // before its load finishes sees an empty list.
        communitymanage();
        unitmanage();
        livecommunitymanage();
    }


    /**
     * Filled by communitymanage() and indexed by the SELECT_LIVE_COMMUNITY branch of showSelector
     * to derive communityId.
     */
    List<CommunityBean> communityBeans = new ArrayList<>();
    List<UnitmanageBean> unitmanageBeans = new ArrayList<>();
    /**
     * Cleared and refilled on every teammanager call with type 1, so it holds only the latest
     * query's teams.
     */
    List<TeamBean> teamBeans = new ArrayList<>();
    List<TeamBean> unitTeamBeans = new ArrayList<>();

    /**
     * Shows a non-cycling single-choice wheel that starts at index 0, writes the chosen text into
     * the given view, then maps the index back to an id using type. The index is valid only
     * because the options were built in the same order as the backing list; for example, picking
     * index 2 for type 4 sets specialtyId to personalSkillList.get(2).getBianma().
     */
    void showSelector(final TextView value, List<String> list, final int type) {
        SinglePicker<String> picker = new SinglePicker(this, list);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                value.setText(item);
                switch (type) {
                    case SELECT_LIVE_COMMUNITY:
                        communityId = communityBeans.get(index).getId() + "";
                        break;
                    case 3:
                        workUnitId = unitmanageBeans.get(index).getId();
                        break;
                    case 4:
                        specialtyId = DataInitial.getInitial(PersonalInfoActivity.this).personalSkillList.get(index).getBianma();
                        // Picking the "其他" specialty shows the free-text skill row, and any other
                        // choice hides it again.
                        if ("其他".equals(DataInitial.getInitial(PersonalInfoActivity.this).personalSkillList.get(index).getName())) {
                            ll_skill.setVisibility(View.VISIBLE);
                        } else {
                            ll_skill.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        // Both the code and the display name are kept because the payload sends
                        // teamTypeId and teamTypeName.
                        teamTypeId = DataInitial.getInitial(PersonalInfoActivity.this).teamTypeList.get(index).getBianma();
                        teamTypeName = DataInitial.getInitial(PersonalInfoActivity.this).teamTypeList.get(index).getName();
                        break;
                    case 7:
                        // jobId goes into the payload; jobName is stored only here.
                        jobId = DataInitial.getInitial(PersonalInfoActivity.this).jobList.get(index).getBianma();
                        jobName = DataInitial.getInitial(PersonalInfoActivity.this).jobList.get(index).getName();
                        break;
                    case 8:
                        housingId = communityBeanList.get(index).getId();
                    default:
                        break;
                }

            }
        });
        picker.show();
    }

    /**
     * Toggles all fourteen input views together; the submit button, the top-right toggle and the
     * ll_skill row's visibility are not changed.
     */
    void setViewsCanEnable(boolean isCanEdit) {
        tv_job.setEnabled(isCanEdit);
        tv_community.setEnabled(isCanEdit);
        tv_unit.setEnabled(isCanEdit);
        tv_skill.setEnabled(isCanEdit);
        tv_team.setEnabled(isCanEdit);
        tv_join_team.setEnabled(isCanEdit);
        tv_join_unit_team.setEnabled(isCanEdit);
        et_name.setEnabled(isCanEdit);
        et_phone.setEnabled(isCanEdit);
        et_house_num.setEnabled(isCanEdit);
        et_skill.setEnabled(isCanEdit);
        tv_house.setEnabled(isCanEdit);
        et_promise.setEnabled(isCanEdit);
        tv_live_house.setEnabled(isCanEdit);
    }

    /**
     * Locks the form and then loads the record for the user id stored under "dqhAppUserId" (-1 if
     * absent). A null result means no record exists yet. On success the record id is stored as
     * "partyid", and modify() later reads that key, so editing depends on this load having
     * succeeded.
     */
    public void dangyuanInfo() {
        setViewsCanEnable(false);
        new PersonalInfoModel().dangyuanInfo((Integer) SpUtils.get("dqhAppUserId", -1), new ResultInfoHint<DangyuanInfoBean>() {
            @Override
            public void successInfo(DangyuanInfoBean result) {
                if (result == null) {
                    ToastUtil.setToast("您尚未录入信息！");
                } else {
                    SpUtils.put("partyid",result.getId());
                    // Mirrors the picker rule so the free-text skill row appears only for the "其他"
                    // specialty.
                    if ("其他".equals(result.getSpecialtyName())) {
                        ll_skill.setVisibility(View.VISIBLE);
                    } else {
                        ll_skill.setVisibility(View.GONE);
                    }

                    tv_community.setText(result.getCommunity());//报到社区名
                    tv_unit.setText(result.getWorkUnit());//工作单位名
                    tv_skill.setText(result.getSpecialtyName());//个人特长名
                    tv_team.setText(result.getTeamTypeName());//服务队队伍类型名
                    tv_join_team.setText(result.getTeamName());//加入服务队队伍名
                    et_name.setText(result.getRealName());
                    et_phone.setText(result.getPhoneNum());
                    et_skill.setText(result.getOtherSpecialty());
                    et_house_num.setText(result.getLiveHousingAddress());//具体居住地址
                    tv_house.setText(result.getHousing());
                    et_promise.setText(result.getPromise());
                    tv_join_unit_team.setText(result.getUnitTeamName());
                    tv_job.setText(result.getJobTitle());
                    tv_live_house.setText(result.getLiveHousing());//居住小区名
                    // The ids are copied into the same fields the pickers set, so an unchanged
                    // edit resubmits the loaded values.
                    communityId = result.getCommunityId() + "";
                    workUnitId = result.getWorkUnitId();
                    specialtyId = result.getSpecialty();
                    teamTypeId = result.getTeamType();
                    teamTypeName = result.getTeamTypeName();
                    housingId = result.getHousingId();
                    liveHousingId = result.getLiveHousingId();
                    teamId = result.getTeamId();
                    unitTeamId = result.getUnitTeamId();
                    jobId = result.getJob();
                }
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    public void communitymanage() {
        new PersonalInfoModel().communitymanage(new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> result) {
                // Appends rather than replaces; onCreate calls this once, so the list is filled a
                // single time.
                communityBeans.addAll(result);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Loads the work units into unitmanageBeans, which the unit tap sends to
     * SelectCommunityActivity.
     */
    public void unitmanage() {
        new PersonalInfoModel().unitmanage(new ResultInfoHint<List<UnitmanageBean>>() {
            @Override
            public void successInfo(List<UnitmanageBean> result) {
                unitmanageBeans.addAll(result);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Queries the teams under an id sent as "communityId", with "appUserId" read from the "userid"
     * preference (-1 if absent). Type 1 stores the result as community teams; any other type
     * stores it as unit teams. Either way the list is replaced and a multi-select dialog opens.
     */
    public void teammanager(String communityId, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("communityId", communityId);
        new PersonalInfoModel().teammanager(map, new ResultInfoHint<List<TeamBean>>() {
            @Override
            public void successInfo(List<TeamBean> result) {
                // A null result gets its own toast; an empty list reaches showOptionDialog, which
                // reports it instead.
                if (result == null) {
                    ToastUtil.setToast("未查询到服务队！");
                } else {
                    List<String> list = new ArrayList<>();
                    if (type == 1) {
                        teamBeans.clear();
                        teamBeans.addAll(result);
                        for (TeamBean teamBean : teamBeans) {
                            list.add(teamBean.getName());
                        }
                        showOptionDialog(teamBeans, type);
                    } else {
                        unitTeamBeans.clear();
                        unitTeamBeans.addAll(result);
                        for (TeamBean teamBean : unitTeamBeans) {
                            list.add(teamBean.getName());
                        }
                        showOptionDialog(unitTeamBeans, type);
                    }
                }

            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    AlertDialog dialog;

    /**
     * Shows the teams in a checkable list. Pressing the finish view joins the ids and names of the
     * checked rows into comma-separated strings, writes them to the field and view matching type,
     * and closes the dialog. The dialog is held in a field so the finish listener can dismiss it.
     */
    void showOptionDialog(List<TeamBean> taskBeanList, final int type) {
        if (taskBeanList == null || taskBeanList.isEmpty()) {
            ToastUtil.setToast("没有查询到相关队伍");
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ui_dialog_dangyuanoption, null);
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
            SelectTeamAdapter adapter = new SelectTeamAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            TextView tv_finish = contentView.findViewById(R.id.tv_finish);
            adapter.bindToRecyclerView(recyclerView);
            adapter.addData(taskBeanList);
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collect ids and names of the checked teams as comma-separated strings
                    String taskids = "";
                    String taskNames = "";
                    // Scans every row in order and keeps those in checkedPositions. For example,
                    // checked rows 0 and 2 with ids 5 and 9 give "5,9," and then "5,9" once the
                    // trailing comma is removed.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.checkedPositions.contains(i)) {
                            taskids += adapter.getItem(i).getId() + ",";
                            taskNames += adapter.getItem(i).getName() + ",";
                        }
                    }
                    // With nothing checked both strings stay empty, so finishing clears the team
                    // ids and text.
                    if (taskids.length() > 0) {
                        taskids = taskids.substring(0, taskids.length() - 1);
                    }
                    if (taskNames.length() > 0) {
                        taskNames = taskNames.substring(0, taskNames.length() - 1);
                    }
                    // Type 1 updates the community-team id and label; any other type updates the
                    // unit-team pair.
                    if (type == 1) {
                        teamId = taskids;
                        tv_join_team.setText(taskNames);
                    } else {
                        unitTeamId = taskids;
                        tv_join_unit_team.setText(taskNames);
                    }
                    dialog.dismiss();
                }
            });

            // The field is assigned here, after the listener is set, and the listener reads it
            // only when clicked, so it gets this dialog.
            dialog = new AlertDialog.Builder(this).setView(contentView).show();
        }

    }

    /**
     * Loads the complexes under the given community id. An empty or null result shows a toast;
     * otherwise the list opens in SelectCommunityActivity with SELECT_SIGN_COMMUNITY as both the
     * type extra and the request code.
     */
    public void communitymanage(Integer communityId, final TextView view, final int type) {
        new AllModel().communitymanage(communityId, new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> result) {
                if (result == null || result.size() == 0) {
                    ToastUtil.setToast("所选社区下没有小区！");
                } else {
                    ContainerBean bean = new ContainerBean();
                    bean.setCommunityBeanList(result);
                    startActivityForResult(new Intent(PersonalInfoActivity.this, SelectCommunityActivity.class).putExtra("list", bean).putExtra("type", SELECT_SIGN_COMMUNITY), SELECT_SIGN_COMMUNITY);
                }
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Fills liveCommunityBean once at startup; the residence tap later reads that list.
     */
    public void livecommunitymanage() {
        new AllModel().livecommunitymanage(new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> result) {
                liveCommunityBean.addAll(result);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * A null intent is ignored, so a picker closed without data changes nothing. The first branch
     * compares resultCode with 1, and the later branches compare requestCode. Missing integer
     * extras default to -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == SELECT_SIGN_COMMUNITY) {
                housingId = data.getIntExtra("housingId", -1);
                tv_house.setText(data.getStringExtra("houseName"));
            } else if (requestCode == SELECT_LIVE_COMMUNITY) {
                liveHousingId = data.getIntExtra("housingId", -1);
                housingId = data.getIntExtra("housingId", -1);
                tv_live_house.setText(data.getStringExtra("houseName"));
                tv_house.setText(data.getStringExtra("houseName"));
                tv_community.setText(data.getStringExtra("belongCommunity"));
                communityId = data.getStringExtra("parentId");
            } else if (requestCode == SELECT_UNIT) {
                // A missing "unitId" extra leaves workUnitId at -1 rather than null.
                workUnitId =data.getIntExtra("unitId",-1);
                tv_unit.setText(data.getStringExtra("unitName"));

            }
        }

    }

    /**
     * Sends the form as an update, with the record id taken from the "partyid" stored by
     * dangyuanInfo() (-1 if it was never stored). The fields match partymember() except for this
     * id; the unit-team name is sent as text, while community teams go only as teamId.
     */
    public void modify() {
        PartymemberParams params = new PartymemberParams();
        params.setId((Integer) SpUtils.get("partyid", -1));
        params.setRealName(et_name.getText().toString());
        params.setPhoneNum(et_phone.getText().toString());
        params.setCommunityId(communityId);
        params.setWorkUnitId(workUnitId);
        params.setSpecialty(specialtyId);
        params.setTeamType(teamTypeId);
        params.setTeamTypeName(teamTypeName);
        params.setLiveHousingId(liveHousingId);
        params.setLiveHousingAddress(et_house_num.getText().toString());
        params.setLiveHousing(tv_live_house.getText().toString());
        params.setHousingId(housingId);
        params.setHousing(tv_house.getText().toString());
        params.setTeamId(teamId);
        params.setUnitTeamId(unitTeamId);
        params.setUnitTeamName(tv_join_unit_team.getText().toString());
        params.setJob(jobId);
        params.setOtherSpecialty(et_skill.getText().toString());
        params.setPromise(et_promise.getText().toString());
        Gson gson=new Gson();
        gson.toJson(params);
        new PersonalInfoModel().modify(params, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object result) {
                // On success the screen closes and the toast confirms the change.
                finish();
                ToastUtil.setToast("修改成功!");

            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                LogUtils.e("getGridList", msg);
            }
        });
    }


    /**
     * Sends the form as a new record for the app user stored under "userid" (-1 if absent). The
     * submit handler's checks have already run, but optional fields such as teamId, unitTeamId and
     * jobId may still be null.
     */
    public void partymember() {
        PartymemberParams params = new PartymemberParams();
        params.setAppUserId((Integer) SpUtils.get("userid", -1));
        params.setRealName(et_name.getText().toString());
        params.setPhoneNum(et_phone.getText().toString());
        params.setCommunityId(communityId);
        params.setWorkUnitId(workUnitId);
        params.setSpecialty(specialtyId);
        params.setTeamType(teamTypeId);
        params.setTeamTypeName(teamTypeName);
        params.setLiveHousingId(liveHousingId);
        params.setLiveHousingAddress(et_house_num.getText().toString());
        params.setLiveHousing(tv_live_house.getText().toString());
        params.setTeamId(teamId);
        params.setUnitTeamId(unitTeamId);
        params.setUnitTeamName(tv_join_unit_team.getText().toString());
        params.setJob(jobId);
        params.setHousingId(housingId);
        params.setOtherSpecialty(et_skill.getText().toString());
        params.setHousing(tv_house.getText().toString());
        params.setPromise(et_promise.getText().toString());
        new PersonalInfoModel().partymember(params, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object result) {
                // On success the screen closes and the toast confirms the submission.
                finish();
                ToastUtil.setToast("提交成功!");

            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                LogUtils.e("getGridList", msg);
            }
        });
    }

}
