/*
 * Base for the request models: every subclass shares one HttpService taken from HttpClient when
 * the class loads.
 */
package cn.zalnefen.data.base;

import cn.zalleren.pack.base.mvp.IModel;
import cn.zalnefen.data.http.HttpClient;
import cn.zalnefen.data.http.HttpService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseModel implements IModel {
    protected static HttpService httpService = HttpClient.getHttpService();
    public boolean isSuccess=false;
    /**
     * Serializes the parameter object with JsonUtils into a UTF-8 JSON body; a null object gives a
     * null body rather than an empty JSON one.
     */
    public static RequestBody getRequestBody(Object object){
        if (object != null) {
             return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.serialize(object));
        }
        return null;
    }

}
