/*
 * Resets stored preference values when an account logs out. onLogout clears the API request cache,
 * then passes each listed preference-key class to explainAnnotation. That method resets every
 * constant of an enum annotated with ResetOnLogout, or else only the constants whose own fields
 * carry the annotation. Classes that are not enums are skipped, and an exception from one class is
 * printed without stopping the others.
 */
package com.dradenor.parent.utils;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.activity.composition.CompositionSearchPreference;
import com.dradenor.parent.activity.photograph.TopicPreference;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.message.MessagePreference;
import com.dradenor.parent.user.UserPreference;
import com.dradenor.parent.utils.photo.PhotoPreference;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class AccountChangeCleaner {

    /**
     * 在使用@{@link com.baidu.homework.common.utils.PreferenceUtils}的类的类上或字段上添加此注解
     * 可在账号登出时重置@{@link com.baidu.homework.common.utils.PreferenceUtils}里的值
     * 以完成账号切换对对应值的最低限度清理
     */
    @Target({ElementType.TYPE, ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ResetOnLogout {
    }

    /**
     * Only classes listed here are examined at logout; an annotated key enum that is not listed is
     * never reset.
     */
    private final static Class[] preferenceClasses = new Class[]{
            CommonPreference.class,
            UserPreference.class,
            MessagePreference.class,
            PhotoPreference.class,
            TopicPreference.class,
            CompositionSearchPreference.class,
            CompositionSearchPreference.class
    };

    public static void onLogout() {
        // The cache is cleared first, before any preference reset, so a later reset failure cannot
        // prevent it.
        ApiRequest.clearCache();
        for (Class temp : preferenceClasses) {
            try {
                explainAnnotation(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void explainAnnotation(Class<? extends PreferenceUtils.PreferenceKey> preferenceClass) {
        if (!preferenceClass.isEnum()) {
            return;
        }
        // A class-level annotation takes priority: every constant is reset and field annotations
        // are not checked.
        if (preferenceClass.isAnnotationPresent(ResetOnLogout.class)) {
            restoreToDefault(preferenceClass);
            return;
        }
        for (PreferenceUtils.PreferenceKey key  : preferenceClass.getEnumConstants()) {
            // The cast holds because isEnum was checked above.
            Enum e = (Enum) key;
            try {
                // Each enum constant is a static field named after the constant, so
                // getDeclaredField(name()) finds the field that holds the annotation; this lookup
                // depends on the annotation's RUNTIME retention.
                if (preferenceClass.getDeclaredField(e.name()).isAnnotationPresent(ResetOnLogout.class)) {
                    restoreToDefault(e);
                }
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }
        }
    }

    private static void restoreToDefault(Class<? extends PreferenceUtils.PreferenceKey> preferenceClass) {
        for (PreferenceUtils.PreferenceKey key : preferenceClass.getEnumConstants()) {
            Enum e = (Enum) key;
            PreferenceUtils.resetToDefault(e);
        }
    }

    private static void restoreToDefault(Enum keyEnum) {
        PreferenceUtils.resetToDefault(keyEnum);
    }

}
