package cn.zalnefen.data.base;

/**
 * Envelope of every reply: {code, msg, data}. code 1 is success (ErrorType.SUCCESS).
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
