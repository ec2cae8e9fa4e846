/*
 * Predicate that decides whether an event passes, given its category, name, params, source, extras
 * and tag.
 */
package com.dradenor.nlog.core;

import java.util.Map;

public interface UploadFilter {

    boolean check(String category, String event, Map<String, ? extends Object> params, String source, Map<String, ? extends Object> extra, String tag);
}
