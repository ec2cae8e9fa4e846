// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.utils;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Copies the @Packed fields of an IMessageEntity to and from JSON text. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String createJsonString(IMessageEntity entity) {
        JSONObject json = new JSONObject();
        if (entity == null) {
            return json.toString();
        }
        try {
            for (Field field : packedFields(entity.getClass())) {
                field.setAccessible(true);
                json.put(field.getName(), field.get(entity));
            }
        } catch (IllegalAccessException | JSONException e) {
            return new JSONObject().toString();
        }
        return json.toString();
    }

    public static IMessageEntity jsonToEntity(String jsonString, IMessageEntity entity) {
        if (jsonString == null || entity == null) {
            return entity;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            for (Field field : packedFields(entity.getClass())) {
                if (!json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = json.get(field.getName());
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(entity, json.getInt(field.getName()));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, json.getLong(field.getName()));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, json.getBoolean(field.getName()));
                } else if (type == String.class) {
                    field.set(entity, String.valueOf(value));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            HMSLogHolder.log("jsonToEntity failed: " + e.getMessage());
        }
        return entity;
    }

    private static java.util.List<Field> packedFields(Class<?> type) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Packed.class) && !Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static final class HMSLogHolder {
        static void log(String msg) {
            com.huawei.hms.support.log.HMSLog.e("JsonUtil", msg);
        }
    }
}
