package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public final class ReflectUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过反射查找Field（含父类），并设置为可访问
     */
    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, name}, null, changeQuickRedirect, true, 30241, new Class[]{Class.class, String.class}, Field.class);
        if (patchProxyResult.isSupported) {
            return (Field) patchProxyResult.result;
        }
        Class<?> cls = clazz;
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                // A miss in this class is not an error; the search goes on in the superclass, and
                // the exception is thrown only after Object has been checked.
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + clazz);
    }
}
