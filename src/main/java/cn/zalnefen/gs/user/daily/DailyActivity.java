/*
 * Collects a health report for one store: the user picks a store, adds employee entries with
 * temperature and symptom answers, then submits them all in one request. onCreate starts loading
 * the user's store list, which builds a SinglePicker; picking a store sets companyBean and fills
 * in the name and employee count. Each accepted dialog entry is added to the employee list inside
 * the params field, which the adapter displays directly. The right toolbar button checks the
 * stored user id, then eventsCheck and daily validate and send params, closing the screen on
 * success.
 */
package cn.zalnefen.gs.user.daily;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.bean.ReturnWorkBean;
import cn.zalnefen.data.model.params.DailyParam;
import cn.zalnefen.data.model.params.DailyParams;
import cn.zalnefen.data.model.params.UserIdParams;
import cn.zalnefen.gs.R;

import java.util.List;

import okhttp3.ResponseBody;

public class DailyActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private EventModel eventModel;
    private ProgressDialog progressDialog;
    /**
     * The store chosen in the picker; it is null until one is picked, and submission is refused
     * while it is null.
     */
    private ReturnWorkBean companyBean;
    private PeopleDailyAdapter peopleAdapter;
    /**
     * Created once and reused: the adapter shows its employee list, dialog entries are appended to
     * it, and daily adds the user and store ids before sending.
     */
    private DailyParams params;
    private int userid;
    /**
     * Built only when the store list request returns at least one item. It stays null on failure
     * or an empty list, and tapping the store name then shows a message instead.
     */
    private SinglePicker<ReturnWorkBean> picker;
    private TextView com_name;
    private TextView employees_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置状态栏颜色为白色
        StatusBarUtil.setStatusBarColor(DailyActivity.this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(DailyActivity.this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        ((TextView) findViewById(R.id.title)).setText("复工健康日报");
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userid is assigned later in onCreate, but this check only runs on a click, by
                // which time it holds the stored value or -1.
                if (userid <= 0) {
                    ToastUtil.setToast("用户信息丢失，请重新登录");
                    return;
                }
                eventsCheck();
            }
        });

        // Read before the store list request because that request sends this value.
        userid = (Integer) SpUtils.get("userid", -1);
        eventModel = new EventModel();
        //获取公司列表
        getCompanyListByUserId();

        params = new DailyParams();
        com_name = findViewById(R.id.com_name);
        employees_no = findViewById(R.id.employees_no);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object as params, so entries added or removed on either
        // side appear after a notify call.
        peopleAdapter = new PeopleDailyAdapter(this, params.getEmployee_info());
        recyclerView.setAdapter(peopleAdapter);

        com_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (picker != null) {
                    picker.show();
                } else {
                    ToastUtil.setToast("没有检索到门店信息");
                }
            }
        });
        findViewById(R.id.add_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addInfoDialog();
            }
        });
    }

    /**
     * 1 means fever or cough was answered "yes". The value is reset to 0 each time the dialog
     * opens, after a successful add and after a missing-field rejection.
     */
    int is_fever_cough = 0;

    private void addInfoDialog() {
        // Clears the flag left by any earlier dialog, since it only changes when a radio button is
        // checked.
        is_fever_cough = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.view_daily_people_add, null);
        EditText name = view.findViewById(R.id.name);
        EditText temp = view.findViewById(R.id.temp);
        EditText remark = view.findViewById(R.id.remark);
        RadioGroup fever_cough = view.findViewById(R.id.fever_cough);
        fever_cough.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any choice other than the yes button counts as 0, and leaving the group
                // untouched keeps 0.
                if (checkedId == R.id.yes) {
                    is_fever_cough = 1;
                } else {
                    is_fever_cough = 0;
                }
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setTitle("员工健康信息");
        dialog.setView(view);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String name_p = name.getText().toString().trim();
                String temp_p = temp.getText().toString().trim();
                String remark_p = remark.getText().toString().trim();


                // Name and temperature are required; the remark may be empty.
                if (TextUtils.isEmpty(name_p) || TextUtils.isEmpty(temp_p)) {
                    ToastUtil.setToast("请完整填写信息");
                    is_fever_cough = 0;
                    return;
                }
                double temp_v;
                try {
                    temp_v = Double.parseDouble(temp_p);
                } catch (NumberFormatException e) {
                    ToastUtil.setToast("请确认温度值：" + temp_p);
                    return;
                }
                // Only 30 to 41 inclusive is accepted: "36.5" passes, "42" or "29.9" is rejected,
                // and text such as "abc" has already failed parsing above.
                if (temp_v > 41 || temp_v < 30) {
                    ToastUtil.setToast("请确认温度值：" + temp_p);
                    return;
                }
                // The trimmed text, not the parsed double, is stored as the temperature.
                DailyParam param = new DailyParam(name_p, is_fever_cough, temp_p, remark_p);
                params.getEmployee_info().add(param);
                peopleAdapter.notifyDataSetChanged();
                // Reset so the next entry does not inherit this answer.
                is_fever_cough = 0;
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 数据校验
     */
    private void eventsCheck() {
        // A picked store and at least one employee are required before daily is called.
        if (companyBean == null) {
            Toast.makeText(this, "请选择门店", Toast.LENGTH_SHORT).show();
            return;
        }
        if (params.getEmployee_info().size() == 0) {
            Toast.makeText(this, "请添加员工信息", Toast.LENGTH_SHORT).show();
            return;
        }
        daily();
    }

    /**
     * 复工日报
     */
    private void daily() {
        // Also refuses a picked store whose id is 0.
        if (companyBean == null || companyBean.getId() == 0) {
            ToastUtil.setToast("门店信息有误");
            return;
        }
        // The ids are written into the shared params just before sending, so the request carries
        // the current user and store.
        params.setUser_id(userid);
        params.setCompany_id(companyBean.getId());
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        eventModel.dailyAddEmployeeInfo(params, new ResultInfoHint<ResponseBody>() {
            @Override
            public void successInfo(ResponseBody responseBody) {
                progressDialog.dismiss();
                ToastUtil.setToast("操作成功");
                // Success closes the screen; on failure the entries stay, so the user can submit
                // again.
                finish();
            }

            @Override
            public void failInfo(String s) {
                progressDialog.dismiss();
                LogUtils.e("eventsHandle", s);
                ToastUtil.setToast("处理失败");
            }
        });
    }

    /**
     * 获取复工日报上报列表
     */
    private void getCompanyListByUserId() {
        // A separate local UserIdParams, unrelated to the params field. The id is sent as text, so
        // "-1" goes out when no user id is stored.
        UserIdParams params = new UserIdParams();
        params.setUser_id(userid + "");
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        eventModel.dailyListByUserId(params, new ResultInfoHint<List<ReturnWorkBean>>() {
            @Override
            public void successInfo(List<ReturnWorkBean> list) {
                progressDialog.dismiss();
                // A null or empty reply builds no picker.
                if (list != null && list.size() > 0) {

                    picker = new SinglePicker<>(DailyActivity.this, list);
                    picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<ReturnWorkBean>() {
                        @Override
                        public void onItemPicked(int i, ReturnWorkBean w) {
                            // The picked store becomes the submit target, and its employee count
                            // is shown next to its name.
                            companyBean = w;
                            com_name.setText(companyBean.getCompanyName());
                            employees_no.setText(companyBean.getEmployeeCount()+"");
                        }
                    });
                }
            }

            @Override
            public void failInfo(String s) {
                progressDialog.dismiss();
                LogUtils.e("eventsHandle", s);
                ToastUtil.setToast("处理失败");
            }
        });
    }

    /**
     * Displays DailyParam entries, each with a delete button. peopleInfo is the employee list from
     * params, so deleting a row here also removes the entry from what daily sends.
     */
    class PeopleDailyAdapter extends RecyclerView.Adapter<PeopleDailyAdapter.MyViewHolder> {
        Context context;
        List<DailyParam> peopleInfo;

        public PeopleDailyAdapter(Context context, List<DailyParam> peopleInfo) {
            this.context = context;
            this.peopleInfo = peopleInfo;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_daily_people, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            DailyParam param = peopleInfo.get(position);
            holder.people_name.setText(param.getName());
            holder.people_temp.setText(param.getTemperature() + " ℃");
            // A symptom value of 1 shows as yes, and any other value as no.
            holder.cough.setText(param.getIs_symptom() == 1 ? "是" : "否");
            holder.remark.setText(param.getRemark());
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured at bind time; the full notify rebinds every
                    // row, so later rows get their shifted positions.
                    peopleInfo.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return peopleInfo.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView people_name, people_temp, cough, remark;
            ImageView del;

            public MyViewHolder(View itemView) {
                super(itemView);
                people_name = itemView.findViewById(R.id.people_name);
                people_temp = itemView.findViewById(R.id.people_temp);
                cough = itemView.findViewById(R.id.cough);
                remark = itemView.findViewById(R.id.remark);
                del = itemView.findViewById(R.id.del);

            }
        }
    }
}
