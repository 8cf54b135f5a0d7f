/*
 * Shows and edits a citizen's basic details and copies them into a CitizenParams object held by
 * the fragment. After the view is built, matchData fills the text fields from params and
 * setSpinner wires the sex spinner and six dictionary-backed pickers, loading each DataInitial
 * list first if it is still null. Choices from the pickers are kept in paired index and code
 * fields until checkInput validates the form and writes everything back into params. A camera
 * button captures an ID card photo, and onActivityResult passes it to recIDCard, which fills the
 * name, number, address, birthday, age, sex and nation.
 */
package cn.zalnefen.info.citizen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.TimePickerDialogUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.CitizenParams;
import cn.zalnefen.info.R;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The data flows one way: params is read when the view is set up and written only in checkInput
 * and by the picker setters when params has no positive building-room-citizen id.
 */
public class InfoBasicFragment extends Fragment {

    /**
     * Text inputs and picker labels from fragment_info_basic. Every picker label is disabled in
     * onCreateView and enabled only once its dictionary list is present and its click listener is
     * attached.
     */
    AppCompatEditText name;
    AppCompatEditText id_number;
    AppCompatEditText used_name;
    AppCompatEditText age;
    AppCompatEditText phone;
    AppCompatEditText householdAddress;
    AppCompatEditText nowAddress;
    AppCompatEditText dept_name;
    AppCompatSpinner sexSpinner;
    AppCompatTextView date;
    AppCompatTextView maritalStatus;
    AppCompatTextView politicsSpinner;
    AppCompatTextView religionSpinner;
    AppCompatTextView nation;
    AppCompatTextView education;
    AppCompatTextView profession;
    /**
     * Stays -1 until the spinner reports a selection or recIDCard sets it. checkInput rejects the
     * form while it is -1.
     */
    int selectSex = -1;
    /**
     * Each index field is the position of the current choice in its dictionary list, passed to
     * SinglePicker.setSelectedIndex so the picker opens on it. It keeps its default of 0 when no
     * entry matches.
     */
    int indexMaritalStatus;
    int indexPolitics;
    int indexReligion;
    int indexNation;
    int indexEducation;
    int indexProfession;
    /**
     * Each select field holds the chosen entry's getBianma code, not its display name. checkInput
     * copies a code into params only if it is not empty, so a null value leaves the code already
     * in params unchanged.
     */
    String selectMaritalStatus;
    String selectPolitics;
    String selectReligion;
    String selectNation;
    String selectEducation;
    String selectProfession;
    /**
     * Holds the birthday text either from params, the date picker or the OCR result. It is
     * validated separately from the label because checkInput reads this field, not the label.
     */
    String birthday;
    /**
     * Shared with the caller: the fragment reads it to prefill the form and writes the edited
     * values back into the same object.
     */
    CitizenParams params;

    public InfoBasicFragment() {

    }

    /**
     * Takes the CitizenParams the fragment will read and write. The lint suppression covers the
     * use of a non-default fragment constructor.
     */
    @SuppressLint("ValidFragment")
    public InfoBasicFragment(CitizenParams params) {
        this.params = params;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, but filling them from params waits until onViewCreated.
        View view = inflater.inflate(R.layout.fragment_info_basic, container, false);
        name = view.findViewById(R.id.name);
        id_number = view.findViewById(R.id.id_number);
        used_name = view.findViewById(R.id.used_name);
        age = view.findViewById(R.id.age);
        dept_name = view.findViewById(R.id.dept_name);
        phone = view.findViewById(R.id.phone);
        householdAddress = view.findViewById(R.id.household_address);
        nowAddress = view.findViewById(R.id.current_address);
        sexSpinner = view.findViewById(R.id.sex);
        // Every picker starts disabled, so it can't be tapped before its dictionary list has
        // loaded and its listener has been set.
        sexSpinner.setEnabled(false);
        maritalStatus = view.findViewById(R.id.maritalStatus);
        maritalStatus.setEnabled(false);
        politicsSpinner = view.findViewById(R.id.politics);
        politicsSpinner.setEnabled(false);
        religionSpinner = view.findViewById(R.id.religion);
        religionSpinner.setEnabled(false);
        nation = view.findViewById(R.id.nation);
        nation.setEnabled(false);
        education = view.findViewById(R.id.education);
        education.setEnabled(false);
        profession = view.findViewById(R.id.profession);
        profession.setEnabled(false);

        date = view.findViewById(R.id.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker sets the birthday string, the label and the age together, so the
                // three stay in step. Age is computed from the picked date with getAge.
                TimePickerDialogUtil.showDataDialogYearMonthDay(getActivity(), getFragmentManager(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        birthday = TimePickerDialogUtil.getDateToString(millseconds);
                        date.setText(birthday);
                        // Age is written as text; checkInput later parses it back with
                        // Integer.parseInt.
                        age.setText(getAge(birthday) + "");
                    }
                });
            }
        });

        // Opens the OCR camera screen for the front of an ID card. The photo is written to the
        // path of file, which onViewCreated sets, and the result comes back in onActivityResult
        // under REQUEST_CODE_CAMERA.
        view.findViewById(R.id.menu_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置身份证正面
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath", file.getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);

            }
        });
        return view;
    }

    /**
     * Fixed photo location shared by the camera intent and onActivityResult. Each capture reuses
     * this one file in the app's private files directory.
     */
    File file;
    /**
     * Request code that onActivityResult matches to tell the camera result apart from other
     * results.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The file must exist as an object before the camera button is clicked, since the click
        // handler reads its path.
        file = new File(getActivity().getFilesDir(), "pic.jpg");
        // Text fields are filled first, then setSpinner sets the pickers, which read params and,
        // when params has no positive id, write the first entry's code into it.
        matchData();
        setSpinner();
    }

    private void matchData() {
        // A positive building-room-citizen id is the only condition for prefilling. With zero or a
        // negative id the form starts empty apart from the picker defaults.
        if (params.getBuildingRoomCitizen_id() > 0) {
            name.setText(params.getRealName());
            used_name.setText(params.getRealNameBefore());
            id_number.setText(params.getIdNo());
            age.setText(params.getAge() + "");
            phone.setText(params.getPhoneNum());
            dept_name.setText(params.getCompany());
            householdAddress.setText(params.getHouseholdAddress());
            nowAddress.setText(params.getNowAddress());
            birthday = params.getBirthday();
            date.setText(params.getBirthday());
        }
    }

    /**
     * The sex spinner is set up at once. Each dictionary picker is set up right away if
     * DataInitial already holds its list, or from a DoOnGetData callback after getDictionary loads
     * it by its code.
     */
    private void setSpinner() {
        setSexSpinner();
        // DataInitial.getInitial is called again for each check, so every branch reads the shared
        // instance's current list.
        if (DataInitial.getInitial(getActivity()).politicsStatusList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("002", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setPoliticsStatusSpinner();
                }
            });
        } else {
            setPoliticsStatusSpinner();
        }
        if (DataInitial.getInitial(getActivity()).religionList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("003", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setReligionSpinner();
                }
            });
        } else {
            setReligionSpinner();
        }
        if (DataInitial.getInitial(getActivity()).nationList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("004", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setNationSpinner();
                }
            });
        } else {
            setNationSpinner();
        }
        if (DataInitial.getInitial(getActivity()).educationList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("005", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setEducationSpinner();
                }
            });
        } else {
            setEducationSpinner();
        }
        if (DataInitial.getInitial(getActivity()).maritalStatusList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("007", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setMaritalStatusSpinner();
                }
            });
        } else {
            setMaritalStatusSpinner();
        }
        if (DataInitial.getInitial(getActivity()).occupationList == null) {
            DataInitial.getInitial(getActivity()).getDictionary("008", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setOccupationSpinner();
                }
            });
        } else {
            setOccupationSpinner();
        }
    }

    /**
     * When params has a positive id, the label and the index are set from the entry whose code
     * equals the stored profession. Otherwise the first entry is chosen and its code is written
     * into params at once.
     */
    private void setOccupationSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).occupationList;
        // The loop stops at the first match. If no code matches, the label stays blank and
        // selectProfession stays null, so checkInput leaves params' profession as it was.
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getProfession())) {
                    indexProfession = i;
                    selectProfession = params.getProfession();
                    profession.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexProfession = 0;
            // params is updated here even though the user has not yet confirmed anything, so a new
            // record always carries the first entry's code unless a pick replaces it.
            params.setProfession(data.get(0).getBianma());
            selectProfession = params.getProfession();
            profession.setText(data.get(0).getName());
        }
        profession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on every click from the same list captured when the
                // listener was set, opened at the last chosen index.
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexProfession);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexProfession = index;
                        selectProfession = item.getBianma();
                        profession.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        // Enabling happens last, only after the label and listener are ready.
        profession.setEnabled(true);
    }

    /**
     * Same pattern as setOccupationSpinner, for marital status.
     */
    private void setMaritalStatusSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).maritalStatusList;
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getMaritalStatus())) {
                    indexMaritalStatus = i;
                    selectMaritalStatus = params.getMaritalStatus();
                    maritalStatus.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexMaritalStatus = 0;
            params.setMaritalStatus(data.get(0).getBianma());
            selectMaritalStatus = params.getMaritalStatus();
            maritalStatus.setText(data.get(0).getName());
        }
        maritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexMaritalStatus);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexMaritalStatus = index;
                        selectMaritalStatus = item.getBianma();
                        maritalStatus.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        maritalStatus.setEnabled(true);
    }

    /**
     * Works like the profession picker but matches params' education code through getEducaBgroud
     * and setEducaBgroud.
     */
    private void setEducationSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).educationList;
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getEducaBgroud())) {
                    indexEducation = i;
                    selectEducation = params.getEducaBgroud();
                    education.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexEducation = 0;
            params.setEducaBgroud(data.get(0).getBianma());
            selectEducation = params.getEducaBgroud();
            education.setText(data.get(0).getName());
        }

        education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexEducation);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexEducation = index;
                        selectEducation = item.getBianma();
                        education.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        education.setEnabled(true);
    }

    /**
     * Works like the profession picker for nation. selectNation is the only picker choice
     * checkInput requires, and recIDCard may later overwrite it from the OCR result.
     */
    private void setNationSpinner() {
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).nationList;
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getNation())) {
                    indexNation = i;
                    selectNation = params.getNation();
                    nation.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexNation = 0;
            params.setNation(data.get(0).getBianma());
            selectNation = params.getNation();
            nation.setText(data.get(0).getName());
        }

        nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexNation);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexNation = index;
                        selectNation = item.getBianma();
                        nation.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        nation.setEnabled(true);
    }

    /**
     * Works like the profession picker for religion, matching the stored code from
     * getReligiousBelief.
     */
    private void setReligionSpinner() {

        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).religionList;
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getReligiousBelief())) {
                    indexReligion = i;
                    selectReligion = params.getReligiousBelief();
                    religionSpinner.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexReligion = 0;
            params.setReligiousBelief(data.get(0).getBianma());
            selectReligion = params.getReligiousBelief();
            religionSpinner.setText(data.get(0).getName());
        }

        religionSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexReligion);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexReligion = index;
                        selectReligion = item.getBianma();
                        religionSpinner.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        religionSpinner.setEnabled(true);
    }

    /**
     * Works like the profession picker for political status, matching the code from
     * getPoliticalStatus.
     */
    private void setPoliticsStatusSpinner() {
        //政治面貌
        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).politicsStatusList;
        if (params.getBuildingRoomCitizen_id() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().equals(params.getPoliticalStatus())) {
                    indexPolitics = i;
                    selectPolitics = params.getPoliticalStatus();
                    politicsSpinner.setText(data.get(i).getName());
                    break;
                }
            }
        } else {
            indexPolitics = 0;
            params.setPoliticalStatus(data.get(0).getBianma());
            selectPolitics = params.getPoliticalStatus();
            politicsSpinner.setText(data.get(0).getName());
        }
        politicsSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(getActivity(), data);
                picker.setSelectedIndex(indexPolitics);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexPolitics = index;
                        selectPolitics = item.getBianma();
                        politicsSpinner.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        politicsSpinner.setEnabled(true);

    }

    /**
     * Sex is stored as the spinner position, not as a dictionary code, so params.getSex is used
     * directly as an index into the sex string array.
     */
    private void setSexSpinner() {
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection, including one made by setSelection in code, updates selectSex.
                selectSex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sexSpinner.setEnabled(true);
        // The loop only selects a position if params.getSex is within the array's bounds. For
        // example, with two entries and a stored value of 1, position 1 is selected. A stored
        // value of 5 matches nothing and leaves selectSex as it was.
        if (params.getBuildingRoomCitizen_id() > 0) {
            String[] stringArray = getResources().getStringArray(R.array.sex);
            for (int i = 0; i < stringArray.length; i++) {
                if (i == params.getSex()) {
                    selectSex = params.getSex();
                    sexSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Parses the birthday with the shared TimePickerDialogUtil format and counts whole days up to
     * now. A text that does not parse yields 0.
     */
    public long getAge(String birthday) {
        long age = 0;
        SimpleDateFormat dfs = TimePickerDialogUtil.simpleDateFormat;
        Date begin;
        try {
            begin = dfs.parse(birthday);
            long between = (new Date().getTime() - begin.getTime());//得到两者的毫秒数
            // A birthday in the future or at this very moment gives a difference that is not
            // positive, so the age stays 0 and checkInput later rejects it.
            if (between > 0) {
                long day = between / 1000 / (24 * 60 * 60);
                // Whole years come from days divided by 365, plus one. For example, a birth 3,662
                // days ago gives 3662 / 365 = 10, so the age is 11. A birth 100 days ago gives 0 +
                // 1 = 1.
                age = day / 365 + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast and returning
     * false without touching params. Only when every check passes are the values copied into
     * params and true returned.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtil.setToast("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(id_number.getText().toString().trim())) {
            ToastUtil.setToast("请输入身份证号");
            return false;
        }
        // The ID number is checked for emptiness first, so CheckInputUtil.checkIDNo only receives
        // non-blank text.
        if (!CheckInputUtil.checkIDNo(id_number.getText().toString().trim())) {
            ToastUtil.setToast("请检查身份证号");
            return false;
        }

        // The birthday field is checked rather than the date label, so a birthday set only through
        // matchData, the picker or OCR counts.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.setToast("请选择出生年月");
            return false;
        }
        if (TextUtils.isEmpty(age.getText().toString().trim())) {
            ToastUtil.setToast("请输入年龄");
            return false;
        }
        // The age must lie between 1 and 150 inclusive. A value of 0 from getAge fails here.
        if (Integer.parseInt(age.getText().toString()) <= 0 || Integer.parseInt(age.getText().toString()) > 150) {
            ToastUtil.setToast("输入年龄有误");
            return false;
        }

        if (selectSex == -1) {
            ToastUtil.setToast("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(selectNation)) {
            ToastUtil.setToast("请选择民族");
            return false;
        }
        // A phone number is optional: it is checked with CheckInputUtil.isMobile only when
        // something was entered.
        if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
            if (!CheckInputUtil.isMobile(phone.getText().toString().trim())) {
                ToastUtil.setToast("请输入正确的手机号码");
                return false;
            }
        }
        if (TextUtils.isEmpty(householdAddress.getText().toString().trim())) {
            ToastUtil.setToast("请输入户籍地址");
            return false;
        }
        params.setRealName(name.getText().toString().trim());
        // A blank former name is not written, so params keeps any former name it already held.
        if(!TextUtils.isEmpty(used_name.getText().toString().trim())){
            params.setRealNameBefore(used_name.getText().toString().trim());
        }
        params.setIdNo(id_number.getText().toString().trim());
        // Age is re-parsed after trimming; the range check above parsed the same text without
        // trimming.
        params.setAge(Integer.parseInt(age.getText().toString().trim()));
        params.setPhoneNum(phone.getText().toString().trim());
        params.setHouseholdAddress(householdAddress.getText().toString().trim());
        params.setNowAddress(nowAddress.getText().toString().trim());
        params.setCompany(dept_name.getText().toString().trim());
        params.setBirthday(birthday);
        params.setSex(selectSex);
        params.setNation(selectNation);
        // Optional picker codes are copied only if set. A null code means no list entry matched,
        // and the existing value in params is kept.
        if (!TextUtils.isEmpty(selectMaritalStatus)) {
            params.setMaritalStatus(selectMaritalStatus);
        }
        if (!TextUtils.isEmpty(selectPolitics)) {
            params.setPoliticalStatus(selectPolitics);
        }
        if (!TextUtils.isEmpty(selectReligion)) {
            params.setReligiousBelief(selectReligion);
        }
        if (!TextUtils.isEmpty(selectEducation)) {
            params.setEducaBgroud(selectEducation);
        }

        if (!TextUtils.isEmpty(selectProfession)) {
            params.setProfession(selectProfession);
        }

        return true;
    }

    /**
     * Only the camera request is handled. The photo is read from the fixed file, not from the
     * result intent, and the side comes from the returned contentType extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A cancelled capture or a missing intent does nothing, so the form keeps its
                // current values.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = file.getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);

                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 识别身份证
     */
    private void recIDCard(final String idCardSide, String filePath) {
        // Builds the OCR request from the saved photo, with the given card side, direction
        // detection on and compression quality 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // The progress dialog is dismissed in both onResult and onError, so it closes whichever
        // way the request ends.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                progressDialog.dismiss();

                // Fields are filled only for the front side. A back-side result is accepted but
                // changes nothing on the form.
                if (result != null) {
                    if (idCardSide.equals("front")) {
                        // Each field is set to an empty string when the OCR value is blank after
                        // trimming; otherwise the untrimmed text is used.
                        id_number.setText(TextUtils.isEmpty(result.getIdNumber().toString().trim()) ? "" : result.getIdNumber().toString());
                        name.setText(TextUtils.isEmpty(result.getName().toString().trim()) ? "" : result.getName().toString());
                        householdAddress.setText(TextUtils.isEmpty(result.getAddress().toString().trim()) ? "" : result.getAddress().toString());
                        // The OCR birthday is expected as eight digits and is reformatted as
                        // year-month-day. For example, 19900115 becomes 1990-01-15, which getAge
                        // then parses with its shared format; a text that does not parse gives age
                        // 0.
                        if (!TextUtils.isEmpty(result.getBirthday().toString().trim())) {
                            String birday = result.getBirthday().toString().trim();
                            birthday = birday.substring(0, 4) + "-" + birday.substring(4, 6) + "-" + birday.substring(6, 8);
                            date.setText(birthday);
                            age.setText(getAge(birthday) + "");
                        }
                        // Gender is matched against one fixed string: a match selects position 0
                        // and anything else, including a blank value, selects position 1.
                        // selectSex is set in the same statement.
                        if ("男".equals(result.getGender().toString().trim())) {
                            sexSpinner.setSelection(selectSex = 0);
                        } else {
                            sexSpinner.setSelection(selectSex = 1);
                        }

                        // The nation is matched by name, so the list must already be loaded; the
                        // default code set earlier is replaced only when a name matches.
                        final List<DictionaryBean> data = DataInitial.getInitial(getActivity()).nationList;

                        for (int i = 0; i < data.size(); i++) {
                            // Matching uses contains and the first hit wins. A blank ethnic value
                            // matches no entry, so the earlier nation choice stays.
                            if (!TextUtils.isEmpty(result.getEthnic().toString().trim()) && data.get(i).getName().contains(result.getEthnic().toString().trim())) {
                                indexNation = i;
                                selectNation = data.get(i).getBianma();
                                nation.setText(data.get(i).getName());
                                break;
                            }
                        }
                    }
                } else {
                    // A null result leaves every field unchanged and shows the failure toast.
                    ToastUtil.setToast("获取证件信息失败");
                }
            }

            @Override
            public void onError(OCRError error) {
                // On error the message is logged and the same failure toast is shown; the form
                // fields are not changed.
                progressDialog.dismiss();
                LogUtils.e(">>>>", error.getMessage());
                ToastUtil.setToast("获取证件信息失败");
            }
        });
    }
}
