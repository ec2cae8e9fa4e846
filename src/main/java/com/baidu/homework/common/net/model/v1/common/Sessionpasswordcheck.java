/*
 * Describes the password-check request under the session path; the outer class has no response
 * fields. The nested Input, created through buildInput, also sets __pid. Its toString takes its
 * host prefix from NetGateway.getHost for that pid instead of from the user-agent helper that the
 * other inputs here use.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionpasswordcheck implements Serializable {

    public static class Input extends InputBase {
        public String oldpassword;
        public String phone;

        @Override
        public Map<String, Object> getParams() {
            HashMap hashMap = new HashMap();
            hashMap.put("phone", this.phone);
            // Both values go into the map unencoded and may be null; toString URL-encodes each of
            // them.
            hashMap.put("oldpassword", this.oldpassword);
            return hashMap;
        }

        private Input(String phone, String oldpassword) {
            this.__aClass = Sessionpasswordcheck.class;
            this.__url = "/session/submit/passwordcheck";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.oldpassword = oldpassword;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(NetGateway.getHost(this.__pid) + "/session/submit/passwordcheck?&phone=").append(StringUtils.urlEncode(this.phone)).append("&oldpassword=").append(StringUtils.urlEncode(this.oldpassword));
            return sb.toString();
        }

        public static Input buildInput(String phone, String oldpassword) {
            return new Input(phone, oldpassword);
        }
    }
}
