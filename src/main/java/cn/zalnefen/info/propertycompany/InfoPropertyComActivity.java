/*
 * Form to add a new property company or edit an existing one. With no EstateBean extra, saving
 * posts through propertyCompanyAdd; otherwise it posts through propertyCompanyUpdate. onCreate
 * prefills params and the fields from the bean in matchDate, then enables the grade picker once
 * DataInitial holds the property-level list, fetching it with code "006" if needed. On a save tap,
 * checkInput runs first. save and update then copy the field text into the shared params object,
 * show a progress dialog and finish the screen on success.
 */
package cn.zalnefen.info.propertycompany;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoPropertyComModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EstateBean;
import cn.zalnefen.data.model.params.PropertyCompanyParams;
import cn.zalnefen.info.R;

import java.util.List;

import okhttp3.ResponseBody;

public class InfoPropertyComActivity extends BaseToolbarActivity {


    AppCompatEditText name;
    AppCompatEditText managerName;
    AppCompatEditText managerPhone;
    AppCompatEditText rates;
    AppCompatTextView gradeSpinner;
    Button save;

    ProgressDialog progressDialog;

    /**
     * Picker position and dictionary code of the chosen grade. gradeKey stays null until a grade
     * is matched or picked, so a new entry saved without a pick sends no star.
     */
    int indexGrade;
    String gradeKey;

    /**
     * Read from SpUtils under "wgyAppUserId". The default of -1 makes save and update skip the
     * request without any message.
     */
    int userid = -1;

    EstateBean estateBean;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_add_estate);

        setToolBar("物业信息登记");
        name = findViewById(R.id.name);
        managerName = findViewById(R.id.manager_name);
        managerPhone = findViewById(R.id.manager_phone);
        rates = findViewById(R.id.rates);
        gradeSpinner = findViewById(R.id.grade);
        // Stays disabled until setGradeSpinner has the level list, so the picker cannot be opened
        // before the data exists.
        gradeSpinner.setEnabled(false);
        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInput()) {

                    // The bean from the intent sets the mode: when it is present, the tap edits
                    // that record.
                    if (estateBean == null) {
                        save();
                    } else {
                        update();
                    }
                }
            }
        });
        userid = (Integer) SpUtils.get("wgyAppUserId", -1);

        estateBean = (EstateBean) getIntent().getSerializableExtra("EstateBean");

        // params must exist before matchDate fills it. The same object is kept for the life of the
        // screen and reused on every save tap.
        params = new PropertyCompanyParams();

        matchDate();


        //物业级别
        if (DataInitial.getInitial(this).propertyLevelList == null) {
            //获取物业级别字典
            DataInitial.getInitial(this).getDictionary("006", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setGradeSpinner();
                }
            });

        } else {
            setGradeSpinner();
        }
    }

    PropertyCompanyParams params;
    private void matchDate() {
        if (estateBean != null) {

            // Copies the record id and all current values into params, so a rate or grade left
            // empty below is sent with its old value on update.
            params.setPropertyCompany_id(estateBean.getId() + "");
            params.setCompanyName(estateBean.getCompanyName());
            params.setLeaderName(estateBean.getLeaderName());
            params.setLeaderPhone(estateBean.getLeaderPhone());
            params.setPrice(estateBean.getPrice());
            params.setStar(estateBean.getStar());


            name.setText(estateBean.getCompanyName());
            managerName.setText(estateBean.getLeaderName());
            managerPhone.setText(estateBean.getLeaderPhone());
            rates.setText(estateBean.getPrice() + "");

        }
    }

    private void setGradeSpinner() {
        List<DictionaryBean> data = DataInitial.getInitial(this).propertyLevelList;
        //匹配数据
        if (estateBean != null && params.getStar() != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBianma().contains(params.getStar())) {
                    indexGrade = i;
                    gradeKey = data.get(i).getBianma();
                    gradeSpinner.setText(data.get(i).getName());
                    break;
                }
            }
        }

        gradeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at indexGrade, which is 0 when nothing was matched. A pick
                // updates the index, the code and the label together.
                SinglePicker picker = new SinglePicker<>(InfoPropertyComActivity.this, data);
                picker.setSelectedIndex(indexGrade);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int i, DictionaryBean bean) {
                        indexGrade = i;
                        gradeKey = data.get(i).getBianma();
                        gradeSpinner.setText(data.get(i).getName());
                    }
                });
                picker.show();
            }
        });
        gradeSpinner.setEnabled(true);
    }

    //检查数据是否输入合法
    public boolean checkInput() {

        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.setToast("请输入物业名称");
            return false;
        }

        if (TextUtils.isEmpty(managerName.getText().toString())) {
            ToastUtil.setToast("请输入负责人姓名");
            return false;
        }

        // The phone is optional, but any text entered must pass CheckInputUtil.isMobile.
        if (!TextUtils.isEmpty(managerPhone.getText().toString()) && !CheckInputUtil.isMobile(managerPhone.getText().toString())) {
            ToastUtil.setToast("请检查手机号码");
            return false;
        }

        return true;
    }

    public void save() {

        if (userid > 0) {
            params.setUser_id(userid + "");
            params.setCompanyName(name.getText().toString());
            params.setLeaderName(managerName.getText().toString());
            params.setLeaderPhone(managerPhone.getText().toString());
            // An empty rate keeps whatever price params already holds. Text that is not a number
            // makes Double.parseDouble throw NumberFormatException, because checkInput does not
            // check this field.
            if (!TextUtils.isEmpty(rates.getText().toString())) {
                params.setPrice(Double.parseDouble(rates.getText().toString().trim()));
            }

            // When no grade was matched or picked, the star already in params is sent unchanged.
            if (!TextUtils.isEmpty(gradeKey)) {
                params.setStar(gradeKey);
            }

            // The dialog is dismissed in both callbacks. On success the screen finishes; on
            // failure the message is toasted and the form stays open for another try.
            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoPropertyComModel propertyCompanyModel = new InfoPropertyComModel();
            propertyCompanyModel.propertyCompanyAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody data) {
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
     * Mirrors save field for field but calls propertyCompanyUpdate; params already carries the
     * record id that matchDate set.
     */
    private void update() {

        if (userid > 0) {
            params.setUser_id(userid + "");
            params.setCompanyName(name.getText().toString());
            params.setLeaderName(managerName.getText().toString());
            params.setLeaderPhone(managerPhone.getText().toString());

            if (!TextUtils.isEmpty(rates.getText().toString())) {
                params.setPrice(Double.parseDouble(rates.getText().toString().trim()));
            }

            if (!TextUtils.isEmpty(gradeKey)) {
                params.setStar(gradeKey);
            }

            progressDialog = ProgressDialog.show(this, null, "加载中......");
            InfoPropertyComModel propertyCompanyModel = new InfoPropertyComModel();
            propertyCompanyModel.propertyCompanyUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody data) {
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
}
