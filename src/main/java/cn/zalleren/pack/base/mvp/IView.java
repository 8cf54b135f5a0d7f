/*
 * Empty marker interface for view types; it declares no methods.
 */
package cn.zalleren.pack.base.mvp;

public interface IView {
}
