/*
 * Runtime exception that wraps a cause together with a numeric error code and an optional message.
 */
package cn.zalnefen.data.exception;

public class ApiException extends RuntimeException {
    public int code;
    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
