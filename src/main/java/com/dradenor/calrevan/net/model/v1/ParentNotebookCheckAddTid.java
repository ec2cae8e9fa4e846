/*
 * Describes the request to /parent/notebook/checkaddtid, which sends an int addType and a tids
 * string and receives a list of tid/wid pairs. buildInput creates the Input, getParams provides
 * the two values, and toString writes them as a query on the base URL that getBaseUrl picks for
 * __pid. Each method first gives PatchProxy the chance to return a hot-patched result. The reply's
 * ListItem type is declared after Input but is used by the list field above it.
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

public class ParentNotebookCheckAddTid implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new reply can be looped over before any item is added.
     */
    public List<ListItem> list = new ArrayList();

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int addType;
        public String tids;


        private Input(int addType, String tids) {
            this.__aClass = ParentNotebookCheckAddTid.class;
            this.__url = "/parent/notebook/checkaddtid";
            this.__pid = "";
            this.__method = 1;
            this.addType = addType;
            this.tids = tids;
        }

        public static Input buildInput(int addType, String tids) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(addType), tids}, null, changeQuickRedirect, true, 14643, new Class[]{Integer.TYPE, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(addType, tids);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14641, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("addType", Integer.valueOf(this.addType));
            hashMap.put("tids", this.tids);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14642, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl(this.__pid));
            sb.append("/parent/notebook/checkaddtid");
            sb.append("?&");
            sb.append("addType");
            sb.append("=");
            sb.append(this.addType);
            // The key here is tids, plural, unlike the tid key in ParentNotebookAddFrequent;
            // addType 1 gives "...checkaddtid?&addType=1&tids=" followed by the tids string.
            sb.append("&tids=");
            return StringUtils.appendToString(this.tids, sb);
        }
    }

    /**
     * Each item pairs a tid with a wid; both are Strings that start empty.
     */
    public static class ListItem implements Serializable {

        public String tid = "";

        public String wid = "";
    }
}
