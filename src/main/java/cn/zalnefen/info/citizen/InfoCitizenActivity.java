/*
 * Runs a three-step form that registers a new resident or edits an existing one. A basic-info
 * fragment, a household fragment and an other-info fragment all fill one shared CitizenParams,
 * which onCreate seeds from intent extras before the fragments are built. The Next button and
 * three radio tabs move between steps. A later tab opens only after the earlier step's checkInput
 * has passed, which the savedStep flags and the step counter track. At step 3 a passing check
 * sends params to InfoCitizenModel, as an update when a CitizenBean extra was given and as an add
 * otherwise, and a success closes the activity.
 */
package cn.zalnefen.info.citizen;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.info.R;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import okhttp3.ResponseBody;

public class InfoCitizenActivity extends BaseToolbarActivity {
    RadioButton radioButton01, radioButton02, radioButton03;
    /**
     * The fragment now shown. switchFragment hides it before showing the next one and relies on it
     * being set after the first switch.
     */
    private Fragment  currentFragment;
    ProgressDialog progressDialog;
    Button btnNext;
    /**
     * Current step, 1 to 3 once onCreate has shown the first fragment. nextStep and the tab
     * listeners branch on it.
     */
    int step = 0;
    /**
     * Set in nextStep when a step's checkInput passes and never reset, so a step passed once stays
     * unlocked for the tabs.
     */
    boolean savedStep01 = false;
    boolean savedStep02 = false;
    boolean savedStep03 = false;

    // 基础信息
    InfoBasicFragment basicFragment;
    /**
     * One object handed by reference to all three fragments, which write into it. It must exist
     * before initFragment so the fragments receive this instance.
     */
    CitizenParams params;
    /**
     * userid defaults to -1 when nothing is stored, and add or update run only when it is
     * positive.
     */
    int userid, unitId, roomId;
    BuildingBean buildingBean;
    CitizenBean citizenBean;
    CitizenBean roomHolder;

    // 家庭信息
    InfoHouseholdFragment householdFragment;

    // 其他信息
    InfoOtherFragment infoOtherFragment;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_add_people);
        setToolBar("居民信息登记");

        userid = (int) SpUtils.get("userid", -1);
        citizenBean = (CitizenBean) getIntent().getSerializableExtra("CitizenBean");
        buildingBean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        unitId = getIntent().getIntExtra("unitId", 0);
        roomId = getIntent().getIntExtra("roomId", 0);
        roomHolder = (CitizenBean) getIntent().getSerializableExtra("citizen");

        params = new CitizenParams();
        // Seeds the record id. With no bean and no building it is -1. With a building but no bean
        // it is 0, and the location ids come from the building and the intent. With an existing
        // bean it is the bean's id, and matchData copies the bean's fields.
        if (citizenBean == null){
            if (buildingBean == null){
                params.setBuildingRoomCitizen_id(-1);
            }else{
                params.setBuildingRoomCitizen_id(0);
                params.setStreetId(buildingBean.getStreetId());
                params.setHousingId(buildingBean.getHousingId());
                params.setBulidingId(buildingBean.getId());
                params.setUnitId(unitId);
                params.setRoomId(roomId);
            }
        }else{
            params.setBuildingRoomCitizen_id(citizenBean.getId());
            matchData();
        }

        // initFragment needs params already built, and btnNext must be bound before any tab
        // listener can set its text.
        initFragment();
        initRadioTab();

        btnNext = findViewById(R.id.next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStep();
            }
        });

        // 图片识别
        initOCRToken();
        // 开始fragment
        switchFragment(basicFragment);
        step = 1;
    }

    /**
     * Copies the stored citizen into params so the fragments open pre-filled. Flags are
     * normalised: an int flag becomes 1 only when it equals 1, and the army and retired strings
     * become "1" only for exactly "1", so null or "2" give "0".
     */
    private void matchData() {
        params.setRealName(citizenBean.getRealName());
        params.setRealNameBefore(citizenBean.getRealNameBefore());
        params.setIdNo(citizenBean.getIdNo());
        params.setAge(citizenBean.getAge());
        params.setBirthday(citizenBean.getBirthday());
        params.setPoliticalStatus(citizenBean.getPoliticalStatus());
        params.setSex(citizenBean.getSex());
        params.setNation(citizenBean.getNation());
        params.setReligiousBelief(citizenBean.getReligiousBelief());
        params.setEducaBgroud(citizenBean.getEducaBgroud());
        params.setPhoneNum(citizenBean.getPhoneNum());
        params.setProfession(citizenBean.getProfession());
        params.setCompany(citizenBean.getCompany());
        params.setMaritalStatus(citizenBean.getMaritalStatus());
        params.setIs_holder(citizenBean.getIsHolder()==1 ? 1 : 0);
        params.setHouseholdNumber(citizenBean.getHouseholdNumber());
        params.setHouseholder(citizenBean.getHouseholder());
        params.setHouseholderPhoneNum(citizenBean.getHouseholderPhoneNum());
        params.setHouseholdAddress(citizenBean.getHouseholdAddress());
        params.setNowAddress(citizenBean.getNowAddress());
        params.setHouseholderRelation(citizenBean.getHouseholderRelation());
        params.setStreetId(citizenBean.getStreetId());
        params.setHousingId(citizenBean.getHousingId());
        params.setBulidingId(citizenBean.getBuildingId());
        params.setUnitId(citizenBean.getUnitId());
        params.setRoomId(citizenBean.getRoomId());
        params.setGroupType(citizenBean.getGroupType());
        params.setIsImportFocus(citizenBean.getIsImportFocus()==1 ? 1 : 0);
        params.setIs_army("1".equals(citizenBean.getIsArmy()) ? "1" : "0");
        params.setIs_retired("1".equals(citizenBean.getIsRetired()) ? "1" : "0");
        params.setParty_orga_relations(citizenBean.getPartyOrgaRelations());
        params.setRemark(citizenBean.getRemark());
        params.setIn_time(citizenBean.getInTime());
        params.setIn_address(citizenBean.getInAddress());
        params.setOut_time(citizenBean.getOutTime());
        params.setOut_address(citizenBean.getOutAddress());
    }

    /**
     * Removes any instances of the three fragment types the manager still holds, such as ones
     * restored with saved state, then builds fresh ones bound to params. commitNow applies the
     * removal at once, so old copies do not stay in the content area under the new ones.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof InfoBasicFragment || fragment instanceof InfoHouseholdFragment
                    || fragment instanceof InfoOtherFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNow();
        basicFragment = new InfoBasicFragment(params);
        householdFragment = new InfoHouseholdFragment(params, roomHolder);
        infoOtherFragment = new InfoOtherFragment(params);
    }

    /**
     * Tab 1 is always open. Tab 2 needs savedStep01, and tab 3 needs savedStep02. On a locked tab,
     * a toast appears and the check returns to the current step's tab, but only when step is 1, or
     * 2 for tab 3.
     */
    private void initRadioTab() {
        radioButton01 = findViewById(R.id.radio01);
        radioButton02 = findViewById(R.id.radio02);
        radioButton03 = findViewById(R.id.radio03);

        radioButton01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(basicFragment);
                step = 1;
                btnNext.setText("下一步");
            }
        });
        radioButton02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(savedStep01){
                    switchFragment(householdFragment);
                    step = 2;
                    btnNext.setText("下一步");
                }else{
                    if (step == 1){
                        ToastUtil.setToast("请完成人员基础信息录入");
                        radioButton01.setChecked(true);
                    }

                }
            }
        });
        radioButton03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(savedStep02){
                    switchFragment(infoOtherFragment);
                    step = 3;
                    btnNext.setText("保存");
                }else{
                    if (step == 1){
                        ToastUtil.setToast("请完成人员基础信息录入");
                        radioButton01.setChecked(true);
                    }else if (step == 2){
                        ToastUtil.setToast("请完成网格户籍信息录入");
                        radioButton02.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Advances when the current fragment's checkInput passes, marks that step saved and checks the
     * next tab so the tab bar follows. At step 3 it saves instead, and step stays 3, so pressing
     * again after a failed save resends the request.
     */
    private void nextStep(){
        if (step == 1){
            if (basicFragment.checkInput()){
                savedStep01 = true;
                radioButton02.setChecked(true);
                switchFragment(householdFragment);
                step = 2;
                btnNext.setText("下一步");
            }
        }else if (step == 2){
            if (householdFragment.checkInput()){
                savedStep02 = true;
                radioButton03.setChecked(true);
                switchFragment(infoOtherFragment);
                step = 3;
                btnNext.setText("保存");
            }
        }else if (step == 3){
            if (infoOtherFragment.checkInput()){
                if (citizenBean==null){
                    buildingRoomCitizenAdd();
                }else{
                    buildingRoomCitizenUpdate();
                }
                savedStep03 = true;
            }

        }
    }

    /**
     * Skipped when userid is not positive. The progress dialog is dismissed in both callbacks. A
     * success finishes the activity, and a failure shows the server message and keeps the form for
     * another try.
     */
    public void buildingRoomCitizenAdd(){
        if (userid > 0){
            params.setUser_id(userid);
            params.setState(1);
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            new InfoCitizenModel().citizenAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody ResponseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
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
     * Same flow as the add, but calling citizenUpdate and setting the record id again from
     * citizenBean, which must be non-null here.
     */
    public void buildingRoomCitizenUpdate(){
        if (userid > 0){
            params.setUser_id(userid);
            params.setBuildingRoomCitizen_id(citizenBean.getId());
            params.setState(1);
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            new InfoCitizenModel().citizenUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody ResponseBody) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    finish();
                }

                @Override
                public void failInfo(String message) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(message);
                }
            });
        }
    }

    //切换页面
    private void switchFragment(Fragment fragment) {
        // Each fragment is added once, tagged with its class name, then only hidden and shown, so
        // its views and input survive tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //如果这个fragment已经被添加（不是第一次进入），那么直接切换显示
        if (fragment.isAdded()) {
            // This path relies on currentFragment being set, which holds because the first call
            // adds basicFragment. Picking the fragment already shown hides and re-shows it in one
            // transaction.
            fragmentTransaction.hide(this.currentFragment).show(fragment);
        } else {
            //如果是刚刚进入这个页面，那么将上一个隐藏
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            //添加这个fragment
            fragmentTransaction.add(R.id.content, fragment, fragment.getClass().getName());
        }
        currentFragment = fragment;
        // commit runs later, but currentFragment is updated now, so a quick second call still
        // hides the right fragment.
        fragmentTransaction.commit();
    }

    /**
     * Requests an access token from the OCR SDK singleton. An error prints the stack trace and
     * shows a toast through setToastDebug.
     */
    private void initOCRToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.setToastDebug("licence方式获取token失败");
            }
        }, getApplicationContext());
    }
}
