/*
 * A marker that makes implementors Cloneable; it declares no methods.
 */
package com.lorradex.filter;

public interface Duplicable extends Cloneable {
}
