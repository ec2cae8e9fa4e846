/*
 * Describes the request that fetches detail HTML for a tids string, and its response. buildInput
 * leads to a private constructor that sets the response class, path and method code on InputBase.
 * getParams sends "tids", and toString renders an encoded URL. The response is one HTML string
 * plus a gzip flag.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 题目详情 */
public class Wrongnotebookquestionsdetail implements Serializable {

    /**
     * Takes the tid list as one string, like the other notebook detail request, but targets a
     * different path and expects one HTML string rather than a list.
     */
    public static class Input extends InputBase {
        /** tid列表 */
        public String tids = "";

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("tids", tids);
            return params;
        }

        private Input(String tids) {
            __aClass = Wrongnotebookquestionsdetail.class;
            __url = "/parent/notebook/questionsdetail";
            __method = 1;

            this.tids = tids;
        }

        @Override
        public String toString() {
            // Only tids is variable, so it is the one value passed through TextUtil.urlEncode.
            return ServerHost.getHost() + "/parent/notebook/questionsdetail?&tids=" + TextUtil.urlEncode(tids);
        }

        /**
         * 题目详情
         * @param tids tid列表
         */
        public static Input buildInput(String tids){
            // Passes tids unchanged. A null argument replaces the "" default.
            return new Input(tids);
        }
    }

    /** gzip压缩 */
    public int gzip = 0;
    /** html文本 */
    public String html = "";
}
