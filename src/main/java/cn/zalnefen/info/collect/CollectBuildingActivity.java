/*
 * Form for adding or editing a building or bungalow area inside the housing estate passed in as
 * selectHEB. onCreate reads an optional BuildingBean extra. Without one, build_id is -1 and saving
 * calls buildingAdd; with one, the fields are prefilled, the type radio buttons are locked and
 * saving calls buildingUpdate. The radio group's listener keeps params' building type and the
 * visible fields in step, and checkInput validates the text and sets b_no. The add and update
 * methods then copy the fields into params, send them through InfoBuildingModel and close the
 * screen on success.
 */
package cn.zalnefen.info.collect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.amap.BaseCheckPermissionsActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.InfoBuildingModel;
import cn.zalnefen.data.model.bean.BuildingBean;
import cn.zalnefen.data.model.bean.HousingEstateBean;
import cn.zalnefen.data.model.params.BuildingAddParms;
import cn.zalnefen.info.R;

import okhttp3.ResponseBody;

public class CollectBuildingActivity extends BaseCheckPermissionsActivity {

    AppCompatTextView housingSpinner;
    AppCompatEditText building;
    AppCompatEditText unit_number;
    AppCompatEditText floor;
    AppCompatEditText floor_num;
    TextView floor_tv;
    TextView unit_number_tv;
    TextView number_tv;
    TextView TextView4;

    RadioGroup type_s;

    Button save;


    /**
     * Request object built once in onCreate and reused for each save; its build id marks add (-1)
     * or edit.
     */
    BuildingAddParms params;

    /**
     * Building number parsed by checkInput and read by buildingAdd and buildingUpdate, so
     * checkInput must run first.
     */
    int b_no;
    /**
     * Read from SpUtils in onCreate; it is -1 when no user id is stored, and then both save
     * methods do nothing.
     */
    int userid;


    ProgressDialog progressDialog;

    BuildingBean buildingBean;
    HousingEstateBean housingEstateBean;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_collect_building);

        setToolBar("楼栋信息");
        housingSpinner = (AppCompatTextView) findViewById(R.id.housing_estate);

        // The estate comes only from the selectHEB extra, so this field is not editable.
        housingSpinner.setEnabled(false);
        building = (AppCompatEditText) findViewById(R.id.building);
        unit_number = (AppCompatEditText) findViewById(R.id.unit_number);
        floor = (AppCompatEditText) findViewById(R.id.floor);

        floor_num = (AppCompatEditText) findViewById(R.id.floor_num);

        floor_tv = (TextView) findViewById(R.id.floor_tv);
        number_tv = (TextView) findViewById(R.id.number_tv);
        unit_number_tv = (TextView) findViewById(R.id.unit_number_tv);
        TextView4 = (TextView) findViewById(R.id.TextView4);

        type_s = (RadioGroup) findViewById(R.id.type_s);
        save = (Button) findViewById(R.id.save);


        // The listener registered here dereferences params, so the setChecked calls below must
        // stay after params is created.
        setListener();
        userid = (Integer) SpUtils.get("userid", -1);

        buildingBean = (BuildingBean) getIntent().getSerializableExtra("BuildingBean");
        housingEstateBean = (HousingEstateBean) getIntent().getSerializableExtra("selectHEB");

        RadioButton type_s1 = (RadioButton) findViewById(R.id.type_s1);
        RadioButton type_s2 = (RadioButton) findViewById(R.id.type_s2);

        params = new BuildingAddParms();

        if (buildingBean == null) {
            // -1 marks a new record; the save button routes to buildingAdd on this value.
            params.setBuild_id(-1);
            type_s1.setChecked(true);
            params.setBuildingType(0);
        } else {
            params.setBuild_id(buildingBean.getId());

            // Type 0 is a multi-unit building with unit, floor and per-floor counts. Type 1 is a
            // bungalow area whose only count, the room total, is shown in floor_num. Checking the
            // radio button fires the listener, which also switches the labels and hides the unused
            // fields.
            if (buildingBean.getBuildingType() == 0) {
                type_s1.setChecked(true);
                params.setBuildingType(0);


                unit_number.setText("" + buildingBean.getUnitCount());
                floor.setText("" + buildingBean.getFloorCount());
                floor_num.setText("" + buildingBean.getNumberOfFloor());

            } else if (buildingBean.getBuildingType() == 1) {
                type_s2.setChecked(true);
                params.setBuildingType(1);

                floor_num.setText("" + buildingBean.getRoomCount());
            }
            building.setText(buildingBean.getBuildTitle());

            // The type cannot change on an existing record, so the group and both buttons are
            // disabled.
            type_s.setEnabled(false);
            findViewById(R.id.type_s1).setEnabled(false);
            findViewById(R.id.type_s2).setEnabled(false);
        }

    }


    private void setListener() {
        type_s.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Type 0 shows the unit and floor inputs and labels floor_num as households per
                // floor. Any other checked id becomes type 1, which hides those inputs and reuses
                // floor_num and building for the household count and area number.
                if (checkedId == R.id.type_s1) {
                    params.setBuildingType(0);

                    unit_number.setVisibility(View.VISIBLE);
                    unit_number_tv.setVisibility(View.VISIBLE);
                    floor.setVisibility(View.VISIBLE);
                    floor_tv.setVisibility(View.VISIBLE);

                    TextView4.setText("楼号");
                    number_tv.setText("每层户数");
                    floor_num.setHint("填写单元每楼层户数");
                    building.setHint("填写楼号");
                } else {
                    params.setBuildingType(1);

                    unit_number.setVisibility(View.GONE);
                    unit_number_tv.setVisibility(View.GONE);
                    floor.setVisibility(View.GONE);
                    floor_tv.setVisibility(View.GONE);
                    TextView4.setText("编号");
                    number_tv.setText("户数");
                    floor_num.setHint("填写片区户数");
                    building.setHint("填写片区编号");
                }
            }

        });


        //提交
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    // build_id stays -1 only for a new record, so one button serves both add and
                    // update.
                    if (params.getBuild_id() == -1) {
                        buildingAdd();
                    } else {
                        buildingUpdate();

                    }
                }
            }
        });
    }


    /**
     * The title must parse as an int, so empty or non-numeric text fails with "数据格式错误". Counts
     * are checked for emptiness and must also parse as ints; they are read in buildingAdd and
     * buildingUpdate.
     */
    private boolean checkInput() {


        // Null when the screen was opened without a selectHEB extra.
        if (housingEstateBean == null) {
            ToastUtil.setToast("请选择小区");
            return false;
        }
        try {
            // The trimmed title becomes b_no; for example "007" parses to 7, which is why
            // buildTitle later holds "7".
            b_no = Integer.parseInt(building.getText().toString().trim());

        } catch (NumberFormatException e) {
            ToastUtil.setToast("数据格式错误");
            return false;
        }

        if (params != null && params.getBuildingType() == 0) {
            // Zero and negative numbers parse but are rejected here. The message names a building
            // number in this branch and an area number in the type 1 branch.
            if (b_no <= 0) {
                ToastUtil.setToast("请输入楼栋号");
                return false;
            }

            if (TextUtils.isEmpty(unit_number.getText().toString().trim())) {
                ToastUtil.setToast("请输入单元数");
                return false;
            }
            if (TextUtils.isEmpty(floor.getText().toString().trim())) {
                ToastUtil.setToast("请输入楼层数");
                return false;
            }
            if (TextUtils.isEmpty(floor_num.getText().toString().trim())) {
                ToastUtil.setToast("请输入每层户数");
                return false;
            }
        } else {

            // For type 1, the household count is checked for emptiness before the area number is
            // checked for sign.
            if (TextUtils.isEmpty(floor_num.getText().toString().trim())) {
                ToastUtil.setToast("请输入片区户数");
                return false;
            }

            if (b_no <= 0) {
                ToastUtil.setToast("请输入片区编号");
                return false;
            }
        }
        try {
            // Parsing here means the same Integer.parseInt calls in buildingAdd and buildingUpdate
            // cannot fail on these texts. For example, "12a" for floors stops here with the format
            // message.
            Integer.parseInt(floor_num.getText().toString().trim());
            if (params != null && params.getBuildingType() == 0) {
                Integer.parseInt(unit_number.getText().toString().trim());
                Integer.parseInt(floor.getText().toString().trim());
            }
        } catch (NumberFormatException e) {
            ToastUtil.setToast("数据格式错误");
            return false;
        }
        return true;
    }

    private void buildingAdd() {

        // With no positive user id, nothing is sent and no message is shown.
        if (userid > 0) {
            params.setUser_id("" + userid);

            params.setBuildTitle("" + b_no);
            if (housingEstateBean != null) {
                params.setHousingId(housingEstateBean.getId());
            }

            // Type 0 fills the unit, floor and per-floor counts; type 1 sends only the room count
            // taken from floor_num.
            if (params.getBuildingType() == 0) {
                params.setFloorCount(Integer.parseInt(floor.getText().toString().trim()));
                params.setUnitCount(Integer.parseInt(unit_number.getText().toString().trim()));
                params.setNumberOfFloor(Integer.parseInt(floor_num.getText().toString().trim()));

            } else {

                params.setRoomCount(Integer.parseInt(floor_num.getText().toString().trim()));


            }

            // Modal spinner, dismissed in both callbacks before any message or dialog is shown.
            progressDialog = ProgressDialog.show(this, null, "加载中......");

            InfoBuildingModel infoBuildingModel = new InfoBuildingModel();


            infoBuildingModel.buildingAdd(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody data) {

                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    // Closes the form only after the server accepts the save; on failure the form
                    // stays open with its input.
                    CollectBuildingActivity.this.finish();
                }

                @Override
                public void failInfo(String msg) {

                    progressDialog.dismiss();
                    // A failure message containing either marker substring is treated as a number
                    // already added by another grid member and shown as a dialog. Any other
                    // message, including an empty one, becomes a toast.
                    if (!TextUtils.isEmpty(msg) && (msg.contains("已存在") || msg.contains("添加"))) {
                        new AlertDialog.Builder(CollectBuildingActivity.this)
                                .setTitle("提示")
                                .setMessage("此楼号（平房片区编号）已被其他网格员添加")
                                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        ToastUtil.setToast(msg);
                    }

                }
            });

        }
    }

    private void buildingUpdate() {

        if (userid > 0) {
            params.setUser_id("" + userid);

            // Same field mapping as buildingAdd; params already carries the existing build id from
            // onCreate.
            params.setBuildTitle("" + b_no);

            if (housingEstateBean != null) {
                params.setHousingId(housingEstateBean.getId());
            }

            if (params.getBuildingType() == 0) {
                params.setFloorCount(Integer.parseInt(floor.getText().toString().trim()));
                params.setUnitCount(Integer.parseInt(unit_number.getText().toString().trim()));
                params.setNumberOfFloor(Integer.parseInt(floor_num.getText().toString().trim()));

            } else {

                params.setRoomCount(Integer.parseInt(floor_num.getText().toString().trim()));


            }

            progressDialog = ProgressDialog.show(this, null, "加载中......");

            InfoBuildingModel infoBuildingModel = new InfoBuildingModel();

            infoBuildingModel.buildingUpdate(params, new ResultInfoHint<ResponseBody>() {
                @Override
                public void successInfo(ResponseBody data) {
                    progressDialog.dismiss();
                    ToastUtil.setToast("保存成功");
                    CollectBuildingActivity.this.finish();
                }

                @Override
                public void failInfo(String msg) {
                    progressDialog.dismiss();
                    // Unlike buildingAdd, every update failure is shown as a plain toast.
                    ToastUtil.setToast(msg);
                }
            });
        }
    }


}
