package com.dradenor.base.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the activity the app's launch lands on (its main page); the launch is reported once the
 * page has been up for {@link #delay} milliseconds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LaunchPage {
    long delay() default 0;
}
