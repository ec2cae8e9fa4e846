package com.baidu.homework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a reply field (a String or a list of Strings) whose text is passed through
 * {@link com.baidu.homework.text.TextConverter} when the reply is read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConvertedString {
}
