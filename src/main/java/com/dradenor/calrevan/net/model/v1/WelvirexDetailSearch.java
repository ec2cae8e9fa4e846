/*
 * Describes the /welvirex/detail/search request, which sends an int sdkVc, an answerList string
 * and a sid. Its reply holds a list of json/tid items plus an int encode. buildInput creates the
 * Input, getParams puts the three values into a map, and toString writes them in the same order as
 * a query on the base URL given by getBaseUrl for __pid. Each of those methods first lets
 * PatchProxy return a hot-patched result.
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

public class WelvirexDetailSearch implements Serializable {

    public List<ListItem> list = new ArrayList();
    /**
     * Starts at 0 and belongs to the whole reply, not to each item.
     */
    public int encode = 0;

    public static class ListItem implements Serializable {
        public String json = "";
        public String tid = "";
    }
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sid;
        public int sdkVc;
        public String answerList;


        /**
         * The constructor order is sdkVc, answerList, sid, while the fields are declared with sid
         * first; answerList and sid are both Strings, so swapped arguments still compile.
         */
        private Input(int sdkVc, String answerList, String sid) {
            this.__aClass = WelvirexDetailSearch.class;
            this.__url = "/welvirex/detail/search";
            this.__pid = "";
            this.__method = 1;
            this.sdkVc = sdkVc;
            this.answerList = answerList;
            this.sid = sid;
        }

        public static Input buildInput(int sdkVc, String answerList, String sid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(sdkVc), answerList, sid}, null, changeQuickRedirect, true, 14658, new Class[]{Integer.TYPE, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sdkVc, answerList, sid);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14656, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("sdkVc", Integer.valueOf(this.sdkVc));
            hashMap.put("answerList", this.answerList);
            // HashMap keeps no insertion order, so the order of these puts does not carry over
            // into iteration.
            hashMap.put("sid", this.sid);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14657, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/welvirex/detail/search");
            sb.append("?&");
            sb.append("sdkVc");
            sb.append("=");
            // The int goes in first; then "&answerList=" is built from pieces before UrlValueAppender.f appends
            // answerList and "&sid=".
            sb.append(this.sdkVc);
            sb.append("&");
            sb.append("answerList");
            sb.append("=");
            UrlValueAppender.f(this.answerList, "&sid=", sb);
            // With sdkVc 30, answerList "a" and sid "s", the URL ends
            // "...search?&sdkVc=30&answerList=a&sid=s".
            return StringUtils.appendToString(this.sid, sb);
        }

    }
}
