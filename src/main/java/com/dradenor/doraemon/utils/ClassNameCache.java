package com.dradenor.doraemon.utils;

import android.util.LruCache;

import b.f.b.Intrinsics;

/**
 * Maps classes to their canonical names and computes each name on first lookup. At most 255
 * entries are kept, and the least recently used is evicted.
 */
public final class ClassNameCache extends LruCache<Class<?>, String> {
  public ClassNameCache() {
    super(255);
  }

  @Override
  protected String create(Class<?> klass) {
    Intrinsics.c(klass, "klass");
    // This returns null for anonymous and local classes. LruCache then stores nothing, so the name
    // is computed again on every lookup.
    return klass.getCanonicalName();
  }
}
