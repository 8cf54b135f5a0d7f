/*
 * Runs a registration form that gathers company, legal-representative and staffing details, yes/no
 * answers and a company type, plus a location and up to three photos, then submits them as one
 * event. The radio listeners, the map-picker result and the final submit step all write into a
 * single shared params object, where a null yes/no field means the question is still unanswered.
 * Submitting runs a fixed chain: eventsCheck validates, lubanLaunch compresses the chosen photos,
 * uploadFiles sends them, and requestReturnWork posts the form with the returned image strings.
 * Location comes from a shared location helper, or from a map picker that overrides it.
 */
package cn.zalnefen.event.returnwork;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.amap.AmapHelper;
import cn.zalleren.pack.amap.MapSlideActivity;
import cn.zalleren.pack.matisse.Glide4Engine;
import cn.zalleren.pack.matisse.ImageUriAdapter;
import cn.zalleren.pack.utils.CheckInputUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.EventModel;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.DictionaryBean;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.params.EventsAddParams;
import cn.zalnefen.event.R;

import com.amap.api.location.AMapLocation;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description:开复工登记
 */
public class ReturnToWorkActivity extends AppCompatActivity {
    /**
     * Request body shared by the whole screen; radio listeners set its yes/no fields as 1 or 0 and
     * eventsCheck reads a null field as an unanswered question.
     */
    private EventsAddParams params;
    private EventTypeBean eventTypeBean;
    private AppCompatEditText com_name;
    private AppCompatEditText license_name;
    private AppCompatEditText license_code;
    private AppCompatEditText legal_people_name;
    private AppCompatEditText legal_people_phone;
    private AppCompatEditText legal_people_idcode;
    private AppCompatEditText employees_no;
    private RadioGroup return_people;
    private RadioButton return_people01;
    private AppCompatEditText return_people_text;
    private RadioGroup wear_mask;
    private RadioGroup infrared;
    private RadioGroup disinfect;
    private RadioGroup checkin;
    private AppCompatTextView company_type;
    /**
     * Set only by the company-type picker; selectComType holds the picked item's getBianma value,
     * and while it is empty eventsCheck blocks submission.
     */
    int indexComType;
    String selectComType;

    private ImageUriAdapter imageUriAdapter;
    /**
     * Request codes that onActivityResult uses to tell a photo-picker result from a map-picker
     * result.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_POINT = 24;
    private final int maxPicCount = 3;
    /**
     * Kept index-aligned with mPaths: both lists are appended together from the same picker result
     * and trimmed at the same position on delete; mPaths is the list that gets compressed.
     */
    private List<Uri> mUris = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();
    private ProgressDialog progressDialog;

    private ImageView locationBtn;
    private ProgressBar locationing;
    private AppCompatTextView locationInfo;
    /**
     * Coordinates from the automatic fix or the map picker; a value of 0 is taken as no location
     * and blocks submission.
     */
    private double longitude;
    private double latitude;
    private RecyclerView pictureRecyclerView;

    /**
     * Countdown of images still to compress, set to mPaths.size() before each run; each onStart
     * takes one off and the onSuccess that finds it at zero starts the upload.
     */
    private int lubanCount;
    /**
     * Collects compressed files for one submission; eventsCheck clears it before each run so files
     * from an earlier attempt are not uploaded again.
     */
    private List<File> fileList = new ArrayList<>();

    /**
     * Read from preferences with -1 when no value is stored; requestReturnWork refuses to submit
     * for any value of 0 or less.
     */
    private int userid;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,0xffFFFFFF);
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returntowork);
        ((TextView)findViewById(R.id.title)).setText("开复工登记");
        userid = (int) SpUtils.get("userid",-1);
        username = (String) SpUtils.get("realName","");
        // Only a warning here; the submit button reads realName again at click time, so a name
        // saved later still lets the user submit.
        if(TextUtils.isEmpty(username)){
            Toast.makeText(ProApplication.getmContext(),"请完善个人信息，到个人信息页面填写姓名等信息",Toast.LENGTH_LONG).show();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            // eventTypeBean stays null when no extra is passed; requestReturnWork then falls back
            // to a fixed event type id.
            eventTypeBean = (EventTypeBean)bundle.getSerializable("intent_event_type");
        }
        // Must exist before any radio listener fires, because every listener writes straight into
        // it.
        params = new EventsAddParams();

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty((String)SpUtils.get("realName",""))){
                    ToastUtil.setToast("请完善个人信息，到个人信息页面填写姓名等信息");
                    return;
                }
                eventsCheck();
            }
        });
        com_name = findViewById(R.id.com_name);
        license_name = findViewById(R.id.license_name);
        license_code = findViewById(R.id.license_code);
        legal_people_name = findViewById(R.id.legal_people_name);
        legal_people_phone = findViewById(R.id.legal_people_phone);
        legal_people_idcode = findViewById(R.id.legal_people_idcode);
        employees_no = findViewById(R.id.employees_no);
        return_people_text = findViewById(R.id.return_people_text);
        company_type = findViewById(R.id.company_type);

        setRadioGroup();

        // The company-type list is fetched by its dictionary key only when it is not cached; until
        // it arrives, the type field gets no click listener and cannot open a picker.
        if(DataInitial.getInitial(this).companyTypeList==null){
            DataInitial.getInitial(this).getDictionary("0025", new DataInitial.DoOnGetData() {
                @Override
                public void doOnGetData() {
                    setCompanyTypeSpinner();
                }
            });
        }else{
            setCompanyTypeSpinner();
        }

        locationBtn = findViewById(R.id.location);
        locationing = findViewById(R.id.locationing);
        locationInfo = findViewById(R.id.location_info);
        // Tapping the address text opens the same map picker as the location button, with the
        // result coming back under REQUEST_CODE_POINT.
        locationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnToWorkActivity.this, MapSlideActivity.class);
                startActivityForResult(intent, REQUEST_CODE_POINT);
            }
        });
        initLocation();

        int spanCount = 3;
        GridLayoutManager manager = new GridLayoutManager(this,spanCount);
        // The add-photo tap opens the picker only for the free slots: with one photo chosen, 3 - 1
        // = 2, so at most two more can be picked. Delete removes the same index from both lists to
        // keep them aligned.
        imageUriAdapter = new ImageUriAdapter(this, 3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = 3-mUris.size();
                if(count>0){
                    MatisseZhihu(count);
                }
            }
        }, new ImageUriAdapter.DeleteOnClickListener() {
            @Override
            public void deleteOnClickListener(int position) {
                mUris.remove(position);
                mPaths.remove(position);
            }
        });
        pictureRecyclerView = findViewById(R.id.pictureRecyclerView);
        pictureRecyclerView.setLayoutManager(manager);
        pictureRecyclerView.setAdapter(imageUriAdapter);
    }

    @Override
    protected void onDestroy() {
        // The location helper is shared, so updates are stopped here in case no good fix arrived
        // while the screen was open.
        AmapHelper.getAmapHelper().stopLocation();
        super.onDestroy();
    }

    /**
     * Builds a new picker on each tap from the current cached list; the picked item's name is
     * shown while its getBianma value is kept for submission.
     */
    private void setCompanyTypeSpinner() {
        company_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePicker<DictionaryBean> picker = new SinglePicker<>(ReturnToWorkActivity.this, DataInitial.getInitial(ReturnToWorkActivity.this).companyTypeList);
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<DictionaryBean>() {
                    @Override
                    public void onItemPicked(int index, DictionaryBean item) {
                        indexComType = index;
                        selectComType = item.getBianma();
                        company_type.setText(item.getName());
                    }
                });
                picker.show();
            }
        });
        company_type.setEnabled(true);
    }

    private void setRadioGroup(){
        // The returnee-details input starts hidden and is shown only while the first option of
        // return_people is checked.
        findViewById(R.id.return_people_layout).setVisibility(View.GONE);
        return_people = findViewById(R.id.return_people);
        return_people01 = findViewById(R.id.return_people01);
        wear_mask = findViewById(R.id.wear_mask);
        infrared = findViewById(R.id.infrared);
        disinfect = findViewById(R.id.disinfect);
        checkin = findViewById(R.id.checkin);

        // Each group maps its first option to 1 and any other checked id to 0, so a field turns
        // non-null once the user picks in that group.
        return_people.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== R.id.return_people01){
                    findViewById(R.id.return_people_layout).setVisibility(View.VISIBLE);
                    params.setIsHas14dayPeople(1);
                }else{
                    findViewById(R.id.return_people_layout).setVisibility(View.GONE);
                    params.setIsHas14dayPeople(0);
                }
            }
        });
        wear_mask.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== R.id.wear_mask01){
                    params.setIsHasMask(1);
                }else{
                    params.setIsHasMask(0);
                }
            }
        });
        infrared.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== R.id.infrared01){
                    params.setIsHasHongwai(1);
                }else{
                    params.setIsHasHongwai(0);
                }
            }
        });
        disinfect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== R.id.disinfect01){
                    params.setIsHasDisinfection(1);
                }else{
                    params.setIsHasDisinfection(0);
                }
            }
        });
        checkin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId== R.id.checkin01){
                    params.setIsHasCustRecord(1);
                }else{
                    params.setIsHasCustRecord(0);
                }
            }
        });
    }

    private void initLocation() {
        AmapHelper.getAmapHelper().initLocation(getApplicationContext(), new AmapHelper.MyLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation, String address) {
                // Any answer, a failed one too, ends the spinner and offers the map picker.
                locationing.setVisibility(View.GONE);
                locationBtn.setVisibility(View.VISIBLE);
                // Failed or null fixes fill nothing. The first good fix stops location updates.
                if (aMapLocation != null && aMapLocation.getErrorCode()==0) {
                    // An empty address still keeps the coordinates; the field then shows a fixed
                    // text, which passes the non-empty check in eventsCheck.
                    if (TextUtils.isEmpty(aMapLocation.getAddress().trim())) {
                        locationInfo.setText("当前位置信息不详");
                        LogUtils.e("location",aMapLocation.getProvider()+"---"+aMapLocation.getLongitude()+"/"+aMapLocation.getLatitude());
                    } else {
                        locationInfo.setText(aMapLocation.getAddress());
                        LogUtils.e("location",aMapLocation.getProvider()+"---"+aMapLocation.getAddress());
                    }
                    // The automatic fix sets only these fields and the address text;
                    // requestReturnWork copies both into params at submit time.
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    AmapHelper.getAmapHelper().stopLocation();
                }
            }
        });
        // The location button is hidden while a fix is pending and shown once any answer arrives,
        // giving a way to pick the point by hand.
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnToWorkActivity.this, MapSlideActivity.class);
                startActivityForResult(intent, REQUEST_CODE_POINT);
            }
        });
        // The listener is registered before location starts, so the first result has somewhere to
        // go; the spinner shows until that result.
        AmapHelper.getAmapHelper().startLocation();
        locationing.setVisibility(View.VISIBLE);
        locationBtn.setVisibility(View.GONE);
    }

    /**
     * Opens the media picker limited to count items, with camera capture stored through the app's
     * file provider; the two listeners only log, and the chosen items arrive in onActivityResult
     * under REQUEST_CODE_CHOOSE.
     */
    private void MatisseZhihu(int count){
        Matisse.from(this)
                .choose(MimeType.ofAll(),false)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,ProApplication.getFileProvider()))
                .maxSelectable(count)
                .gridExpectedSize(getResources().getDimensionPixelSize(com.zalnefen.pack.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK){
            // Appends to both lists and to the adapter in the same order, so a delete position in
            // the grid matches the same entry in mUris and mPaths.
            mUris.addAll(Matisse.obtainResult(data));
            mPaths.addAll(Matisse.obtainPathResult(data));
            imageUriAdapter.addDatas(Matisse.obtainResult(data),Matisse.obtainPathResult(data));
        }else if( requestCode == REQUEST_CODE_POINT && resultCode==1){
            latitude = data.getDoubleExtra("latitude",0);
            longitude = data.getDoubleExtra("longitude",0);
            String address = data.getStringExtra("address");
            locationInfo.setText(address);
            params.setDetailAddress(address);
            params.setCompanyAddress(address);
            params.setLatitude(latitude);
            params.setLongitude(longitude);
        }
    }

    /**
     * Shows a progress dialog that stays up until onError or one of the upload callbacks dismisses
     * it, then compresses each path in mPaths into the cache directory.
     */
    private void lubanLaunch(){
        progressDialog = ProgressDialog.show(this,null,"图片处理...");
        Luban.with(this)
                .load(mPaths)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getCacheDir().getAbsolutePath())  // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        lubanCount--;
                    }
                    @Override
                    public void onSuccess(File file) {
                        fileList.add(file);
                        if(lubanCount==0){
                            uploadFiles(fileList);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Setting -1 keeps the countdown from reaching zero again, since later
                        // onStart calls only push it lower, so no upload follows a failed
                        // compression.
                        lubanCount = -1;
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ToastUtil.setToast("图片处理有误");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Both callbacks close the compression dialog; only a non-empty result list goes on to
     * requestReturnWork, which opens its own dialog for the form request.
     */
    private void uploadFiles(List<File> fileList){
        UploadModel model = new UploadModel();
        model.uploadFiles(fileList, new ResultInfoHint<List<String>>(){
            @Override
            public void successInfo(List<String> result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result!=null && result.size()>0) {
                    requestReturnWork(result);
                } else {
                    ToastUtil.setToast("图片处理失败");
                }
            }
            @Override
            public void failInfo(String message) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("图片处理失败");
            }
        });
    }

    /**
     * Checks run in form order and stop at the first failure with a toast naming that field. Phone
     * and ID go through CheckInputUtil rather than a simple empty check, and the yes/no answers
     * count as missing only while their params field is still null.
     */
    private void eventsCheck(){
        if(TextUtils.isEmpty(com_name.getText().toString().trim())){
            Toast.makeText(this,"请填写门店名称",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(license_name.getText().toString().trim())){
            Toast.makeText(this,"请填写营业执照全称",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(license_code.getText().toString().trim())){
            Toast.makeText(this,"请填写统一社会信用代码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(legal_people_name.getText().toString().trim())){
            Toast.makeText(this,"请填写法人代表姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!CheckInputUtil.isMobile(legal_people_phone.getText().toString().trim())){
            Toast.makeText(this,"请填写法人代表手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!CheckInputUtil.checkIDNo(legal_people_idcode.getText().toString().trim())){
            Toast.makeText(this,"请填写法人代表身份证号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(employees_no.getText().toString().trim())){
            Toast.makeText(this,"请填写用工人数",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(selectComType)){
            Toast.makeText(this,"请选择商户类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if(params.getIsHas14dayPeople()==null){
            Toast.makeText(this,"是否有近14天内返乡的外县人员",Toast.LENGTH_SHORT).show();
            return;
        }
        // The returnee details are required only when the first return_people option is checked;
        // otherwise the text is neither checked nor sent.
        if(return_people01.isChecked() && TextUtils.isEmpty(return_people_text.getText().toString().trim())){
            Toast.makeText(this,"请填写外来人员上报姓名、出发地、来沂南时间",Toast.LENGTH_SHORT).show();
            return;
        }
        if(params.getIsHasMask()==null){
            Toast.makeText(this,"工作人员是否佩戴口罩",Toast.LENGTH_SHORT).show();
            return;
        }
        if(params.getIsHasDisinfection()==null){
            Toast.makeText(this,"是否按时进行防疫消杀",Toast.LENGTH_SHORT).show();
            return;
        }
        if(params.getIsHasCustRecord()==null){
            Toast.makeText(this,"是否对消费者进行到店登记",Toast.LENGTH_SHORT).show();
            return;
        }
        if(params.getIsHasHongwai()==null){
            Toast.makeText(this,"是否对消费者进行红外测温",Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(locationInfo.getText().toString())){
            Toast.makeText(this,"请填写事件位置信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // Catches the case where the address text is filled but no coordinates were ever set, such
        // as a pending automatic fix.
        if(longitude==0 || latitude==0){
            Toast.makeText(this,"定位失败，请检查设备重新定位",Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one photo is required; when present, the countdown and file list are reset and
        // compression starts the submit chain.
        if(mPaths!=null && mPaths.size()>0) {
            lubanCount = mPaths.size();
            fileList.clear();
            lubanLaunch();
        }else{
            Toast.makeText(this,"请添加门店照片",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only after a successful upload; it copies every form field into params, joins the image
     * strings, and posts the event.
     */
    private void requestReturnWork(List<String> imgs){
        if(userid <= 0){
            Toast.makeText(this,"用户信息丢失，请重新登录",Toast.LENGTH_SHORT).show();
            return;
        }
        params.setUser_id(userid);
        // Uses the passed event type when there is one, else a fixed id; the district id is always
        // the same fixed value.
        params.setEventTypeId(eventTypeBean==null?11:eventTypeBean.getId());
        params.setDistrictId(1319);
        params.setEventContent("复工登记");
        params.setCompanyName(com_name.getText().toString().trim());
        params.setBusinessLicence(license_name.getText().toString().trim());
        params.setCreditCode(license_code.getText().toString().trim());
        params.setCorporationName(legal_people_name.getText().toString().trim());
        params.setCorporationIdNo(legal_people_idcode.getText().toString().trim());
        params.setCorporationPhone(legal_people_phone.getText().toString().trim());
        // The employee count is parsed here from text that eventsCheck only checked for being
        // non-empty.
        params.setEmployeeCount(Integer.parseInt(employees_no.getText().toString().trim()));
        // Address is taken from the shown text, so a map-picker address and an automatic-fix
        // address end up in params the same way.
        params.setCompanyAddress(locationInfo.getText().toString());
        params.setDetailAddress(locationInfo.getText().toString());
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setCompanyType(selectComType);
        if(return_people01.isChecked()){
            params.setPeople_info(return_people_text.getText().toString().trim());
        }
        // Joins the strings with commas and drops the trailing one: ["a","b"] builds "a,b," and
        // substring gives "a,b". uploadFiles only calls this with a non-empty list, so ss is never
        // empty here.
        if(imgs!=null){
            String ss = "";
            for(String s:imgs){
                ss += s+",";
            }
            params.setCompanyImgs(ss.substring(0,ss.length()-1));
        }
        progressDialog = ProgressDialog.show(this,null,"请求中...");
        EventModel model = new EventModel();
        model.eventsAdd(params, new ResultInfoHint<Integer>() {
            @Override
            public void successInfo(Integer obj) {
                Toast.makeText(ReturnToWorkActivity.this, "登记成功",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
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
