/*
 * A predicate over two string-keyed maps plus a callback; every filter is also cloneable.
 */
package com.lorradex.filter;

import com.lorradex.action.ActionCallback;

import java.util.Map;

public interface ValueFilter extends Duplicable {
    boolean matches(Map<String, Object> params, Map<String, Object> extras, ActionCallback callback);
}
