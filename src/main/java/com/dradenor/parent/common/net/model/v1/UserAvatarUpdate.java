/*
 * Describes the request to /parent/user/avatarupdate, which carries a single string pid; the outer
 * class has no fields and is only given to __aClass. An Input comes from buildInput and is read
 * through getParams as a one-entry map or through toString as a URL.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserAvatarUpdate implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/parent/user/avatarupdate";

        public String pid;

        private Input(String pid) {
            __aClass = UserAvatarUpdate.class;
            __url = URL;
            __method = 1;
            this.pid = pid;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", this.pid);
            return params;
        }

        @Override
        public String toString() {
            StringBuffer paraBuf = new StringBuffer();
            paraBuf.append("?");
            // pid goes through urlEncode here, while getParams puts it in the map unchanged.
            paraBuf.append("&pid=" + StringUtils.urlEncode(this.pid));
            return Config.getHost() + URL + paraBuf.toString();
        }

        public static Input buildInput(String pid) {
            return new Input(pid);
        }
    }

}
