/*
 * Builds a ShareStyle from JSON and returns null for a null object. Each field is read with
 * optString, so a missing key yields an empty string rather than null.
 */
package com.dradenor.parent.utils.share;

import org.json.JSONObject;

public class ShareStyleUtil {
    public static final String PARAM_SHARETYPE = "shareType";
    public static final String PARAM_SHAREDETAILTYPE = "shareDetailType";
    public static final String PARAM_SHARECONTENTTYPE = "shareContentType";

    public static ShareStyle parseShareStyleData(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShareStyle shareStyle = new ShareStyle();
        shareStyle.shareType = json.optString(PARAM_SHARETYPE);
        shareStyle.shareDetailType = json.optString(PARAM_SHAREDETAILTYPE);
        shareStyle.shareContentType = json.optString(PARAM_SHARECONTENTTYPE);
        return shareStyle;
    }
}
