/*
 * Presenter contract that binds a view of type V with attachView, returns it as IView, and
 * releases it with detachView.
 */
package cn.zalleren.pack.base.mvp;

public interface IPresenter<V extends IView> {
    void attachView(V iView);

    IView getIView();

    void detachView();
}
