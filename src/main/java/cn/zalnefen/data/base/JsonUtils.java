/*
 * Wraps one Gson instance, created once in the static initializer and shared by every call, for
 * converting objects to JSON text and back; BaseModel uses serialize to build request bodies.
 */
package cn.zalnefen.data.base;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson mGson;

    static {
        mGson = new Gson();
    }

    /**
     * 将T实体对象转换为JSON字符串
     */
    public static <T> String serialize(T object) {
        return mGson.toJson(object);
    }

    /**
     * Malformed JSON surfaces as JsonSyntaxException.
     */
    public static <T> T deserialize(String json, Class<T> type) throws JsonSyntaxException {
        return mGson.fromJson(json, type);
    }

    public static <T> T deserialize(JsonObject jsonObject, Class<T> type) throws JsonSyntaxException {
        return mGson.fromJson(jsonObject, type);
    }

    /**
     * Takes a reflective Type so that generic targets, such as a List of beans, can be read, which
     * a plain Class cannot express.
     */
    public static <T> T deserialize(String response, Type type) throws JsonSyntaxException {
        return mGson.fromJson(response, type);
    }


    public static Gson getGson() {
        return mGson;
    }


}
