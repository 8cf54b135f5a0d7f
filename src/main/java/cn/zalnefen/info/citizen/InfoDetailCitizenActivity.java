/*
 * Shows a read-only view of one resident passed as a CitizenBean intent extra. onCreate binds the
 * TextViews and fills plain fields straight from the bean. It then resolves coded fields such as
 * political status, religion and occupation by looking each code up in DataInitial dictionary
 * lists, fetching a list first when it is still null. A separate request to InfoCitizenModel
 * reloads the citizen by id and fills only the house line, from its show name.
 */
package cn.zalnefen.info.citizen;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoCitizenModel;
import cn.zalnefen.data.model.bean.CitizenBean;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.info.R;

public class InfoDetailCitizenActivity extends BaseToolbarActivity {

    /**
     * Each view takes the name of the layout id it is bound to in initView. six holds the sex
     * label.
     */
    TextView house, name, idcardno, usedname, birthday, age, six, politics_status, religion, nation;
    TextView education, marriage, phone, occupation, deptment, domicile, address, householder, door_no, relation,
        householder_phone, isfocus, remark, isArmy, is_retired, partyOrgaRelations;
    TextView type;

    /**
     * Read from the "CitizenBean" extra. matchData and every lookup read it with no null check, so
     * starting without the extra fails in matchData.
     */
    CitizenBean citizenBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_people);
        setToolBar("居民信息详情");
        initView();
        citizenBean = (CitizenBean) getIntent().getSerializableExtra("CitizenBean");
        matchData();
        // When a dictionary must be fetched first, its field fills later in a callback. getCitizen
        // also fills house asynchronously, so the screen can complete in stages.
        setSpinner();
        getCitizen();
    }

    private void initView() {
        name = findViewById(R.id.name);
        idcardno = findViewById(R.id.idcardno);
        usedname = findViewById(R.id.usedname);
        birthday = findViewById(R.id.birthday);
        age = findViewById(R.id.age);
        six = findViewById(R.id.six);
        politics_status = findViewById(R.id.politics_status);
        religion = findViewById(R.id.religion);
        nation = findViewById(R.id.nation);
        education = findViewById(R.id.education);
        marriage = findViewById(R.id.marriage);
        phone = findViewById(R.id.phone);
        occupation = findViewById(R.id.occupation);
        deptment = findViewById(R.id.deptment);
        domicile = findViewById(R.id.domicile);
        address = findViewById(R.id.address);
        house = findViewById(R.id.house);
        door_no = findViewById(R.id.door_no);
        householder = findViewById(R.id.householder);
        relation = findViewById(R.id.relation);
        householder_phone = findViewById(R.id.householder_phone);
        isfocus = findViewById(R.id.isfocus);
        type = findViewById(R.id.type);
        isArmy = findViewById(R.id.isArmy);
        is_retired = findViewById(R.id.is_retired);
        partyOrgaRelations = findViewById(R.id.partyOrgaRelations);
        remark = findViewById(R.id.remark);
    }

    /**
     * Most fields are shown as stored. Age gets a years suffix. Sex 0 shows "男" and any other
     * value "女". The focus flag reads "否" only for 0. Army and retired read "是" only for the exact
     * string "1", so null gives "否".
     */
    private void matchData() {
        name.setText(citizenBean.getRealName());
        idcardno.setText(citizenBean.getIdNo());
        usedname.setText(citizenBean.getRealNameBefore());
        birthday.setText(citizenBean.getBirthday());
        age.setText(citizenBean.getAge()+"岁");
        phone.setText(citizenBean.getPhoneNum());
        deptment.setText(citizenBean.getCompany());
        domicile.setText(citizenBean.getHouseholdAddress());
        address.setText(citizenBean.getNowAddress());
        householder.setText(citizenBean.getHouseholder());
        householder_phone.setText(citizenBean.getHouseholderPhoneNum());
        remark.setText(citizenBean.getRemark());
        door_no.setText(citizenBean.getHouseholdNumber());
        isfocus.setText(citizenBean.getIsImportFocus()==0 ? "否" : "是");
        six.setText(citizenBean.getSex()==0 ? "男" : "女");
        isArmy.setText("1".equals(citizenBean.getIsArmy()) ? "是" : "否");
        is_retired.setText("1".equals(citizenBean.getIsRetired()) ? "是" : "否");
        partyOrgaRelations.setText(citizenBean.getPartyOrgaRelations());
    }

    /**
     * For each of eight dictionaries, a null cached list is requested by its code and the view is
     * filled in the callback. Otherwise the view is filled at once. Each filler reads the list as
     * soon as the callback fires, so the list must be populated by then.
     */
    private void setSpinner() {
        if (DataInitial.getInitial(this).politicsStatusList==null){
            DataInitial.getInitial(this).getDictionary("002", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setPoliticsStatusSpinner();
                }
            });
        }else{
            setPoliticsStatusSpinner();
        }

        if (DataInitial.getInitial(this).religionList==null){
            DataInitial.getInitial(this).getDictionary("003", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setReligionSpinner();
                }
            });
        }else{
            setReligionSpinner();
        }

        if (DataInitial.getInitial(this).nationList==null){
            DataInitial.getInitial(this).getDictionary("004", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setNationSpinner();
                }
            });
        }else{
            setNationSpinner();
        }

        if (DataInitial.getInitial(this).educationList==null){
            DataInitial.getInitial(this).getDictionary("005", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setEducationSpinner();
                }
            });
        }else{
            setEducationSpinner();
        }

        if (DataInitial.getInitial(this).maritalStatusList==null){
            DataInitial.getInitial(this).getDictionary("007", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setMaritalStatusSpinner();
                }
            });
        }else{
            setMaritalStatusSpinner();
        }

        if (DataInitial.getInitial(this).occupationList==null){
            DataInitial.getInitial(this).getDictionary("008", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setOccupationSpinner();
                }
            });
        }else{
            setOccupationSpinner();
        }

        // The blocks do not follow code order: 010 fills relation and 009 fills the personnel
        // type, so keep each code paired with its list when editing.
        if (DataInitial.getInitial(this).relationshipList==null){
            DataInitial.getInitial(this).getDictionary("010", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setHouseholderRelation();
                }
            });
        }else{
            setHouseholderRelation();
        }

        if (DataInitial.getInitial(this).personnelTypeList==null){
            DataInitial.getInitial(this).getDictionary("009", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setTypePeopleSpinner();
                }
            });
        }else{
            setTypePeopleSpinner();
        }
    }

    /**
     * Sends a new CitizenParams carrying only the record id and the user id, and is skipped
     * without a positive userid. Only house is updated from the reply. A failure or a null reply
     * leaves house as the layout set it.
     */
    private void getCitizen(){
        int userid = (int) SpUtils.get("userid", -1);
        if (userid > 0){
            CitizenParams params = new CitizenParams();
            params.setBuildingRoomCitizen_id(citizenBean.getId());
            params.setUser_id(userid);
            new InfoCitizenModel().getCitizen(params, new ResultInfoHint<CitizenBean>() {
                @Override
                public void successInfo(CitizenBean citizen) {
                    if (citizen!=null){
                        house.setText(citizen.getShowName());
                    }
                }

                @Override
                public void failInfo(String message) {

                }
            });
        }
    }

    /**
     * Linear search of personnelTypeList for the entry whose getBianma equals the bean's group
     * type, showing that entry's name and stopping at the first match. For example, a code
     * matching the third entry stops at i = 2. A null or empty code, or no match, leaves the view
     * untouched. Each entry checked must have a non-null getBianma, since equals is called on it.
     */
    private void setTypePeopleSpinner() {
        if (citizenBean.getGroupType()!=null && !TextUtils.isEmpty(citizenBean.getGroupType())){
            for (int i=0; i < DataInitial.getInitial(this).personnelTypeList.size(); i++){
                if (DataInitial.getInitial(this).personnelTypeList.get(i).getBianma().equals(citizenBean.getGroupType())){
                    type.setText(DataInitial.getInitial(this).personnelTypeList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Same lookup as setTypePeopleSpinner, against relationshipList for the householder relation
     * code, writing to relation.
     */
    private void setHouseholderRelation() {
        if (citizenBean.getHouseholderRelation()!=null && !TextUtils.isEmpty(citizenBean.getHouseholderRelation())){
            for (int i=0; i < DataInitial.getInitial(this).relationshipList.size(); i++){
                if (DataInitial.getInitial(this).relationshipList.get(i).getBianma().equals(citizenBean.getHouseholderRelation())){
                    relation.setText(DataInitial.getInitial(this).relationshipList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the profession code in occupationList and writes the entry's name to occupation.
     */
    private void setOccupationSpinner() {
        if (citizenBean.getProfession()!=null && !TextUtils.isEmpty(citizenBean.getProfession())){
            for (int i=0; i < DataInitial.getInitial(this).occupationList.size(); i++){
                if (DataInitial.getInitial(this).occupationList.get(i).getBianma().equals(citizenBean.getProfession())){
                    occupation.setText(DataInitial.getInitial(this).occupationList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the marital status code in maritalStatusList, writing the name to marriage.
     */
    private void setMaritalStatusSpinner() {
        if (citizenBean.getMaritalStatus()!=null && !TextUtils.isEmpty(citizenBean.getMaritalStatus())){
            for (int i=0; i < DataInitial.getInitial(this).maritalStatusList.size(); i++){
                if (DataInitial.getInitial(this).maritalStatusList.get(i).getBianma().equals(citizenBean.getMaritalStatus())){
                    marriage.setText(DataInitial.getInitial(this).maritalStatusList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the education code in educationList and writes the name to education.
     */
    private void setEducationSpinner() {
        if (citizenBean.getEducaBgroud()!=null && !TextUtils.isEmpty(citizenBean.getEducaBgroud())){
            for (int i=0; i < DataInitial.getInitial(this).educationList.size(); i++){
                if (DataInitial.getInitial(this).educationList.get(i).getBianma().equals(citizenBean.getEducaBgroud())){
                    education.setText(DataInitial.getInitial(this).educationList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the nation code in nationList, writing the name to nation.
     */
    private void setNationSpinner() {
        if (citizenBean.getNation()!=null && !TextUtils.isEmpty(citizenBean.getNation())){
            for (int i=0; i < DataInitial.getInitial(this).nationList.size(); i++){
                if (DataInitial.getInitial(this).nationList.get(i).getBianma().equals(citizenBean.getNation())){
                    nation.setText(DataInitial.getInitial(this).nationList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the religious belief code in religionList and writes the name to religion.
     */
    private void setReligionSpinner() {
        if (citizenBean.getReligiousBelief()!=null && !TextUtils.isEmpty(citizenBean.getReligiousBelief())){
            for (int i=0; i < DataInitial.getInitial(this).religionList.size(); i++){
                if (DataInitial.getInitial(this).religionList.get(i).getBianma().equals(citizenBean.getReligiousBelief())){
                    religion.setText(DataInitial.getInitial(this).religionList.get(i).getName());
                    return;
                }
            }
        }
    }

    /**
     * Matches the political status code in politicsStatusList, writing the name to
     * politics_status.
     */
    private void setPoliticsStatusSpinner() {
        if (citizenBean.getPoliticalStatus()!=null && !TextUtils.isEmpty(citizenBean.getPoliticalStatus())){
            for (int i=0; i < DataInitial.getInitial(this).politicsStatusList.size(); i++){
                if (DataInitial.getInitial(this).politicsStatusList.get(i).getBianma().equals(citizenBean.getPoliticalStatus())){
                    politics_status.setText(DataInitial.getInitial(this).politicsStatusList.get(i).getName());
                    return;
                }
            }
        }
    }
}
