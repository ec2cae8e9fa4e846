/*
 * Marker interface with no methods; SourceTag implements it.
 */
package com.dradenor.parent.whole.utils;

public interface Tagged {
}
