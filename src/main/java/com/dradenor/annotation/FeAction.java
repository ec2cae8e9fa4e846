/*
 * Marks types with a required name, visible only to source-level tools.
 */
package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention drops it from class files, so runtime reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
public @interface FeAction {
    /*** 名字 ***/
    String name();
}
