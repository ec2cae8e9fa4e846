/*
 * Supplies a map of parameter names to values; unlike HeadersProvider, it takes no Context.
 */
package com.lorradex.ads2;

import java.util.HashMap;

public interface ParamsProvider {
	HashMap<String,String> getParams();
}
