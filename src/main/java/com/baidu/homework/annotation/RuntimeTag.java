/*
 * Marker annotation with no members, kept at runtime so reflection can detect it on classes and
 * fields.
 */
package com.baidu.homework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface RuntimeTag {
}
