/*
 * Gson TypeToken that carries the Map<String, FileProviderUtils> type so maps of that shape can be
 * deserialized.
 */
package com.syronix.router;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RouteMapType extends TypeToken<Map<String, FileProviderUtils>>{
}
