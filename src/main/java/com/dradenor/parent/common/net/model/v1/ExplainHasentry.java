/*
 * Describes one request to /superplat/explain/hasentry and the shape of its reply. buildInput
 * makes an Input from questions and sid. The private constructor tags that Input with the reply
 * class ExplainHasentry, the path and a method code. getParams renders the two fields as a map,
 * and toString renders them as a query string. The reply holds a list of ListItem records, each of
 * whose six fields starts as an empty string or zero.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.h;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplainHasentry implements Serializable {
    /**
     * On a freshly built instance this is an empty list rather than null, so it can be iterated at
     * once.
     */
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public String errorFormula = "";
        public String question = "";
        public int style = 0;
        public String platId = "";
        public int playNum = 0;
        public String avatar = "";
    }

    public static class Input extends InputBase {
        public String questions;
        public String sid;

        @Override
        public Map<String, Object> getParams() {
            // Each of the three methods below first asks PatchProxy, passing its own fixed id.
            // When the result is marked supported, that result is returned and the local body is
            // skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24568, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The map keys match the query names that toString writes. A null field is stored as a
            // null value, since HashMap allows null values.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("questions", this.questions);
            params.put("sid", this.sid);
            return params;
        }

        /**
         * Private, so code outside ExplainHasentry must build an Input through buildInput.
         */
        private Input(String questions, String sid) {
            __aClass = ExplainHasentry.class;
            __url = "/superplat/explain/hasentry";
            __method = 1;
            this.questions = questions;
            this.sid = sid;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24569, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Example: questions "q1" and sid "s" give the h.a() prefix, then
            // /superplat/explain/hasentry?&questions= and v.b("q1"), then &sid= and v.b("s").
            return h.a() + "/superplat/explain/hasentry?" + "&questions=" + v.b(questions) + "&sid=" + v.b(sid);
        }

        public static Input buildInput(String questions, String sid) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{questions, sid}, null, changeQuickRedirect, true, 24570, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(questions, sid);
        }
    }
}
