/*
 * Asks the passport service which third-party accounts the user behind a token has bound. Input
 * holds the token, which getParams sends as the only parameter, and the reply lists one
 * OauthListItem per account type.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which third-party accounts (e.g. "weixin", "qq") the signed-in user has bound: one item per
 * account type with whether it is bound.
 */
public class SessionOauthCheck implements Serializable {

    /**
     * Starts as an empty list rather than null.
     */
    public List<OauthListItem> oauthList = new ArrayList<OauthListItem>();

    public static class OauthListItem implements Serializable {
        public String oauthType = "";
        public boolean hasBind = false;
    }

    public static class Input extends InputBase {
        public String token;

        private Input(String token) {
            this.__aClass = SessionOauthCheck.class;
            this.__url = "/session/oauth/check";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.token = token;
        }

        public static Input buildInput(String token) {
            return new Input(token);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", this.token);
            return params;
        }

        @Override
        public String toString() {
            // The token is appended as is, without URL encoding, and the path is written out again
            // instead of read from __url, so a changed path must be changed in both places.
            return com.baidu.homework.base.NetGateway.getHost(this.__pid) + "/session/oauth/check?&token=" + this.token;
        }
    }
}
