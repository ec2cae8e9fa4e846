/*
 * Turns ad material into a normalized JSON string. The parser's JSON output is the target, and the
 * raw input object is the source when it is, or parses as, a JSONObject. The source supplies the
 * advertiser, app name, package name, download URL, landing URLs and deep links. Each field takes
 * the first non-blank value among several alternative source keys, via firstNonEmpty over
 * optNonEmptyString lookups. URL and deep-link lists are merged with existing entries by
 * putUniqueStrings without duplicates, and any exception yields null instead of propagating.
 */
package com.alrato.baidu.util;

import collectionutil.CollectionUtils2;

import com.homework.alrato.common.tool.AdMaterialParser;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resultutil.Result;
import resultutil.ResultKt;

import textutil.StringUtils2;

public final class AdInfoNormalizer {

    /**
     * Shared instance; every method is static, so it carries no state.
     */
    public static final AdInfoNormalizer INSTANCE = new AdInfoNormalizer();

    public AdInfoNormalizer() {
    }

    /**
     * Returns null when the parser yields nothing, when the result is empty or when an exception
     * occurs; returns the parser's string unchanged when it is not a JSON object.
     */
    public static String normalizeAdJson(Object obj) {
        try {
            String json = AdMaterialParser.extractToJson(obj);
            if (json == null) {
                return null;
            }
            Object parsed;
            try {
                parsed = new JSONObject(json);
            } catch (Throwable th) {
                parsed = ResultKt.createFailure(th);
            }

            // A parse failure is carried as a Result.Failure marker, which is mapped to null here.
            JSONObject target = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
            if (target == null) {
                return json;
            }
            // The source is the caller's object, not the parser output, so the key lookups below
            // read the raw material's own field names.
            JSONObject source = obj instanceof JSONObject ? (JSONObject) obj : null;
            // Reached only when obj is a String; an unparsable string leaves source null, and then
            // every lookup below yields null.
            if (!(source != null || !(obj instanceof String))) {
                Object parsedSource;
                try {
                    parsedSource = new JSONObject((String) obj);
                } catch (Throwable th) {
                    parsedSource = ResultKt.createFailure(th);
                }

                source = (JSONObject) (parsedSource instanceof Result.Failure ? null : parsedSource);
            }
            // The nested apo object supplies the fallback landing URL and the deep-link page.
            JSONObject apo = source != null ? source.optJSONObject("apo") : null;

            // Cleared first so these three keys hold only values found in the source; with no
            // match the key stays absent instead of keeping the parser's value.
            target.remove("adOwner");
            target.remove("appName");
            target.remove("packageName");

            // Argument order sets priority: a blank adowner and an advertiser of "X" give adOwner
            // "X".
            String adOwner = firstNonEmpty(source != null ? optNonEmptyString(source, "adowner") : null,
                    source != null ? optNonEmptyString(source, "advertiser") : null,
                    source != null ? optNonEmptyString(source, "advertiser_name") : null,
                    source != null ? optNonEmptyString(source, "corporation_name") : null,
                    source != null ? optNonEmptyString(source, "company_name") : null,
                    source != null ? optNonEmptyString(source, "developer_name") : null,
                    source != null ? optNonEmptyString(source, "author_name") : null,
                    source != null ? optNonEmptyString(source, "sponsor_name") : null,
                    source != null ? optNonEmptyString(source, "brand_owner") : null);

            if (adOwner != null) {
                target.put("adOwner", adOwner);
            }
            String appName = firstNonEmpty(source != null ? optNonEmptyString(source, "appname") : null,
                    source != null ? optNonEmptyString(source, "app_name") : null,
                    source != null ? optNonEmptyString(source, "real_app_name") : null,
                    source != null ? optNonEmptyString(source, "product_name") : null,
                    source != null ? optNonEmptyString(source, "application_name") : null);

            if (appName != null) {
                target.put("appName", appName);
            }
            String packageName = firstNonEmpty(source != null ? optNonEmptyString(source, "pk") : null,
                    source != null ? optNonEmptyString(source, "packagename") : null,
                    source != null ? optNonEmptyString(source, "package_name") : null,
                    source != null ? optNonEmptyString(source, "pkg_name") : null,
                    source != null ? optNonEmptyString(source, "app_package_name") : null);

            if (packageName != null) {
                target.put("packageName", packageName);
            }
            // Unlike the three keys above, downLoadUrl is not cleared beforehand, so a parser
            // value survives when no source key matches.
            String downloadUrl = firstNonEmpty(source != null ? optNonEmptyString(source, "download_url") : null,
                    source != null ? optNonEmptyString(source, "app_download_url") : null,
                    source != null ? optNonEmptyString(source, "apk_url") : null,
                    source != null ? optNonEmptyString(source, "pkgurl") : null);

            if (downloadUrl != null) {
                target.put("downLoadUrl", downloadUrl);
            }

            // Existing targetUrlList entries come first, then curl, surl and apo.fallback in that
            // order, each kept once.
            putUniqueStrings(target, "targetUrlList", source != null ? optNonEmptyString(source, "curl") : null,
                    source != null ? optNonEmptyString(source, "surl") : null,
                    apo != null ? optNonEmptyString(apo, "fallback") : null);

            putUniqueStrings(target, "deeplinkList", apo != null ? optNonEmptyString(apo, "page") : null);

            // An object left with no keys is reported as null rather than "{}".
            if (target.length() <= 0) {
                target = null;
            }
            return target != null ? target.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * optString gives an empty string for a missing key, so absent, empty and blank values (as
     * StringUtils2.isBlank judges them) all map to null.
     */
    public static String optNonEmptyString(JSONObject object, String key) {
        String result;
        String value = object.optString(key);

        if (!StringUtils2.isBlank(value)) {
            result = value;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Scans left to right and returns the first argument that is non-null and not blank; null when
     * none qualifies or no arguments are given.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !StringUtils2.isBlank(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Merges the key's current value and the extra values into one JSON array, keeping first-seen
     * order and dropping blanks and duplicates; current ["a"] with extras "a", null, "b" writes
     * ["a","b"].
     */
    public static void putUniqueStrings(JSONObject object, String key, String... values) throws JSONException {
        String value;
        JSONArray array;
        LinkedHashSet unique = new LinkedHashSet();
        // A current value of any other type is ignored, and it is overwritten if any extra value
        // is kept.
        Object current = object.opt(key);


        if (current instanceof JSONArray) {
            array = (JSONArray) current;
            int length = array.length();

            for (int i = 0; i < length; i++) {
                String item = array.optString(i);

                if (StringUtils2.isBlank(item)) {
                    item = null;
                }

                if (item != null) {
                    unique.add(item);
                }
            }
        } else if (current instanceof String) {
            String text = (String) current;

            if (!StringUtils2.isBlank(text)) {
                value = text;
            } else {
                value = null;
            }

            if (value != null) {
                unique.add(value);
            }
        }

        for (String extra : values) {
            if (extra != null) {
                if (StringUtils2.isBlank(extra)) {
                    extra = null;
                }
                if (extra != null) {
                    unique.add(extra);
                }
            }
        }

        // Nothing is written when the set is empty, so a current blank string or empty array stays
        // as it was.
        if (!unique.isEmpty()) {
            object.put(key, new JSONArray((Collection) CollectionUtils2.toList(unique)));
        }
    }
}
