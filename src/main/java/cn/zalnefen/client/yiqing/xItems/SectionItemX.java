/*
 * Single-value form row whose input method is chosen from the SectionBean. Depending on the title
 * and input type, setData wires a tap on the value field to a date picker, an address picker or a
 * single-choice list; otherwise it leaves the field for typed input. Every picker writes its
 * result into the same value TextView, and getValue returns that text trimmed. The pickers are
 * built on the activity stored by setData, so setData has to run before any picker method.
 */
package cn.zalnefen.client.yiqing.xItems;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zalleren.pack.address.AddressInitTask;
import cn.zalleren.pack.address.AddressPickTask;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.client.R;
import cn.zalnefen.data.model.bean.SectionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SectionItemX extends SectionItem {

    private Activity activity;
    /**
     * Starts at 0 and is only ever set to 1, never reset. Once one setData call switches a picker
     * on, the read-only styling stays for later calls.
     */
    private int viewType; // 是否灰色样式【1：不可修改；其他：可修改】
    private TextView title, value;

    public SectionItemX(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_yiqing_item1, this);
        title = findViewById(R.id.title);
        value = findViewById(R.id.value);
    }
    public SectionItemX(Context context, AttributeSet attrs) {super(context, attrs);}

    public void setTitle(String title){ this.title.setText(title); }
    public String getValue(){ return value.getText().toString().trim(); }

    @Override
    public void setData(Activity activity, SectionBean sectionBean) {
        this.activity = activity;
        title.setText(sectionBean.getTitle());

        // 根据字段类型添加事件
        if(sectionBean.getTitle().contains("时间") || sectionBean.getTitle().contains("出生年月")) {
            // The title test runs before the input-type tests. A title containing either phrase
            // therefore gets the date picker even when the input type is 3 or 4. The title must be
            // non-null because contains is called on it.
            viewType = 1;
            value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onYearMonthDayPicker();
                }
            });
        }else if(sectionBean.getInputType() == 3){ // 地址
            viewType = 1;
            value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddressPicker();
                }
            });
        }else if(sectionBean.getInputType() == 4){ // 单选列表
            viewType = 1;
            value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The option list is read from the bean at tap time, not when setData runs, so
                    // the picker shows whatever getTexts returns at that moment.
                    onSinglePicker(sectionBean.getTexts());
                }
            });
        }
        // Picker-backed fields are made unfocusable so they cannot be typed into and only a picker
        // fills them, and they get the select-style border. Typed fields keep the plain border.
        if(viewType == 1){
            value.setFocusable(false);
            value.setFocusableInTouchMode(false);
            value.setBackgroundResource(R.drawable.shape_border_select_blue);
        }else{
            value.setBackgroundResource(R.drawable.shape_border_blue);
        }

    }

    public void onYearMonthDayPicker() {
        final DatePicker picker = new DatePicker(activity, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));

        // Each part comes from its own Calendar instance. Calendar.MONTH is zero-based, hence the
        // +1: March reads as 2 and is stored as 3.
        int nowyear = Calendar.getInstance().get(Calendar.YEAR);
        int nowmonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        int nowday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(nowyear, 1, 1);//开始日期
        picker.setRangeEnd(1911, nowmonth, nowday);//结束日期
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked strings are joined with hyphens; year "1990", month "5" and day "12"
                // give "1990-5-12".
                value.setText(year + "-" + month + "-" + day);
            }
        });
        // While a wheel turns, the dialog title shows the pending date, built from the wheel just
        // moved plus the current selection of the other two.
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

    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.setToast("数据初始化失败");
            }
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Names are run together with no separator, and a missing county adds nothing:
                // province A, city B and no county give "AB".
                String date = province.getAreaName() + city.getAreaName() + (county==null?"" : county.getAreaName());
                value.setText(date);
            }

        });
        task.execute("山东", "临沂", "沂南");
    }

    /**
     * Variant that loads the province data itself through AddressInitTask and, on success, builds
     * and shows the AddressPicker. Its output separates the parts with spaces and uses getName
     * rather than getAreaName.
     */
    public void onAddress4Picker() {
        AddressInitTask task = new AddressInitTask(activity, new AddressInitTask.InitCallback() {
            @Override
            public void onDataInitSuccess(ArrayList<Province> data) {
                AddressPicker picker = new AddressPicker(activity, data);
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        String p = province.getName();
                        String c = "";
                        if(city != null){
                            c = city.getName();
                            // City names equal to 市辖区, 市 or 县 are blanked. Province P, such a city
                            // and county D therefore give "P  D", with two spaces.
                            if(c.equals("市辖区") || c.equals("市") || c.equals("县"))
                                c = "";
                        }
                        String d = county != null ? county.getName(): "";
                        value.setText(p +" "+ c +" "+ d);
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

    public void onSinglePicker(List<String> list) {
        SinglePicker<String> picker = new SinglePicker<String>(activity,list);
        picker.setCanceledOnTouchOutside(false);
        picker.setCycleDisable(true);
        // Selection starts at the first entry and the list does not wrap around. Touches outside
        // the dialog do not dismiss it.
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                value.setText(item);
            }
        });
        picker.show();
    }



}
