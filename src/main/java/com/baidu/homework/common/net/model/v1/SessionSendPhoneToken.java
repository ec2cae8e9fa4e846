/*
 * Builds the send phone token request on the saas-passport service from a phone number and a
 * numeric token type. buildInput creates the Input and sets the path, service id and method code.
 * toString and getParams expose the two values as a query-style string and as a map. Each method
 * defers to a Robust patch whenever the proxy reports one as supported.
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

public class SessionSendPhoneToken implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String phone;
        public long tokenType;


        /**
         * Private, so buildInput is the only construction path, and the routing fields are always
         * set before phone and tokenType.
         */
        private Input(String phone, long tokenType) {
            this.__aClass = SessionSendPhoneToken.class;
            this.__url = "/session/user/sendphonetoken";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.tokenType = tokenType;
        }

        public static Input buildInput(String phone, long tokenType) {
            // The static flag is true and the receiver null because no instance exists yet; the
            // Class array mirrors the String and long parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, new Long(tokenType)}, null, changeQuickRedirect, true, 975, new Class[]{String.class, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone, tokenType);
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 974, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder buf = new StringBuilder();
            // phone is paired with the literal that opens tokenType, and tokenType is then
            // appended as a number.
            b.k(this.__pid, "/session/user/sendphonetoken?&phone=", buf);
            UrlValueAppender.f(this.phone, "&tokenType=", buf);
            buf.append(this.tokenType);
            return buf.toString();
        }

        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 973, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // Same two keys as toString; tokenType is boxed as Long, and a null phone is stored as
            // a null value.
            map.put("phone", this.phone);
            map.put("tokenType", this.tokenType);
            return map;
        }
    }

}
