package cn.zalnefen.data.exception;

/**
 * A reply whose code is not SUCCESS, carrying the server's code and message.
 */
public class ServerException extends RuntimeException {
    public final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
