/*
 * Base activity for screens that let the user pick images through Matisse. Subclasses set
 * maxPicCount in setCountSelect; above one, onCreate also builds an ImageUriAdapter whose add tile
 * reopens the picker while room remains and whose delete callback keeps mUris and mPaths in step
 * with the grid. selectImage asks for storage permission, then opens the picker; onActivityResult
 * either appends the picks to the lists and adapter or, in single mode, replaces the lists.
 */
package cn.zalleren.pack.matisse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.zalleren.pack.ProApplication;
import cn.zalleren.pack.base.BaseToolbarActivity;
import cn.zalleren.pack.utils.LogUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalnefen.pack.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMatisseActivity extends BaseToolbarActivity {

    private static final int REQUEST_CODE_CHOOSE = 23;
    protected Activity activity;
    /**
     * In multi mode these lists hold only real picks, never the adapter's add placeholder, so
     * their size counts chosen images and index i of each refers to the same item.
     */
    protected List<Uri> mUris = new ArrayList<>();
    protected List<String> mPaths = new ArrayList<>();
    protected ImageUriAdapter imageUriAdapter;
    protected int maxPicCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the check below, since maxPicCount stays 0 until the subclass sets it
        // and the adapter would otherwise not be built.
        setCountSelect();
        if(maxPicCount>1){
            imageUriAdapter = new ImageUriAdapter(this, maxPicCount, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With maxPicCount 9 and 9 already chosen the difference is 0, so the tap does
                    // nothing.
                    if ((maxPicCount - mUris.size() ) > 0) {
                        selectImage();
                    }
                }
            }, new ImageUriAdapter.DeleteOnClickListener() {
                @Override
                public void deleteOnClickListener(int position) {
                    // Removes the same index from both lists so each Uri stays paired with its
                    // path; the adapter removes its own copy after this call.
                    mUris.remove(position);
                    mPaths.remove(position);
                }
            });
        }
    }

    protected void selectImage() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Only onNext acts; if the request errors, onError is empty, so neither the picker nor the
        // denial toast appears.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Passing 0 takes the MatisseZhihu branch.
                        selectImageNext(granted, 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void selectImageNext(Boolean granted, int i) {
        if (granted) {
            if (i == 0) {
                MatisseZhihu();
            } else {
                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_Dracula)
                        .countable(false)
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .maxSelectable(maxPicCount)
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .imageEngine(new PicassoEngine()) //实现图片加载
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        } else {
            Toast.makeText(this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
        }
    }

    private void MatisseZhihu() {
        // Allows all MIME types, camera capture through the app's FileProvider, a portrait-only
        // grid and Glide thumbnails; both listeners only log.
        Matisse.from(activity)
                .choose(MimeType.ofAll(), false) // 选择mime的类型
                .countable(false)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, ProApplication.getFileProvider())
                )
                .maxSelectable(maxPicCount>1 ? maxPicCount-mUris.size() : maxPicCount) // 图片选择的最多数量
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f) // 缩放比例
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);

                })
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    // 设置选择的图片数量
    protected abstract void setCountSelect();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            LogUtils.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
            if(maxPicCount>1){
                // Appends rather than replaces, so repeated picker sessions accumulate; the
                // adapter is given the same new items to show.
                mUris.addAll(Matisse.obtainResult(data));
                mPaths.addAll(Matisse.obtainPathResult(data));
                imageUriAdapter.addDatas(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
            }else{
                // Single mode drops any earlier pick and keeps just the new result lists.
                mUris = Matisse.obtainResult(data);
                mPaths = Matisse.obtainPathResult(data);
            }
        }
    }
}
