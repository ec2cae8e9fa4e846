/*
 * Builds a request URL from the inherited __url and a map of query parameters. getParams returns
 * the map, or an empty one when it is null. toString prefixes HybridActionSwitch.getBaseUrl() when
 * __url is empty or not an http URL. It then appends key=value pairs, with the values encoded.
 * Both methods first let PatchProxy return a patched result.
 */
package request;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hybridconfig.HybridActionSwitch;

import java.util.HashMap;
import java.util.Map;

import com.baidu.homework.common.utils.StringUtils;

/**
 * URL请求参数构建类
 * 主要功能：
 * 1. 构建URL请求参数
 * 2. 处理URL请求格式
 */
public final class UrlRequest2 extends InputBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 自定义参数
    public Map<String, Object> params;

    @Override
    public final Map<String, Object> getParams() {
        Map<String, Object> localObject = this.params;
        PatchProxyResult localAopResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6886,
                new Class[0], Map.class);
        if (localAopResult.isSupported) {
            return (Map<String, Object>) localAopResult.result;
        } else {
            // A null map yields a new empty HashMap on each call, so entries added to that map are
            // not stored in params.
            if (localObject == null) return new HashMap<>();
            return localObject;
        }
    }

    @Override
    public final String toString() {
        Map<String, Object> parms = this.params;
        PatchProxyResult localAopResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6887,
                new Class[0], String.class);
        if (localAopResult.isSupported) {
            return (String) localAopResult.result;
        }
        StringBuilder rst = new StringBuilder();
        // 非完整地址时拼接基础地址
        if (TextUtils.isEmpty(__url) || !StringUtils.isHttpUrl(__url)) {
            rst.append(HybridActionSwitch.getBaseUrl());
        }
        // Set to true only when this method appends '?', so the first pair follows it directly.
        // Otherwise every pair, the first included, gets a leading '&'. Example: __url "a/b" with
        // {x=1, y=2} gives base + "a/b?x=1&y=2", and "a?z=0" gives "a?z=0&x=1&y=2". With an empty
        // __url no '?' is added, and the result is the base followed by "&x=1&y=2".
        boolean isFirst = false;

        if (!StringUtils.isEmpty(__url)) {
            rst.append(__url);
            if (!__url.contains("?")) {
                rst.append("?");
                isFirst = true;
            }
        }
        if (parms != null && !parms.isEmpty()) {

            // Pairs come out in the map's own iteration order, which depends on the map
            // implementation placed in params.
            for (Map.Entry<String, Object> entry : parms.entrySet()) {
                if (!isFirst) {
                    rst.append("&");
                } else {
                    isFirst = false;
                }
                rst.append(entry.getKey());
                rst.append("=");
                // Keys are appended without encoding and only values pass through
                // StringUtils.encode; a null value makes getValue().toString() throw
                // NullPointerException.
                rst.append(StringUtils.encode(entry.getValue().toString()));
            }
        }
        return rst.toString();
    }
}
