/*
 * Appends session, version, device, location and app identity query parameters to a web URL. The
 * last parameters depend on whether LiveCommonManager reports the air class app or the parent app.
 */
package com.baidu.homework.livecommon.helper;

import android.text.TextUtils;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.dradenor.parent.utils.LocationUtils;

public class LiveUrlBuilder {
    public static String buildWebUrl(String query) {
        // A null or empty query is returned unchanged, without any parameters.
        if (TextUtils.isEmpty(query)) {
            return query;
        }
        query = LiveCommonManager.localize(query);
        StringBuilder sb = new StringBuilder(query);
        // Uses "?" to start a query string and "&" to extend one that already exists.
        if (!query.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }

        sb.append("token=");
        sb.append(ApiRequest.token);
        sb.append("&vc=");
        sb.append(LiveCommonManager.getAppVersionCode());
        sb.append("&channel=");
        sb.append(LiveCommonManager.getDeviceId());
        sb.append("&_dc=");
        // A random number makes each built URL differ from the last.
        sb.append(Math.random());
        sb.append("&city=");
        sb.append(LocationUtils.getCachedCity());
        sb.append("&area=");
        sb.append(LocationUtils.getCachedArea());
        sb.append("&province=");
        sb.append(LocationUtils.getCachedProvince());
        sb.append("&vcname=");
        sb.append(LiveCommonManager.getAppKey());
        sb.append("&cuid=");
        sb.append(LiveCommonManager.getChannel());
        sb.append("&os=android");
        sb.append("&zbkvc=");
        sb.append("175");
        sb.append("&pvc=");
        sb.append("1");

        // The air class check comes first, so an app that reports both flags gets the airclass
        // identity. In the parent branch, pvc is appended a second time.
        if (com.baidu.homework.livecommon.LiveCommonManager.isAirClassApp()) {
            sb.append("&ykvc=");
            sb.append("999");
            sb.append("&appId=");
            sb.append("airclass");
            sb.append("&appid=");
            sb.append("airclass");

        } else if (com.baidu.homework.livecommon.LiveCommonManager.isParentApp()) {
            sb.append("&pvc=");
            sb.append("1");
            sb.append("&appId=");
            sb.append("parent");
            sb.append("&appid=");
            sb.append("parent");
        }

        return sb.toString();
    }
}
