/*
 * Empty marker interface with no methods or constants.
 */
package com.syronix.common.web;

public interface WebCallbackMarker {
}
