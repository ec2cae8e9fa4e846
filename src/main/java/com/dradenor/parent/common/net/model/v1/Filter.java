/*
 * Request model for /hegui/api/app/zbk/filter under pid yujie with __method 1. It yields a Filter
 * reply carrying an int filter result and a long isBlackFilter flag. Callers build an Input from
 * source, scene and sceneName; getParams hands these over as parameters, and toString gives a
 * readable form of the same call. Every Input method hands control to PatchProxy.proxy first and
 * falls back to its own body only when no supported result comes back.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Both reply fields start at 0 before any reply is applied; filter is an int while isBlackFilter
 * is a long.
 */
public class Filter implements java.io.Serializable {
    public int filter = 0; // 结果
    public long isBlackFilter = 0; // 客户端黄马甲替换逻辑标识

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The three inputs are sent under keys identical to their field names.
         */
        public String source;
        public String scene;
        public String sceneName;

        /**
         * Stores the arguments unchecked, so nulls pass through to getParams and toString.
         */
        private Input(String source, String scene, String sceneName) {
            __aClass = Filter.class;
            __url = "/hegui/api/app/zbk/filter";
            __pid = "yujie";
            __method = 1;

            this.source = source;
            this.scene = scene;
            this.sceneName = sceneName;
        }

        public static Input buildInput(String source, String scene, String sceneName) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, scene, sceneName}, null, changeQuickRedirect, true, 28736, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(source, scene, sceneName);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28734, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map on each call, three entries, null values kept.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("source", source);
            params.put("scene", scene);
            params.put("sceneName", sceneName);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: source s, scene 1 and sceneName home give
            // yujie/hegui/api/app/zbk/filter?&source=s&scene=1&sceneName=home.
            sb.append(__pid).append("/hegui/api/app/zbk/filter?");
            sb.append("&source=").append(source);
            sb.append("&scene=").append(scene);
            sb.append("&sceneName=").append(sceneName);
            return sb.toString();
        }
    }
}
