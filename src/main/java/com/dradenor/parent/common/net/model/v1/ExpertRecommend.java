/*
 * Describes the expert-recommendation request, which sends a single int type. Its reply is a list
 * of experts, each with a followUid, name, avatar and tag strings.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 专家列表
 */
@SuppressWarnings("serial")
public class ExpertRecommend implements Serializable {

    /**
     * A new object starts with an empty list, so a loop over it does nothing when no items are
     * set.
     */
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public int followUid = 0;
        public String followName = "";
        public String tagInner = "";//标签
        public String tagOutter = "";//外部标签
        public String avatar = "";//头像
        /**
         * Held as a plain string, with no parsing or validation in this class.
         */
        public String tagColor = "";//标签颜色

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/expert/expertrecommend";

        public int type;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("type", this.type);

            return __parameters;
        }

        private Input(int type) {
            __aClass = ExpertRecommend.class;
            __url = URL;
            __method = 0x01;

            this.type = type;

        }

        @Override
        public String toString() {
            // For type 2, this gives "/parent/expert/expertrecommend?&type=2" after the host.
            return Config.getHost() + URL + "?&type=" + this.type;
        }

        public static Input buildInput(int type) {
            return new Input(type);
        }
    }
}
