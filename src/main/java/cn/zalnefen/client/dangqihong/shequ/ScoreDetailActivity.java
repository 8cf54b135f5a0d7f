/*
 * A screen for one member's score record, with three typed scores, a start and end date, and a
 * registration score fetched from the server. The "isNew" extra picks the mode: an empty creation
 * form, or a locked form filled from a passed ScoreBean that the right button unlocks for editing.
 * onCreate wires the views, puts the editable ones in views so setCanEnable can toggle them
 * together, and starts loading the member list that the name picker draws from. partyId and
 * scoreId start at -1 and are set by the picker or addData; the save, update and fetch methods
 * refuse to run while the id they need is still -1. A successful save or update closes the screen.
 */
package cn.zalnefen.client.dangqihong.shequ;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;
import cn.zalnefen.data.model.ScoreBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreDetailActivity extends AppCompatActivity {

    /**
     * The three typed scores are read back as raw text and sent as strings; nothing here parses or
     * range-checks them.
     */
    EditText et_team_score;
    EditText et_activity_score;
    EditText et_thing_score;
    TextView tv_name;
    TextView tv_start;
    TextView tv_end;
    TextView tv_register_score;
    TextView right;

    /**
     * Fields that setCanEnable switches on and off together; the back and right buttons are not in
     * it, so they stay clickable while the form is locked.
     */
    List<View> views = new ArrayList<>();

    /**
     * Read from the intent in onCreate; it also gates the name picker, so the member cannot be
     * changed on an existing record.
     */
    boolean isNew = true;
    boolean isEditing = false;//是否编辑状态
    /**
     * -1 means no member chosen; it is set by selectPartyer in creation mode or by addData from an
     * existing record.
     */
    int partyId = -1;
    /**
     * Stays -1 in creation mode; only addData sets it, and updatepartyscore refuses to send while
     * it is -1.
     */
    int scoreId = -1;
    /**
     * Null until the member-list request succeeds, so tapping the name before then does nothing.
     */
    List<DangyuanInfoBean> dangyuanInfoBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_score_detail);

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_team_score = findViewById(R.id.et_team_score);
        et_activity_score = findViewById(R.id.et_activity_score);
        et_thing_score = findViewById(R.id.et_thing_score);

        tv_name = findViewById(R.id.tv_name);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        tv_register_score = findViewById(R.id.tv_register_score);
        right = findViewById(R.id.right);

        views.add(et_team_score);
        views.add(et_activity_score);
        views.add(et_thing_score);
        views.add(tv_name);
        views.add(tv_start);
        views.add(tv_end);
        views.add(tv_register_score);

        // The default of true means an intent without this extra opens the empty creation form.
        isNew = getIntent().getBooleanExtra("isNew", true);
        if (isNew) {
            setCanEnable(true);
            right.setText("完成");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savepartyscore();
                }
            });
        } else {
            setCanEnable(false);
            // Two-tap toggle: the first tap unlocks the fields, and the second locks them again
            // and sends the update. The lock and label reset happen before the request, so after a
            // failed update the user taps again to reopen editing.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditing) {
                        right.setText("编辑");
                        isEditing = false;
                        setCanEnable(isEditing);
                        updatepartyscore();
                    } else {
                        right.setText("完成");
                        isEditing = true;
                        setCanEnable(isEditing);
                    }
                }
            });
            // addData reads partyId and scoreId from this bean, so the edit path depends on the
            // extra being present.
            ScoreBean scoreBean = (ScoreBean) getIntent().getSerializableExtra("ScoreBean");
            addData(scoreBean);
        }

        // Disabled views get no clicks, so the date pickers only open while the form is unlocked.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(tv_start);
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(tv_end);
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are listed in the same order as dangyuanInfoBeans, so the picker's index
                // maps straight back to a bean.
                if (isNew && dangyuanInfoBeans != null && dangyuanInfoBeans.size() != 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < dangyuanInfoBeans.size(); i++) {
                        list.add(dangyuanInfoBeans.get(i).getRealName());
                    }
                    selectPartyer(list);
                }
            }
        });

        tv_register_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScoreByPartyId();
            }
        });

        getMemberListByAppUserId();
    }

    /**
     * The picked index is used to read the bean at that position; picking the third name takes the
     * id of dangyuanInfoBeans.get(2).
     */
    void selectPartyer(List<String> list) {
        final SinglePicker picker = new SinglePicker<>(ScoreDetailActivity.this, list);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_name.setText(item);
                partyId = dangyuanInfoBeans.get(index).getId();
            }
        });
        picker.show();
    }

    /**
     * The date range runs from January 1 of the current year to today, so past years and future
     * days cannot be picked. The result is written to the given text view as year-month-day.
     */
    void selectTime(final TextView value) {
        final DatePicker picker = new DatePicker(ScoreDetailActivity.this, DatePicker.YEAR_MONTH_DAY);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(ScoreDetailActivity.this, 10));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 is needed to match the picker's 1-based months; a
        // MONTH value of 5 becomes 6.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DATE);
        picker.setRangeStart(year, 1, 1);
        picker.setRangeEnd(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                value.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel callback rebuilds the title from the changed wheel plus the current
                // selection of the other two.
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

    /**
     * 修改积分
     */
    public void updatepartyscore() {
        // The checks run in order and stop at the first failure, so only one message shows. The
        // registration score must be fetched before saving, because it cannot be typed.
        if (scoreId == -1) {
            ToastUtil.setToast("记录不存在！");
            return;
        }
        if (TextUtils.isEmpty(tv_start.getText().toString())) {
            ToastUtil.setToast("请选择开始时间！");
            return;
        }
        if (TextUtils.isEmpty(tv_end.getText().toString())) {
            ToastUtil.setToast("请选择结束时间！");
            return;
        }
        if (TextUtils.isEmpty(et_team_score.getText().toString())) {
            ToastUtil.setToast("请输入服务队打分！");
            return;
        }
        if (TextUtils.isEmpty(et_activity_score.getText().toString())) {
            ToastUtil.setToast("请输入志愿活动打分！");
            return;
        }
        if (TextUtils.isEmpty(et_thing_score.getText().toString())) {
            ToastUtil.setToast("请输入承诺事项打分！");
            return;
        }
        if (TextUtils.isEmpty(tv_register_score.getText().toString())) {
            ToastUtil.setToast("请获取报到打分！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The update is keyed by the record id, not by partyId, so the member is not sent again.
        params.put("id", scoreId);
        params.put("startTimeString", tv_start.getText().toString());
        params.put("endTimeString", tv_end.getText().toString());
        // Field-to-key mapping: the thing field goes to commitmentScore, the team field to
        // joinServiceScore, and the activity field to volunteerScore; the same mapping is used in
        // savepartyscore.
        params.put("commitmentScore", et_thing_score.getText().toString());
        params.put("joinServiceScore", et_team_score.getText().toString());
        params.put("volunteerScore", et_activity_score.getText().toString());
        params.put("registerScore", tv_register_score.getText().toString());

        new AllModel().updatepartyscore(params, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("修改成功！");
                // Closing returns to the list screen, which reloads page 1 in its onResume and so
                // shows the change.
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * 新建
     */
    public void savepartyscore() {
        // Same checks and parameters as updatepartyscore, except the record is keyed by the chosen
        // member's partyId.
        if (partyId == -1) {
            ToastUtil.setToast("请选择党员！");
            return;
        }
        if (TextUtils.isEmpty(tv_start.getText().toString())) {
            ToastUtil.setToast("请选择开始时间！");
            return;
        }
        if (TextUtils.isEmpty(tv_end.getText().toString())) {
            ToastUtil.setToast("请选择结束时间！");
            return;
        }
        if (TextUtils.isEmpty(et_team_score.getText().toString())) {
            ToastUtil.setToast("请输入服务队打分！");
            return;
        }
        if (TextUtils.isEmpty(et_activity_score.getText().toString())) {
            ToastUtil.setToast("请输入志愿活动打分！");
            return;
        }
        if (TextUtils.isEmpty(et_thing_score.getText().toString())) {
            ToastUtil.setToast("请输入承诺事项打分！");
            return;
        }
        if (TextUtils.isEmpty(tv_register_score.getText().toString())) {
            ToastUtil.setToast("请获取报到打分！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("partyId", partyId);
        params.put("startTimeString", tv_start.getText().toString());
        params.put("endTimeString", tv_end.getText().toString());
        params.put("commitmentScore", et_thing_score.getText().toString());
        params.put("joinServiceScore", et_team_score.getText().toString());
        params.put("volunteerScore", et_activity_score.getText().toString());
        params.put("registerScore", tv_register_score.getText().toString());

        new AllModel().savepartyscore(params, new ResultInfoHint<Object>() {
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
     * 根据partyId获取报到打分
     */
    public void getScoreByPartyId() {
        // Only the member and both dates are needed here, not the typed scores. In creation mode,
        // this is the only way to fill tv_register_score.
        if (partyId == -1) {
            ToastUtil.setToast("请选择党员！");
            return;
        }
        if (TextUtils.isEmpty(tv_start.getText().toString())) {
            ToastUtil.setToast("请选择开始时间！");
            return;
        }
        if (TextUtils.isEmpty(tv_end.getText().toString())) {
            ToastUtil.setToast("请选择结束时间！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("partyId", partyId);
        params.put("startTimeString", tv_start.getText().toString());
        params.put("endTimeString", tv_end.getText().toString());

        new AllModel().getScoreByPartyId(params, new ResultInfoHint<ScoreBean>() {
            @Override
            public void successInfo(ScoreBean data) {
                // A null result leaves any earlier value in place.
                if (data != null)
                    tv_register_score.setText(data.getScore());
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * Fills the form from an existing record and sets both ids, so the update and
     * registration-score fetch can run without using the picker. Concatenating with "" turns each
     * score getter's value into text for setText.
     */
    void addData(ScoreBean bean) {
        partyId = bean.getPartyId();
        scoreId = bean.getId();
        tv_name.setText(bean.getRealName());
        tv_register_score.setText("" + bean.getRegisterScore());
        tv_start.setText(bean.getStartTime());
        tv_end.setText(bean.getEndTime());

        et_team_score.setText("" + bean.getJoinServiceScore());
        et_activity_score.setText("" + bean.getVolunteerScore());
        et_thing_score.setText("" + bean.getCommitmentScore());
    }

    /**
     * Applies the same enabled state to every view in views; the edit toggle passes its new
     * isEditing value here.
     */
    void setCanEnable(boolean isEnable) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setEnabled(isEnable);
        }
    }

    /**
     * 获取人员名单
     */
    public void getMemberListByAppUserId() {
        Map<String, Object> params = new HashMap<>();
        // The user id is read from stored preferences, with -1 when nothing is stored; the result
        // replaces dangyuanInfoBeans wholesale.
        params.put("appUserId", SpUtils.get("dqhAppUserId", -1));

        new AllModel().getMemberListByAppUserId(params, new ResultInfoHint<List<DangyuanInfoBean>>() {
            @Override
            public void successInfo(List<DangyuanInfoBean> data) {
                dangyuanInfoBeans = data;
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });

    }
}
