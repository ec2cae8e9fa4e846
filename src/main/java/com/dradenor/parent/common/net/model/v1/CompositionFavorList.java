/*
 * Describes a paged request for favorite compositions and the shape of its reply: a hasMore flag
 * plus a list of entries with text, grade, theme and a quality flag. Input takes pn and rn as
 * plain ints. It writes both into the parameter map and the query string without any range check.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 范文列表
 */
@SuppressWarnings("serial")
public class CompositionFavorList implements Serializable {
    public boolean hasMore = false;

    /**
     * Starts empty and non-null on a new object.
     */
    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public String id = "";
        public int followTime = 0;
        public String url = "";
        public String title = "";
        public String content = "";
        public String grade = "";
        public String theme = "";
        public String wordCountDesc = "";//字数
        public int qualityFlag = 0;

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/composition/favorlist";

        public int pn;
        public int rn;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("pn", this.pn);
            __parameters.put("rn", this.rn);

            return __parameters;
        }

        /**
         * No bounds are enforced, so zero or negative pn and rn values pass into getParams and
         * toString unchanged.
         */
        private Input(int pn, int rn) {
            __aClass = CompositionFavorList.class;
            __url = URL;
            __method = 0x01;

            this.pn = pn;
            this.rn = rn;

        }

        @Override
        public String toString() {
            // For buildInput(2, 10), this produces the host followed by
            // "/parent/composition/favorlist?&pn=2&rn=10".
            return Config.getHost() + URL + "?&pn=" + this.pn + "&rn=" + this.rn;
        }

        public static Input buildInput(int pn, int rn) {
            return new Input(pn, rn);
        }
    }
}
