package cn.zalleren.pack.base;

import cn.zalleren.pack.base.mvp.IModel;
import cn.zalleren.pack.base.mvp.IPresenter;
import cn.zalleren.pack.base.mvp.IView;

import java.util.HashMap;

/**
 * Presenter holding its screen between attachView and detachView; subclasses name their models
 * through getiModelMap / loadModelMap.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    private V iView;

    @Override
    public void attachView(V iView) {
        this.iView = iView;
    }

    /** The attached screen, null after detachView. */
    @Override
    public V getIView() {
        return iView;
    }

    @Override
    public void detachView() {
        iView = null;
    }

    public abstract HashMap<String, IModel> getiModelMap();

    public abstract HashMap<String, IModel> loadModelMap(IModel... models);
}
