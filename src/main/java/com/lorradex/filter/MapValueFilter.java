/*
 * A ValueFilter subtype that adds no methods of its own.
 */
package com.lorradex.filter;

public interface MapValueFilter extends ValueFilter {
}
