/*
 * Describes the decryptzyb session request sent to the host registered under the saas-passport
 * key, and its UserList response. The response holds a uid, app id, title, logo, name, avatar,
 * token and phone. buildInput(accessToken) makes the request, and the private constructor fixes
 * the service key, path, response class and method code 1. getParams passes the token as given,
 * while toString URL-encodes it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.host.HostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Decryptzyb implements Serializable {

    public UserList userList = new UserList();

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
            __url = "/session/submit/decryptzyb";
            __aClass = Decryptzyb.class;
            __method = 1;
            this.accessToken = accessToken;
        }

        @Override
        public String toString() {
            // Only this display string encodes the token through StringUtils.urlEncode. The map
            // from getParams keeps the raw value.
            return HostConfig.getHost(__pid) + __url + "?&accessToken=" + StringUtils.urlEncode(accessToken);
        }

        public static Input buildInput(String accessToken) {
            return new Input(accessToken);
        }

    }

    /**
     * Every field starts at 0 or an empty string, so a new instance holds no nulls.
     */
    public static class UserList implements Serializable {
    	
        public long uid = 0;

        public String appId = "";

        public String showTitle = "";

        public String logo = "";

        public String uname = "";

        public String avatar = "";

        public String token = "";

        public String phone = "";
    }

}
