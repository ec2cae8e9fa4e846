/*
 * Runtime-visible class annotation that gives a start delay in milliseconds, three seconds unless
 * set.
 */
package deferred;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface DeferredStart {
    /**
     * Delay in milliseconds
     */
    long delayMillis() default 3000L;
}
