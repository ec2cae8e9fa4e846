/*
 * Describes the request that fetches detail HTML for a set of tids, and the response holding that
 * HTML. buildInput wraps a single tids string, the private constructor sets the response class,
 * path and method code on InputBase, and getParams sends the string under "tids". The response is
 * a list of HTML strings plus a gzip flag.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Notebookpicfusesearchdetail implements Serializable {

    /**
     * Carries one pre-joined tids string. How the ids are joined is left to the caller.
     */
    public static class Input extends InputBase {
        /** tid组合 */
        public String tids = "";

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("tids", tids);
            return params;
        }

        private Input(String tids) {
            __aClass = Notebookpicfusesearchdetail.class;
            __url = "/parent/notebook/picfusesearchdetail";
            __method = 1;

            this.tids = tids;
        }

        @Override
        public String toString() {
            // The tids string is URL-encoded here, since it may hold separators that are not safe
            // in a query string.
            return ServerHost.getHost() + "/parent/notebook/picfusesearchdetail?&tids=" + TextUtil.urlEncode(tids);
        }

        /**
         * @param tids tid组合
         */
        public static Input buildInput(String tids){
            // Passes the string through unchanged. A null argument replaces the "" default.
            return new Input(tids);
        }
    }

    /** htmls */
    public List<String> htmls = new ArrayList();
    /** 是否是Gzip压缩 */
    public int gzip = 0;
}
