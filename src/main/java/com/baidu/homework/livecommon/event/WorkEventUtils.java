/*
 * sendEventWithParams puts fr, lastfrom and logpath pairs before the caller's own pairs and hands
 * the lot to LogReportStats. appendLogPath adds the same sources to a page address as query
 * parameters. The entrance helpers build a card or banner description as JSON text and URL-encode
 * it, and buildMergedUrl can attach such text as flowPond. Many public methods are aliases that
 * delegate to a single implementation. Null strings become empty strings before they reach the log
 * or the JSON.
 */
package com.baidu.homework.livecommon.event;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.logreport.LogReportStats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live module's click and show statistics: an event with the page's source (fr), the previous source
 * (lastfrom), the log path and the page code, then key/value pairs, goes to the live report log; page
 * addresses carry the same sources as query parameters.
 */
public final class WorkEventUtils {

    /**
     * These keys are shared by the event prefix and the address parameters, so the log and the
     * address name the sources the same way.
     */
    public static final String KEY_FR = "fr";
    public static final String KEY_LASTFROM = "lastfrom";
    public static final String KEY_LOGPATH = "logpath";

    /**
     * Key names for the callers' pairs. Several constants hold the same text, for example
     * SUB_ID_KEY and SUBJECT_ID, so either one yields the same key.
     */
    public static final String RANK_ID_KEY = "rankId";
    public static final String SUB_ID_KEY = "subjectId";
    public static final String SUBJECT_ID = "subjectId";
    public static final String SKU_ID_KEY = "skuId";
    public static final String KEY_SKU_ID = "skuId";
    public static final String SKU_IDS = "skuIds";
    public static final String MODULE_ID_KEY = "moduleId";
    public static final String MODULE_ID = "moduleId";
    public static final String zw_iteml = "zw_iteml";
    public static final String TAG_ID_KEY = "tagId";
    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_TEACHER_TAG_ID = "teacherTagId";
    public static final String KEY_VIDEO_TAG_ID = "videoTagId";
    public static final String VIDEO_ID_KEY = "videoId";
    public static final String POSITION = "position";
    public static final String KEY_POSITION = "position";
    public static final String BLOCK_ID_KEY = "blockId";
    public static final String BLOCK_ID = "blockId";
    public static final String FLOW_KEY = "flow";
    public static final String FLOW = "flow";
    public static final String COURSE_TYPE = "courseType";
    public static final String TYPE_KEY = "type";
    public static final String SIFT_VAL_KEY = "siftVal";
    public static final String SIFT = "sift";
    public static final String EMPTY_BLOCK = "emptyBlock";
    public static final String EMPTY_PAGE = "emptyPage";
    public static final String CONTENT_KEY = "content";
    public static final String CONC_ID_KEY = "concId";
    public static final String CONC_ID = "concId";
    public static final String RANK = "rank";
    public static final String POP_TYPE = "popType";
    public static final String POP_ID_KEY = "popId";
    public static final String SEARCH_ID_KEY = "searchId";
    public static final String CARD_ID_KEY = "cardId";
    public static final String STATUS = "status";
    public static final String DURATION_KEY = "duration";
    public static final String AD_ID = "adId";
    public static final String ACTIVITY_ID_KEY = "activityId";
    public static final String PAY_TYPE_KEY = "payType";
    public static final String PAY_INFO_KEY = "payInfo";
    public static final String PAY_STATUS_KEY = "payStatus";
    public static final String KEY_PAY_CHANNEL = "payType";
    public static final String KEY_PAY_INFO = "payInfo";
    public static final String KEY_PAY_STATUS = "payStatus";

    private WorkEventUtils() {
    }

    /** An event of a page: its sources, log path and page code, then key/value pairs. */
    public static void sendEventWithParams(String event, String fr, String lastFrom, String logPath, String pageCode,
                                           String... pairs) {
        // pairs is a flat list of key, value, key, value. A null array counts as empty.
        int n = pairs == null ? 0 : pairs.length;
        // Six slots hold the three fixed pairs. Example: caller pairs "a","1" make eight slots:
        // fr, f, lastfrom, l, logpath, p, a, 1.
        String[] all = new String[6 + n];
        all[0] = KEY_FR;
        all[1] = nonNull(fr);
        all[2] = KEY_LASTFROM;
        all[3] = nonNull(lastFrom);
        all[4] = KEY_LOGPATH;
        all[5] = nonNull(logPath);
        if (n > 0) {
            System.arraycopy(pairs, 0, all, 6, n);
        }
        // The page code goes in as its own argument, not as a pair.
        LogReportStats.logEvent(nonNull(pageCode), nonNull(event), all);
    }

    /** An event with only key/value pairs (the web pages' statistics action). */
    public static void sendEvent(String event, String... pairs) {
        // The pairs pass through as given. No source pairs are added and the page code is empty.
        LogReportStats.logEvent("", nonNull(event), pairs);
    }

    public static void logEvent(String event, String fr, String lastFrom, String logPath, String pageCode,
                                String... pairs) {
        sendEventWithParams(event, fr, lastFrom, logPath, pageCode, pairs);
    }

    public static void reportEvent(String event, String fr, String lastFrom, String logPath, String pageCode,
                                   String... pairs) {
        sendEventWithParams(event, fr, lastFrom, logPath, pageCode, pairs);
    }

    /**
     * null and "" both count as absent. Example: value "" with fallback "home" returns "home".
     */
    public static String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * An alias of firstNonEmpty, as are formatFrom and resolveFrom.
     */
    public static String getOrDefault(String value, String fallback) {
        return firstNonEmpty(value, fallback);
    }

    public static String formatFrom(String value, String fallback) {
        return firstNonEmpty(value, fallback);
    }

    public static String resolveFrom(String value, String fallback) {
        return firstNonEmpty(value, fallback);
    }

    /**
     * The page address with its sources: fr (else the default fr), lastfrom (else the default lastfrom) and the
     * log path, each added when not empty.
     */
    public static String appendLogPath(String url, String defaultFr, String fr, String defaultLastFrom,
                                       String lastFrom, String logPath) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // appendQueryParameter adds parameters without replacing any. An address that already has
        // fr ends up with a second fr.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Caller values win over defaults. Example: fr null with defaultFr "home" gives fr=home.
        // If both are empty, the parameter is left out.
        String f = firstNonEmpty(fr, defaultFr);
        String l = firstNonEmpty(lastFrom, defaultLastFrom);
        if (!TextUtils.isEmpty(f)) {
            builder.appendQueryParameter(KEY_FR, f);
        }
        if (!TextUtils.isEmpty(l)) {
            builder.appendQueryParameter(KEY_LASTFROM, l);
        }
        // logPath has no default. An empty logPath is simply not added.
        if (!TextUtils.isEmpty(logPath)) {
            builder.appendQueryParameter(KEY_LOGPATH, logPath);
        }
        return builder.build().toString();
    }

    /**
     * An alias of appendLogPath, as is buildJumpUrl.
     */
    public static String appendUrlParams(String url, String defaultFr, String fr, String defaultLastFrom,
                                         String lastFrom, String logPath) {
        return appendLogPath(url, defaultFr, fr, defaultLastFrom, lastFrom, logPath);
    }

    public static String buildJumpUrl(String url, String defaultFr, String fr, String defaultLastFrom,
                                      String lastFrom, String logPath) {
        return appendLogPath(url, defaultFr, fr, defaultLastFrom, lastFrom, logPath);
    }

    /** As appendLogPath; an extra parameter text (the entrance data that the card stored) is added as flowPond. */
    public static String buildMergedUrl(String url, String defaultFr, String fr, String defaultLastFrom,
                                        String lastFrom, String logPath, String extra) {
        String result = appendLogPath(url, defaultFr, fr, defaultLastFrom, lastFrom, logPath);
        // If the address was empty, appendLogPath already returned it unchanged and it is returned
        // again here. An empty extra adds nothing.
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(extra)) {
            return result;
        }
        // The builder encodes extra once more as it adds the parameter.
        return Uri.parse(result).buildUpon().appendQueryParameter("flowPond", extra).build().toString();
    }

    /** Key/value pairs as a suffix of a page code or log path ("" for none). */
    public static String joinParams(String... pairs) {
        // Null or empty input gives "", so callers can append the result without checking.
        if (pairs == null || pairs.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each pair adds "_key_value", and a trailing key without a value gets an empty value.
        // Example: ("a","1","b") gives "_a_1_b_".
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append('_').append(nonNull(pairs[i])).append('_').append(i + 1 < pairs.length ? nonNull(pairs[i + 1]) : "");
        }
        return sb.toString();
    }

    /** The entrance of a card or banner (its kind, tag, image and rank) as JSON text. */
    public static String entranceParamsJson(String type, String tagId, String imageUrl, String rank) {
        // Null fields become "", so the JSON always has all four keys.
        JSONObject json = new JSONObject();
        try {
            json.put("type", nonNull(type));
            json.put("tagId", nonNull(tagId));
            json.put("img", nonNull(imageUrl));
            json.put("rank", nonNull(rank));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static String encodeEntranceParams(String type, String tagId, String imageUrl, String rank) {
        // Uri.encode percent-encodes the JSON text so it can stand as a query value.
        return Uri.encode(entranceParamsJson(type, tagId, imageUrl, rank));
    }

    /**
     * An alias of encodeEntranceParams, as is buildExtra.
     */
    public static String buildFlowPond(String type, String tagId, String imageUrl, String rank) {
        return encodeEntranceParams(type, tagId, imageUrl, rank);
    }

    public static String buildExtra(String type, String tagId, String imageUrl, String rank) {
        return encodeEntranceParams(type, tagId, imageUrl, rank);
    }

    /** A pop-up's entrance: as encodeEntranceParams, with its project name, page view id and source. */
    public static String encodeEntranceProject(String type, String tagId, String imageUrl, String rank,
                                               String projectName, String pvid, String ykFrom) {
        try {
            // Parses the four-field text again and adds three more fields. On a JSONException it
            // falls back to the four-field encoding.
            JSONObject json = new JSONObject(entranceParamsJson(type, tagId, imageUrl, rank));
            json.put("projectName", nonNull(projectName));
            json.put("pvid", nonNull(pvid));
            json.put("ykFrom", nonNull(ykFrom));
            return Uri.encode(json.toString());
        } catch (JSONException e) {
            return encodeEntranceParams(type, tagId, imageUrl, rank);
        }
    }

    /** The A/B test id of the course list as JSON text. */
    public static String flowTestJson(String adTest) {
        // Like entranceParamsJson, a null test id becomes "".
        JSONObject json = new JSONObject();
        try {
            json.put("adTest", nonNull(adTest));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static String encodeFlowTest(String adTest) {
        return Uri.encode(flowTestJson(adTest));
    }

    /**
     * Every log argument and JSON value passes through here, so none of them is ever null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
