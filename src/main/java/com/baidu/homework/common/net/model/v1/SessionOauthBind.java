/*
 * Builds the parameter set for the session oauth bind call on the saas-passport service: type,
 * code, ouid, access token and expiry time. buildInput is the only entry point, and it fixes the
 * path, service id and method code before storing the caller's values. toString renders the values
 * as a query-style string, and getParams renders them as a map with matching keys. Each method
 * returns a Robust patch result instead of running its body whenever the proxy reports one as
 * supported. The outer class declares no fields and is the class stored in __aClass.
 */
package com.baidu.homework.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionOauthBind implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String code;
        public String ouid;
        public String accessToken;
        public long expireTime;

        /**
         * Private, so every instance passes through buildInput and its patch check.
         */
        private Input(String type, String code, String ouid, String accessToken, long expireTime) {
            this.__aClass = SessionOauthBind.class;
            this.__url = "/session/oauth/bind";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.type = type;
            this.code = code;
            this.ouid = ouid;
            this.accessToken = accessToken;
            this.expireTime = expireTime;
        }

        public static Input buildInput(String type, String code, String ouid, String accessToken, long expireTime) {
            // expireTime is boxed as a Long and typed as Long.TYPE in the Class array, so changing
            // it to int means changing both.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type, code, ouid, accessToken, new Long(expireTime)}, null, changeQuickRedirect, true, 966, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type, code, ouid, accessToken, expireTime);
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder buf = new StringBuilder();
            // Each value is paired with the literal of the following key, so reordering parameters
            // means moving those literals too; expireTime is last and is appended with no trailing
            // key.
            b.k(this.__pid, "/session/oauth/bind?&type=", buf);
            UrlValueAppender.f(this.type, "&code=", buf);
            UrlValueAppender.f(this.code, "&ouid=", buf);
            UrlValueAppender.f(this.ouid, "&accessToken=", buf);
            UrlValueAppender.f(this.accessToken, "&expireTime=", buf);
            buf.append(this.expireTime);
            return buf.toString();
        }

        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The map is new on each call. expireTime is boxed as Long, and null strings are kept
            // as null values.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", this.type);
            map.put("code", this.code);
            map.put("ouid", this.ouid);
            map.put("accessToken", this.accessToken);
            map.put("expireTime", this.expireTime);
            return map;
        }
    }

}
