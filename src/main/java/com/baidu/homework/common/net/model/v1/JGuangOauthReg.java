/*
 * Models the request to /session/oauth/jguangoauthregister and its reply. Input holds the
 * temporary code, token, avatar, nickname and sex, and sets InputBase's class, path and method
 * fields. The outer class carries the reply values zybuss, passwordExist and isRegistered, with
 * defaults "" and 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.host.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.UrlEncodeUtil;
import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 极光注册
 */
public class JGuangOauthReg implements Serializable {

    public String zybuss = "";

    public int passwordExist = 0;

    public int isRegistered = 0;

    public static class Input extends InputBase {

        /**
         * 临时凭证
         */
        public String code;

        /**
         * 极光token
         */
        public String jToken;

        /**
         * 头像
         */
        public String avatar;

        /**
         * 昵称
         */
        public String uname;

        /**
         * 性别
         */
        public Sex sex;

        /**
         * Private, so instances come only from buildInput; it binds the request to JGuangOauthReg
         * and its path before storing the five values.
         */
        private Input(String code, String jToken, String avatar, String uname, Sex sex) {
            this.__aClass = JGuangOauthReg.class;
            this.__url = "/session/oauth/jguangoauthregister";
            this.__method = 1;

            this.code = code;
            this.jToken = jToken;
            this.avatar = avatar;
            this.uname = uname;
            this.sex = sex;
        }

        /**
         * sex goes into the map as the Sex enum value itself, whereas toString writes its ordinal;
         * null fields are stored as null entries.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", code);
            params.put("jToken", jToken);
            params.put("avatar", avatar);
            params.put("uname", uname);
            params.put("sex", sex);
            return params;
        }

        /**
         * Builds a readable URL from the default host and path. The query begins with "?&", each
         * string value is URL-encoded, and sex is written as its ordinal, which requires a
         * non-null sex.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getDefaultHost());
            sb.append("/session/oauth/jguangoauthregister");
            sb.append("?");
            sb.append("&code=").append(UrlEncodeUtil.encode(code));
            sb.append("&jToken=").append(UrlEncodeUtil.encode(jToken));
            sb.append("&avatar=").append(UrlEncodeUtil.encode(avatar));
            sb.append("&uname=").append(UrlEncodeUtil.encode(uname));
            sb.append("&sex=").append(sex.ordinal());

            return sb.toString();
        }

        /**
         * The only way to create an Input, since the constructor is private.
         */
        public static Input buildInput(String code, String jToken, String avatar, String uname, Sex sex) {
            return new Input(code, jToken, avatar, uname, sex);
        }

    }

}
