/*
 * Shows the user's profile fields read from SpUtils, lets the user edit them in place with pickers
 * or inline text fields, and sends changes to the server through UserModel.userUpdate. Each edit
 * makes the save button visible. save() first clears focus so the inline EditTexts write back into
 * their labels, then builds a RegisterParams from every label that is not still showing its
 * placeholder text. A picked avatar is previewed, compressed with Luban, uploaded through
 * UploadModel, and its returned URL is kept in uploadURL until the next save sends it. Only after
 * the server reports success are the same values written back to SpUtils.
 */
package cn.zalnefen.gs.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalleren.pack.HttpUrl;
import cn.zalleren.pack.address.AddressInitTask;
import cn.zalleren.pack.address.AddressPickTask;
import cn.zalleren.pack.matisse.BaseMatisseActivity;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.UserModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.params.RegisterParams;
import cn.zalnefen.gs.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The placeholder texts passed as defaults to SpUtils.get in onCreate double as "no value"
 * markers: save() and its success handler compare each label against them and skip any field that
 * still shows one.
 */
public class UserInfoActivity extends BaseMatisseActivity {
    TextView phonenum;
    TextView realname;
    TextView sex;
    TextView birthday;
    TextView pross;
    TextView address;
    EditText realname_edit;
    EditText address_edit;
    ImageView avatar;
    /**
     * Read from SpUtils on every save; the default -1 stands for no stored user, and any value not
     * above zero skips the request.
     */
    int userid;
    Button save;
    ProgressDialog progressDialog;
    /**
     * First URL returned by the last successful avatar upload; null until then, and included in
     * every later save.
     */
    String uploadURL;
    String selectPross;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        setToolBar("个人信息");
        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        phonenum = findViewById(R.id.phonenum);
        realname = findViewById(R.id.realname);
        sex = findViewById(R.id.sex);
        birthday = findViewById(R.id.birthday);
        pross = findViewById(R.id.pross);
        address = findViewById(R.id.address);
        avatar = findViewById(R.id.avatar);
        // Each label starts from the stored value or falls back to a placeholder, which later
        // checks treat the same as an empty value.
        phonenum.setText((String) SpUtils.get("username", "账号"));
        realname.setText((String) SpUtils.get("realName", "姓名"));
        // Stored sex is an int: 0 shows the first option and any other value shows the second;
        // save() maps the label back the same way.
        sex.setText(((int) SpUtils.get("sex", 0)) == 0 ? "男" : "女");
        birthday.setText((String) SpUtils.get("birthday", "生日"));
        pross.setText((String) SpUtils.get("profession", "职业"));
        address.setText((String) SpUtils.get("address", "地址"));
        String faceUrl = (String) SpUtils.get("faceUrl", "");
        if (!TextUtils.isEmpty(faceUrl)){
            // A stored path without "http" is treated as relative and gets the image base URL
            // prepended, so "x/y.jpg" becomes HttpUrl.BASE_IMG_URL + "x/y.jpg".
            if (!faceUrl.contains("http")){
                faceUrl = HttpUrl.BASE_IMG_URL + faceUrl;
            }
            // Null or failed loads fall back to the bundled avatar image, only the transformed
            // resource is disk-cached, and the loaded image fades in over 1000 ms.
            RequestOptions options = new RequestOptions()
                    .fallback(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop();
            Glide.with(this).load(faceUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade(1000)).into(avatar);
        }
        realname_edit = findViewById(R.id.realname_edit);
        address_edit = findViewById(R.id.address_edit);

        // Listeners are attached only after every view has been found, since several handlers
        // touch both the labels and the edit fields.
        setListener();
    }

    private void setListener() {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        pross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The occupation list is fetched lazily: while it is null, a progress dialog
                // blocks the screen and the picker opens from the callback; otherwise the cached
                // list is used at once.
                if (DataInitial.getInitial(UserInfoActivity.this).occupationList==null) {
                    progressDialog = ProgressDialog.show(UserInfoActivity.this, null, "加载中......");
                    DataInitial.getInitial(UserInfoActivity.this).getDictionary("008",new DataInitial.DoOnGetData() {
                        @Override
                        public void doOnGetData() {
                            progressDialog.dismiss();
                            // The picker opens only when the callback runs, reading the list again
                            // from DataInitial rather than from a captured copy.
                            onSinglePicker(DataInitial.getInitial(UserInfoActivity.this).occupationList);
                        }
                    });
                }else{
                    onSinglePicker(DataInitial.getInitial(UserInfoActivity.this).occupationList);
                }
            }
        });
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("男");
                strings.add("女");
                // The selection always starts at index 0, not at the current value, and picking
                // any item reveals the save button.
                SinglePicker<String> picker = new SinglePicker<>(UserInfoActivity.this, strings);
                picker.setCanceledOnTouchOutside(false);
                picker.setCycleDisable(true);
                picker.setSelectedIndex(0);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        sex.setText(item);
                        save.setVisibility(View.VISIBLE);
                    }
                });
                picker.show();
            }
        });
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayPicker();
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the label for its EditText and focuses it; placeholder text is not copied
                // in, so the field starts empty when no address is set.
                address_edit.setVisibility(View.VISIBLE);
                address.setVisibility(View.GONE);
                address_edit.setFocusable(true);
                address_edit.setFocusableInTouchMode(true);
                address_edit.requestFocus();
                if (!"地址".equals(address.getText().toString()) && !TextUtils.isEmpty(address.getText().toString()))
                    address_edit.setText(address.getText().toString());
                save.setVisibility(View.VISIBLE);
            }
        });
        address_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus, whether by tapping elsewhere or through save() clearing it, writes
                // the text back into the label and restores the placeholder when the field is
                // empty, so save() only ever reads the labels.
                if (!hasFocus) {//如果它失去了焦点
                    address_edit.setVisibility(View.GONE);
                    address.setVisibility(View.VISIBLE);
                    address.setText(TextUtils.isEmpty(address_edit.getText().toString())?"地址":address_edit.getText().toString());
                }
            }
        });

        realname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same label and EditText swap as the address field, with the name placeholder as
                // the "empty" marker.
                realname_edit.setVisibility(View.VISIBLE);
                realname.setVisibility(View.GONE);
                realname_edit.setFocusable(true);
                realname_edit.setFocusableInTouchMode(true);
                realname_edit.requestFocus();
                if (!"姓名".equals(realname.getText().toString()) && !TextUtils.isEmpty(realname.getText().toString()))
                    realname_edit.setText(realname.getText().toString());
                save.setVisibility(View.VISIBLE);
            }
        });
        realname_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//如果它失去了焦点
                    realname_edit.setVisibility(View.GONE);
                    realname.setVisibility(View.VISIBLE);
                    realname.setText(TextUtils.isEmpty(realname_edit.getText().toString())?"姓名":realname_edit.getText().toString());
                }
            }
        });
    }

    @Override
    protected void setCountSelect() {
        // At most one image can be picked; the inherited activity field set here is also what
        // onAddress4Picker passes to AddressPicker.
        maxPicCount = 1;
        activity = this;
    }

    private void save() {
        // Clearing focus fires the focus listeners, which copy any in-progress text into the
        // labels before they are read below; skipping this would send stale label text.
        if (realname_edit.hasFocus()) {
            realname_edit.clearFocus();
        }
        if (address_edit.hasFocus()) {
            address_edit.clearFocus();
        }
        userid = (int) SpUtils.get("userid",-1);
        // Without a stored user id above zero, nothing is sent and no message is shown.
        if (userid>0) {
            RegisterParams registerParams = new RegisterParams();
            registerParams.setUser_id(userid);
            if (!TextUtils.isEmpty(uploadURL))
                registerParams.setFaceUrl(uploadURL);
            // A field that is empty or still shows its placeholder is left unset on the params, so
            // the update omits it.
            if (!"地址".equals(address.getText().toString()) && !TextUtils.isEmpty(address.getText().toString()))
                registerParams.setAddress(address.getText().toString());
            if (!"姓名".equals(realname.getText().toString()) && !TextUtils.isEmpty(realname.getText().toString()))
                registerParams.setRealName(realname.getText().toString());
            if (!"职业".equals(pross.getText().toString()) && !TextUtils.isEmpty(pross.getText().toString()))
                registerParams.setProfession(pross.getText().toString());

            // Sex is always sent: the first option maps to 0, and any other label text maps to 1.
            if ("男".equals(sex.getText().toString())){
                registerParams.setSex(0);
            }else {
                registerParams.setSex(1);
            }
            if (!"生日".equals(birthday.getText().toString()) && !TextUtils.isEmpty(birthday.getText().toString()))
                registerParams.setBirthday(birthday.getText().toString());
            (new UserModel()).userUpdate(registerParams, new ResultInfoHint(){
                @Override
                public void successInfo(Object data) {
                    // Local storage is updated only after the server accepts the change and uses
                    // the same placeholder checks, so a failed save leaves the stored values
                    // untouched.
                    ToastUtil.setToast("保存成功");
                    save.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(uploadURL))
                        SpUtils.put("faceUrl",uploadURL);
                    if (!"地址".equals(address.getText().toString()) && !TextUtils.isEmpty(address.getText().toString()))
                        SpUtils.put("address",address.getText().toString());
                    if (!"职业".equals(pross.getText().toString()) && !TextUtils.isEmpty(pross.getText().toString()))
                        SpUtils.put("profession",pross.getText().toString());
                    if (!"生日".equals(birthday.getText().toString()) && !TextUtils.isEmpty(birthday.getText().toString()))
                        SpUtils.put("birthday",birthday.getText().toString());
                    if (!"姓名".equals(realname.getText().toString()) && !TextUtils.isEmpty(realname.getText().toString()))
                        SpUtils.put("realName",realname.getText().toString());
                    if ("男".equals(sex.getText().toString())){
                        SpUtils.put("sex",0);
                    }else {
                        SpUtils.put("sex",1);
                    }
                }

                @Override
                public void failInfo(String errorInfo) {
                    // On failure the save button stays visible, so the user can try again with the
                    // same edits.
                    ToastUtil.setToast("保存失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mUris is filled by the base activity; when it is null or empty nothing is previewed or
        // uploaded.
        if (mUris != null && mUris.size() > 0) {//压缩
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.avatar)
                    .fallback(R.mipmap.avatar)
                    .error(R.mipmap.avatar);
            // The preview uses only a circle crop and shows the local image right away, before
            // compression and upload finish.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(this).load(mUris.get(0)).apply(options).into(avatar);
            lubanLaunch();
        }
    }

    private void lubanLaunch() {
        // Compresses the first picked path into the cache directory, and Luban's ignoreBy(100)
        // leaves files under that size in KB uncompressed. The dialog opened in onStart is closed
        // either by onError here or by the callbacks in upload.
        Luban.with(this)
                .load(mPaths.get(0))
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog = ProgressDialog.show(UserInfoActivity.this, null, "图片处理...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The progress dialog stays open through the upload and is closed by its
                        // result.
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.setToast("图片处理失败");
                    }
                }).launch();
    }

    /**
     * Sends the compressed file; both callbacks close the dialog opened in lubanLaunch's onStart,
     * and only a non-empty result changes uploadURL.
     */
    private void upload(File file) {
        (new UploadModel()).upload(file, new ResultInfoHint<List<String>>(){
            @Override
            public void successInfo(List<String> data) {
                // Dismissed only if it is still showing.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only the first returned URL is kept; an empty or null list counts as a failure
                // and leaves any earlier uploadURL in place.
                if (data!=null && data.size()>0){
                    save.setVisibility(View.VISIBLE);
                    uploadURL = data.get(0);
                }else{
                    ToastUtil.setToast("图片处理失败");
                }
            }

            @Override
            public void failInfo(String errorInfo) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    //职业选择
    public void onSinglePicker(List<DictionaryBean> languages2) {
        // Picking sets the label to the item's name and keeps getBianma() in selectPross; save()
        // sends the label text as the profession.
        SinglePicker<DictionaryBean> picker = new SinglePicker<>(this, languages2);
        picker.setCanceledOnTouchOutside(false);
        picker.setCycleDisable(false);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
            @Override
            public void onItemPicked(int index, DictionaryBean item) {
                pross.setText(item.getName());
                selectPross = item.getBianma();
                save.setVisibility(View.VISIBLE);
            }
        });
        picker.show();
    }

    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        // The callback only toasts the joined area names and does not change the address label;
        // when county is null, only the province and city names are joined.
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.setToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (county == null) {
                    ToastUtil.setToast(province.getAreaName() + city.getAreaName());
                } else {
                    ToastUtil.setToast(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
            }
        });
         task.execute("山东", "临沂", "沂南");

    }

    public void onAddress4Picker() {
        // Province data loads asynchronously, and the picker is built and shown only in the
        // success callback.
        new AddressInitTask(this, new AddressInitTask.InitCallback() {
            @Override
            public void onDataInitFailure() {
                ToastUtil.setToast("数据初始化失败");
            }

            @Override
            public void onDataInitSuccess(final ArrayList<Province> data) {
                AddressPicker picker = new AddressPicker(activity, data);
                picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        String provinceName = province.getName();
                        // A null city, or a city whose name matches any of the three listed
                        // generic names, becomes blank. The parts are joined with single spaces,
                        // so province P with a blank city and county C gives "P  C".
                        String cityName = (city == null || (city.getName().equals("市辖区") || city.getName().equals("市") || city.getName().equals("县")) ? "" : city.getName());
                        String countyName = (county == null ? "" : county.getName());
                        address.setText(provinceName + " " + cityName + " " + countyName);
                        save.setVisibility(View.VISIBLE);
                    }
                });
                picker.show();
            }
        }).execute();
    }

    /**
     * 选择年月日
     */
    public void onYearMonthDayPicker() {
        final DatePicker picker = new DatePicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Today's year, month and day feed the range below; Calendar months are 0-based, hence the
        // +1.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(year, 1, 1);//开始日期
        picker.setRangeEnd(1911, month, day);//结束日期
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Only years are compared, not months or days: with current year Y, picking Y-11
                // is accepted, while Y-10 shows an error and leaves the label unchanged.
                int years = Integer.parseInt(year);
                if (Calendar.getInstance().get(Calendar.YEAR) - years>10){
                    birthday.setText(year + "-" + month + "-" + day);
                    save.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.setToast("选择日期有误，请确认");
                }
            }
        });
        // Keeps the title showing the date under the wheels as year-month-day while scrolling;
        // each handler takes the changed part from its argument and the other two parts from the
        // picker.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back, and super is still called for every item,
        // including home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
