/*
 * Shows a team form that either creates a new team or edits an existing one, depending on whether
 * the launching intent carries a "TeamBean" extra. On create, the member list for the stored app
 * user is fetched into dangyuanInfoBeans. The member dialog reads that list and rebuilds both
 * partyMemberIdList and the visible member rows. The type picker loads two dictionaries in
 * sequence and then maps the picked index into teamTypeList to get teamTypeId. The right button
 * toggles edit mode; confirming validates the fields, then calls addteam or modifyteam, and each
 * closes the screen only when its request succeeds.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.DangyuanInfoAdatper;
import cn.zalnefen.client.dangqihong.DangyuanOptinAdapter;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.TeamBean;
import cn.zalnefen.data.model.TeamManagerRelationList;
import cn.zalnefen.data.model.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamDetailActivity extends AppCompatActivity {
    TextView tv_team_type, tv_team_member, right;
    DangyuanInfoAdatper dangyuanInfoAdatper = new DangyuanInfoAdatper();
    EditText et_team_name, et_owner, et_phone;
    TextView tv_time;
    LinearLayout ll_time;
    RecyclerView recyclerview;
    /**
     * Drives both the right button's label and, through setCanEnable, whether the form fields
     * accept input.
     */
    boolean isEditing = false;
    /**
     * Both stay -1 for a new team; addData overwrites them from the passed bean, and modifyteam
     * sends teamId as "id".
     */
    int teamId = -1, communityId = -1;
    /**
     * Chooses between addteam and modifyteam when the user confirms, and is set only when no bean
     * was passed in.
     */
    boolean isNew = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(TeamDetailActivity.this, -1);
        StatusBarUtil.setAndroidNativeLightStatusBar(TeamDetailActivity.this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_team_detail);
        et_team_name = findViewById(R.id.et_team_name);
        et_owner = findViewById(R.id.et_owner);
        et_phone = findViewById(R.id.et_phone);
        tv_time = findViewById(R.id.tv_time);
        tv_team_member = findViewById(R.id.tv_team_member);
        tv_team_type = findViewById(R.id.tv_team_type);
        right = findViewById(R.id.right);
        ll_time = findViewById(R.id.ll_time);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(TeamDetailActivity.this));
        recyclerview.setAdapter(dangyuanInfoAdatper);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Locks the form first, so an existing team opens read-only; the new-team branch below
        // unlocks it again.
        setCanEnable(isEditing);
        tv_team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member list is loaded asynchronously, so a tap before the response arrives
                // passes null and showOptionDialog only shows a toast.
                showOptionDialog(dangyuanInfoBeans);
            }
        });
        tv_team_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on every tap and filled only inside the nested callback,
                // after both dictionary loads finish.
                List<String> options = new ArrayList<>();
                // The second dictionary is requested only from the first one's callback, so the
                // picker opens after both calls complete. Only teamTypeList is read afterwards,
                // and if it is still null no picker appears.
                DataInitial.getInitial(TeamDetailActivity.this).getDictionary("0036", new DataInitial.DoOnGetData() {
                    @Override
                    public void doOnGetData() {
                        DataInitial.getInitial(TeamDetailActivity.this).getDictionary("0037", new DataInitial.DoOnGetData() {
                            @Override
                            public void doOnGetData() {
                                if (DataInitial.getInitial(TeamDetailActivity.this).teamTypeList != null) {
                                    for (DictionaryBean item : DataInitial.getInitial(TeamDetailActivity.this).teamTypeList) {
                                        options.add(item.getName());
                                    }
                                    showSelector(tv_team_type, options);
                                }
                            }
                        });

                    }
                });
            }
        });
        // No bean means a new team, so the screen starts in edit mode with the button reading
        // "完成", and the creation-time row is hidden.
        if (getIntent().getSerializableExtra("TeamBean") == null) {
            right.setText("完成");
            isEditing = true;
            setCanEnable(isEditing);
            ll_time.setVisibility(View.GONE);
            isNew = true;
        } else {
            addData((TeamBean) getIntent().getSerializableExtra("TeamBean"));
        }
        // Runs in both the new and edit cases, so the member dialog has candidates either way.
        getMemberListByAppUserId();
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    // Fields are checked in order: phone, owner, name, then type. The first one
                    // missing shows its toast and returns, which leaves edit mode on so the user
                    // can correct it.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        ToastUtil.setToast("请输入联系方式");
                        return;
                    }
                    if (TextUtils.isEmpty(et_owner.getText().toString())) {
                        ToastUtil.setToast("请输入负责人");
                        return;
                    }
                    if (TextUtils.isEmpty(et_team_name.getText().toString())) {
                        ToastUtil.setToast("请输入队伍名称");
                        return;
                    }
                    // Set either by addData from the existing bean or by picking in showSelector;
                    // a new team has no type until one is picked.
                    if (teamTypeId == null) {
                        ToastUtil.setToast("请选择队伍类型");
                        return;
                    }
                    if (isNew) {
                        addteam();
                    } else {
                        modifyteam();
                    }
                    // The form leaves edit mode as soon as the request is sent, without waiting
                    // for its result. On failure the screen stays open and locked until the button
                    // is tapped again.
                    right.setText("编辑");
                    isEditing = false;
                    setCanEnable(isEditing);
                } else {
                    right.setText("完成");
                    isEditing = true;
                    setCanEnable(isEditing);
                }
            }
        });
    }

    /**
     * Candidate members for the selection dialog; null until a load succeeds, and replaced
     * wholesale by either loader.
     */
    List<DangyuanInfoBean> dangyuanInfoBeans;

    public void getMemberListByAppUserId() {
        Map map = new HashMap();
        // Uses the app user id kept in SpUtils, or -1 when none is stored.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        new AllModel().getMemberListByAppUserId(map, new ResultInfoHint<List<DangyuanInfoBean>>() {
            @Override
            public void successInfo(List<DangyuanInfoBean> d) {
                dangyuanInfoBeans = d;

            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * teamTypeId holds the dictionary code from getBianma and is sent as "teamType" in both save
     * requests.
     */
    String teamTypeId = null, teamTypeName = null;

    /**
     * The options are built in the same order as teamTypeList, so the picked index addresses the
     * matching entry. For example, picking index 2 takes both the code and the name from
     * teamTypeList.get(2).
     */
    void showSelector(TextView tv, List<String> options2) {
        SinglePicker<String> instance = new SinglePicker<String>(TeamDetailActivity.this, options2);
        instance.setCanceledOnTouchOutside(true);
        instance.setCycleDisable(true);
        // The picker opens on the first entry, but the text view and teamTypeId change only when
        // an item is actually picked.
        instance.setSelectedIndex(0);
        instance.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv.setText(item);
                teamTypeId = DataInitial.getInitial(TeamDetailActivity.this).teamTypeList.get(index).getBianma();
                teamTypeName = DataInitial.getInitial(TeamDetailActivity.this).teamTypeList.get(index).getName();
            }
        });
        instance.show();
    }

    /**
     * Copies the passed team into the form and into the state used for saving. Because teamTypeId
     * comes from the bean, an unchanged team passes the type check. partyMemberIdList is seeded
     * from the relation list, so saving without opening the member dialog resends the current
     * members.
     */
    void addData(TeamBean bean) {
        teamId = bean.getId();
        communityId = bean.getManagerCommunity();
        teamTypeId = bean.getTeamType();
        et_team_name.setText(bean.getName());
        et_owner.setText(bean.getManagerUser());
        et_phone.setText(bean.getManagerPhone());
        tv_time.setText(bean.getCreatedTime());
        tv_team_type.setText(bean.getTeamTypeName());
        if (bean.getTeamManagerRelationList() != null && !bean.getTeamManagerRelationList().isEmpty()) {
            for (int i = 0; i < bean.getTeamManagerRelationList().size(); i++) {
                partyMemberIdList.add(bean.getTeamManagerRelationList().get(i).getPartyMemberId());
            }
        }
        dangyuanInfoAdatper.addData(bean.getTeamManagerRelationList());
    }


    /**
     * Sends the team id with the current form values and member ids; only success shows the toast
     * and closes the screen.
     */
    public void modifyteam() {
        Map map = new HashMap();
        map.put("id", teamId);
        map.put("managerPhone", et_phone.getText().toString());
        map.put("managerUser", et_owner.getText().toString());
        map.put("name", et_team_name.getText().toString());
        map.put("teamType", teamTypeId);
        map.put("partyMemberIdList", partyMemberIdList);
        new AllModel().modifyteam(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("编辑成功！");
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Same as modifyteam, except that it sends the stored app user id instead of a team id, so the
     * server creates a new team.
     */
    public void addteam() {
        Map map = new HashMap();
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("managerPhone", et_phone.getText().toString());
        map.put("managerUser", et_owner.getText().toString());
        map.put("name", et_team_name.getText().toString());
        map.put("teamType", teamTypeId);
        map.put("partyMemberIdList", partyMemberIdList);
        new AllModel().addteam(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("新增成功！");
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Kept as a field so the dialog's finish listener can dismiss it; it is assigned when the
     * dialog is shown, before any click can happen.
     */
    AlertDialog dialog;
    /**
     * Ids of the chosen party members, sent with both save requests; filled by addData and rebuilt
     * each time the member dialog is confirmed.
     */
    List<Integer> partyMemberIdList = new ArrayList<>();

    /**
     * Each call builds a new dialog and a new option adapter over the loaded candidates.
     * Confirming copies the ticked rows into this screen's state.
     */
    void showOptionDialog(List<DangyuanInfoBean> dangyuanInfoBeans) {
        if (dangyuanInfoBeans == null || dangyuanInfoBeans.isEmpty()) {
            ToastUtil.setToast("没有查询到党员列表");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.ui_dialog_dangyuanoption, null);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        DangyuanOptinAdapter dangyuanOptinAdapter = new DangyuanOptinAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        TextView tv_finish = view.findViewById(R.id.tv_finish);
        // The adapter is bound to the dialog's RecyclerView and keeps each row's tick for when the
        // selection is confirmed.
        dangyuanOptinAdapter.bindToRecyclerView(recyclerview);
        dangyuanOptinAdapter.addData(dangyuanInfoBeans);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the id list and the visible rows are cleared before the rebuild, so they
                // mirror exactly the ticked rows. For example, ticks at positions 0 and 3 give two
                // ids and two rows, in that order.
                dangyuanInfoAdatper.getData().clear();
                partyMemberIdList.clear();
                for (int i = 0; i < dangyuanOptinAdapter.getData().size(); i++) {
                    if (dangyuanOptinAdapter.checkedPositions.contains(i)) {
                        partyMemberIdList.add(dangyuanOptinAdapter.getItem(i).getId());
                        // The visible rows are new TeamManagerRelationList objects built from the
                        // member's real name only.
                        dangyuanInfoAdatper.addData(new TeamManagerRelationList(dangyuanOptinAdapter.getItem(i).getRealName()));
                    }
                }
                dangyuanInfoAdatper.notifyDataSetChanged();
                if (partyMemberIdList.size() == 0) {
                    partyMemberIdList = new ArrayList<>();
                }
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .show();

    }

    /**
     * Loads candidates by the community id taken from the bean, into the same field that the
     * member dialog reads.
     */
    public void getMemeberByCommunityId() {
        Map map = new HashMap();
        map.put("communityId", communityId);
        new AllModel().getMemeberByCommunityId(map, new ResultInfoHint<List<DangyuanInfoBean>>() {
            @Override
            public void successInfo(List<DangyuanInfoBean> d) {
                dangyuanInfoBeans = d;

            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Switches every form input together; the creation-time text is included as well.
     */
    void setCanEnable(boolean b) {
        et_team_name.setEnabled(b);
        et_owner.setEnabled(b);
        et_phone.setEnabled(b);
        tv_time.setEnabled(b);
        tv_team_member.setEnabled(b);
        tv_team_type.setEnabled(b);
    }
}
