/*
 * Lets the user create an activity from a form with a name, content, a date picked on a wheel, an
 * optional community and optional party members. onCreate starts two requests at once:
 * getMemberListByAppUserId fills dangyuanInfoBeans and communitymanage fills communityBeans. The
 * community picker and the member dialog read those fields, so a tap before the replies arrive
 * shows no choices, or a toast for members. Pressing the right button checks the three required
 * fields and then calls saveUActivity. saveUActivity sends the form together with communityId and
 * partyMemberIdList, which stay null if their pickers were never used, and closes the screen on
 * success.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.DangyuanInfoAdatper;
import cn.zalnefen.client.dangqihong.DangyuanOptinAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.PersonalInfoModel;
import cn.zalnefen.data.model.TeamManagerRelationList;
import cn.zalnefen.data.model.bean.CommunityBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditAcActivity extends BaseToolbarActivity {

    EditText et_name, et_content;
    TextView tv_date, tv_community, tv_team_member;
    ImageView left;
    TextView right;
    RecyclerView recyclerview;
    /**
     * Stays null until a pick in showSelector sets it, and is sent as it stands in saveUActivity.
     */
    Integer communityId = null;
    /**
     * Null until the member dialog's finish button is pressed; after that it is a list, which may
     * be empty.
     */
    List<Integer> partyMemberIdList = null;
    /**
     * Lists the names of the chosen members below the form; each press of the dialog's finish
     * button refills it.
     */
    DangyuanInfoAdatper dangyuanInfoAdatper = new DangyuanInfoAdatper();
    /**
     * Appended to by communitymanage; entry i here is item i in the community picker, which
     * showSelector relies on.
     */
    List<CommunityBean> communityBeans = new ArrayList<>();
    /**
     * Null until the member list reply arrives; showOptionDialog treats null the same as an empty
     * list.
     */
    List<DangyuanInfoBean> dangyuanInfoBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_edit_act);
        et_name = (EditText) findViewById(R.id.et_name);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_team_member = (TextView) findViewById(R.id.tv_team_member);
        right = (TextView) findViewById(R.id.right);
        left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(dangyuanInfoAdatper);
        tv_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are added in communityBeans order, so the index the picker returns also
                // indexes communityBeans.
                List<String> strings = new ArrayList<>();
                // If the list is still empty, because it has not loaded or the reply was empty,
                // the tap does nothing.
                if (communityBeans.size() > 0) {
                    for (CommunityBean bean : communityBeans) {
                        strings.add(bean.getCommunityName());
                    }
                    showSelector(tv_community, strings);
                }
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime(tv_date);
            }
        });
        tv_team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionDialog(dangyuanInfoBeans);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first empty field is reported (activity name,
                // then content, then date); community and members are optional.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.setToast("请输入活动名称");
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.setToast("请输入活动内容");
                } else if (TextUtils.isEmpty(tv_date.getText().toString())) {
                    ToastUtil.setToast("请选择活动日期");
                } else {
                    saveUActivity();
                }

            }
        });
        // The two requests run concurrently and their results are only read later, when the user
        // taps a picker.
        getMemberListByAppUserId();
        communitymanage();
    }

    /**
     * Shows a one-column wheel of the given strings, writes the picked text into textView and
     * takes communityId from communityBeans at the same index; for example, picking the third name
     * sets communityId to communityBeans.get(2).getId().
     */
    void showSelector(TextView textView, List<String> strings) {

        SinglePicker<String> picker = new SinglePicker<String>(this, strings);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        // The wheel starts on the first entry, but nothing is stored until the user confirms a
        // pick.
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                textView.setText(item);
                communityId = communityBeans.get(index).getId();
            }
        });
        picker.show();
    }

    /**
     * 保存活动信息
     */
    public void saveUActivity() {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from stored preferences, with -1 when no id is stored.
        map.put("appUserId", (Integer) SpUtils.get("dqhAppUserId", -1));
        map.put("activityContent", et_content.getText().toString());
        map.put("activityDateString", tv_date.getText().toString());
        map.put("activityName", et_name.getText().toString());
        map.put("communityId", communityId);
        // Sends the label text, which stays as laid out until a community is picked.
        map.put("communityName", tv_community.getText().toString());
        map.put("partyMemberIdList", partyMemberIdList);
        new AllModel().saveUActivity(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object response) {
                ToastUtil.setToast("新增成功！");
                // The screen closes only on success; on failure the toast shows the message and
                // the form keeps its input.
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * 获取当前用户的党员列表
     */
    public void getMemberListByAppUserId() {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        new AllModel().getMemberListByAppUserId(map, new ResultInfoHint<List<DangyuanInfoBean>>() {
            @Override
            public void successInfo(List<DangyuanInfoBean> response) {
                // The list is kept for later; nothing is drawn until the member dialog is opened.
                dangyuanInfoBeans = response;
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Held in a field so the finish listener, which is created before the dialog exists, can
     * dismiss it; it is assigned in the same call, before the dialog is shown and can be clicked.
     */
    AlertDialog dialog;

    void showOptionDialog(List<DangyuanInfoBean> list) {
        if (list == null || list.isEmpty()) {
            ToastUtil.setToast("没有查询到党员！");
            return;
        }

        // A new dialog view and adapter are built on each opening, over the same fetched list.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ui_dialog_dangyuanoption, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerview);
        DangyuanOptinAdapter dAdapter = new DangyuanOptinAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView tv_finish = (TextView) dialogView.findViewById(R.id.tv_finish);
        dAdapter.bindToRecyclerView(recyclerView);
        dAdapter.addData(list);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The new selection replaces the old one: the shown names and the id list are both
                // emptied before they are refilled.
                dangyuanInfoAdatper.getData().clear();
                if (partyMemberIdList == null) {
                    partyMemberIdList = new ArrayList<>();
                } else {
                    partyMemberIdList.clear();
                }
                // The id and the name of each ticked row are appended together, so both lists keep
                // the same order; for example, ticks on rows 0 and 3 give two ids and two names in
                // that order.
                for (int i = 0; i < dAdapter.getData().size(); i++) {
                    // The checked state is read from the ticks the adapter keeps, not from the bean.
                    if (dAdapter.checkedPositions.contains(i)) {
                        partyMemberIdList.add(((DangyuanInfoBean) dAdapter.getItem(i)).getId());
                        dangyuanInfoAdatper.addData(new TeamManagerRelationList(((DangyuanInfoBean) dAdapter.getItem(i)).getRealName()));
                    }
                }
                // Needed because clearing getData() directly does not notify the list on its own.
                dangyuanInfoAdatper.notifyDataSetChanged();
                if (partyMemberIdList.size() == 0) {
                    partyMemberIdList = new ArrayList<>();
                }
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
    }

    /**
     * 获取某用户管理所有小区列表
     */
    public void communitymanage() {
        new PersonalInfoModel().communitymanage(new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> response) {
                communityBeans.addAll(response);
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Opens a year-month-day picker that runs from 1 January of the current year to today's month
     * and day one year later; for example, on day D of month M in year Y, the range is Y-1-1 to
     * (Y+1)-M-D.
     */
    void selectTime(TextView textView) {
        DatePicker picker = new DatePicker(EditAcActivity.this, DatePicker.YEAR_MONTH_DAY);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and the picker takes months 1 to 12, hence the +1.
        final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;
        final int DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(YEAR, 1, 1);//年，月，日
        picker.setRangeEnd(YEAR + 1, MONTH, DAY);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month, String day) {
                // This text becomes the activityDateString that saveUActivity sends, and its
                // presence satisfies the date check.
                textView.setText(year + "-" + month + "-" + day);
            }
        });
        // While the wheels turn, the title shows the date so far by joining the wheel that just
        // moved with the current picks of the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
}
