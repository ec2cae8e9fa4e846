/*
 * Derives string codes for search logging from stored preferences and result data: a three-way
 * picture-search state, and a query type read from the result's log-extra JSON.
 */
package com.dradenor.parent.whole.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.activity.SearchResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.PreferenceHelper;
import com.dradenor.parent.base.CommonPreference;

public final class SearchStateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 1 once a search result page has shown its first page in this run. */
    public static int resultPageState;

    static {
        PreferenceHelper.getBoolean(CommonPreference.KEY_FE_PIC_SEARCH_SHOW);
    }

    public static String getPicSearchState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31620, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // If no last take-picture time is stored, the answer is "0" when the first-open-camera
        // flag is true and "1" when it is false, and any stored time gives "2".
        if (TextUtils.isEmpty(PreferenceHelper.getString(SearchPreference.LAST_TAKE_PICTURE_TIME))) {
            boolean isFirst = ((Boolean) SearchPreference.IS_FIRST_OPEN_CAMERA.get()).booleanValue();
            return isFirst ? "0" : "1";
        }
        return "2";
    }

    public static String getQueryType(SearchResult data, int queryType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(queryType)}, null, changeQuickRedirect, true, 31631, new Class[]{SearchResult.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null data or an empty logExtra becomes "", which makes the JSONObject constructor throw,
        // and the catch then keeps the queryType argument.
        String logExtra = data != null && !TextUtils.isEmpty(data.logExtra) ? data.logExtra : "";
        int queryType2 = queryType;
        try {
            // optInt falls back to the argument when the key is missing: logExtra {"querytype":3}
            // with queryType 1 returns "3", and {} returns "1".
            queryType2 = new JSONObject(logExtra).optInt("querytype", queryType2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(queryType2);
    }
}
