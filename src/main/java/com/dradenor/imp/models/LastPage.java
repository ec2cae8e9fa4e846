/*
 * Describes the last page request, which sends two integers and gets back one string.
 * LastPage.Input is built through buildInput. Its private constructor stores pageId and
 * pageVersion next to the fixed __pid, __url, __method and __aClass. getParams and toString both
 * read these two fields in the same order, and lastPageContent starts as "".
 */
package com.dradenor.imp.models;

import android.support.v4.media.b;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LastPage implements Serializable {
    public String lastPageContent = "";

    public static class Input extends InputBase {
        public static final String URL = "/cube/api/native/last/page";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Plain ints, so neither can be null in getParams or toString.
         */
        public int pageId;

        public int pageVersion;

        private Input(int pageId, int pageVersion) {
            __pid = "cube";
            __url = "/cube/api/native/last/page";
            __method = 1;
            __aClass = LastPage.class;
            this.pageId = pageId;
            this.pageVersion = pageVersion;
        }

        public static Input buildInput(int pageId, int pageVersion) {
            // The two ints are boxed into the Object array for PatchProxy, and the Class array
            // names int.class twice to match.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageId, pageVersion}, null, changeQuickRedirect, true, 17066, new Class[]{int.class, int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pageId, pageVersion);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17064, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> map = new HashMap();
            // Both ints are boxed to Integer in the map.
            map.put("pageId", pageId);
            map.put("pageVersion", pageVersion);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17065, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/cube/api/native/last/page?&pageId=", builder);
            // The ints are appended as decimal text: for pageId 3 and pageVersion 2 the result
            // ends with "3&pageVersion=2".
            return builder.append(pageId).append("&pageVersion=").append(pageVersion).toString();
        }
    }
}
