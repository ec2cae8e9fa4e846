/*
 * Applies the same filtering as RequestParamsAppender, but identifies the request by a bare URL.
 * Each parameter whose key is not a common parameter is appended URL-encoded to the caller's
 * queryBuilder as key=value&. In debug builds a clash is logged with the URL and a dump of the
 * parameters. No unencoded list is kept.
 */
package com.baidu.homework.common.net;

import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import base.AppContextHolder;
import app.prefs.StringUtils;

/**
 * Callback with common parameters.
 *
 */
public final class UrlParamsAppender implements MapCallback {

    public final Set commonParams;
    public final StringBuilder queryBuilder;
    public final String url;

    public UrlParamsAppender(Set commonParams, StringBuilder queryBuilder, String url) {
        this.commonParams = commonParams;
        this.queryBuilder = queryBuilder;
        this.url = url;
    }

    @Override
    public final void onResult(HashMap params) {
        // The null in the argument array fills the list slot of the shared NetRequest entry, whose
        // signature also takes an ArrayList.
        if (!PatchProxy.proxy(new Object[]{commonParams, queryBuilder, null, url, params}, null, NetRequest.changeQuickRedirect, true, 323,
                new Class[]{Set.class, StringBuilder.class, ArrayList.class, String.class, Map.class}, Void.TYPE).isSupported) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                // Kept pairs follow the map's iteration order, which for a HashMap need not be
                // insertion order. For example, two kept keys yield "k1=v1&k2=v2&" with encoded
                // values, in whatever order the map iterates.
                if (!commonParams.contains(key)) {
                    String value = entry.getValue();
                    queryBuilder.append(key).append("=")
                            .append(StringUtils.encode(value)).append("&");
                } else if (AppContextHolder.isDebug()) {
                    // log if there is a duplicate parameter of common request parameter
                    NetRequest.logger.errorFormat("Request url:%s, parameter (%s) is duplicate with common parameters.", url, key);
                    StringBuilder sb = new StringBuilder("Common Parameters Map:\n");
                    for (Map.Entry<String, String> ePair : entrySet) {
                        sb.append((String) androidx.activity.result.a_2.c(sb, ePair.getKey(), "->", ePair)).append("\n");
                    }
                    NetRequest.logger.error(sb.toString());
                }
            }
        }
    }
}
