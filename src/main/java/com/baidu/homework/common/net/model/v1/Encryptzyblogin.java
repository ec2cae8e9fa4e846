/*
 * Describes the encryptzyblogin session request on the saas-passport host. One access token goes
 * out, and uid, zybuss and token strings come back. The private constructor fixes the service key,
 * path, response class and method code 1, so buildInput(accessToken) is the entry point.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.host.HostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Encryptzyblogin implements Serializable {

    public String uid = ""; 	

    public String zybuss = ""; 	

    public String token = "";

    public static class Input extends InputBase {

        public String accessToken;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("accessToken", accessToken);
            return map;
        }

        private Input(String accessToken) {
            __pid = "saas-passport";
            __url = "/session/submit/encryptzyblogin";
            __aClass = Encryptzyblogin.class;
            __method = 1;
            this.accessToken = accessToken;
        }

        @Override
        public String toString() {
            // Encodes the token for this display string only. getParams keeps the raw token.
            return HostConfig.getHost(__pid) + __url + "?&accessToken=" + StringUtils.urlEncode(accessToken);
        }

        public static Input buildInput(String accessToken) {
            return new Input(accessToken);
        }

    }

}
