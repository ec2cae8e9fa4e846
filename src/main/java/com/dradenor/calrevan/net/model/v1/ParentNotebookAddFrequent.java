/*
 * Describes the request to /parent/notebook/addfrequent with an int addType and a tid string; its
 * reply carries one wid. buildInput creates the Input and getParams supplies addType (boxed) and
 * tid. toString builds the same pair into a URL whose base comes from
 * WebViewUrlResolver.getBaseUrl given this request's __pid. Each method first lets PatchProxy
 * return a hot-patched result.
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

public class ParentNotebookAddFrequent implements Serializable {

    public String wid = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int addType;
        public String tid;


        private Input(int addType, String tid) {
            this.__aClass = ParentNotebookAddFrequent.class;
            this.__url = "/parent/notebook/addfrequent";
            // __pid is set here, before toString can run, and is the value toString later passes
            // to getBaseUrl.
            this.__pid = "";
            this.__method = 1;
            this.addType = addType;
            this.tid = tid;
        }

        /**
         * addType is boxed with Integer.valueOf to fit the proxy's Object array.
         */
        public static Input buildInput(int addType, String tid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(addType), tid}, null, changeQuickRedirect, true, 14640, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(addType, tid);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14638, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("addType", Integer.valueOf(this.addType));
            hashMap.put("tid", this.tid);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14639, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/parent/notebook/addfrequent");
            sb.append("?&");
            sb.append("addType");
            sb.append("=");
            // addType is written in decimal, so addType 2 gives "...addfrequent?&addType=2&tid="
            // with the tid string after it.
            sb.append(this.addType);
            sb.append("&tid=");
            return StringUtils.appendToString(this.tid, sb);
        }
    }
}
