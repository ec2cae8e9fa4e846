/*
 * Pairs a reply model with the request builder for the answerfeedback path. The outer class holds
 * the reply fields. Input is created only through buildInput, and its constructor fixes the path,
 * reply class, pid and method. getParams maps each of its seven fields under a key of the same
 * name, and toString renders them as a query string after the pid and path.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 答案反馈
 */
public class AnswerFeedback implements Serializable {

    /**
     * All reply fields start as empty strings or 0 rather than null.
     */
    public String reportUrl = "";
    public int limit = 0;
    public String reportParmUrl = "";
    public String reportContentUrl = "";

    /**
     * 答案反馈
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** 反馈类型 **/
        public int feedType;
        public String codeContent;
        public String image;
        public String tid;
        public String encodeSid;
        public String feedContent;
        /** 扩展字段 **/
        public String extInfo;

        /**
         * Private, so requests come from buildInput, whose result PatchProxy can replace.
         */
        private Input(int feedType, String codeContent, String image, String tid, String encodeSid, String feedContent, String extInfo) {
            // These base-class fields name the endpoint path and the class the reply is read into;
            // the pid napi is also the prefix toString writes.
            __url = "/napi/ajax/answerfeedback";
            __aClass = AnswerFeedback.class;
            __pid = "napi";
            __method = 1;
            this.feedType = feedType;
            this.codeContent = codeContent;
            this.image = image;
            this.tid = tid;
            this.encodeSid = encodeSid;
            this.feedContent = feedContent;
            this.extInfo = extInfo;
        }

        public static Input buildInput(int feedType, String codeContent, String image, String tid, String encodeSid, String feedContent, String extInfo) {
            // For this static method the instance slot is null and the static flag is true;
            // feedType is boxed so it fits the Object array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(feedType), codeContent, image, tid, encodeSid, feedContent, extInfo}, null, changeQuickRedirect, true, 31312, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(feedType, codeContent, image, tid, encodeSid, feedContent, extInfo);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31310, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a new HashMap on each call; null fields go in as null values, and feedType is
            // boxed to Integer.
            Map<String, Object> params = new HashMap<>();
            params.put("feedType", this.feedType);
            params.put("codeContent", this.codeContent);
            params.put("image", this.image);
            params.put("tid", this.tid);
            params.put("encodeSid", this.encodeSid);
            params.put("feedContent", this.feedContent);
            params.put("extInfo", this.extInfo);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31311, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.__pid );
            sb.append("/napi/ajax/answerfeedback");
            // The query starts with ?&, values are appended as they are with no encoding, and a
            // null field appears as the text null.
            sb.append("?&feedType=");
            sb.append(this.feedType);
            sb.append("&codeContent=");
            sb.append(this.codeContent);
            sb.append("&image=");
            sb.append(this.image);
            sb.append("&tid=");
            sb.append(this.tid);
            sb.append("&encodeSid=");
            sb.append(this.encodeSid);
            sb.append("&feedContent=");
            sb.append(this.feedContent);
            sb.append("&extInfo=");
            sb.append(this.extInfo);
            return sb.toString();
        }
    }
}
