/*
 * Builds a map of header names to values, using the given Android Context.
 */
package com.lorradex.ads2;

import android.content.Context;

import java.util.HashMap;

public interface HeadersProvider {
	HashMap<String,String> getHeaders(Context context);
}
