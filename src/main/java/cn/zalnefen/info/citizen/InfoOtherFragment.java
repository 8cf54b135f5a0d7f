/*
 * Edits the extra fields of a resident record held in a CitizenParams object passed in by the
 * host: person type, focus, army and retired flags, party relation and remarks. onCreateView binds
 * the views and radio listeners. onViewCreated pre-fills them from params for an existing record,
 * then fills the person-type selector once the type dictionary is loaded. The fields selectType,
 * selectFocus, selectArmy and selectRetired track the current choices, and checkInput copies them
 * and the two text boxes back into params.
 */
package cn.zalnefen.info.citizen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.info.R;

import java.util.List;

public class InfoOtherFragment extends Fragment {

    /**
     * Suppresses the lint rule that fragments use only the no-argument constructor, since params
     * arrives through this one.
     */
    @SuppressLint("ValidFragment")
    public InfoOtherFragment(CitizenParams params){
        this.params = params;
    }
    public InfoOtherFragment(){}

    /**
     * Shared with the host: matchData reads it, and checkInput and setTypePeople write to it.
     */
    CitizenParams params;

    //是否关注的人
    RadioGroup is_focus;
    //是否是军人
    RadioGroup is_army;
    //是否退役
    RadioGroup is_retired;
    //人员类型

    String selectType;
    /**
     * Focus is an int and army and retired are strings; each is 1 when the second radio button is
     * checked and 0 when another button is checked.
     */
    int selectFocus;
    String selectArmy;
    String selectRetired;
    TextView typePeople;
    /**
     * Position of the chosen type in the dictionary list, used to open the picker on the current
     * entry.
     */
    int indexType;
    //兼录信息-明显的党组织关系
    AppCompatEditText party_orga_relations;
    //备注信息
    AppCompatEditText remark;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_other
                , container,  false);

        typePeople = view.findViewById(R.id.type);
        is_focus = view.findViewById(R.id.is_focus) ;
        is_army = view.findViewById(R.id.is_army) ;
        is_retired = view.findViewById(R.id.is_retired) ;
        party_orga_relations = view.findViewById(R.id.party_orga_relations) ;
        remark = view.findViewById(R.id.remark) ;

        // These listeners are set before onViewCreated runs, so any setChecked in matchData that
        // changes a group's selection also runs them.
        is_focus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.is_focus02){
                    selectFocus = 1 ;
                } else {
                    selectFocus = 0 ;
                }
            }
        });
        is_army.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.is_army02){
                    selectArmy = "1" ;
                } else {
                    selectArmy = "0" ;
                }
            }
        });
        is_retired.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.is_retired02){
                    selectRetired = "1" ;
                } else {
                    selectRetired = "0" ;
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchData(view);
        // The type list is fetched only when DataInitial has not yet loaded it. Both paths end in
        // setTypePeople; on the fetch path it runs only after the fetch completes.
        if (DataInitial.getInitial(getActivity()).personnelTypeList==null){
            DataInitial.getInitial(getActivity()).getDictionary("009", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setTypePeople();
                }
            });
        }else {
            setTypePeople();
        }
    }
    private void matchData(View view){
        // An id above 0 marks an existing record. For a new record nothing is pre-filled, so
        // selectArmy and selectRetired stay null and selectFocus stays 0 until the user changes a
        // group.
        if (params.getBuildingRoomCitizen_id()>0){
            remark.setText(params.getRemark());
            party_orga_relations.setText(params.getParty_orga_relations());

            // Any focus value other than 1 checks the first button, as null or any value but "1"
            // does for army and retired below.
            selectFocus = params.getIsImportFocus();
            if (selectFocus==1){
                ((RadioButton)view.findViewById(R.id.is_focus02)).setChecked(true);
            }else {
                ((RadioButton)view.findViewById(R.id.is_focus01)).setChecked(true);
            }
            selectArmy = params.getIs_army();
            if ("1".equals(selectArmy)){
                ((RadioButton)view.findViewById(R.id.is_army02)).setChecked(true);
            }else {
                ((RadioButton)view.findViewById(R.id.is_army01)).setChecked(true);
            }
            selectRetired = params.getIs_retired();
            if ("1".equals(selectRetired)){
                ((RadioButton)view.findViewById(R.id.is_retired02)).setChecked(true);
            }else {
                ((RadioButton)view.findViewById(R.id.is_retired01)).setChecked(true);
            }



        }


    }
    private void setTypePeople(){
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).personnelTypeList;
        if (params.getBuildingRoomCitizen_id()>0){
            for (int i=0;i<data.size();i++){
                // Looks up the stored type code. With no match, indexType, selectType and the
                // label keep their previous values.
                if (data.get(i).getBianma().equals(params.getGroupType())){
                    indexType = i;
                    selectType= params.getGroupType();
                    typePeople.setText(data.get(i).getName());
                    break;
                }
            }
        }else {
            indexType = 0;
            // A new record defaults to the first type and writes its code into params right away.
            params.setGroupType(data.get(0).getBianma());
            selectType= params.getGroupType();
            typePeople.setText(data.get(0).getName());
        }
        typePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap and opened at indexType, so the current type
                // is preselected. Picking index 2, for example, stores 2, that entry's code and
                // its name.
                SinglePicker picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexType);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexType = index ;
                        selectType = item.getBianma() ;
                        typePeople.setText(item.getName());
                    }
                });
                picker.show();
            }
        });

        // The type selector is enabled here, after the list and its click handler are in place.
        typePeople.setEnabled(true);
    }

    /**
     * Must run after onCreateView, since it reads the two text boxes. It copies every current
     * choice and the trimmed texts into params and returns true in every case.
     */
    public boolean checkInput(){
        params.setGroupType(selectType);
        params.setIsImportFocus(selectFocus);
        params.setIs_army(selectArmy);
        params.setIs_retired(selectRetired);
        params.setParty_orga_relations(party_orga_relations.getText().toString().trim());
        params.setRemark(remark.getText().toString().trim());

        return true ;
    }
}
