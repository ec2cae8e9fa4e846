/*
 * Models a request to /parentsearch/record/poemdetail that carries one poetryInfo string. Its
 * reply lists poem entries with ids, title, poet, sentence lines, commonSence and revelantIds. The
 * static buildInput creates the Input, whose private constructor records the reply class, the
 * path, __pid and the method code. getParams presents poetryInfo as a one-entry map, and toString
 * appends it to the g.a(__pid) prefix.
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

public class ParentsearchRecordPoemDetail implements Serializable {
    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public int poemId = 0;
        public String poemTitle = "";
        public int poetId = 0;
        public String poet = "";
        /**
         * Each item starts with its own empty list of sentence strings.
         */
        public List<String> sentence = new ArrayList<String>();
        public String commonSence = "";
        /**
         * Kept as a single string, not a list, unlike sentence.
         */
        public String revelantIds = "";
    }

    public static class Input extends InputBase {
        public String poetryInfo;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24776, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The map holds exactly one entry, keyed poetryInfo.
            params.put("poetryInfo", this.poetryInfo);
            return params;
        }

        private Input(String poetryInfo) {
            __aClass = ParentsearchRecordPoemDetail.class;
            __url = "/parentsearch/record/poemdetail";
            __pid = "";
            __method = 1;
            this.poetryInfo = poetryInfo;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24777, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // poetryInfo "p" yields g.a(__pid) + "/parentsearch/record/poemdetail?&poetryInfo=" +
            // v.b("p").
            return g.a(__pid) + "/parentsearch/record/poemdetail?" + "&poetryInfo=" + v.b(poetryInfo);
        }

        public static Input buildInput(String poetryInfo) {
            // If PatchProxy marks the call supported, its object is returned and no new Input is
            // built.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poetryInfo}, null, changeQuickRedirect, true, 24778, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(poetryInfo);
        }
    }
}
