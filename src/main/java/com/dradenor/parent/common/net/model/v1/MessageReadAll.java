/*
 * Request for the /parent/message/readall endpoint, carrying a single int named type. The outer
 * class declares no fields and appears only as the response type assigned in the constructor.
 * buildInput(type) is the only way to build a request, and getParams and toString both use the key
 * "type".
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageReadAll implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/parent/message/readall";

        private Input(int type) {
            __aClass = MessageReadAll.class;
            __url = URL;
            __method = 1;
            this.type = type;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            return params;
        }

        public int type;

        @Override
        public String toString() {
            // For type 2 this gives host + "/parent/message/readall?&type=2"; the literal path
            // duplicates URL.
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/message/readall?");
            sb.append("&type=" + type);
            return sb.toString();
        }

        public static Input buildInput(int type) {
            return new Input(type);
        }

    }

}
