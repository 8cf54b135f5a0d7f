package cn.zalnefen.data.exception;

/**
 * The 1000-range codes are raised on the client. SUCCESS and NO_DATA are compared with the
 * server's code.
 */
public interface ErrorType {
    //未知错误
    int UNKONW = 1000;
    //解析错误
    int PARSE_ERROR = 1001;
    //网络错误
    int NETWORK_ERROR = 1002;
    //协议出错
    int HTTP_ERROR = 1003;
    //解析对象为空
    int EMPTY_BEAN = 1004;
    //成功
    int SUCCESS = 1;
    //无数据
    int NO_DATA = 2;
}
