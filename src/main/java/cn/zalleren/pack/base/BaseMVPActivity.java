package cn.zalleren.pack.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalleren.pack.base.mvp.IPresenter;
import cn.zalleren.pack.base.mvp.IView;

/**
 * Screen of the MVP pair: onCreate inflates getLayoutId() into {@link #view}, makes it the
 * content, creates the presenter and attaches this screen to it, then runs initView,
 * initListener and initData in that order. The presenter is detached in onDestroy.
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends AppCompatActivity implements IView {

    protected P mPresenter;

    /** The inflated content layout. */
    protected View view;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(view);
        mPresenter = loadPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract P loadPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Context getContent() {
        return this;
    }
}
