/*
 * Builds an editable form of supply or demand fields for the village or company the signed-in
 * account is certified for, and submits the edits back. onCreate calls getId, which uses the
 * stored reviewType to list certified entries: 0 lists villages, 1 lists companies, and any other
 * value does nothing. getId keeps the first entry's id in id_2, and the matching detail request
 * fills list with one SectionBean per field. initViews then adds one SectionItem row per bean to
 * ll_item. The submit button calls updateInfo, which walks list and ll_item by the same index, so
 * both must keep the same order and length.
 */
package cn.zalnefen.client.baicun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.R;
import cn.zalnefen.client.yiqing.xItems.SectionItem;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.VillageBean;
import cn.zalnefen.data.model.VillageModel;
import cn.zalnefen.data.model.bean.BaiqiCompanyBean;
import cn.zalnefen.data.model.bean.InfoBean;
import cn.zalnefen.data.model.bean.SectionBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseInfoActivity extends BaseToolbarActivity {

    /**
     * Holds one child row per entry of list, in list order; updateInfo reads the rows back by
     * position.
     */
    LinearLayout ll_item;
    Button btn_submit;
    /**
     * Holds the last row built by initViews; each loop pass overwrites it.
     */
    SectionItem sectionItem;
    /**
     * Comes from the intent extra "type". The value 1 selects supply fields; any other value,
     * including the default -1, selects demand fields.
     */
    int type = -1;
    /**
     * Filled by the detail callbacks, then read by initViews to build rows and by updateInfo to
     * name request keys.
     */
    List<SectionBean> list = new ArrayList<>();
    /**
     * Id of the first certified village or company. It stays empty until getId succeeds, and
     * updateInfo refuses to submit while it is empty.
     */
    String id_2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_release_info);
        ll_item = findViewById(R.id.ll_item);
        btn_submit = findViewById(R.id.btn_submit);
        type = getIntent().getIntExtra("type",-1);
        setToolBar("发布信息");
        // Must finish before submitting can work, since it is what fills id_2 and list.
        getId();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo();
            }
        });
    }

    /**
     * Input type 0 gives a SectionItemSingle and 1 gives a SectionItemInput. Each row is filled
     * from its bean before it is added.
     */
    private void initViews(){
        for (SectionBean bean :list){

            if (bean.getInputType() == 0) {
                sectionItem = new SectionItemSingle(this);
            } else if (bean.getInputType() == 1) {
                sectionItem = new SectionItemInput(this);
            }
            // The Runnable may run after the loop has moved sectionItem on to the next row.
            // Reading the field there could add the same view more than once, so each Runnable
            // captures its own local copy.
            SectionItem finalSectionItem = sectionItem ;
            sectionItem.setData(this, bean);
            // runOnUiThread runs the Runnable at once on the main thread and otherwise posts it.
            // Posted Runnables run in order, so the children still match list order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_item.addView(finalSectionItem);
                }
            });
        }
    }



    /**
     * 获取认证村庄和企业
     */
    public void getId(){
        // Asks for the first page of up to 10 entries, but only the first result is used.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("bqbcAppUserId", -1));
        map.put("page", 1);
        map.put("pageSize", 10);
        // With the default -1, neither branch runs and the form stays empty.
        if ((int) SpUtils.get("reviewType", -1) ==0){
            new VillageModel().listGridInfo(map, new ResultInfoHint<List<InfoBean>>() {
                @Override
                public void successInfo(List<InfoBean> map) {
                    if (map != null && !map.isEmpty()) {
                        // The first certified village's id becomes id_2, and its details build the
                        // form.
                        id_2 = map.get(0).getId();
                        getGridInfoById(id_2);
                    } else {
                        ToastUtil.setToast("未查询到认证村庄！");
                    }
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }
            });
        }else if ((int) SpUtils.get("reviewType", -1) == 1){
            new VillageModel().listCompany(map, new ResultInfoHint<List<InfoBean>>() {
                @Override
                public void successInfo(List<InfoBean> map) {
                    if (map != null && !map.isEmpty()) {
                        id_2 = map.get(0).getId();
                        getCompanyById(id_2);
                    } else {
                        ToastUtil.setToast("未查询到认证企业！");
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
     * 获取 村庄 信息详情
     */
    public void getGridInfoById(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("bqbcAppUserId", -1));
        map.put("id", id);
        new VillageModel().getGridInfoById(map, new ResultInfoHint<VillageBean>() {
            @Override
            public void successInfo(VillageBean villageInfo) {
                // Supply fields appear only for a village reviewer with type 1; every other case
                // gets demand fields. The toolbar title is set to match.
                if ((int) SpUtils.get("reviewType", -1) ==0 && type == 1){
                    setToolBar("发布供给信息");
                    list.add(new SectionBean("土地", 1, 0, villageInfo.getResourceLandArea(),1,"resourceLandArea"));
                    list.add(new SectionBean("闲置资源", 1, 0, villageInfo.getResourceUnusedArea(),1,"resourceUnusedArea"));
                    list.add(new SectionBean("闲置劳动力", 1, 0, villageInfo.getResourceUnusedWork(),1,"resourceUnusedWork"));
                    list.add(new SectionBean("退役军人", 1, 0, villageInfo.getResourceVeteransNum(),1,"resourceVeteransNum"));
                    list.add(new SectionBean("其它资源", 1, 0, villageInfo.getResourceOther(),1,"resourceOther"));

                }else {
                    setToolBar("发布需求信息");
                    list.add(new SectionBean("基础设施", 1, 0, villageInfo.getDemandBase(),1,"demandBase"));
                    list.add(new SectionBean("文化需求", 1, 0, villageInfo.getDemandCulture(),1,"demandCulture"));
                    list.add(new SectionBean("产业需求", 1, 0, villageInfo.getDemandIndustry(),1,"demandIndustry"));
                    list.add(new SectionBean("需求要素其它", 1, 0, villageInfo.getDemandOther(),1,"demandOther"));
                }
                // Rows are built only once list is complete, so they appear in the order added
                // above.
                initViews();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }


    /**
     * 获取 企业 信息详情
     */

    public void getCompanyById(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("id", id);
        new VillageModel().getCompanyById(map, new ResultInfoHint<BaiqiCompanyBean>() {
            @Override
            public void successInfo(BaiqiCompanyBean BaiqiCompanyBean) {
                // Same supply/demand choice as for villages, here keyed on reviewType 1 and type
                // 1.
                if ((int) SpUtils.get("reviewType", -1) ==1 && type == 1){
                    setToolBar("发布供给信息");
                    list.add(new SectionBean("投资资金", 1, 0, BaiqiCompanyBean.getRfunds(),1,"rfunds"));
                    list.add(new SectionBean("工作岗位", 1, 0, BaiqiCompanyBean.getRjobs(),1,"rjobs"));
                    list.add(new SectionBean("产品", 1, 0, BaiqiCompanyBean.getRproduct(),1,"rproduct"));
                    list.add(new SectionBean("其他资源要素", 1, 0, BaiqiCompanyBean.getRother(),1,"rother"));

                }else {
                    setToolBar("发布需求信息");
                    list.add(new SectionBean("建设用地", 1, 0, BaiqiCompanyBean.getDbuildland(),1,"dbuildland"));
                    list.add(new SectionBean("资金需求", 1, 0, BaiqiCompanyBean.getDfunds(),1,"dfunds"));
                    list.add(new SectionBean("原材料", 1, 0, BaiqiCompanyBean.getDmaterial(),1,"dmaterial"));
                    list.add(new SectionBean("车间需求", 1, 0, BaiqiCompanyBean.getDworkshop(),1,"dworkshop"));
                    list.add(new SectionBean("其他需求要素", 1, 0, BaiqiCompanyBean.getDother(),1,"dother"));
                }
                initViews();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
            }
        });
    }

    /**
     * 修改信息
     */
    public void updateInfo() {
        // Stops with a toast if there is no id or no fields, or if fewer rows exist than fields,
        // as when row creation has not finished. Reading by index would otherwise go past the last
        // child.
        if (TextUtils.isEmpty(id_2) || list.isEmpty() || ll_item.getChildCount() < list.size()) {
            ToastUtil.setToast("未查询到此账号认证通过的村庄或企业!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The stored user id and id_2 identify which record the server overwrites.
        map.put("appUserId", SpUtils.get("userid", -1));
        map.put("id", id_2);
        int i = 0;
        // i counts every bean, including skipped ones, so child i always belongs to the i-th bean.
        for (SectionBean bean:list ){
            if (bean.getInputType() == 0 || bean.getInputType() == 1){
                // Reads et_content by id rather than through getValue, so every row layout must
                // contain a view with that id.
                EditText et_content = ll_item.getChildAt(i).findViewById(R.id.et_content);
                // Hidden rows are left out of the map entirely, so no key is sent for them.
                if(ll_item.getChildAt(i).getVisibility() == View.VISIBLE){
                    // Empty text is sent as null; other text is trimmed. For example, " 12 " is
                    // sent as "12", and text of only spaces becomes "".
                    map.put(bean.getDbFiled(),TextUtils.isEmpty(et_content.getText().toString()) ? null : et_content.getText().toString().trim());

                }
            }
            i++;
        }

        new Gson().toJson(map);

        // Uses the same reviewType switch as getId: 0 goes to the village edit call and 1 to the
        // company edit call.
        if ((int) SpUtils.get("reviewType", -1) ==0) {
            new VillageModel().editGridIndo(map, new ResultInfoHint<Object>() {
                @Override
                public void successInfo(Object map) {
                    ToastUtil.setToast("发布成功！");
                    // The screen closes only on success. On failure the server message is toasted
                    // and the edits stay on screen.
                    finish();
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }
            });
        }else if ((int) SpUtils.get("reviewType", -1) == 1){
            new VillageModel().editCompany(map, new ResultInfoHint<Object>() {
                @Override
                public void successInfo(Object map) {
                    ToastUtil.setToast("发布成功！");
                    finish();
                }

                @Override
                public void failInfo(String msg) {
                    ToastUtil.setToast(msg);
                }
            });
        }
    }
}
