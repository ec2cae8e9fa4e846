/*
 * Models a request with no parameters for activity info, with a response that carries a string id
 * and an int id; buildInput is the only way to create an Input, whose constructor records the
 * result class, path and method code.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Newactivity implements Serializable {
    public String aId; // 活动id
    public int tId; // 弹框ID
    public Newactivity() {
        aId = "";
        tId = 0;
    }
    /**
     * 获取活动信息
     */
    public static class Input extends InputBase {
        public static final String URL = "/parent/activity/newactivity";

        @Override
        public Map<String, Object> getParams() {
            // A new, empty map is returned on every call, because this request takes no values.
            return new HashMap<String, Object>();
        }

        private Input() {
            this.__aClass = Newactivity.class;
            this.__url = URL;
            this.__method = 1;
        }

        public static Input buildInput() {
            return new Input();
        }

        @Override
        public String toString() {
            // The URL ends in a bare "?" because there are no query values to append.
            return Config.getHost() + "/parent/activity/newactivity?";
        }
    }
}
