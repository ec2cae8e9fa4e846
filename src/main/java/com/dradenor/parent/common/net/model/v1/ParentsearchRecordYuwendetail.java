/*
 * Models a request to /parentsearch/record/yuwendetail that sends sid and wordIds, and a reply
 * listing wordId and content pairs. buildInput forwards both strings to the private constructor,
 * which also fixes the reply class, the path, __pid and the method code. getParams and toString
 * present the same two values, the first as a map and the second as a query string behind
 * g.a(__pid).
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.b.g;
import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentsearchRecordYuwendetail implements Serializable {
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        /**
         * Both fields start as empty strings on a new item.
         */
        public String wordId = "";
        public String content = "";
    }

    public static class Input extends InputBase {
        public String sid;
        /**
         * Sent as a single string; nothing in this class splits or checks it.
         */
        public String wordIds;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24779, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The keys sid and wordIds match the names that toString writes.
            params.put("sid", this.sid);
            params.put("wordIds", this.wordIds);
            return params;
        }

        private Input(String sid, String wordIds) {
            __aClass = ParentsearchRecordYuwendetail.class;
            __url = "/parentsearch/record/yuwendetail";
            __pid = "";
            __method = 1;
            this.sid = sid;
            this.wordIds = wordIds;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24780, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // sid "1" and wordIds "a" yield g.a(__pid) + "/parentsearch/record/yuwendetail?&sid="
            // + v.b("1") + "&wordIds=" + v.b("a").
            return g.a(__pid) + "/parentsearch/record/yuwendetail?" + "&sid=" + v.b(sid) + "&wordIds=" + v.b(wordIds);
        }

        public static Input buildInput(String sid, String wordIds) {
            // The argument order, sid then wordIds, must match the two-entry Class array.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sid, wordIds}, null, changeQuickRedirect, true, 24781, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(sid, wordIds);
        }
    }
}
