/*
 * Models a login request that posts a single token to /session/submit/jguanglogin. The reply field
 * zybuss defaults to an empty string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.host.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncodeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 极光登录
 */
public class SessionJguangLogin implements Serializable {

    public String zybuss = "";

    public static class Input extends InputBase {

        /**
         * 极光的token
         */
        public String jToken;

        /**
         * Private, so instances come from buildInput; it sets InputBase's class, path and method
         * fields before storing the token.
         */
        private Input(String jToken) {
            this.__aClass = SessionJguangLogin.class;
            this.__url = "/session/submit/jguanglogin";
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
            sb.append("/session/submit/jguanglogin");
            sb.append("?");
            sb.append("&jToken=").append(UrlEncodeUtil.encode(jToken));

            return sb.toString();
        }

        public static Input buildInput(String jToken) {
            return new Input(jToken);
        }

    }

}
