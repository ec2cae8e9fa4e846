/*
 * Models the call to "/session/user/onepassbind" under the "saas-passport" pid, whose reply
 * carries a single phone string. buildInput passes the two caller values to the private
 * constructor, which also fixes onepassSvc to "yidun". getParams and toString then expose all
 * three fields under the same names. Each method lets the Robust PatchProxy answer first and runs
 * the code below only when no patch supports the call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Onepassbind implements Serializable {
    // 通行证手机号
    public String phone = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String onepassSvc;
        public String jToken;
        public String appId;

        public static Input buildInput(final String jToken,final String appId) {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jToken, appId}, null, changeQuickRedirect, true, 933,
                    new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(jToken,appId);
        }

        private Input(final String jToken,final String appId) {
            this.__aClass = Onepassbind.class;
            this.__method = 1;
            this.__url = "/session/user/onepassbind";
            this.__pid = "saas-passport";
            // onepassSvc is not a builder argument, so every instance built without a patch sends
            // this same value.
            this.onepassSvc= "yidun";
            this.jToken= jToken;
            this.appId= appId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 931,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap();
            params.put("onepassSvc", onepassSvc);
            params.put("jToken", jToken);
            // The field appId is sent under the key onepassAppId, and toString uses that key too,
            // so the two outputs name it alike.
            params.put("onepassAppId", appId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 932,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/session/user/onepassbind").append("?&onepassSvc=");
            sb.append(onepassSvc);
            sb.append("&jToken=");
            sb.append(jToken);
            sb.append("&onepassAppId=");
            sb.append(appId);
            return sb.toString();
        }
    }
}
