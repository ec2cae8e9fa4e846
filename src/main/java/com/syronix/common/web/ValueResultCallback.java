/*
 * Generic platform ValueCallback subtype that adds no methods of its own.
 */
package com.syronix.common.web;

import android.webkit.ValueCallback;

public interface ValueResultCallback<T> extends ValueCallback<T> {
}
