/*
 * Hosts the client's home screen: a bottom radio group swaps four tab fragments into one
 * container, and a push button opens event reporting for accounts that carry a stored
 * wgyAppUserId. On each resume the activity registers a receiver that jumps to the serve tab on
 * request, and re-logs in with the saved user id and token. A code of 1 from that login overwrites
 * the stored profile and then asks for version details, which may show an update dialog.
 * onActivityResult later starts the download for that stored version, or opens the QR result page
 * from a scan. On API 23+ it also asks for storage, camera and location permissions at creation.
 */
package cn.zalnefen.clientside;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.download.DownloadService;
import cn.zalleren.pack.download.VersionBean;
import cn.zalleren.pack.launcher.LauncherFactory;
import cn.zalleren.pack.utils.ApkUtil;
import cn.zalleren.pack.utils.FragmentUtil;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.client.eventmerge.ClientEventAddActivityMerge;
import cn.zalnefen.client.home.HomeFragment;
import cn.zalnefen.client.news.NewsFragment;
import cn.zalnefen.client.qrcodemerge.HeartQRActivity;
import cn.zalnefen.client.serves.ServeFragment;
import cn.zalnefen.data.DataInitial;
import cn.zalnefen.data.base.BaseResult;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.LoginModel;
import cn.zalnefen.data.model.VersionModel;
import cn.zalnefen.data.model.bean.EventTypeBean;
import cn.zalnefen.data.model.bean.UserBean;
import cn.zalnefen.data.model.params.LoginParams;
import cn.zalnefen.data.model.params.VersionParams;
import cn.zalnefen.event.fragment.EventFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端主页Activity
 */
public class ClientMainActivity extends AppCompatActivity {

    /**
     * currentFragment is the tab now shown; the four tab fields are created lazily on first
     * selection and then reused, so each tab keeps its state while hidden.
     */
    Fragment currentFragment, homeFragment, newsFragment, serveFragment, settingFragment;

    /**
     * Set only by versionDetail's success callback and read by onActivityResult when the install
     * request returns, so the download uses the version the dialog offered.
     */
    VersionBean versionBean;
    /**
     * Held so that onKeyUp can dismiss the popup with the back key.
     */
    PopupWindow popupWindow;
    /**
     * Filled from DataInitial the first time the popup is built; reordered in place on every
     * build.
     */
    List<EventTypeBean> typeBeanList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Read from SpUtils at the end of onCreate, with -1 when absent; onResume only re-logs in when
     * it is positive.
     */
    int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and setContentView so the window
        // starts transparent.
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Listeners must exist before the home button is clicked below, or that click would check
        // the button without loading any fragment.
        setNavigation();

        //清除所有Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // After a recreation the fragment manager restores old fragments, while the fragment
        // fields of this new instance are null; removing the restored ones avoids stacking them
        // under the freshly created tabs.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }

        //默认加载首页Fragment
        findViewById(R.id.home).performClick();

        //6.0以上机型申请动态权限
        if(Build.VERSION.SDK_INT >= 23){
            //动态权限组
            initPermission();
        }
        // onCreate runs before onResume, so this value is ready for the login check there.
        userid = (int) SpUtils.get("userid", -1);
    }

    /**
     * Wires the push button and the tab radio group; the programmatic home click in onCreate goes
     * through this listener to load the first tab.
     */
    private void setNavigation() {
        findViewById(R.id.push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored value of -1 means no id; updateData writes -1 whenever the server
                // returns null, which blocks reporting here.
                int wgyAppUserId;
                wgyAppUserId = (int) SpUtils.get("wgyAppUserId", -1);
                if (wgyAppUserId == -1) {
                    ToastUtil.setToast("当前账号没有相关权限！");
                    return;
                }
                startActivity(new Intent(ClientMainActivity.this,
                        ClientEventAddActivityMerge.class));
            }
        });

        ((RadioGroup)findViewById(R.id.radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch creates its fragment once, asks FragmentUtil to switch from the
                // current one, and stores the result as the new current fragment.
                if (checkedId == R.id.home) {
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    currentFragment = FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.content, currentFragment, homeFragment);
                    StatusBarUtil.setAndroidNativeLightStatusBar(ClientMainActivity.this,false);
                } else if (checkedId == R.id.news) {
                    if (newsFragment == null) {
                        newsFragment = new NewsFragment();
                    }
                    currentFragment = FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.content, currentFragment, newsFragment);
                    StatusBarUtil.setAndroidNativeLightStatusBar(ClientMainActivity.this,false);
                } else if (checkedId == R.id.serve) {
                    if (serveFragment == null) {
                        // The serve tab holds an EventFragment, and it is the only tab that turns
                        // on light status bar mode.
                        serveFragment = new EventFragment();
                    }
                    currentFragment = FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.content, currentFragment, serveFragment);
                    StatusBarUtil.setAndroidNativeLightStatusBar(ClientMainActivity.this,true);
                } else if (checkedId == R.id.me) {
                    if (settingFragment == null) {
                        settingFragment = new ClientSettingFragment();
                    }
                    currentFragment = FragmentUtil.switchFragment(getSupportFragmentManager(), R.id.content, currentFragment, settingFragment);
                    StatusBarUtil.setAndroidNativeLightStatusBar(ClientMainActivity.this,false);
                }
            }
        });
    }

    /**
     * Builds and shows the type popup, then whitens the status bar with light mode on; the popup's
     * dismiss listener reverses both.
     */
    private void showPopupView() {
        initPopupView();

        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Inflates the event type grid, fills it from typeBeanList, and shows it full screen at the
     * bottom of the content root.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_push, null);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // An empty list is treated as not yet loaded, so the shared initial data is fetched only
        // then.
        if (typeBeanList.size() == 0) {
            typeBeanList = DataInitial.getInitial(this).eventTypeBeanList;
        }
        EventTypeBean removeBean = null;
        //将isPaifa为2的类别排在最后
        for (EventTypeBean typeBean : typeBeanList) {
            // Only the last type with isPaifa 2 is remembered: for [A(1), B(2), C(1)] B is moved
            // to the end, giving [A, C, B]; if two items had 2, the earlier one stays in place.
            if (typeBean.getIsPaifa() == 2) {
                removeBean = typeBean;
            }
        }
        if (removeBean != null) {
            typeBeanList.remove(removeBean);
            typeBeanList.add(removeBean);
        }

        RecyclerView typeListView = (RecyclerView) view.findViewById(R.id.typeList);
        // Three columns, so seven types take three rows.
        typeListView.setLayoutManager(new GridLayoutManager(this, 3));
        typeListView.setNestedScrollingEnabled(false);
        typeListView.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are inflated without a parent, so the item layout's own root sizes decide
                // the cell.
                return new Holder(View.inflate(ClientMainActivity.this, R.layout.item_event_type, null));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
                Holder typedHolder = (Holder) holder;
                typedHolder.name.setText(typeBeanList.get(position).getTypeName());

                // The same local icon is shown while loading, when the logo is null, and on error;
                // only the decoded resource is cached on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.event05)
                        .fallback(R.mipmap.event05)
                        .error(R.mipmap.event05)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ClientMainActivity.this)
                        .load(typeBeanList.get(position).getTypeLogo())
                        .apply(options)
                        .into(typedHolder.image);

                typedHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty stored realName blocks reporting until the user fills in
                        // personal details.
                        String realName = (String) SpUtils.get("realName", "");
                        if (TextUtils.isEmpty(realName)) {
                            ToastUtil.setToast("上报事件前请完善个人信息，到个人信息页面填写姓名等信息");
                            return;
                        }
                        // The click uses the bound position, which stays correct only while the
                        // list is not changed during display.
                        startEventPushActivity(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Reads the field at call time, so it reflects the reordered list.
                return typeBeanList.size();
            }

            class Holder extends RecyclerView.ViewHolder {

                ImageView image;
                TextView name;

                public Holder(@NonNull View itemView) {
                    super(itemView);

                    image = (ImageView) itemView.findViewById(R.id.image);
                    name = (TextView) itemView.findViewById(R.id.name);
                }
            }
        });

        // The constructor's focusable true is overridden next; with focus off, key events keep
        // going to the activity, which lets onKeyUp close the popup on back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        // A background drawable is set so the popup window has a background, built here without a
        // bitmap.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.anim_popup_bottom);
        // Restores the transparent status bar, and turns light mode off unless the serve tab,
        // which uses light mode, is checked.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = getWindow();
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                if ((((RadioButton)findViewById(R.id.serve)).isChecked())) {
                    return;
                }
                StatusBarUtil.setAndroidNativeLightStatusBar(ClientMainActivity.this, false);
            }
        });
        // The popup is anchored to the first child of the content root, the inflated activity
        // layout.
        ViewGroup rootView = ((ViewGroup)findViewById(android.R.id.content));
        View parentView = rootView.getChildAt(0);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Passes the chosen EventTypeBean as the Serializable "intent_event_type" extra to the event
     * add screen.
     */
    private void startEventPushActivity(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_event_type", typeBeanList.get(position));
        LauncherFactory.getInstance().getEventLauncher().launchEventAdd2Activity(this, bundle);

    }

    /**
     * Back is handled on key up: when the popup is showing it is dismissed and true is returned,
     * so super.onKeyUp never sees this back press and the activity stays open.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                    return true;
                }
            }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends the saved user id and token; code 2 sends the user to the login screen, code 1
     * refreshes the stored profile and then checks versions, and other codes only close the
     * progress dialog.
     */
    private void userloginByToken() {
        String token = (String) SpUtils.get("token", "");
        LoginParams params = new LoginParams();
        params.setUser_id(userid);
        params.setToken(token);
        // The dialog is cancelable, so the user can hide it early; both callbacks still dismiss it
        // when the call returns.
        progressDialog = ProgressDialog.show(ClientMainActivity.this, null, "加载中......");
        progressDialog.setCancelable(true);
        new LoginModel().userloginByToken(params, new ResultInfoHint<BaseResult<UserBean>>() {
            @Override
            public void successInfo(BaseResult<UserBean> userBeanBaseResult) {
                progressDialog.dismiss();
                if (userBeanBaseResult.getCode() == 2) {
                    LauncherFactory.getInstance().getAppMainLauncher().launchLoginActivity(ClientMainActivity.this);
                } else if (userBeanBaseResult.getCode() == 1) {
                    // updateData runs before versionDetail because versionDetail reads the user id
                    // back from SpUtils.
                    updateData(userBeanBaseResult.getData());
                    versionDetail();
                }
            }

            @Override
            public void failInfo(String s) {
                progressDialog.dismiss();
                LogUtils.e("userloginByToken",s);
            }
        });
    }

    /**
     * Copies every UserBean field into SpUtils under fixed keys; a null bean leaves the stored
     * profile unchanged.
     */
    private void updateData(UserBean bean) {
        if (bean == null) return;

        SpUtils.put("userid", bean.getId());
        // Null app user ids are stored as -1, the same "absent" value that get calls in this
        // activity default to.
        SpUtils.put("wgyAppUserId", bean.getWgyAppUserId() == null ? -1 : bean.getWgyAppUserId());
        SpUtils.put("bbAppUserId", bean.getBbAppUserId() == null ? -1 : bean.getBbAppUserId());
        SpUtils.put("qyAppUserId", bean.getQyAppUserId() == null ? -1 : bean.getQyAppUserId());
        SpUtils.put("qzAppUserId", bean.getQzAppUserId() == null ? -1 : bean.getQzAppUserId());
        SpUtils.put("dqhAppUserId", bean.getDqhAppUserId() == null ? -1 : bean.getDqhAppUserId());
        SpUtils.put("bqbcAppUserId", bean.getBqbcAppUserId() == null ? -1 : bean.getBqbcAppUserId());
        SpUtils.put("isSelfHandle", bean.getIsSelfHandle());
        SpUtils.put("roleId", bean.getRoleIds());
        SpUtils.put("username", bean.getPhoneNum());
        SpUtils.put("userpwd", bean.getPwd());
        SpUtils.put("nickName", bean.getNickName());
        SpUtils.put("realName", bean.getRealName());
        SpUtils.put("email", bean.getEmail());
        SpUtils.put("age", bean.getAge());
        SpUtils.put("birthday", bean.getBirthday());
        SpUtils.put("faceUrl", bean.getFaceUrl());
        SpUtils.put("address", bean.getAddress());
        SpUtils.put("userType", bean.getUserType());
        SpUtils.put("state", bean.getState());
        SpUtils.put("profession", bean.getProfession());
        SpUtils.put("lastActiveTime", bean.getLastActiveTime());
        SpUtils.put("lastLoginDevice", bean.getLastLoginDevice());
        SpUtils.put("createTime", bean.getCreateTime());
        SpUtils.put("sex", bean.getSex());
        SpUtils.put("idcardNo", bean.getIdcardNo());
        SpUtils.put("idcardImage", bean.getIdcardImage());
        SpUtils.put("idcardImageOtherside", bean.getIdcardImageOtherside());
        SpUtils.put("bz", bean.getBz());
        // The new token replaces the old one, so the next resume logs in with it.
        SpUtils.put("token", bean.getToken());
    }

    /**
     * Skipped unless the stored user id is positive; sends it as a string, so id 42 becomes "42",
     * with type 2.
     */
    private void versionDetail() {
        int memberId = (int) SpUtils.get("userid", -1);
        if (memberId > 0) {
            VersionParams versionParams = new VersionParams();
            versionParams.setUser_id(memberId + "");
            versionParams.setType(2);
            new VersionModel().versionDetail(versionParams, new ResultInfoHint<VersionBean>() {
                @Override
                public void successInfo(VersionBean bean) {
                    // A null version shows nothing; a failed request is ignored.
                    if (bean != null) {
                        versionBean = bean;
                        ApkUtil.showUpdateDialog(ClientMainActivity.this, bean);
                    }
                }

                @Override
                public void failInfo(String message) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            // Returning from the install flow starts the download for the version saved by
            // versionDetail.
            if (requestCode == ApkUtil.REQUEST_CODE_APP_INSTALL) {
                DownloadService.start(this, versionBean);
            } else if (requestCode == 123 && data != null) {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null && !TextUtils.isEmpty(obj.getOriginalValue())) {
                    String originalValue = obj.getOriginalValue();
                    startActivity(new Intent(this, HeartQRActivity.class)
                            .putExtra("idNumber", originalValue));
                } else {
                    ToastUtil.setToast("未识别到有效信息！");
                }
            }
        }
    }

    /**
     * Matched by the permission result callback's caller only through this request;
     * onRequestPermissionsResult does not check the code.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * Rebuilt on each check to hold the permissions not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    //需要的权限
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Collects the missing permissions and, if any are missing, requests the whole permissions
     * array, so already granted ones are requested again too.
     */
    private void initPermission() {
        //逐个判断你要的权限是否已经通过
        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]); //添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {
            //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    /**
     * Any denied permission in the result shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (!verifyPermissions(grantResults)) {
            showMissingPermissionDialog();
        }
    }

    /**
     * 检测所有的权限是否都已授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first denial; an empty result array returns true, so no dialog is
        // shown.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示信息
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        builder.setMessage("当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。");

        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        // The dialog cannot be cancelled, so it is closed only by the settings button.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     *  启动应用的设置
     *
     */
    private void startAppSettings() {
        // Opens this app's details page in system settings, identified by a package: URI built
        // from the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);

    }

    /**
     * Created and registered on every resume, and unregistered on every pause, so it only listens
     * while the activity is in front.
     */
    MyReceiver locatiopnBroadcast;

    @Override
    protected void onResume() {
        super.onResume();

        locatiopnBroadcast = new MyReceiver();
        IntentFilter locationFilter= new IntentFilter();
        locationFilter.addAction("client_home_to_serve");
        registerReceiver(locatiopnBroadcast,locationFilter);

        // Repeats the token login on every resume, including the first after onCreate.
        if (userid > 0) {
            userloginByToken();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters the receiver registered in the matching onResume.
        unregisterReceiver(locatiopnBroadcast);
    }

    /**
     * Responds only to the "client_home_to_serve" action; the filter in onResume registers only
     * that action too.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("client_home_to_serve".equals(intent.getAction())) {
                // The tab index is stored in a static field before the switch, with 0 when the
                // extra is missing, so the serve page can read it.
                ServeFragment.tab_id = intent.getIntExtra("serve_id", 0);
                gotoServePage();
            }
        }
    }

    /**
     * Clicking the serve button selects that tab through the radio group listener; setTabAt runs
     * only when the held serve fragment is a ServeFragment instance.
     */
    private void gotoServePage() {
        findViewById(R.id.serve).performClick();
        if (serveFragment instanceof ServeFragment) {
            ((ServeFragment)serveFragment).setTabAt();
        }
    }
}
