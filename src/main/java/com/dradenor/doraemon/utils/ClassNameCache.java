/*
 * LRU cache of up to 255 classes that fills each missing entry with the class's canonical name,
 * which is null for anonymous and local classes.
 */
package com.dradenor.doraemon.utils;

import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class ClassNameCache extends LruCache<Class<?>, String> {
  public ClassNameCache() {
    super(255);
  }

  @Override
  protected String create(Class<?> klass) {
    Intrinsics.checkNotNullParameter(klass, "klass");
    return klass.getCanonicalName();
  }
}
