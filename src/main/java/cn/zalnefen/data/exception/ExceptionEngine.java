package cn.zalnefen.data.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns any failure of a request into an ApiException whose message can be shown as it is.
 */
public class ExceptionEngine {

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        ApiException ex;
        if (e instanceof ServerException) {
            // The server's own code and message pass through.
            ServerException se = (ServerException) e;
            ex = new ApiException(se, se.code);
            ex.message = se.getMessage();
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ErrorType.HTTP_ERROR);
            ex.message = "协议出错(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            ex = new ApiException(e, ErrorType.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof IOException) {
            // Connect, timeout and unknown-host failures.
            ex = new ApiException(e, ErrorType.NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else {
            ex = new ApiException(e, ErrorType.UNKONW);
            ex.message = "未知错误";
        }
        return ex;
    }
}
