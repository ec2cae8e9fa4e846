/*
 * Builds requests that upload a log string to one of two paths. create chooses the path from the
 * type and sets the response class, pid and method. getParams and toString both carry the content
 * together with the common params from DebugConfig, as a map or as a full URL. Every method first
 * asks PatchProxy and returns the patch result when a patch handles the call.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.homework.fastad.util.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.utils.StringUtils;

import adconfig.DebugConfig;


public class ReportAdxLogModel implements Serializable, INoProguard {

    public static final class ReportAdxLogRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Leaves __pid and __url unset; create is what fills them in.
         */
        public ReportAdxLogRequest() {
        }

        public static ReportAdxLogRequest create(int type, String content) {
            // The argument array lists content before type, which matches the order of the Class
            // array rather than the order of the signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(type)}, null, changeQuickRedirect,
                    true, 3702, new Class[]{String.class, int.class}, ReportAdxLogRequest.class);
            if (result.isSupported) {
                return (ReportAdxLogRequest) result.result;
            }
            ReportAdxLogRequest request = new ReportAdxLogRequest();
            request.__aClass = ReportAdxLogModel.class;
            request.__pid = "alrato";
            request.__method = 1;
            request.content = content;
            // Only type 1 selects the monitor path; any other value, such as 0 or 2, goes to the
            // log path.
            if (type == 1) {
                request.__url = "/adxmonitor/log/hit";
            } else {
                request.__url = "/adxlog/log/hit";
            }
            return request;
        }

        public String content;

        @Override
        public final Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("content", content);
                // The common params are put after content, so a common key also named content
                // would replace it in the map.
                params.putAll(DebugConfig.Companion.getCommonParams());
                return params;
            }
        }

        @Override
        public final String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3701,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                // The host is chosen from __pid, which create sets to "alrato"; a request from the
                // bare constructor has a null pid and url.
                sb.append(NetGateway.getHost(__pid));
                sb.append(__url);
                sb.append("?&content=");
                // Only content is encoded here; ActivityUtils appends the common params after it.
                sb.append(StringUtils.encode(content));
                ActivityUtils.appendParams(sb, DebugConfig.Companion.getCommonParams());
                return sb.toString();
            }
        }
    }
}
