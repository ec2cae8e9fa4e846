/*
 * Annotation retained at runtime, so its int array can be read by reflection while the app runs.
 */
package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassMeta {
  int[] values();
}
