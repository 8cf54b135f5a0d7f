/*
 * Captures both sides of an identity card with the OCR SDK's camera screen and shows the
 * recognized fields. onCreate loads the native quality-control model, which onDestroy releases,
 * and requests an access token. The two photo buttons start CameraActivity, which writes to one
 * shared pic.jpg in the app's files directory and returns the side in its contentType extra.
 * onActivityResult passes that file to recIDCard, whose callback fills the text views and shows
 * the front or back panel. The identify button waits two seconds on a worker thread and reports
 * completion only when both panels are visible.
 */
package cn.zalnefen.gs.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.LogUtils;
import cn.zalleren.pack.utils.ToastUtil;
import cn.zalnefen.gs.R;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.File;

public class IdCardIdentifyActivity extends BaseToolbarActivity {
    // 身份证正反面拍照或从图库中选取图片的请求码
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    /**
     * One builder is reused by alertText; each call overwrites its title, message and button and
     * then shows a new dialog.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Read by checkTokenStatus, which shows a warning toast while this is false.
     */
    private boolean hasGotToken = false;

    /**
     * The grouping comments do not match the code: recIDCard fills birthday from the front-side
     * result, not the back.
     */
    TextView
            name, sex, nation, address, cardID, //正面
            birthday, issuanceAuthority, expiryDate;   //反面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_identify);

        setToolBar("身份认证");
        initView();
        setListener();

        // Shared output path for both sides: each capture overwrites pic.jpg, so the file holds
        // the most recent photo when recIDCard reads it.
        file = new File(getFilesDir(), "pic.jpg");

        // 初始化本地质量控制模型,释放代码在onDestroy中
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        // Three known codes get a readable message and any other code is logged as
                        // its number; an initialisation error is only logged and the activity
                        // carries on.
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        LogUtils.e("TAG", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });

        // 获取识别所需的token
        OCR.getInstance(this).initAccessToken(new OnResultListener<com.baidu.ocr.sdk.model.AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                // A token failure is only logged; the page stays open and the buttons stay active.
                error.printStackTrace();
                LogUtils.e(">>>>", "licence方式获取token失败");
            }
        }, getApplicationContext());
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //正面识别控件
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        nation = (TextView) findViewById(R.id.nation);
        address = (TextView) findViewById(R.id.address);
        cardID = (TextView) findViewById(R.id.cardID);
        //反面识别控件
        birthday = (TextView) findViewById(R.id.birthday);
        issuanceAuthority = (TextView) findViewById(R.id.issuanceAuthority);
        expiryDate = (TextView) findViewById(R.id.expiryDate);
        //info弹出框
        alertDialog = new AlertDialog.Builder(this);
        //信息展示区域
        ll_cardBack = (LinearLayout) findViewById(R.id.cardBack);
        ll_cardFront = (LinearLayout) findViewById(R.id.cardFront);
        ll_identifyInfo = (LinearLayout) findViewById(R.id.ll_identifyInfo);

        // The page starts with only the info area visible; each card panel is shown once its side
        // has been recognized, and the identify button checks exactly these two visibilities.
        ll_identifyInfo.setVisibility(View.VISIBLE);
        ll_cardFront.setVisibility(View.GONE);
        ll_cardBack.setVisibility(View.GONE);
    }

    /**
     * 设置监听
     */
    private void setListener(){
        //开始扫描
        findViewById(R.id.identify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-second sleep runs on a new thread so the UI thread is not blocked; the
                // check is then posted back with runOnUiThread because views may only be read on
                // the main thread. Each click starts its own thread, so three quick clicks show
                // three dialogs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Completion depends only on panel visibility and not on field
                                // contents, so a side whose fields show the missing-info message
                                // still counts as scanned.
                                if (ll_cardFront.getVisibility() == View.VISIBLE
                                        && ll_cardBack.getVisibility() == View.VISIBLE){
                                    alertText("", "身份认证完成");
                                } else {
                                    alertText("", "请先扫描身份证正反面");
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // 身份证正面拍照
        findViewById(R.id.id_card_front_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IdCardIdentifyActivity.this, CameraActivity.class);
                // Both buttons use the same request code, so onActivityResult tells the sides
                // apart by the contentType that the camera screen returns.
                intent.putExtra("outputFilePath", file.getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });

        // 身份证背面拍照
        findViewById(R.id.id_card_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IdCardIdentifyActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", file.getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
    }

    File file;
    String token;

    LinearLayout ll_identifyInfo;
    LinearLayout ll_cardBack;
    LinearLayout ll_cardFront;

    /**
     * Sends the image at filePath to the SDK's ID-card recognizer. idCardSide must be "front" or
     * "back"; any other value still reaches the callback but changes no view.
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 检测图像方向
        param.setDetectDirection(true);//设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        // Quality on the SDK's 0–100 scale; 20 trades image detail for a smaller, faster request.
        param.setImageQuality(20);
        OCR.getInstance(IdCardIdentifyActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result changes nothing. Otherwise each front field falls back to a fixed
                // missing-info message when its trimmed text is empty; for example, a name
                // recognized as two spaces shows the message instead.
                if (result != null) {
                    if (idCardSide.equals("front")) {
                        name.setText(TextUtils.isEmpty(result.getName().toString().trim()) ? "信息缺失，请重新扫描" : result.getName().toString());
                        sex.setText(TextUtils.isEmpty(result.getGender().toString().trim()) ? "信息缺失，请重新扫描" : result.getGender().toString());
                        nation.setText(TextUtils.isEmpty(result.getEthnic().toString().trim()) ? "信息缺失，请重新扫描" : result.getEthnic().toString());
                        birthday.setText(TextUtils.isEmpty(result.getBirthday().toString().trim()) ? "信息缺失，请重新扫描" : result.getBirthday().toString());
                        address.setText(TextUtils.isEmpty(result.getAddress().toString().trim()) ? "信息缺失，请重新扫描" : result.getAddress().toString());
                        cardID.setText(TextUtils.isEmpty(result.getIdNumber().toString().trim()) ? "信息缺失，请重新扫描" : result.getIdNumber().toString());
                        ll_cardFront.setVisibility(View.VISIBLE);
                    } else if (idCardSide.equals("back")) {
                        // Back-side values are not trimmed before the check, so a value made only
                        // of whitespace is shown instead of being replaced by the message.
                        issuanceAuthority.setText(TextUtils.isEmpty(result.getIssueAuthority().toString()) ? "信息缺失，请重新扫描" : result.getIssueAuthority().toString());
                        expiryDate.setText(TextUtils.isEmpty(result.getExpiryDate().toString()) ? "信息缺失，请重新扫描" : result.getExpiryDate().toString());
                        ll_cardBack.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                // A recognition error only shows the SDK message in a toast; the fields and panel
                // visibility stay as they were.
                ToastUtil.setToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results take the picked image's path from getRealPathFromURI, and the request
        // code picks the side; data is dereferenced directly, so these branches need a non-null
        // Intent.
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            recIDCard("front", getRealPathFromURI(data.getData()));
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            recIDCard("back", getRealPathFromURI(data.getData()));
        }

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The path comes from the shared file field and not from the returned Intent,
                // because the camera screen was told to write there.
                String filePath = file.getAbsolutePath();
                // A missing or unknown contentType is ignored and no message is shown.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);

                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        }
    }

    /**
     * 弹框的show方法
     * @param tips
     * @param result
     */
    private void alertText(final String tips,final String result) {
        // Posting to the UI thread lets alertText be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(tips)
                        .setMessage(result)
                        .setPositiveButton("确定",null)
                        .show();
            }
        });
    }

    private String getRealPathFromURI(Uri contentUri) {
        // When the query returns null cursor, the URI's own path is used; otherwise the DATA
        // column of the first row is returned and the cursor is closed.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * 动态获取相册权限
     * @return
     */
    private boolean checkGalleryPermission() {
        // Returns true only when read-storage permission is already granted; otherwise it starts a
        // request with code 1000 and returns false, and the user's answer arrives later.
        int ret = ActivityCompat.checkSelfPermission(IdCardIdentifyActivity.this, Manifest.permission
                .READ_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(IdCardIdentifyActivity.this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }
        return true;
    }

    /**
     * 检查token是否已获取
     * @return
     */
    private boolean checkTokenStatus() {
        // Shows a long toast on every call made while hasGotToken is false.
        if (!hasGotToken){
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }
}
