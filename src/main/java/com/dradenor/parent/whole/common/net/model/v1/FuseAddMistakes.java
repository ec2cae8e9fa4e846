/*
 * Pairs a reply holding addedAmount and wid with the request Input for the fuseaddmistakes path.
 * buildInput returns an Input whose constructor fixes the path, reply class and method. getParams
 * sends sid, tid, questionType and questionContent under their own names. toString writes
 * Config.getHost(), the path and the same values as a query string.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.dradenor.parent.base.Config;

/**
 * 【家长】错题本加错题
 */
public class FuseAddMistakes implements Serializable {

    public int addedAmount = 0;
    public String wid = "";

    /**
     * 1、【家长】错题本加错题
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sid;
        public String tid;
        public int questionType;
        public String questionContent;

        /**
         * No __pid is assigned here, so its value is whatever InputBase leaves.
         */
        private Input(String sid, String tid, int questionType, String questionContent) {
            __url = "/parent/notebook/fuseaddmistakes";
            __aClass = FuseAddMistakes.class;
            __method = 1;
            this.sid = sid;
            this.tid = tid;
            this.questionType = questionType;
            this.questionContent = questionContent;
        }

        public static Input buildInput(String sid, String tid, int questionType, String questionContent) {
            // For this static factory the instance slot is null and the static flag is true;
            // questionType is boxed for the argument array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, tid, new Integer(questionType), questionContent}, null, changeQuickRedirect, true, 31315, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sid, tid, questionType, questionContent);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31313, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a fresh map with four entries on each call; questionType goes in as an
            // Integer, and null strings go in as null values.
            Map<String, Object> params = new HashMap<>();
            params.put("sid", this.sid);
            params.put("tid", this.tid);
            params.put("questionType", this.questionType);
            params.put("questionContent", this.questionContent);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31314, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The prefix comes from Config.getHost() rather than __pid, and the values that follow
            // are not encoded.
            sb.append(Config.getHost());
            sb.append("/parent/notebook/fuseaddmistakes");
            sb.append("?&sid=");
            sb.append(this.sid);
            sb.append("&tid=");
            sb.append(this.tid);
            sb.append("&questionType=");
            sb.append(this.questionType);
            sb.append("&questionContent=");
            sb.append(this.questionContent);
            return sb.toString();
        }
    }
}
