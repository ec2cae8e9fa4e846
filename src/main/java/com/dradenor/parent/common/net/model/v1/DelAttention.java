/*
 * Describes the request that removes a follow, identified by an int type and an int attentionId.
 * The outer class declares no fields of its own. Input records it in __aClass along with the path
 * and method code.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 取消关注
 */
@SuppressWarnings("serial")
public class DelAttention implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/parent/follow/delattention";

        public int type;
        public int attentionId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("type", this.type);
            __parameters.put("attentionId", this.attentionId);

            return __parameters;
        }

        /**
         * Both arguments are ints, so buildInput must be called as (type, attentionId). Swapping
         * them still compiles.
         */
        private Input(int type, int attentionId) {
            __aClass = DelAttention.class;
            __url = URL;
            __method = 0x01;

            this.type = type;
            this.attentionId = attentionId;

        }

        @Override
        public String toString() {
            // For type 1 and attentionId 42, this gives
            // "/parent/follow/delattention?&type=1&attentionId=42" after the host.
            return Config.getHost() + URL + "?&type=" + this.type + "&attentionId=" + this.attentionId;
        }

        public static Input buildInput(int type, int attentionId) {
            return new Input(type, attentionId);
        }
    }
}
