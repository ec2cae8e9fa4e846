/*
 * An empty marker type; AdRequest holds one as its renderer.
 */
package com.lorradex.report;

public interface AdMarker {
}
