/*
 * Describes a request to /parent/notebook/fusedelmistakes, the same path FuseDelMistakes uses,
 * again with a single wids string and a delAmount reply. This Input differs in that it sets __pid,
 * passes it to getBaseUrl when toString builds the URL, and names this class as __aClass.
 * buildInput, getParams and toString each ask PatchProxy for a hot-patched result before running
 * their own body.
 */
package com.dradenor.calrevan.net.model.v1;

import text.StringUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentNotebookFusedelmistakes implements Serializable {

    public int delAmount = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wids;


        private Input(String wids) {
            this.__aClass = ParentNotebookFusedelmistakes.class;
            // Keep this path equal to the one toString appends, because the two are written out
            // separately.
            this.__url = "/parent/notebook/fusedelmistakes";
            this.__pid = "";
            this.__method = 1;
            this.wids = wids;
        }

        public static Input buildInput(String wids) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wids}, null, changeQuickRedirect, true, 14646, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(wids);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14644, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("wids", this.wids);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14645, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // Takes the base from getBaseUrl(__pid), whereas FuseDelMistakes calls the no-argument
            // getBaseUrl.
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/parent/notebook/fusedelmistakes");
            sb.append("?&");
            sb.append("wids");
            sb.append("=");
            return StringUtils.appendToString(this.wids, sb);
        }
    }
}
