/*
 * Wraps a URL, parameter map and method code supplied by the caller as a request whose response
 * class is String. getParams hands back the caller's map itself, and toString rebuilds a full
 * request line from the same URL and map. In toString, isUrl decides whether the URL is absolute,
 * hasParams whether it already carries a query, and canAppendAnd whether a separator goes before
 * each pair.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.util.Map;

public class WebBundleRequestInput extends InputBase {
    private Map<String, Object> mParams;

    public WebBundleRequestInput(String url, Map<String, Object> params, int method) {
        this.__aClass = String.class;
        this.__method = 1;
        this.mParams = params;
        this.__url = url;
        this.__method = method;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.mParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        boolean hasParams = false;
        if (isUrl(this.__url)) {
            hasParams = hasParams(this.__url);
        } else {
            // relative paths get the default host prepended
            sb.append(LiveCommonManager.getUserAgent());
        }
        // hasParams stays false for a relative URL, so a relative URL always gets '?' added: "a/b"
        // with {k=1} renders as the prefix followed by "a/b?k=1".
        if (!hasParams) {
            sb.append(this.__url);
            sb.append("?");
        } else {
            sb.append(this.__url);
        }
        Map<String, Object> map = this.mParams;
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : this.mParams.entrySet()) {
                if (canAppendAnd(sb)) {
                    sb.append("&");
                }
                sb.append(entry.getKey());
                sb.append("=");
                // Values must be non-null, because each one is turned into a string before it is
                // encoded.
                sb.append(StringUtils.urlEncode(entry.getValue().toString()));
            }
        }
        return sb.toString();
    }

    /**
     * Returns false only when the builder ends in '?', so the first pair after that '?' gets no
     * '&'; an empty builder yields true.
     */
    private boolean canAppendAnd(StringBuilder sb) {
        int length = sb.length();
        if (length <= 0 || sb.charAt(length - 1) != '?') {
            return true;
        }
        return false;
    }

    private boolean hasParams(String url) {
        return !TextUtils.isEmpty(url) && url.contains("?");
    }

    private boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://"));
    }
}
