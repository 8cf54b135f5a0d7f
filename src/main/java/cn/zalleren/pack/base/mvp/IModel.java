/*
 * Empty marker interface for model types; it declares no methods.
 */
package cn.zalleren.pack.base.mvp;

public interface IModel {
}
