/*
 * Models a request that binds an account by posting a single token to /session/user/jguangbind.
 * The reply field phone defaults to an empty string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.host.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncodeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 极光账号绑定
 */
public class UserJGuangBind implements Serializable {

    public String phone = "";

    public static class Input extends InputBase {

        /**
         * 极光token
         */
        public String jToken;

        /**
         * Private, so instances come from buildInput; it sets InputBase's class, path and method
         * fields before storing the token.
         */
        private Input(String jToken) {
            this.__aClass = UserJGuangBind.class;
            this.__url = "/session/user/jguangbind";
            this.__method = 1;

            this.jToken = jToken;
        }

        /**
         * The token is the only parameter and is stored even when null.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("jToken", jToken);
            return params;
        }

        /**
         * Readable URL of host, path and the encoded token, with the query starting "?&".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getDefaultHost());
            sb.append("/session/user/jguangbind");
            sb.append("?");
            sb.append("&jToken=").append(UrlEncodeUtil.encode(jToken));

            return sb.toString();
        }

        public static Input buildInput(String jToken) {
            return new Input(jToken);
        }

    }

}
