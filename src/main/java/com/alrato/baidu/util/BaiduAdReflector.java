/*
 * Pulls raw ad data out of Baidu SDK ad objects by reading their non-public fields through
 * reflection. It then hands that data to AdInfoNormalizer and logs the result through
 * AdMaterialParser. Express responses go through getAdJsonObject, which parses a JSON string
 * field, while splash and reward-video ads follow a chain of named fields via getFieldValue. A
 * missing field at any step ends the chain with null.
 */
package com.alrato.baidu.util;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.homework.alrato.common.tool.AdMaterialParser;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import resultutil.Result;
import resultutil.ResultKt;

public final class BaiduAdReflector {

    public static final BaiduAdReflector INSTANCE = new BaiduAdReflector();

    public BaiduAdReflector() {
    }

    /**
     * Any failure during lookup, normalization or logging is swallowed and yields null; an object
     * of any other type reaches the normalizer as null.
     */
    public static String extractAdJson(Object obj) {
        String str = null;
        try {
            Object adJsonObject;

            if (obj instanceof ExpressResponse) {
                adJsonObject = getAdJsonObject((ExpressResponse) obj);
            } else {
                // 通过反射逐级读取 SDK 内部的广告数据对象
                Object field = null;
                // Each hop reads from the previous hop's value and stops at the first null, so a
                // field name absent from the SDK class leaves the whole chain null.
                if (obj instanceof SplashAd) {
                    field = INSTANCE.getFieldValue(obj, "mAdProd");
                    if (field != null) {
                        field = INSTANCE.getFieldValue(field, "Q");
                        if (field != null) {
                            field = INSTANCE.getFieldValue(field, "ao");
                        }
                    }
                } else if (obj instanceof RewardVideoAd) {
                    field = INSTANCE.getFieldValue(obj, "mAdProd");
                    if (field != null) {
                        field = INSTANCE.getFieldValue(field, "B");

                        if (field != null) {
                            field = INSTANCE.getFieldValue(field, "ao");
                        }
                    }
                }
                adJsonObject = field;
            }

            // The return value is whatever AdMaterialParser.logContent gives for this object, the
            // platform label and the normalized JSON.
            str = AdMaterialParser.logContent(obj, "百度", AdInfoNormalizer.normalizeAdJson(adJsonObject));
        } catch (Throwable th) {
            // 反射或解析失败时返回 null
            str = null;
        }
        return str;
    }

    /**
     * Reads field g, then field p declared on the direct superclass of g's runtime class, and
     * expects a JSON string in it. It returns the first element of that JSON's "ad" array; every
     * other outcome gives null.
     */
    public static final JSONObject getAdJsonObject(ExpressResponse expressResponse) {
        Object value;
        Object fieldValue = INSTANCE.getFieldValue(expressResponse, "g");
        JSONObject adJson = null;
        if (fieldValue == null) {
            return null;
        }
        parseBlock:
        {
            readBlock:
            {
                // Breaking out of missingBlock (no superclass) and falling through after a failure
                // both reach the null assignment; a successful read skips it by breaking out of
                // readBlock.
                missingBlock:
                {
                    try {
                        Class<?> superclass = fieldValue.getClass().getSuperclass();

                        if (superclass == null) {
                            break missingBlock;
                        }
                        // Looked up only on that one superclass, not along the whole chain as
                        // getFieldValue does.
                        Field declaredField = superclass.getDeclaredField("p");
                        declaredField.setAccessible(true);
                        value = declaredField.get(fieldValue);
                    } catch (Throwable th) {
                        value = ResultKt.createFailure(th);
                    }
                    if (!(value instanceof Result.Failure)) {
                        break readBlock;
                    }
                }
                value = null;
            }
            String str = (String) (value instanceof String ? value : null);
            if (str == null) {
                break parseBlock;
            }

            try {
                JSONArray ads = new JSONObject(str).optJSONArray("ad");
                // An empty or absent array, or a first element that is not an object, yields null.
                Object first = ads != null ? ads.opt(0) : null;
                value = (JSONObject) (first instanceof JSONObject ? first : null);
            } catch (Throwable th2) {
                value = ResultKt.createFailure(th2);
            }

            if (!(value instanceof Result.Failure)) {
                adJson = (JSONObject) value;
            }
        }
        return adJson;
    }

    /*
     沿类继承链向上逐级查找同名字段并读取其值，直至 Object 类
     */
    public static Object getFieldValue(Object obj, String name) {
        Object value;

        // obj must not be null, since getClass would throw a NullPointerException outside the try.
        Class<?> cls = obj.getClass();

        while (true) {
            // The first class declaring the name wins, so a subclass field hides a same-named
            // superclass field; any exception, including refused access, moves the search up one
            // class.
            if (cls != null && !cls.equals(Object.class)) {
                try {
                    Field declaredField = cls.getDeclaredField(name);
                    declaredField.setAccessible(true);
                    value = declaredField.get(obj);
                    break;
                } catch (Throwable th) {
                    cls = cls.getSuperclass();
                }
            } else {
                // A null result means either no such field or a field holding null, and callers
                // cannot tell these apart.
                value = null;
                break;
            }
        }

        return value;
    }
}
