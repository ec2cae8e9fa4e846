/*
 * Gson TypeToken that keeps the generic Map<String, FileProviderUtils> type for deserialization.
 */
package com.syronix.router;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RecordMapType extends TypeToken<Map<String, FileProviderUtils>> {
}
