/*
 * Builds a declaration form from section definitions fetched from the server, then validates the
 * answers and submits them. The intent's type sets the title and button text, and it is sent both
 * when loading the sections and as from_type on submit. xinguanSectionList turns each enabled
 * section into an input view, adds it to items_layout, and records it in paramsList and in
 * sectionItemMap under its id string. The right-hand button runs checkParams. Its first pass reads
 * two yes/no answers into flags, and its second pass validates each field, some of them only when
 * a flag is set. It then copies the values into paramsList, and xinguanSectionAdd posts them as
 * JSON.
 */
package cn.zalnefen.client.yiqing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.yiqing.xItems.SectionItem;
import cn.zalnefen.client.yiqing.xItems.SectionItem1;
import cn.zalnefen.client.yiqing.xItems.SectionItem2;
import cn.zalnefen.client.yiqing.xItems.SectionItemX;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.YiqingModel;
import cn.zalnefen.data.model.bean.SectionBean;
import cn.zalnefen.data.model.params.TypeParams;
import cn.zalnefen.data.model.params.YiqingDataParams;
import cn.zalnefen.data.model.params.YiqingParams;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  疫区接触史申报
 */
public class DeclareXActivity extends AppCompatActivity {

    private LinearLayout items_layout;
    /**
     * The full section list from the server, including disabled sections. It stays null until the
     * list loads, and checkParams refuses to submit while it is null.
     */
    private List<SectionBean> sectionBeanList;
    /**
     * One entry per enabled section in display order. The whole list is serialized into data_json
     * on submit.
     */
    private List<YiqingDataParams> paramsList;
    /**
     * Keyed by section id as a string, the same key stored in each YiqingDataParams, so a
     * parameter can find its view at submit time.
     */
    private Map<String, SectionItem> sectionItemMap;

    private YiqingParams yiqingParams;
    private ProgressDialog progressDialog;
    int type;// 1 预采集  2 预约  其他 来沂报备
    /**
     * -1 when no user id is stored. Any value of 0 or less blocks both loading and submitting.
     */
    private int userid;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare_x);
        // A missing extra gives 0, which keeps the 来沂报备 title set just above.
        type = getIntent().getIntExtra("type",0);
        userid = (Integer) SpUtils.get("userid",-1);
        username = (String) SpUtils.get("realName","");

        TextView title_name = findViewById(R.id.title);
        title_name.setText("来沂报备");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkParams();
            }
        });
        if(type == 1){
            title_name.setText("个人信息预采集");
            ((TextView)findViewById(R.id.right)).setText("提交");
        }else if(type == 2){
            title_name.setText("疫苗预约接种");
            ((TextView)findViewById(R.id.right)).setText("提交");
        }

        // These collections must exist before xinguanSectionList runs, because its callback adds
        // to them.
        yiqingParams = new YiqingParams();
        paramsList = new ArrayList<>();
        sectionItemMap = new HashMap<>();

        items_layout = findViewById(R.id.items_layout);
        xinguanSectionList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     *  获取申报项列表
     */
    private void xinguanSectionList(){
        // Without a valid user no request is made, so the form stays empty and a submit shows the
        // re-login toast.
        if(userid <= 0){
            return;
        }

        TypeParams typeParams = new TypeParams();
        typeParams.setUser_id(userid);
        typeParams.setType(type);
        new YiqingModel().xinguanSectionList(typeParams, new ResultInfoHint<List<SectionBean>>() {
            @Override
            public void successInfo(List<SectionBean> bean) {
                // An empty answer leaves sectionBeanList null, so later submits return without a
                // message.
                if(bean == null || bean.size() == 0){
                    return;
                }
                sectionBeanList = bean;

                SectionItem sectionItem;
                for (SectionBean sectionBean : bean){
                    if(sectionBean.getState() == 1){ // 跳过未启用的字段
                        // Input type 1 maps to SectionItem1 and 2 to SectionItem2, and any other
                        // value to SectionItemX.
                        if(sectionBean.getInputType() == 1){
                            sectionItem = new SectionItem1(getBaseContext());
                        }else if(sectionBean.getInputType() == 2){
                            sectionItem = new SectionItem2(getBaseContext());
                        }else{
                            sectionItem = new SectionItemX(getBaseContext());
                        }
                        sectionItem.setData(DeclareXActivity.this,sectionBean);
                        items_layout.addView(sectionItem);

                        // If two sections share an id, the map keeps only the later view, and both
                        // parameters read their value from it.
                        paramsList.add(new YiqingDataParams(sectionBean.getId()+""));
                        sectionItemMap.put(sectionBean.getId()+"",sectionItem);
                    }
                }
            }

            @Override
            public void failInfo(String messag) {
                LogUtils.e("xinguanSectionList",messag);
                ToastUtil.setToast(messag);
            }
        });
    }

    /**
     * Both default to true, so the fields that depend on them are required unless the controlling
     * answer is present and not 有. The values remain from one submit attempt to the next.
     */
    private boolean hasfanyi = true;
    private boolean hasQinshu = true;

    private void checkParams(){
        // Nothing has loaded. The toast appears only when the user id is missing, otherwise the
        // tap does nothing.
        if(sectionBeanList == null){
            if(userid <= 0){
                Toast.makeText(this,"用户信息丢失，请重新登录",Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The first pass only sets the two flags. It must finish before the second pass, because a
        // conditional field may come before its controlling question in the list.
        for (SectionBean sectionBean : sectionBeanList){
            if(sectionBean.getState() == 0){
                continue;
            }
            SectionItem sectionItem = sectionItemMap.get(sectionBean.getId()+"");
            if(sectionBean.getDbFiled().equals("is_want_back")){
                if(TextUtils.isEmpty(sectionItem.getValue())){
                    Toast.makeText(this,"请填写"+sectionBean.getTitle(),Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // Only the exact text 有 sets the flag. Any other non-empty answer, such as 无,
                    // clears it.
                    if(sectionItem.getValue().equals("有")){
                        hasfanyi = true;
                    }else{
                        hasfanyi = false;
                    }
                }
            }else if(sectionBean.getDbFiled().equals("is_has_relatives")){
                if(TextUtils.isEmpty(sectionItem.getValue())){
                    Toast.makeText(this,"请填写"+sectionBean.getTitle(),Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    if(sectionItem.getValue().equals("有")){
                        hasQinshu = true;
                    }else{
                        hasQinshu = false;
                    }
                }
            }
        }

        // The second pass stops at the first field that fails and names it in a toast.
        for (SectionBean sectionBean : sectionBeanList){
            if(sectionBean.getState() == 0){
                continue;
            }
            SectionItem sectionItem = sectionItemMap.get(sectionBean.getId()+"");
                if(sectionBean.getDbFiled().equals("id_no")){
                if(!CheckInputUtil.checkIDNo(sectionItem.getValue())){
                    Toast.makeText(this,"请检查身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ID number is also set on yiqingParams as a top-level field, besides its copy
                // in data_json.
                yiqingParams.setId_no(sectionItem.getValue());
            }else if(sectionBean.getDbFiled().equals("phone_num")){
                if(!CheckInputUtil.isMobile(sectionItem.getValue())){
                    Toast.makeText(this,"请检查手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(sectionBean.getDbFiled().equals("back_time")
                || sectionBean.getDbFiled().equals("is_pass_danger")
                || sectionBean.getDbFiled().equals("back_type")
                || sectionBean.getDbFiled().equals("ban_ci")){// 是否需要启用条件必填字段
                // These four fields are required only when hasfanyi is true. Otherwise they may be
                // left empty.
                if(hasfanyi && TextUtils.isEmpty(sectionItem.getValue())){
                    Toast.makeText(this,"请填写"+sectionBean.getTitle(),Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(sectionBean.getDbFiled().equals("relative_name")){
                if(hasQinshu && TextUtils.isEmpty(sectionItem.getValue())){
                    Toast.makeText(this,"请填写亲属姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if(sectionBean.getDbFiled().equals("relative_phone")){
                // When hasQinshu is false the relative's phone is not checked at all, even if it
                // was filled in.
                if(hasQinshu && !CheckInputUtil.isMobile(sectionItem.getValue())){
                    Toast.makeText(this,"请检查亲属手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                // Every other enabled section must simply be non-empty.
                if(TextUtils.isEmpty(sectionItem.getValue())){
                    Toast.makeText(this,"请填写"+sectionBean.getTitle(),Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Values are copied only after every check has passed, so a failed attempt leaves
        // paramsList unchanged.
        for (YiqingDataParams params : paramsList){
            SectionItem sectionItem = sectionItemMap.get(params.getSection_id());
            params.setSection_value(sectionItem.getValue());
        }
        xinguanSectionAdd();
    }

    /**
     *  提交申报信息
     */
    private void xinguanSectionAdd(){
        if(userid <= 0){
            Toast.makeText(this,"用户信息丢失，请重新登录",Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id and type are sent as strings, and data_json holds paramsList as a JSON array
        // of section id and value pairs.
        yiqingParams.setUser_id(userid + "");
        yiqingParams.setData_json(new Gson().toJson(paramsList));
        yiqingParams.setFrom_type(type + "");
        // The dialog stays up until the callback. Success closes the screen, and failure keeps the
        // form open for another try.
        progressDialog= ProgressDialog.show(this,null,"请求中...");
        new YiqingModel().xinguanSectionAdd(yiqingParams, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object bean) {
                Toast.makeText(DeclareXActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void failInfo(String messag) {
                ToastUtil.setToast(messag);
                progressDialog.dismiss();
            }
        });
    }
}
