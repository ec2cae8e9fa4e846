/*
 * Holds the compliance filter result (two long values) and builds the request that fetches it. The
 * nested request fixes the path, an empty pid, method 1 and a single scene, and takes the user and
 * app ids from its constructor. getParams turns these fields into a parameter map. toString writes
 * the same fields into a full URL on a production or dev host. Both methods first ask PatchProxy
 * and, if a patch handles the call, return its result instead.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import adconfig.DebugConfig;

import com.dradenor.parent.base.Config;

public class ComplianceFilter implements Serializable, INoProguard {

    public long filter;

    public long isBlackFilter;

    public static final class ComplianceFilterRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String userId;
        public final String appId;
        public final int sceneId;
        public final String sceneName;

        public ComplianceFilterRequest(String userId, String appId) {
            __aClass = ComplianceFilter.class;
            __url = "/hegui/api/filter";
            __pid = "";
            __method = 1;
            this.userId = userId;
            this.appId = appId;
            // The scene id and name are the same for every request built here; only the user and
            // app ids vary between instances.
            sceneId = 114;
            sceneName = "聚合广告展示";
        }

        @Override
        public final Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3691,
                    new Class[0], Map.class);
            // When a patch is supported its result is returned as is, and none of the map below is
            // built.
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            String uidTmp = this.userId;
            // A null or empty user id leaves the uid key out entirely, while appId is always put,
            // even when it is null.
            if (uidTmp != null && !uidTmp.isEmpty()) {
                params.put("uid", userId);
            }
            params.put("appId", appId);
            params.put("channel", 1);
            params.put("source", 1);
            params.put("scene", sceneId);
            params.put("sceneName", sceneName);
            return params;
        }

        @Override
        public final String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            String host = Config.getHost();
            // Debug builds running against the dev host use the dev endpoint
            if (!DebugConfig.isDebug || host == null || !host.contains(".devhost.")) {
                // Release builds, or any host without ".devhost." in it, including a null host,
                // use the production base.
                sb.append("https://compliance.service.example");
            } else {
                sb.append("https://compliance-dev.devhost.example");
            }
            // Each parameter below is appended with a leading ampersand, so the query begins with
            // "?&"; every value is appended as is.
            sb.append("/hegui/api/filter?");
            String uidTmp = this.userId;
            if (uidTmp != null && !uidTmp.isEmpty()) {
                sb.append("&uid=");
                sb.append(userId);
            }
            sb.append("&appId=");
            sb.append(appId);
            sb.append("&channel=");
            sb.append(1);
            sb.append("&source=");
            sb.append(1);
            sb.append("&scene=");
            sb.append(sceneId);
            sb.append("&sceneName=");
            sb.append(sceneName);
            return sb.toString();
        }
    }
}
