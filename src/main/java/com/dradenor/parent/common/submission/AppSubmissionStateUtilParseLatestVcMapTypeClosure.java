/*
 * Keeps a Gson TypeToken of Map<String, ? extends Object> for deserializing.
 */
package com.dradenor.parent.common.submission;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class AppSubmissionStateUtilParseLatestVcMapTypeClosure extends TypeToken<Map<String, ? extends Object>> {
}
