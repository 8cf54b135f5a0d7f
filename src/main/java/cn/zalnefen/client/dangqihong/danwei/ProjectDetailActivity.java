/*
 * Shows one community co-building project in one of three modes, chosen by the intent's isNew
 * extra: 0 creates a project, 1 shows a read-only record with its appraisals, and any other value
 * edits an existing record. In view and edit mode, the ProjectBean from the intent fills the form
 * through addData and sets id_2, which update and appraisal requests need. A new project instead
 * needs a community picked from the list that communitymanage loads. Users whose stored roleId
 * contains 37 also get an appraisal panel; its submit first uploads any chosen attachment through
 * uploadFiles, then sends appraisebuildingproject with the returned file string. Attachments are
 * picked through a bottom popup and the picture selector, come back in onActivityResult and are
 * kept in selectList, which the attachment grid shows. A successful save, update or appraisal
 * closes the activity.
 */
package cn.zalnefen.client.dangqihong.danwei;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalleren.pack.affix.EventAffixAdapter;
import cn.zalleren.pack.utils.SpUtils;
import cn.zalleren.pack.utils.StatusBarUtil;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalleren.pack.widget.FullyGridLayoutManager;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.zalnefen.client.R;
import cn.zalnefen.client.dangqihong.AppraiseAdapter;
import cn.zalnefen.data.handle.ResultInfoHint;
import cn.zalnefen.data.model.AllModel;
import cn.zalnefen.data.model.PersonalInfoModel;
import cn.zalnefen.data.model.ProjectBean;
import cn.zalnefen.data.model.UploadModel;
import cn.zalnefen.data.model.bean.CommunityBean;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectDetailActivity extends AppCompatActivity {
    EditText et_project_name;
    EditText et_project_content;
    EditText et_project_budget;
    EditText et_project_cost;
    EditText et_project_cycle;
    EditText et_project_progress;
    EditText et_project_mark;
    TextView right;
    RecyclerView recyclerview;
    Button btn_submit;


    LinearLayout ll_appraise;
    EditText et_appraise_title;
    EditText et_progress;
    EditText et_content;

    /**
     * Holds the six project inputs that setCanEnable enables or disables as one group.
     */
    List<View> views = new ArrayList<>();

    AppraiseAdapter appraiseAdapter = new AppraiseAdapter();

    /**
     * True while the project inputs accept input; in edit mode the right button reads it to decide
     * between saving and unlocking, then flips it.
     */
    boolean isEditing = false;
    /**
     * Mode from the isNew intent extra: 0 is create, 1 is view, and any other value is edit.
     */
    int isNew = 0;

    LinearLayout ll_community;
    TextView et_community;

    TextView title;

    /**
     * Id of the community picked in showSelector; -1 means none has been picked yet, and
     * savebuildingproject refuses to save in that case.
     */
    int communityId = -1;
    /**
     * Filled by communitymanage; its order matches the picker's names, so a picked index maps
     * straight back to a bean.
     */
    List<CommunityBean> communityBeans = new ArrayList<>();
    /**
     * Id of the loaded project, set by addData; it stays -1 in create mode, so update and
     * appraisal both stop with a toast there.
     */
    int id_2 = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_project_detail);
        et_project_name = (EditText) findViewById(R.id.et_project_name);
        et_project_content = (EditText) findViewById(R.id.et_project_content);
        et_project_budget = (EditText) findViewById(R.id.et_project_budget);
        et_project_cost = (EditText) findViewById(R.id.et_project_cost);
        et_project_cycle = (EditText) findViewById(R.id.et_project_cycle);
        et_project_progress = (EditText) findViewById(R.id.et_project_progress);
        et_project_mark = (EditText) findViewById(R.id.et_project_mark);
        right = (TextView) findViewById(R.id.right);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ll_appraise = (LinearLayout) findViewById(R.id.ll_appraise);
        et_appraise_title = (EditText) findViewById(R.id.et_appraise_title);
        et_progress = (EditText) findViewById(R.id.et_progress);
        et_content = (EditText) findViewById(R.id.et_content);
        ll_community = (LinearLayout) findViewById(R.id.ll_community);
        et_community = (TextView) findViewById(R.id.et_community);
        title = (TextView) findViewById(R.id.title);
        views.add(et_project_name);
        views.add(et_project_content);
        views.add(et_project_budget);
        views.add(et_project_cost);
        views.add(et_project_cycle);
        views.add(et_project_mark);
        // Starts with every project input disabled; create and edit modes turn them on below,
        // while view mode keeps them off.
        setCanEnable(isEditing);

        et_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> names = new ArrayList<>();
                // Until communitymanage has returned data the list is empty, so a tap does
                // nothing.
                if(communityBeans.size()>0){
                    for(CommunityBean communityBean:communityBeans){
                        names.add(communityBean.getCommunityName());
                    }
                    showSelector(names);
                }

            }
        });


        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives 0, so an intent without isNew opens the create form.
        isNew = getIntent().getIntExtra("isNew", 0);
        if (isNew == 0) {
            isEditing = true;
            setCanEnable(isEditing);
            right.setText("完成");
            title.setText("新增共建项目");


            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savebuildingproject();
                }
            });


        } else if (isNew == 1) {
            // View mode has no community choice and no right button, and its inputs stay disabled
            // from the earlier setCanEnable(false).
            ll_community.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            addData((ProjectBean) getIntent().getSerializableExtra("ProjectBean"));
        } else {
            right.setText("完成");
            isEditing = true;
            ll_community.setVisibility(View.GONE);
            setCanEnable(isEditing);
            title.setText("编辑共建项目");
            // Edit mode hides the appraisal list, even though addData still fills it.
            recyclerview.setVisibility(View.GONE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap saves: it shows the edit label, locks the inputs and sends the
                    // update, whose success closes the screen; a later tap unlocks the inputs
                    // again.
                    if (isEditing) {
                        right.setText("编辑");
                        isEditing = false;
                        updatebuildingproject();
                    } else {
                        right.setText("完成");
                        isEditing = true;
                    }
                    setCanEnable(isEditing);
                }
            });
            addData((ProjectBean) getIntent().getSerializableExtra("ProjectBean"));
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id_2 is set only by addData, so appraising from the create form stops here.
                if (id_2 == -1) {
                    ToastUtil.setToast("项目不存在");
                    return;
                }
                if (TextUtils.isEmpty(et_appraise_title.getText().toString())) {
                    ToastUtil.setToast("请输入评价标题");
                    return;
                }

                // With an attachment, the appraisal is sent from the upload callback with the
                // uploaded file string; without one, it goes out now with null images.
                if (selectList.size() > 0) {
                    uploadFiles();
                    return;
                }

                appraisebuildingproject(null);
            }
        });

        // contains is a substring test on the stored role string; a match shows the appraisal
        // panel and hides the right button, whatever the mode had set it to.
        if (((String) SpUtils.get("roleId", "")).contains("37")) {
            ll_appraise.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }


        // The attachment grid and its popup use resources from the cn.zalnefen.event package, so the
        // layout must contain those ids.
        pictureRecyclerView = (RecyclerView) findViewById(cn.zalnefen.event.R.id.pictureRecyclerView);
        // Four-column attachment grid; the adapter's add-picture callback opens the media popup,
        // and setSelectMax caps the grid at maxSelectNum.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        pictureRecyclerView.setLayoutManager(manager);
        mediumAdapter = new EventAffixAdapter(this, selectList, new EventAffixAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPopupWindow();
            }
        });
        mediumAdapter.setSelectMax(maxSelectNum);
        pictureRecyclerView.setAdapter(mediumAdapter);

        // Loads the communities asynchronously; the community picker can only open once they
        // arrive.
        communitymanage();
    }

    void showSelector(List<String> names) {
        // Starts on the first name; the picked index is a position in names, which matches
        // communityBeans because names was built from it in order.
        SinglePicker<String> picker = new SinglePicker<>(this, names);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setSelectedIndex(0);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Shows the chosen name and stores that community's id for savebuildingproject.
                et_community.setText(item);
                communityId = communityBeans.get(index).getId();
            }
        });
        picker.show();
    }


    public void communitymanage() {
        new PersonalInfoModel().communitymanage(new ResultInfoHint<List<CommunityBean>>() {
            @Override
            public void successInfo(List<CommunityBean> data) {
                // Appends to the list; onCreate is the only caller, so the list is filled once.
                communityBeans.addAll(data);
            }

            @Override
            public void failInfo(String errorCode) {
                ToastUtil.setToast(errorCode);
            }
        });
    }

    public void savebuildingproject() {
        // Checks run in order and stop at the first problem with its toast: community, then name,
        // content, budget, completion cost and cycle; the remark may be empty.
        if (communityId == -1) {
            ToastUtil.setToast("请选择关联社区");
            return;
        }

        if (TextUtils.isEmpty(et_project_name.getText().toString())) {
            ToastUtil.setToast("请输入项目名称");
            return;
        }
        if (TextUtils.isEmpty(et_project_content.getText().toString())) {
            ToastUtil.setToast("请输入项目内容");
            return;
        }
        if (TextUtils.isEmpty(et_project_budget.getText().toString())) {
            ToastUtil.setToast("请输入项目预算");
            return;
        }
        if (TextUtils.isEmpty(et_project_cost.getText().toString())) {
            ToastUtil.setToast("请输入完工费用");
            return;
        }
        if (TextUtils.isEmpty(et_project_cycle.getText().toString())) {
            ToastUtil.setToast("请输入项目周期");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The user id is read from SpUtils, with -1 if none was stored; the other values are the
        // raw text of the inputs, so budget and cost are sent as strings.
        map.put("appUserId", SpUtils.get("dqhAppUserId", -1));
        map.put("relationCommunity", communityId);
        map.put("projectName", et_project_name.getText().toString());
        map.put("projectContent", et_project_content.getText().toString());
        map.put("projectBudget", et_project_budget.getText().toString());
        map.put("completeCost", et_project_cost.getText().toString());
        map.put("projectCycle", et_project_cycle.getText().toString());
        map.put("remark", et_project_mark.getText().toString());


        // Success shows a toast and closes the screen; failure shows the returned message and
        // keeps the form so the user can try again.
        new AllModel().savebuildingproject(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("新增成功！");
                finish();
            }

            @Override
            public void failInfo(String errorCode) {
                ToastUtil.setToast(errorCode);
            }
        });
    }

    public void updatebuildingproject() {

        Map<String, Object> map = new HashMap<>();
        // The map is filled only after a loaded project is confirmed; the update carries the id
        // and the six text fields but no community.
        if (id_2 == -1) {
            ToastUtil.setToast("项目不存在！");
            return;
        }
        map.put("id", id_2);
        map.put("projectName", et_project_name.getText().toString());
        map.put("projectContent", et_project_content.getText().toString());
        map.put("projectBudget", et_project_budget.getText().toString());
        map.put("completeCost", et_project_cost.getText().toString());
        map.put("projectCycle", et_project_cycle.getText().toString());
        map.put("remark", et_project_mark.getText().toString());


        // As with saving, success closes the screen and failure leaves it open with the error
        // toast.
        new AllModel().updatebuildingproject(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("修改成功！");
                finish();
            }

            @Override
            public void failInfo(String errorCode) {
                ToastUtil.setToast(errorCode);
            }
        });
    }

    void addData(ProjectBean bean) {
        // Remembers the project id for later update or appraisal calls.
        id_2 = bean.getId();
        et_project_name.setText(bean.getProjectName());
        et_project_content.setText(bean.getProjectContent());
        et_project_budget.setText(bean.getProjectBudget());
        et_project_cost.setText(bean.getCompleteCost());
        et_project_cycle.setText(bean.getProjectCycle());
        et_project_mark.setText(bean.getRemark());
        // An empty remark shows a placeholder hint instead of a blank field.
        if (TextUtils.isEmpty(bean.getRemark())) {
            et_project_mark.setHint("无备注信息");
        }

        // The appraisal list is set up here rather than in onCreate, so only screens with a loaded
        // project show it.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(appraiseAdapter);
        appraiseAdapter.addData(bean.getProjectAppraiseList());
        // The header row is added only when at least one appraisal exists, so a project without
        // appraisals shows no heading.
        if (bean.getProjectAppraiseList() != null && bean.getProjectAppraiseList().size() > 0) {
            appraiseAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.ui_header_appraise, null));
        }

    }


    public void appraisebuildingproject(String images) {
        Map<String, Object> map = new HashMap<>();
        // projectId is id_2, which the submit listener has checked before this runs.
        map.put("projectId", id_2);
        map.put("appraise", et_appraise_title.getText().toString());
        map.put("projectProgress", et_progress.getText().toString());
        map.put("actualWords", et_content.getText().toString());
        // The cast requires dqhAppUserId to be stored as an Integer.
        map.put("createBy", (Integer) SpUtils.get("dqhAppUserId", -1));
        // Null when no attachment was chosen; otherwise a comma-joined list of the strings the
        // upload returned.
        map.put("images", images);

        new AllModel().appraisebuildingproject(map, new ResultInfoHint<Object>() {
            @Override
            public void successInfo(Object data) {
                ToastUtil.setToast("评价成功!");
                // Only an appraisal that carried uploaded files clears the picture selector's
                // cache directory.
                if (images != null) {
                    cleanCache();
                }
                finish();
            }

            @Override
            public void failInfo(String errorCode) {
                ToastUtil.setToast(errorCode);
            }
        });
    }


    void setCanEnable(boolean is) {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setEnabled(is);
        }
    }


    private RecyclerView pictureRecyclerView;
    private EventAffixAdapter mediumAdapter; //事件附件
    private PopupWindow popupWindowSelector; //选择弹窗
    /**
     * Chosen attachments, shared with mediumAdapter; onActivityResult appends to this list,
     * sortMedia reorders it and uploadFiles reads it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private static final int maxSelectNum = 1;//允许最大上传文件数


    private void uploadFiles() {
        List<File> list = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            // Images upload their compressed file, which exists because the selector runs with
            // compress(true); video and audio upload from their original path.
            if (localMedia.getMimeType() == PictureMimeType.ofImage()) {
                list.add(new File(localMedia.getCompressPath()));
            } else {
                list.add(new File(localMedia.getPath()));
            }
        }
        // Both upload callbacks dismiss this dialog before doing anything else.
        progressDialog = ProgressDialog.show(this, null, "附件上传...");
        new UploadModel().uploadFiles(list, new ResultInfoHint<List<String>>() {
            @Override
            public void successInfo(List<String> data) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (null != data && data.size() > 0) {
                    // Joins with a trailing comma and then trims it, so ["a", "b"] becomes "a,b,"
                    // and then "a,b".
                    String fileStr = "";
                    for (int i = 0; i < data.size(); i++) {
                        fileStr += data.get(i) + ",";
                    }
                    if (fileStr.length() > 0) {
                        fileStr = fileStr.substring(0, fileStr.length() - 1);
                    }

                    appraisebuildingproject(fileStr);
                } else {
                    ToastUtil.setToast("附件处理异常");
                }
            }

            @Override
            public void failInfo(String errorCode) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.setToast("附件处理失败");
            }
        });
    }

    /**
     * Created in uploadFiles before the upload starts, because both upload callbacks read it.
     */
    private ProgressDialog progressDialog;

    // 清除缓存
    private void cleanCache() {
        // 申请存储权限
        RxPermissions permissions = new RxPermissions(this);
        // The cache is deleted only if write storage permission is granted; a refusal just shows
        // the permission toast.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) { // 同意授权
                    PictureFileUtils.deleteCacheDirFile(ProjectDetailActivity.this);
                } else {
                    Toast.makeText(ProjectDetailActivity.this, getString(cn.zalnefen.event.R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker that pictureSelector opens are handled.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {  // 成功添加文件
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                // Any failing item rejects the whole batch before anything is added.
                for (LocalMedia localMedia : mediaList) {
                    if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                        // Integer division rounds down to whole mebibytes, so a 10.9 MiB video
                        // gives 10 and passes, while 11 MiB or more is rejected.
                        long size = new File(localMedia.getPath()).length() / 1024 / 1024;
                        if (size > 10) {
                            Toast.makeText(ProjectDetailActivity.this, "视频文件过大", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                        String path = localMedia.getPath();
                        // Audio is accepted only if its path contains .mp3 or .aac anywhere.
                        if (!path.contains(".mp3") && !path.contains(".aac")) {
                            Toast.makeText(ProjectDetailActivity.this, "不支持的音频文件格式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Once every item passes, the batch is appended, and sortMedia reorders the list
                // before the grid redraws.
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                sortMedia();
                mediumAdapter.notifyDataSetChanged();
            }
        }
    }

    private void sortMedia() {
        LocalMedia audioLocal = null; // 音频
        LocalMedia videoLocal = null; // 视频
        // Finds the last audio item and the last video item in the list.
        for (LocalMedia localMedia : selectList) {
            if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                videoLocal = localMedia;
            } else if (localMedia.getMimeType() == PictureMimeType.ofAudio()) {
                audioLocal = localMedia;
            }
        }
        // Moving audio first and video second leaves other items, then audio, then video; for
        // example, [video, image, audio] becomes [image, audio, video].
        if (audioLocal != null) {
            selectList.remove(audioLocal);
            selectList.add(audioLocal);
        }
        if (videoLocal != null) {
            selectList.remove(videoLocal);
            selectList.add(videoLocal);
        }
    }


    private void showPopupWindow() {
        // The popup and its listeners are built on first use and reused afterwards.
        if (popupWindowSelector == null) {
            View contentView = LayoutInflater.from(this).inflate(cn.zalnefen.event.R.layout.popup_add, null);
            contentView.findViewById(cn.zalnefen.event.R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowSelector.dismiss();
                }
            });
            contentView.findViewById(cn.zalnefen.event.R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images are refused once a video is in the list.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO) {
                            Toast.makeText(ProjectDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    popupWindowSelector.dismiss();
                    pictureSelector(PictureMimeType.ofImage());
                }
            });
            contentView.findViewById(cn.zalnefen.event.R.id.video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A video is allowed only into an empty selection; any image or existing video
                    // stops it.
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getMimeType() == PictureConfig.TYPE_IMAGE) {
                            Toast.makeText(ProjectDetailActivity.this, "请添加图片文件", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (localMedia.getMimeType() == PictureConfig.TYPE_VIDEO) {
                            Toast.makeText(ProjectDetailActivity.this, "只能添加一个视频文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    popupWindowSelector.dismiss();
                    pictureSelector(PictureConfig.TYPE_VIDEO);
                }
            });
            popupWindowSelector = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindowSelector.setFocusable(true);
            popupWindowSelector.setTouchable(true);
            // The background drawable together with outside touch lets a tap outside the popup
            // close it.
            popupWindowSelector.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSelector.setOutsideTouchable(true);
            popupWindowSelector.setAnimationStyle(com.zalnefen.pack.R.style.anim_popup_bottom);
        }
        // Anchors to the first child of the content frame, which is the activity's inflated
        // layout, and shows the popup at the bottom.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        popupWindowSelector.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 打开文件选择器
     */
    private void pictureSelector(int chooseMode) {
        // In image mode the limit is maxSelectNum minus the current count: with nothing chosen
        // that is 1, and after one pick it is 0. The result returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(ProjectDetailActivity.this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(cn.zalnefen.event.R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(chooseMode == PictureConfig.TYPE_IMAGE ? maxSelectNum - selectList.size() : maxSelectNum)// 图片按剩余可选数量，其他最多一个
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(15)// 视频显示的时间为多少秒
                .videoQuality(0)// 视频录制质量 0 or 1
                .recordVideoSecond(15)//视频秒数录制
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
