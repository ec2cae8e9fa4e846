/*
 * Describes one request to the /uregister/user/tokenbind path of the saas-msg service. buildInput
 * is the only way to create an Input; it fixes the route fields inherited from InputBase and
 * stores the three values. getParams exposes those values as a parameter map, and toString gives
 * them as a readable request string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UregisterUserTokenBind implements Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pushToken;// push的token
        public long pushChan;
        public long gradeId;

        /**
         * Private, so instances come only from buildInput, and every Input carries the same class,
         * path, pid and method 1.
         */
        private Input(String pushToken, long pushChan, long gradeId) {
            this.__aClass = UregisterUserTokenBind.class;
            this.__url = "/uregister/user/tokenbind";
            this.__pid = "saas-msg";
            this.__method = 1;
            this.pushToken = pushToken;
            this.pushChan = pushChan;
            this.gradeId = gradeId;
        }

        public static Input buildInput(String pushToken, long pushChan, long gradeId) {
            // When the patch proxy reports the call as supported, its result replaces the Input
            // built below; the two longs are boxed because the proxy takes an Object array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{pushToken, new Long(pushChan), new Long(gradeId)}, null, changeQuickRedirect, true, 1023, new Class[]{String.class, Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(pushToken, pushChan, gradeId);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call, with pushChan and gradeId boxed to Long; a null
            // pushToken is stored as a null value.
            Map<String, Object> params = new HashMap<>();
            params.put("pushToken", pushToken);
            params.put("pushChan", pushChan);
            params.put("gradeId", gradeId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1022, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // For pid saas-msg, token abc, channel 2 and grade 5 this yields
            // saas-msg/uregister/user/tokenbind?&pushToken=abc&pushChan=2&gradeId=5, and a null
            // token prints as null.
            sb.append(__pid).append("/uregister/user/tokenbind?").append("&pushToken=").append(pushToken).append("&pushChan=").append(pushChan).append("&gradeId=").append(gradeId);
            return sb.toString();
        }
    }
}
