/*
 * Models a request to /parent/notebook/fuseaddmistakes and its reply, which carries addedAmount
 * and wid. buildInput takes sid, tid, questionType and questionContent in that order and passes
 * them unchanged to the private constructor. That constructor also fixes the reply class, the path
 * and the method code. getParams exposes the four values to the request layer as a map, and
 * toString lays them out as a query string behind the h.a() prefix.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.h;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FuseAddMistakes implements Serializable {
    /**
     * Zero and the empty string are what a reply object holds until something assigns these
     * fields.
     */
    public int addedAmount = 0;
    public String wid = "";

    public static class Input extends InputBase {
        public String questionContent;
        public int questionType;
        public String sid;
        public String tid;

        @Override
        public Map<String, Object> getParams() {
            // A supported PatchProxy result replaces the whole map; otherwise the map is built
            // below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24571, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("sid", this.sid);
            params.put("tid", this.tid);
            // questionType is autoboxed to Integer, unlike the three String values stored beside
            // it.
            params.put("questionType", this.questionType);
            params.put("questionContent", this.questionContent);
            return params;
        }

        private Input(String sid, String tid, int questionType, String questionContent) {
            __aClass = FuseAddMistakes.class;
            __url = "/parent/notebook/fuseaddmistakes";
            __method = 1;
            this.sid = sid;
            this.tid = tid;
            this.questionType = questionType;
            this.questionContent = questionContent;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24572, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The strings go through v.b, but questionType is appended as a plain decimal; for
            // example, 3 becomes &questionType=3.
            return h.a() + "/parent/notebook/fuseaddmistakes?" + "&sid=" + v.b(sid) + "&tid=" + v.b(tid) + "&questionType=" + questionType + "&questionContent=" + v.b(questionContent);
        }

        public static Input buildInput(String sid, String tid, int questionType, String questionContent) {
            // The int argument is boxed with Integer.valueOf and described as Integer.TYPE, so the
            // proxy sees the primitive signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid, tid, Integer.valueOf(questionType), questionContent}, null, changeQuickRedirect, true, 24573, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, tid, questionType, questionContent);
        }
    }
}
