/*
 * Describes one request to the /superplat/explain/hasentry endpoint and the reply it yields.
 * Input.buildInput creates the request. getParams gives the server the questions and sid pair, and
 * toString renders the same pair as a query URL on the base address. The reply is a list of
 * ListItem records, each holding a question, its error formula, a style code, a platId, a play
 * count and an avatar string. Each public method of Input first asks PatchProxy whether a hot
 * patch replaces it, and returns that result when result.isSupported is true.
 */
package com.dradenor.calrevan.net.model.v1;

import text.StringUtils;

import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExplainHasentry implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new reply object can be iterated without a null check.
     */
    public List<ListItem> list = new ArrayList();

    public static class ListItem implements Serializable {
        public String errorFormula = "";
        public String question = "";
        public int style = 0;
        public String platId = "";
        public int playNum = 0;
        public String avatar = "";
    }
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String questions;
        public String sid;


        private Input(String questions, String sid) {
            // Points __aClass at the outer class and __url at the same path toString writes, so
            // keep the two paths in step when either changes.
            this.__aClass = ExplainHasentry.class;
            this.__url = "/superplat/explain/hasentry";
            this.__method = 1;
            this.questions = questions;
            this.sid = sid;
        }

        /**
         * Both arguments are Strings, so swapping questions and sid still compiles.
         */
        public static Input buildInput(String questions, String sid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{questions, sid}, null, changeQuickRedirect, true, 14622, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(questions, sid);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14620, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("questions", this.questions);
            hashMap.put("sid", this.sid);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14621, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl());
            sb.append("/superplat/explain/hasentry");
            sb.append("?&");
            sb.append("questions");
            sb.append("=");
            // UrlValueAppender.f appends questions and then "&sid=". Values go in unescaped, so an '&' inside
            // questions would split the query.
            UrlValueAppender.f(this.questions, "&sid=", sb);
            return StringUtils.appendToString(this.sid, sb);
        }

    }
}
