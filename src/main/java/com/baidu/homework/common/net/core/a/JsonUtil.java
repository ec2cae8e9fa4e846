/*
 * Static shortcuts that run JSON through the shared Gson from GsonProvider.
 */
package com.baidu.homework.common.net.core.a;

import com.google.gson.Gson;

/**
 *GSON实体转化
 *
 */
@Deprecated
public class JsonUtil {

    private static Gson getGson() {
        return GsonProvider.getGson();
    }

    /**
     * 将JSON对象字符串转化为T类的对象
     * 
     * @param json
     *            JSON对象字符串
     * @param classOfT
     *            指定的T类
     * @return T类的对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // fromJson returns null when the class is null or when parsing throws, so callers cannot
        // tell malformed input from JSON null.
        if(classOfT == null){
            return null;
        }
        T result;
        try {
            result = getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 
     * 将指定的对象转换为其json表示形式
     */
    public static String toJson(Object src) {
        // Unlike fromJson, exceptions thrown during serialisation reach the caller.
        return getGson().toJson(src);
    }
}
