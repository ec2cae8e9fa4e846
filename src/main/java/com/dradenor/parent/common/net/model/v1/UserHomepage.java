/*
 * Describes the request to /parent/user/homepage for one followUid and the reply it maps to, an
 * outer object holding a nested UserInfo. The Input, made by buildInput, exposes followUid both as
 * a map through getParams and as a URL query through toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserHomepage implements Serializable {
    /**
     * A freshly built reply has a non-null userInfo whose strings are empty, whose counts are zero
     * and whose isFollow is false.
     */
    public UserInfo userInfo = new UserInfo();

    public static class UserInfo implements Serializable {
        public int followUid = 0;

        public String followName = "";

        public String tagInner = "";

        public String tagColor = "";

        public String avatar = "";

        public int followedNum = 0;

        public String tagOutter = "";

        public String introduce = "";

        public String expertLev = "";

        public boolean isFollow = false;
    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/user/homepage";

        public int followUid;

        private Input(int followUid) {
            __aClass = UserHomepage.class;
            __url = URL;
            __method = 1;
            this.followUid = followUid;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("followUid", this.followUid);
            return params;
        }

        @Override
        public String toString() {
            // For followUid 42 this yields the host, then /parent/user/homepage?&followUid=42; the
            // int needs no encoding.
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            paraBuf.append("&followUid=" + this.followUid);
            return Config.getHost() + URL + paraBuf.toString();
        }

        public static Input buildInput(int followUid) {
            return new Input(followUid);
        }
    }

}
