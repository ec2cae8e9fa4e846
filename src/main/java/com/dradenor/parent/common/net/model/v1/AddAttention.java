/*
 * Describes the add-attention request: Input carries a type and an attentionId, gives them back as
 * a parameter map and prints them as a full query URL.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddAttention implements Serializable {

    public static class Input extends InputBase {

        public static final String URL = "/parent/follow/addattention";

        public int type;
        public int attentionId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("type", type);
            paramMap.put("attentionId", attentionId);
            return paramMap;
        }


        /**
         * Private, so callers create instances through buildInput; the inherited fields record the
         * response class and the path.
         */
        private Input(int type, int attentionId) {
            __aClass = AddAttention.class;
            __url = URL;
            __method = 1;

            this.type = type;
            this.attentionId = attentionId;
        }

        @Override
        public String toString() {
            // For type 2 and attentionId 15 this yields the host followed by
            // /parent/follow/addattention?&type=2&attentionId=15.
            return Config.getHost() + URL + "?&"
                    + "type=" + type + "&"
                    + "attentionId=" + attentionId;
        }

        public static Input buildInput(int type, int attentionId) {
            return new Input(type, attentionId);
        }

    }

}
