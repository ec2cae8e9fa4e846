/*
 * Reads a JSON object into a WxMiniProgramData, returning null for null input.
 */
package com.dradenor.parent.utils.share;

import org.json.JSONObject;

/**
 * 微信分享小程序
 */
public class WxMiniProgramUtil {

    public static final String PARAM_WEBPAGEURL = "webpageUrl";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_IMGURL = "imgUrl";
    public static final String PARAM_IMGBASE64 = "imgBase64";
    public static final String PARAM_USERNAME = "userName";
    public static final String PARAM_PATH = "path";
    public static final String PARAM_WITHSHARETICKET = "withShareTicket";

    public static WxMiniProgramData parseMiniProgramData(JSONObject json) {
        if (json == null) {
            return null;
        }
        // String fields use optString, so missing keys give empty strings. type and imgFile are
        // not read here and keep their defaults of 0 and null.
        WxMiniProgramData miniProgramData = new WxMiniProgramData();
        miniProgramData.title = json.optString(PARAM_TITLE);
        miniProgramData.description = json.optString(PARAM_DESCRIPTION);
        miniProgramData.imgUrl = json.optString(PARAM_IMGURL);
        miniProgramData.webpageUrl = json.optString(PARAM_WEBPAGEURL);
        miniProgramData.imgBase64 = json.optString(PARAM_IMGBASE64);
        miniProgramData.userName = json.optString(PARAM_USERNAME);
        miniProgramData.path = json.optString(PARAM_PATH);
        // Only a value that reads as 1 sets withShareTicket; 0, any other number or a missing key
        // leaves it false.
        miniProgramData.withShareTicket = json.optInt(PARAM_WITHSHARETICKET, 0) == 1;
        return miniProgramData;
    }
}
