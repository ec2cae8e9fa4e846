/*
 * Describes the encryptzyb session request on the saas-passport host. It sends a numeric uid and a
 * zybuss string and gets back app id, uid and token strings. buildInput is the only way callers
 * make an Input, since the constructor is private. The uid goes out as a long but comes back as a
 * String.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.host.HostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Encryptzyb implements Serializable {

    public String appId = "";	
    public String uid = "";	
    public String token = "";

    public static class Input extends InputBase {

        public long uid;
        public String zybuss;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("uid", uid);
            map.put("zybuss", zybuss);
            return map;
        }

        private Input(long uid, String zybuss) {
            __pid = "saas-passport";
            __url = "/session/submit/encryptzyb";
            __aClass = Encryptzyb.class;
            __method = 1;
            this.uid = uid;
            this.zybuss = zybuss;
        }

        @Override
        public String toString() {
            // uid is appended as a plain number and only zybuss is encoded. With uid 7 the string
            // ends in ?&uid=7&zybuss= followed by the encoded value.
            return HostConfig.getHost(__pid) + __url + "?&uid=" + uid + "&zybuss=" + StringUtils.urlEncode(zybuss);
        }

        public static Input buildInput(long uid, String zybuss) {
            return new Input(uid, zybuss);
        }

    }

}
