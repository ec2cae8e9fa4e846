/*
 * Describes the /welvirex/detail/reason request, which sends an int sdkVc and a questions string
 * and gets back a list of indexed json strings. buildInput creates the Input, and getParams boxes
 * sdkVc into a map beside questions. toString lays the two values out as a query on the base URL
 * that getBaseUrl chooses for __pid. Each of those methods consults PatchProxy first.
 */
package com.dradenor.calrevan.net.model.v1;

import text.StringUtils;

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

public class WelvirexDetailReason implements Serializable {

    /**
     * Starts empty; each ListItem pairs an int index with its json text.
     */
    public List<ListItem> list = new ArrayList();

    public static class ListItem implements Serializable {
        public int index = 0;
        public String json = "";
    }
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An int here, unlike the long sdkVc in WelvirexDetailPoems.
         */
        public int sdkVc;
        public String questions;


        private Input(int sdkVc, String questions) {
            this.__aClass = WelvirexDetailReason.class;
            this.__url = "/welvirex/detail/reason";
            this.__pid = "";
            this.__method = 1;
            this.sdkVc = sdkVc;
            this.questions = questions;
        }

        /**
         * The constructor is private, so outside code gets an Input only through this method.
         */
        public static Input buildInput(int sdkVc, String questions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(sdkVc), questions}, null, changeQuickRedirect, true, 14655, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sdkVc, questions);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14653, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("sdkVc", Integer.valueOf(this.sdkVc));
            hashMap.put("questions", this.questions);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14654, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/welvirex/detail/reason");
            sb.append("?&");
            sb.append("sdkVc");
            sb.append("=");
            sb.append(this.sdkVc);
            sb.append("&questions=");
            // sdkVc 30 renders as "...detail/reason?&sdkVc=30&questions=", with the questions
            // string after it.
            return StringUtils.appendToString(this.questions, sb);
        }

    }
}
