/*
 * Collects a travel-declaration form and submits it to the server as a list of section values. On
 * start it reads the stored user id and name, binds the views, wires the pickers and radio groups,
 * and asks the server for the form's sections. Each section becomes a YiqingDataParams object kept
 * both in an ordered list and in a map keyed by title plus id. Tapping the right header button
 * validates the inputs in a fixed order, then matches each map key by substring to one input and
 * writes that value into the shared object. The filled list is serialized to JSON and posted, and
 * success closes the screen.
 */
package cn.zalnefen.client.yiqing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.address.AddressInitTask;
import cn.zalleren.pack.address.AddressPickTask;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.YiqingModel;
import cn.zalnefen.data.model.bean.SectionBean;
import cn.zalnefen.data.model.params.TypeParams;
import cn.zalnefen.data.model.params.YiqingDataParams;
import cn.zalnefen.data.model.params.YiqingParams;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeclareActivity extends AppCompatActivity {

    //姓名
    private AppCompatEditText name;
    //身份证
    private AppCompatEditText cdno;
    //性别
    private String sixStr;
    //出生年月
    private AppCompatTextView birthday;
    //户籍地
    private AppCompatTextView place_of_domicile;
    //省外住址
    private AppCompatTextView address_outside;
    //省外住址详细地址
    private AppCompatEditText address_outside_detail;
    //沂南住址详细地址
    private AppCompatEditText address_detail;
    //沂南住址
    private AppCompatTextView address;
    //工作单位及职业
    private AppCompatEditText profession;
    //手机号
    private AppCompatEditText phone;
    //返沂时间
    private AppCompatTextView time;
    //班次
    private AppCompatEditText schedule;
    //返沂意向
    private boolean hasfanyi = true;
    //身体有无异常
    private CheckBox item00;
    private CheckBox item01;
    private CheckBox item02;
    private CheckBox item03;
    //有无亲属
    private boolean hasQinshu = true;
    /**
     * Both relative fields are required at submit only while hasQinshu is true, and that flag
     * starts true, so they are demanded until the no-relatives option is chosen. hasfanyi likewise
     * starts true and keeps the return time and schedule required.
     */
    private AppCompatEditText kinsfolk_name;
    private AppCompatEditText kinsfolk_phone;
    //返回方式选择复选框
    private CheckBox way01, way02, way03, way04, way05;


    /**
     * Created anew on each submit in xinguanSectionAdd and dismissed in both callbacks of that
     * request.
     */
    private ProgressDialog progressDialog;

    private RadioGroup six;
    private RadioGroup intention;
    private RadioGroup kinsfolk;

    /**
     * One request object serves the whole life of the activity; each submit overwrites its user
     * id, ID number and JSON data.
     */
    private YiqingParams yiqingParams;
    /**
     * Holds the same YiqingDataParams objects as paramsMap, in server order. checkAndMakeParams
     * writes values through the map and xinguanSectionAdd serializes this list, so the two must
     * keep sharing instances.
     */
    private List<YiqingDataParams> paramsList;
    /**
     * Keyed by section title followed by its id, so a title 姓名 with id 3 gives 姓名3. This lets the
     * substring tests in checkAndMakeParams find a section by its title.
     */
    private Map<String, YiqingDataParams> paramsMap;

    /**
     * Read from preferences with -1 as the default; only values above zero count as a user for
     * loading and submitting.
     */
    private int userid;
    private String username;

    /**
     * The radio listeners recolour these labels blue or gray to show whether their fields are in
     * use.
     */
    private TextView time_tv;
    private TextView schedule_tv;
    private TextView way_tv;
    private TextView kinsfolk_name_tv;
    private TextView kinsfolk_phone_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);

        // Missing values fall back to -1 and an empty name. An empty name only triggers a warning
        // here, and submission is blocked separately by the header button.
        userid = (int) SpUtils.get("userid", -1);
        username = (String) SpUtils.get("realName", "");

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(ProApplication.getmContext(), "请完善个人信息，到个人信息页面填写姓名等信息", Toast.LENGTH_LONG).show();
        }

        ((TextView) findViewById(R.id.title)).setText("来沂报备");
        // The left header button closes the screen without saving anything.
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the real name again on every tap instead of using the username field, so a name
        // saved after the screen opened is picked up.
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = (String) SpUtils.get("realName", "");
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.setToast("请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                checkAndMakeParams();
            }
        });

        // These containers must exist before xinguanSectionList runs, because its callback fills
        // them.
        yiqingParams = new YiqingParams();
        paramsList = new ArrayList<>();
        paramsMap = new HashMap<>();

        // Views are bound before listeners are attached, since setClickListener and setRadioGroup
        // use these fields.
        setView();

        setClickListener();

        setRadioGroup();

        // Fetches the form sections. Until the reply arrives paramsMap is empty, so a submit would
        // fill nothing and send an empty list.
        xinguanSectionList();
    }

    private void setView() {
        name = findViewById(R.id.name);
        cdno = findViewById(R.id.cdno);
        profession = findViewById(R.id.profession);
        phone = findViewById(R.id.phone);
        schedule = findViewById(R.id.schedule);
        kinsfolk_name = findViewById(R.id.kinsfolk_name);
        kinsfolk_phone = findViewById(R.id.kinsfolk_phone);
        address_outside_detail = findViewById(R.id.address_outside_detail);
        address_detail = findViewById(R.id.address_detail);

        birthday = findViewById(R.id.birthday);
        place_of_domicile = findViewById(R.id.place_of_domicile);
        address_outside = findViewById(R.id.address_outside);
        address = findViewById(R.id.address);
        time = findViewById(R.id.time);

        kinsfolk_name_tv = findViewById(R.id.kinsfolk_name_tv);
        kinsfolk_phone_tv = findViewById(R.id.kinsfolk_phone_tv);
        time_tv = findViewById(R.id.time_tv);
        schedule_tv = findViewById(R.id.schedule_tv);
        way_tv = findViewById(R.id.way_tv);
        six = findViewById(R.id.six);
        intention = findViewById(R.id.intention);
        kinsfolk = findViewById(R.id.kinsfolk);

        way01 = findViewById(R.id.way01);
        way02 = findViewById(R.id.way02);
        way03 = findViewById(R.id.way03);
        way04 = findViewById(R.id.way04);
        way05 = findViewById(R.id.way05);

        item00 = findViewById(R.id.item00);
        item01 = findViewById(R.id.item01);
        item02 = findViewById(R.id.item02);
        item03 = findViewById(R.id.item03);
    }

    /**
     * Date and address views are not typed into. Tapping one opens a picker that writes its result
     * back into that same view.
     */
    private void setClickListener() {
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker(birthday);
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker(time);
            }
        });
        // All three address views share one picker routine, which fills only the view that was
        // tapped.
        place_of_domicile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressPicker(place_of_domicile);
            }
        });
        address_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressPicker(address_outside);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressPicker(address);
            }
        });
    }

    private void setRadioGroup() {
        // sixStr stays null until a button in the group is checked. Any checked id other than the
        // man button counts as female.
        six.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.man) {
                    sixStr = "男";
                } else {
                    sixStr = "女";
                }
            }
        });
        // Toggling the intention only restyles the return fields and switches their input on or
        // off. It clears neither their text nor the checkbox states.
        intention.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.intention01) {//有返沂意向
                    hasfanyi = true;

                    time_tv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    way_tv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    schedule_tv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));

                    // Clickable has to be restored because the no-intention branch turns it off,
                    // which is what stops the date picker from opening.
                    time.setClickable(true);
                    time.setBackgroundResource(R.drawable.shape_border_select_blue);

                    schedule.setFocusable(true);//可获取焦点
                    schedule.setFocusableInTouchMode(true);//可点击屏幕获取焦点
                    schedule.setBackgroundResource(R.drawable.shape_border_select_blue);

                    way01.setClickable(true);
                    way02.setClickable(true);
                    way03.setClickable(true);
                    way04.setClickable(true);
                    way05.setClickable(true);
                } else {//无返沂意向
                    hasfanyi = false;

                    time_tv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    way_tv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    schedule_tv.setTextColor(getResources().getColor(android.R.color.darker_gray));

                    time.setBackgroundResource(R.drawable.shape_border_select);
                    time.setClickable(false);

                    schedule.setFocusable(false);//不可获取焦点
                    schedule.setFocusableInTouchMode(false);//不可点击屏幕获取焦点
                    schedule.setBackgroundResource(R.drawable.shape_border_select);

                    // The checked states survive this. The way text is built only when hasfanyi is
                    // true, so earlier ticks are ignored at submit.
                    way01.setClickable(false);
                    way02.setClickable(false);
                    way03.setClickable(false);
                    way04.setClickable(false);
                    way05.setClickable(false);
                }
            }
        });

        // Disabling the relative fields keeps whatever was typed. Validation skips them when
        // hasQinshu is false, but checkAndMakeParams still copies their text into the relative
        // sections.
        kinsfolk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.kinsfolk01) {//有亲属
                    hasQinshu = true;
                    kinsfolk_name.setEnabled(true);
                    kinsfolk_phone.setEnabled(true);

                    kinsfolk_name_tv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    kinsfolk_phone_tv.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                    kinsfolk_name.setBackgroundResource(R.drawable.shape_border_blue);
                    kinsfolk_phone.setBackgroundResource(R.drawable.shape_border_blue);

                } else {//无亲属
                    hasQinshu = false;
                    kinsfolk_name.setEnabled(false);
                    kinsfolk_phone.setEnabled(false);

                    kinsfolk_name_tv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    kinsfolk_phone_tv.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    kinsfolk_name.setBackgroundResource(R.drawable.shape_border);
                    kinsfolk_phone.setBackgroundResource(R.drawable.shape_border);
                }
            }
        });
    }


    /**
     * 选择日期
     */
    public void onYearMonthDayPicker(final TextView textView) {
        // Builds a year-month-day wheel picker for the given view; tapping outside dismisses it.
        final DatePicker picker = new DatePicker(this, DateTimePicker.YEAR_MONTH_DAY);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(year, 1, 1);//年月日起始
        picker.setRangeEnd(1911, month, day);//年月日结束
        // The view gets the strings exactly as the picker passes them, joined with hyphens. For
        // example, 2020, 02 and 05 give 2020-02-05.
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                textView.setText(year + "-" + month + "-" + day);
            }
        });
        // While the wheels turn, the title shows the date being chosen. It combines the wheel that
        // changed with the picker's current values for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 选择地址
     */
    public void onAddressPicker(final TextView tv) {
        // Province, city and county levels are all shown.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.setToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Names are joined without separators, and a null county adds nothing, so a pick
                // with no county gives only the province and city names run together.
                String address = province.getAreaName()
                        + city.getAreaName()
                        + (county == null ? "" : county.getAreaName());
                tv.setText(address);
            }
        });
        // Starts the task with three fixed place names. The chosen address arrives later through
        // the callback above, not as a return value.
        task.execute("山东", "临沂", "沂南");
    }

    /**
     * 选择地址 四层
     */
    public void onAddress4Picker(final TextView tv) {
        // Loads the full province list first and opens the picker only when loading succeeds; a
        // failure only shows a toast.
        AddressInitTask task = new AddressInitTask(this, new AddressInitTask.InitCallback() {
            @Override
            public void onDataInitSuccess(ArrayList<Province> data) {
                AddressPicker picker = new AddressPicker(DeclareActivity.this, data);
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        String temp1, temp2, temp3;
                        temp1 = province.getName();
                        if (city == null) {
                            temp2 = "";
                        } else if (city.getName().equals("市辖区") || city.getName().equals("市") || city.getName().equals("县")) {
                            temp2 = "";
                        } else {
                            temp2 = city.getName();
                        }
                        if (county == null) {
                            temp3 = "";
                        } else {
                            temp3 = county.getName();
                        }
                        // Parts are joined with single spaces even when empty, so a dropped city
                        // leaves two spaces between province and county.
                        String address = temp1 + " " + temp2 + " " + temp3;
                        tv.setText(address);
                    }
                });
                picker.show();
            }

            @Override
            public void onDataInitFailure() {
                ToastUtil.setToast("数据初始化失败");
            }

        });
        task.execute();
    }

    /**
     * Only defers to the default handling; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void xinguanSectionList() {
        // Without a stored user the section list is never requested, and the form stays unmapped.
        if (userid > 0) {
            TypeParams typeParams = new TypeParams();
            typeParams.setUser_id(userid);
            typeParams.setType(0);
            YiqingModel model = new YiqingModel();
            model.xinguanSectionList(typeParams, new ResultInfoHint<List<SectionBean>>() {
                @Override
                public void successInfo(List<SectionBean> sectionBeans) {
                    // A null or empty reply adds nothing and leaves the map empty.
                    if (sectionBeans != null && sectionBeans.size() > 0) {
                        for (SectionBean sectionBean : sectionBeans) {
                            // The section id is passed on as a string, and the same object goes
                            // into both the list and the map.
                            YiqingDataParams params = new YiqingDataParams(sectionBean.getId() + "");
                            paramsList.add(params);
                            paramsMap.put(sectionBean.getTitle() + sectionBean.getId(), params);
                        }
                    }
                }

                @Override
                public void failInfo(String msg) {
                    LogUtils.e("xinguanSectionList", msg);
                    ToastUtil.setToast(msg);
                    // Closes the screen, since without sections the answers cannot be attached to
                    // anything.
                    finish();
                }
            });
        }
    }

    /**
     * Checks run one at a time in form order. The first failure shows its toast and returns, so
     * the user sees a single message per tap and nothing is sent.
     */
    private void checkAndMakeParams() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty value and one that CheckInputUtil rejects both show the same fill-in prompt;
        // the phone check below works the same way.
        if (!CheckInputUtil.checkIDNo(cdno.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // sixStr is null until a sex option is checked, and TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(sixStr)) {
            Toast.makeText(this, "请填写性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // Date and address views are filled only by pickers, so empty text means the picker was
        // never used.
        if (TextUtils.isEmpty(birthday.getText().toString().trim())) {
            Toast.makeText(this, "请填写出生年月", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(place_of_domicile.getText().toString().trim())) {
            Toast.makeText(this, "请填写户籍地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address_outside.getText().toString().trim())) {
            Toast.makeText(this, "请填写省外住址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            Toast.makeText(this, "请填写沂南住址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(profession.getText().toString().trim())) {
            Toast.makeText(this, "请填写职业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckInputUtil.isMobile(phone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        //有返沂意向
        if (hasfanyi) {
            // Return time and schedule are required only with a return intention. The way
            // checkboxes are checked later, inside the mapping loop.
            if (TextUtils.isEmpty(time.getText().toString().trim())) {
                Toast.makeText(this, "请填写返沂时间", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(schedule.getText().toString().trim())) {
                Toast.makeText(this, "请填写返沂方式及车牌班次", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //有亲属
        if (hasQinshu) {
            if (TextUtils.isEmpty(kinsfolk_name.getText().toString().trim())) {
                Toast.makeText(this, "请填写亲属姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(kinsfolk_phone.getText().toString().trim())) {
                Toast.makeText(this, "请填写亲属电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Each key is tested against the title phrases in the order below, and the first match
        // wins. More specific titles must therefore be tested before the general phrases they
        // contain.
        Set<String> keySet = paramsMap.keySet();
        for (String key : keySet) {
            YiqingDataParams yiqingDataParams = paramsMap.get(key);
            // A key containing 亲属姓名 also contains 姓名, so it is excluded here and left for the
            // relative-name branch further down.
            if (key.contains("姓名") && !key.contains("亲属姓名")) {
                yiqingDataParams.setSection_value(name.getText().toString().trim());
            } else if (key.contains("身份证号")) {
                yiqingDataParams.setSection_value(cdno.getText().toString().trim());
            } else if (key.contains("性别")) {
                yiqingDataParams.setSection_value(sixStr);
            } else if (key.contains("出生年月")) {
                yiqingDataParams.setSection_value(birthday.getText().toString().trim());
            } else if (key.contains("户籍地")) {
                yiqingDataParams.setSection_value(place_of_domicile.getText().toString().trim());
            } else if (key.contains("省外住址")) {
                yiqingDataParams.setSection_value(address_outside.getText().toString().trim());
            } else if (key.contains("详细地址")) {
                // The check is a substring test on title plus id. Any detail-address section whose
                // key contains the character 7 gets the outside-province detail. Every other one
                // gets the Zalnefen detail.
                if (key.contains("7")) {
                    yiqingDataParams.setSection_value(address_outside_detail.getText().toString().trim());
                } else {
                    yiqingDataParams.setSection_value(address_detail.getText().toString().trim());
                }
            } else if (key.contains("沂南住址")) {
                // Reached only by keys without 详细地址, because that test comes first.
                yiqingDataParams.setSection_value(address.getText().toString().trim());
            } else if (key.contains("工作单位及职业")) {
                yiqingDataParams.setSection_value(profession.getText().toString().trim());
            } else if (key.contains("手机号") && !key.contains("亲属手机号")) {
                // Excludes 亲属手机号 for the same reason as the name check, leaving those keys to the
                // last relative branch.
                yiqingDataParams.setSection_value(phone.getText().toString().trim());
            } else if (key.contains("有无返沂意向")) {
                // Written as 有 or 无 from the flag kept by the radio listener.
                yiqingDataParams.setSection_value(hasfanyi ? "有" : "无");
            } else if (key.contains("返沂时间")) {
                // The stored value puts a 返沂时间: prefix ahead of the date text.
                yiqingDataParams.setSection_value("返沂时间:" + time.getText().toString().trim());
            } else if (key.contains("返沂方式")) {
                // Without a return intention this branch sets nothing on the section.
                if (hasfanyi) {
                    String way = "";
                    if (way01.isChecked()) {
                        // Each ticked mode adds a fixed label and a trailing comma. The labels
                        // name only the mode; the actual flight or plate number goes to the
                        // 详细班次/车牌 section.
                        way += "飞机:班次,";
                    }
                    if (way02.isChecked()) {
                        way += "火车:班次,";
                    }
                    if (way03.isChecked()) {
                        way += "轮船:班次,";
                    }
                    if (way04.isChecked()) {
                        way += "长途汽车:车牌号,";
                    }
                    if (way05.isChecked()) {
                        way += "自驾:车牌号,";
                    }

                    // Returning here stops the loop before xinguanSectionAdd, so nothing is sent.
                    // Entries already visited keep their new values until the next attempt
                    // rewrites them.
                    if (TextUtils.isEmpty(way)) {
                        Toast.makeText(this, "请填写返回方式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Drops the final comma, so way01 and way04 ticked give 飞机:班次,长途汽车:车牌号. The
                    // empty check above keeps this from running on an empty string.
                    way = way.substring(0, way.length() - 1);
                    yiqingDataParams.setSection_value(way);
                }
            } else if (key.contains("详细班次/车牌")) {
                yiqingDataParams.setSection_value(schedule.getText().toString().trim());
            } else if (key.contains("身体有无异常")) {
                // Built like the return way: with item00 and item02 ticked the value becomes 正常,咳嗽
                // after the last comma is removed. If nothing is ticked, the submit is blocked.
                String item = "";
                if (item00.isChecked()) {
                    item += "正常,";
                }
                if (item01.isChecked()) {
                    item += "发热,";
                }
                if (item02.isChecked()) {
                    item += "咳嗽,";
                }
                if (item03.isChecked()) {
                    item += "胸闷,";
                }
                if (TextUtils.isEmpty(item)) {
                    Toast.makeText(this, "请填写异常状况", Toast.LENGTH_SHORT).show();
                    return;
                }
                item = item.substring(0, item.length() - 1);
                yiqingDataParams.setSection_value(item);
            } else if (key.contains("沂南有无亲属")) {
                yiqingDataParams.setSection_value(hasQinshu ? "有" : "无");
            } else if (key.contains("亲属姓名")) {
                // Copied even when hasQinshu is false, since that flag only gates validation and
                // the disabled fields keep their text.
                yiqingDataParams.setSection_value(kinsfolk_name.getText().toString().trim());
            } else if (key.contains("亲属手机号")) {
                yiqingDataParams.setSection_value(kinsfolk_phone.getText().toString().trim());
            } else {
                // A section whose title matches no phrase is still sent, with an empty value.
                yiqingDataParams.setSection_value("");
            }
        }
        // Reached only after every key was mapped without an early return.
        xinguanSectionAdd();
    }

    private void xinguanSectionAdd() {
        // Checked again here because the section list is never loaded for a non-positive id; the
        // user is asked to log in again.
        if (userid <= 0) {
            Toast.makeText(this, "用户信息丢失，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id goes out as a string here, while TypeParams takes it as an int.
        yiqingParams.setUser_id(userid + "");
        yiqingParams.setId_no(cdno.getText().toString().trim());
        Gson gson = new Gson();
        // The list, not the map, is serialized, so sections go out in the order the server listed
        // them, carrying the values written through the shared objects.
        String jsonStr = gson.toJson(paramsList);
        yiqingParams.setData_json(jsonStr);

        // The dialog stays on screen until one of the callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, null, "请求中...");
        YiqingModel model = new YiqingModel();
        model.xinguanSectionAdd(yiqingParams, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object o) {
                progressDialog.dismiss();
                // Success closes the screen. A failure keeps the form filled so the user can tap
                // submit again.
                finish();
            }

            @Override
            public void failInfo(String msg) {
                ToastUtil.setToast(msg);
                progressDialog.dismiss();
            }
        });
    }
}
