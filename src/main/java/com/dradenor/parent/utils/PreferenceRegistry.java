/*
 * Lists the preference key classes and resets enum preference keys to their defaults through
 * PreferenceHelper.putDefault. Which constants get reset is chosen by the PreserveOnClear
 * annotation on the enum type or on each constant's field. Nested proxy checks let a Robust patch
 * replace the whole routine, the class-wide loop, or a single key's reset.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.message.MessagePreference;
import com.dradenor.parent.user.UserPreference;
import com.dradenor.parent.utils.photo.PhotoPreference;

import app.prefs.PreferenceHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class PreferenceRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runtime retention lets isAnnotationPresent see it by reflection; it may mark either an enum
     * type or its constant fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.TYPE})
    public @interface PreserveOnClear {
    }

    /**
     * The four key classes in this order; clearEnumPreferences takes one class per call and does
     * not read this array itself.
     */
    public static final Class<?>[] preferenceClasses = {CommonPreference.class, UserPreference.class,
            MessagePreference.class, PhotoPreference.class};

    /**
     * 对枚举类型的偏好键调用 putDefault：类上有注解时处理全部常量，否则只处理带注解的常量
     */
    public static final void clearEnumPreferences(Class<? extends PreferenceHelper.DefaultedKey> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 29763,
                new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-enum classes are skipped, since getEnumConstants would return null for them.
        if (!cls.isEnum()) return;
        if (cls.isAnnotationPresent(PreserveOnClear.class)) {
            if (!PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 29764,
                    new Class[]{Class.class}, Void.TYPE).isSupported) {
                for (Enum key : (Enum[]) ((PreferenceHelper.DefaultedKey[]) cls.getEnumConstants())) {
                    PreferenceHelper.putDefault(key);
                }
            }
        } else {
            Enum[] enumArr = (Enum[]) ((PreferenceHelper.DefaultedKey[]) cls.getEnumConstants());
            for (Enum anEnumArr : enumArr) {
                try {
                    // Each enum constant is a static field named after name(), so getDeclaredField
                    // finds the field carrying the annotation; a missing field is only printed and
                    // the loop continues.
                    if (cls.getDeclaredField(anEnumArr.name()).isAnnotationPresent(PreserveOnClear.class)) {
                        if (!PatchProxy.proxy(new Object[]{anEnumArr}, null,
                                changeQuickRedirect, true, 29765, new Class[]{Enum.class},
                                Void.TYPE).isSupported) {
                            PreferenceHelper.putDefault(anEnumArr);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
