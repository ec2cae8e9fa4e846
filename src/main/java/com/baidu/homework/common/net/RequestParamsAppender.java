/*
 * Appends a request's parameters to a shared query string, skipping any key already among the
 * common parameters. Each kept pair is written URL-encoded into queryBuilder and, if a list was
 * given, unencoded into paramList. Both are owned by the caller and mutated in place. In debug
 * builds a clash with a common parameter is logged together with a dump of the parameter map.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;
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
public final class RequestParamsAppender implements MapCallback {

    public final Set commonParams;
    public final StringBuilder queryBuilder;
    public final ArrayList paramList;
    public final InputBase request;

    public RequestParamsAppender(Set commonParams, StringBuilder queryBuilder, ArrayList paramList, InputBase request) {
        this.commonParams = commonParams;
        this.queryBuilder = queryBuilder;
        this.paramList = paramList;
        this.request = request;
    }

    @Override
    public final void onResult(HashMap params) {
        if (!PatchProxy.proxy(new Object[]{commonParams, queryBuilder, paramList, request, params}, null, NetRequest.changeQuickRedirect, true, 324,
                new Class[]{Set.class, StringBuilder.class, ArrayList.class, InputBase.class, Map.class}, Void.TYPE).isSupported) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                // Example: params {page=2, uid=7} with commonParams holding uid gives queryBuilder
                // "page=" plus the encoded "2" plus "&", and paramList "page=2"; uid is dropped.
                if (!commonParams.contains(key)) {
                    String value = entry.getValue();
                    queryBuilder.append(key).append("=")
                            .append(StringUtils.encode(value)).append("&");
                    // paramList may be null, in which case only the query string is built.
                    if (paramList != null) {
                        paramList.add(key + "=" + value);
                    }
                } else if (AppContextHolder.isDebug()) {
                    // log if there is a duplicate parameter of common request parameter
                    NetRequest.logger.errorFormat("Request url:%s, parameter (%s) is duplicate with common parameters.", request, key);
                    // The dump is rebuilt for every duplicate key and lists every entry of params,
                    // not just the common ones.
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
