/*
 * Shows one party-member record passed in the intent extra "DangyuanInfoBean" and lets a user
 * whose role string contains "36" approve or reject it with a comment. onCreate wires the views
 * and the review dialog, then addData fills the text views and stores the record id in id_2.
 * reviewpartymember sends that id with the comment and a review state of 1 for agree or 2 for
 * disagree, and closes the screen on success. The submit button is shown for the matching role,
 * but addData runs afterwards and hides it whenever the record's review state is not 0.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.DangyuanInfoBean;

import java.util.HashMap;
import java.util.Map;

public class DangyuanDetailActivity extends AppCompatActivity {

    TextView tv_name, tv_phone, tv_community, tv_unit, tv_skill, tv_team, tv_housing;
    ImageView left;
    /**
     * Holds the most recently shown review dialog so the buttons inside it can dismiss it;
     * reassigned on every submit click.
     */
    AlertDialog dialog;
    Button btn_submit;
    /**
     * -1 means no record id has been loaded; reviewpartymember refuses to send in that case.
     */
    int id_2 = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_actvity_dangyuan_detail);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_community = findViewById(R.id.tv_community);
        tv_unit = findViewById(R.id.tv_unit);
        tv_skill = findViewById(R.id.tv_skill);
        tv_team = findViewById(R.id.tv_team);
        tv_housing = findViewById(R.id.tv_housing);
        left = findViewById(R.id.left);
        btn_submit = findViewById(R.id.btn_submit);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Substring match on the stored role string; with no stored role the default "" never
        // matches.
        if (((String) SpUtils.get("roleId", "")).contains("36")) {
            btn_submit.setVisibility(View.VISIBLE);
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog view is inflated on each click, so the comment field starts empty
                // every time.
                View inflateView = LayoutInflater.from(DangyuanDetailActivity.this).inflate(R.layout.dialog_input, null);
                final EditText et_content = inflateView.findViewById(R.id.et_content);
                TextView tv_cancel = inflateView.findViewById(R.id.tv_cancel);
                TextView tv_disagree = inflateView.findViewById(R.id.tv_disagree);
                TextView tv_agree = inflateView.findViewById(R.id.tv_agree);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_disagree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed text is sent as it stands, including an empty string.
                        reviewpartymember(2, et_content.getText().toString());
                        dialog.dismiss();
                    }
                });
                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reviewpartymember(1, et_content.getText().toString());
                        dialog.dismiss();
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(DangyuanDetailActivity.this).setView(inflateView);
                // show returns the dialog, which is kept so the listeners above can dismiss it
                // when they run later.
                dialog = builder.show();
            }
        });
        // addData reads the record directly, so the starting intent is expected to carry this
        // extra.
        addData((DangyuanInfoBean) getIntent().getSerializableExtra("DangyuanInfoBean"));
    }

    public void reviewpartymember(int type, String reviewContent) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (id_2 == -1) {
            ToastUtil.setToast("党员信息不存在！");
            return;
        } else {
            params.put("id", id_2);
        }
        params.put("reviewContent", reviewContent);
        params.put("reviewState", type);
        new AllModel().reviewpartymember(params, new ResultInfoHint<Object>() {

            @Override
            public void successInfo(Object result) {
                ToastUtil.setToast("提交成功!");
                // The screen closes only after success; on failure it stays open so the review can
                // be sent again.
                finish();
            }

            @Override
            public void failInfo(String error) {
                ToastUtil.setToast(error);
                LogUtils.e("getGridList", error);
            }
        });
    }

    void addData(DangyuanInfoBean dangyuanInfoBean) {
        id_2 = dangyuanInfoBean.getId();
        tv_name.setText(dangyuanInfoBean.getRealName());
        tv_phone.setText(dangyuanInfoBean.getPhoneNum());
        tv_community.setText(dangyuanInfoBean.getCommunity());
        tv_unit.setText(dangyuanInfoBean.getWorkUnit());
        tv_skill.setText(dangyuanInfoBean.getSpecialtyName());
        tv_team.setText(dangyuanInfoBean.getTeamName());
        tv_housing.setText(dangyuanInfoBean.getHousing());
        // Runs after the role check in onCreate, so an already reviewed record hides the button
        // even for a reviewer.
        if (dangyuanInfoBean.getReviewState() != 0) {
            btn_submit.setVisibility(View.GONE);
        }
    }

}
