package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a native plugin class. The page calls its actions as "name_action"; allowMulti gives each
 * call its own plugin instance instead of one shared instance.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface NativePlugin {
    String name();

    boolean allowMulti() default false;
}
