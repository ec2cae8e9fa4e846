/*
 * Response model for the expert follow-recommendation endpoint, with a request that takes no
 * parameters. The response is a flat list of experts, each with an int expertId, a name, a
 * tagOutter string and an avatar string. Input.buildInput() creates the request. Its getParams
 * returns a fresh empty map on every call, and its toString is just the host, the path and a
 * trailing "?".
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Followrecommend implements Serializable {
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {
        public int expertId = 0;
        public String expertName = "";
        public String tagOutter = "";
        public String avatar = "";

    }

    public static class Input extends InputBase {
        public static final String URL = "/parent/expert/followrecommend";

        /**
         * No request fields of its own exist; only the inherited response class, path and __method
         * value are set.
         */
        private Input() {
            __aClass = Followrecommend.class;
            __url = URL;
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(Config.getHost() + "/parent/expert/followrecommend?");
            return sb.toString();
        }

        public static Input buildInput() {
            return new Input();
        }

    }

}
