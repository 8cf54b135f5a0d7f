/*
 * Shows one sign-in record, passed in the launching Intent as a serialized TongjiBean, and lets a
 * reviewer approve or reject it. onCreate binds the views and listeners, then calls addData.
 * addData fills the texts, stores the record id in beanId, and decides whether the submit button
 * shows, based on the review state, the stored roleId and the "type" extra. The submit button
 * opens a dialog whose agree and disagree buttons call reviewPartyRegister with state 1 or 2 and
 * the typed opinion. On success, that request finishes the activity.
 */
package cn.zalnefen.client.dangqihong.dangyuan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixShowAdapter;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.QiandaoModel;
import cn.zalnefen.data.model.TongjiBean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiandaDetailActivity extends AppCompatActivity {

    TextView tv_name,tv_status,tv_phone,tv_time,tv_address;
    RecyclerView rv_imgs;
    ImageView left;
    Button btn_submit;
    /**
     * Id of the displayed record, set in addData and sent as "id" when the review is submitted.
     */
    int beanId;
    /**
     * Holds the open review dialog so the three dialog button listeners can dismiss it; it is
     * assigned from builder.show() on each submit click.
     */
    AlertDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // -1 is opaque white
        StatusBarUtil.setStatusBarColor(this, -1);
        // Light status bar mode draws dark icons so they stay visible on the light bar.
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qiandao_detail);
        tv_name = findViewById(R.id.tv_team_name);
        tv_status = findViewById(R.id.tv_status);
        tv_phone = findViewById(R.id.tv_phone);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        rv_imgs = findViewById(R.id.rv_imgs);
        btn_submit = findViewById(R.id.btn_submit);

        left = (ImageView)findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog view is inflated on every click, so text typed into an earlier
                // dialog is not carried over.
                View view1 = LayoutInflater.from(QiandaDetailActivity.this).inflate(R.layout.dialog_input,null);
                EditText et_content = view1.findViewById(R.id.et_content);
                TextView tv_cancel = view1.findViewById(R.id.tv_cancel),
                        tv_disagree = view1.findViewById(R.id.tv_disagree),
                        tv_agree = view1.findViewById(R.id.tv_agree);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Disagree sends review state 2 with the opinion and closes the dialog at once,
                // without waiting for the request; the result is reported later by toast.
                tv_disagree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reviewPartyRegister(2,et_content.getText().toString());
                        dialog.dismiss();
                    }
                });
                // Agree does the same with review state 1.
                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reviewPartyRegister(1,et_content.getText().toString());
                        dialog.dismiss();
                    }
                });


                AlertDialog.Builder builder = new AlertDialog.Builder(QiandaDetailActivity.this).setView(view1);
                // The listeners above are attached before show() returns, but they can only run
                // after a tap, by which time the field holds this dialog.
                dialog = builder.show();
            }
        });
        // The Intent must carry a TongjiBean under this key, since addData reads its fields
        // directly.
        addData((TongjiBean) getIntent().getSerializableExtra("TongjiBean"));
    }

    /**
     *党员签到审核
     * @param reviewState 审核结果（1：通过 2：拒绝）
     * @param content 审核意见
     */
    public void reviewPartyRegister(int reviewState,String content){
        Map<String,Object> map = new HashMap<>();
        map.put("id",beanId);
        map.put("reviewContent",content);
        map.put("reviewState",reviewState);
        // The user id comes from shared preferences, with -1 as the default when none has been
        // stored.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        new QiandaoModel().reviewPartyRegister(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("提交成功!");
                // Success closes the detail screen. On failure the screen stays open so the
                // reviewer can try again, and the message is both shown and logged.
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                LogUtils.e("getGridList",msg);
            }
        });
    }

    void addData(TongjiBean tongjiBean){
        beanId = tongjiBean.getId();
        tv_name.setText(tongjiBean.getRealName());
        // States 0 and 3 are the two pending levels, and each shows the button only if the stored
        // roleId string contains "37" or "40" respectively. For example, state 3 with roleId "40"
        // shows it, while roleId "37" hides it. States 1 and 2 leave the button's visibility as
        // the layout defines it.
        switch (tongjiBean.getReviewState()){
            case 0:
                tv_status.setText("社区待审核");
                if (((String)SpUtils.get("roleId","")).contains("37")){
                    btn_submit.setVisibility(View.VISIBLE);
                }else {
                    btn_submit.setVisibility(View.GONE);
                }
                break;
            case 1:
                tv_status.setText("审核通过");
                break;
            case 2:
                tv_status.setText("审核未通过");
                break;
            case 3:
                tv_status.setText("小区待审核");
                if (((String)SpUtils.get("roleId","")).contains("40")){
                    btn_submit.setVisibility(View.VISIBLE);
                }else {
                    btn_submit.setVisibility(View.GONE);
                }
                if (getIntent().getIntExtra("type",-1) == 0){
                    btn_submit.setVisibility(View.GONE);
                }
                break;
        }
        // A "type" extra of 0 (the member's own list) hides the button whatever the state.
        if (getIntent().getIntExtra("type",-1) == 0){
            btn_submit.setVisibility(View.GONE);
        }
        tv_phone.setText(tongjiBean.getPhoneNum());
        tv_time.setText(tongjiBean.getCreateTime());
        tv_address.setText(tongjiBean.getAddress());
        // The whole imgUrls string becomes the path of a single LocalMedia, so the three-column
        // grid always shows exactly one item.
        if (!TextUtils.isEmpty(tongjiBean.getImgUrls())){
            rv_imgs.setVisibility(View.VISIBLE);
            rv_imgs.setLayoutManager(new GridLayoutManager(this,3));
            List<LocalMedia> list = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(tongjiBean.getImgUrls());
            // mime type: 1 image, 2 video, 3 audio
            if (tongjiBean.getImgUrls().contains(".mp4")){
                localMedia.setMimeType(2);
            }else if (tongjiBean.getImgUrls().contains(".mp3")){
                localMedia.setMimeType(3);
            }else {
                localMedia.setMimeType(1);
            }
            list.add(localMedia);
            // The adapter receives the one-element list built above and renders it in rv_imgs.
            EventAffixShowAdapter affixShowAdapter = new EventAffixShowAdapter(this,list);
            rv_imgs.setAdapter(affixShowAdapter);
        }



    }
}
