/*
 * Empty deprecated marker interface; implementing it adds no methods or behavior.
 */
package com.syronix.common.web;

@Deprecated
public interface DeprecatedWebMarker {
}
