/*
 * Describes one configuration-center lookup: the outer class is the reply, holding detailId and
 * value, and the nested Input is the request. A caller gets an Input from buildInput, whose
 * private constructor fills the inherited __aClass, __url, __pid and __method fields. Those fields
 * aim the call at /configcenter/config/get under pid toolcenter and name ConfigcenterConfigGet as
 * the type to produce. getParams then exposes the three arguments as a map, and toString renders
 * them as a readable query line. Every Input method first asks PatchProxy.proxy for a result and
 * runs its own body only when none is supported.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/*
配置中心 查询配置
 */
public class ConfigcenterConfigGet implements java.io.Serializable {
    /**
     * Both reply fields start as empty strings, so a freshly constructed object holds no null
     * here.
     */
    public String detailId = ""; // 配置细节id
    public String value = ""; // 配置内容

    public static class Input extends InputBase {
        /**
         * Static, so one value is shared by every Input instance and passed to each
         * PatchProxy.proxy call in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bizId; // 模块id
        public String configKey; // 配置key
        public String queryParam; // 额外参数

        /**
         * Private, so buildInput is how callers obtain an instance; the arguments are stored
         * without any check, nulls included.
         */
        private Input(String bizId, String configKey, String queryParam) {
            __aClass = ConfigcenterConfigGet.class;
            __url = "/configcenter/config/get";
            __pid = "toolcenter";
            __method = 1;

            this.bizId = bizId;
            this.configKey = configKey;
            this.queryParam = queryParam;
        }

        public static Input buildInput(String bizId, String configKey, String queryParam) {
            // The static builder passes null as the instance and true, while the instance methods
            // below pass this and false; each method passes its own distinct integer.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizId, configKey, queryParam}, null, changeQuickRedirect, true, 28724, new Class[]{String.class, String.class, String.class}, Input.class);
            // When PatchProxy reports isSupported, its result replaces the whole method body.
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(bizId, configKey, queryParam);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28722, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new HashMap is built on each call, with keys equal to the field names; a null
            // argument becomes a null value under its key, not a missing key.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bizId", bizId);
            params.put("configKey", configKey);
            params.put("queryParam", queryParam);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28723, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // For bizId a, configKey k and a null queryParam this yields
            // toolcenter/configcenter/config/get?&bizId=a&configKey=k&queryParam=null, with values
            // appended as they are.
            sb.append(__pid).append("/configcenter/config/get?");
            sb.append("&bizId=").append(bizId);
            sb.append("&configKey=").append(configKey);
            sb.append("&queryParam=").append(queryParam);
            return sb.toString();
        }
    }
}
