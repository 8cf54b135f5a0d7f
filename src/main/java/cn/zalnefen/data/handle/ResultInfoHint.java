/*
 * Callback that receives either a request's result or its failure text.
 */
package cn.zalnefen.data.handle;

public interface ResultInfoHint<T> {

    void successInfo(T t);

    void failInfo(String errorInfo);
}
