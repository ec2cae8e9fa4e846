package com.baidu.homework.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object as a receiver of the live module's event bus
 * (com.baidu.homework.eventbus.core.EventBusHelper): its one parameter's type says which events it gets; for a
 * numbered event (CodeEvent and its kinds), code or eventType, where set, says which number. Receivers of higher
 * priority get an event first.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;

    int priority() default 0;

    int code() default -1;

    int eventType() default -1;
}
