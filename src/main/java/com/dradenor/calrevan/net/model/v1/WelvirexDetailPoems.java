/*
 * Describes the /welvirex/detail/poems request, which sends appId, a long sdkVc and answerList,
 * and whose reply is a single json string. buildInput creates the Input, and getParams boxes sdkVc
 * as a Long beside the two Strings. toString writes all three as a query on the base URL that
 * getBaseUrl picks for __pid. Each of the three methods gives PatchProxy a chance to return a
 * hot-patched result before running its own body.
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
import java.util.HashMap;
import java.util.Map;

public class WelvirexDetailPoems implements Serializable {

    /**
     * The whole reply payload is kept as one string that starts empty; nothing here parses it.
     */
    public String json = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String answerList;
        /**
         * sdkVc is a long here, unlike the int in the other welvirex inputs, so the proxy uses
         * Long.valueOf and Long.TYPE.
         */
        public long sdkVc;
        public String appId;


        /**
         * The parameter order appId, sdkVc, answerList matches the order in which toString writes
         * the keys.
         */
        private Input(String appId, long sdkVc, String answerList) {
            this.__aClass = WelvirexDetailPoems.class;
            this.__url = "/welvirex/detail/poems";
            this.__pid = "";
            this.__method = 1;
            this.appId = appId;
            this.sdkVc = sdkVc;
            this.answerList = answerList;
        }

        /**
         * appId and answerList are both Strings, so passing them in swapped order still compiles.
         */
        public static Input buildInput(String appId, long sdkVc, String answerList) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, Long.valueOf(sdkVc), answerList}, null, changeQuickRedirect, true, 14652, new Class[]{String.class, Long.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(appId, sdkVc, answerList);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14650, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("appId", this.appId);
            // The value is boxed as a Long, so a reader of this map that casts it to Integer gets
            // a ClassCastException.
            hashMap.put("sdkVc", Long.valueOf(this.sdkVc));
            hashMap.put("answerList", this.answerList);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14651, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/welvirex/detail/poems");
            sb.append("?&");
            sb.append("appId");
            sb.append("=");
            // UrlValueAppender.f writes appId and then "&sdkVc=". The long follows, then "&answerList=" with the
            // raw list string, e.g. "appId=a&sdkVc=7&answerList=".
            UrlValueAppender.f(this.appId, "&sdkVc=", sb);
            sb.append(this.sdkVc).append("&answerList=");
            return StringUtils.appendToString(this.answerList, sb);
        }
    }
}
