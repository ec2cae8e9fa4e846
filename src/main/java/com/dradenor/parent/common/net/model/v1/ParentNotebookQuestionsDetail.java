/*
 * Describes the /parent/notebook/questionsdetail request, which sends one tids string, and a reply
 * made of a gzip flag and a single json string. buildInput creates the Input, getParams returns
 * tids under the key "tids", and toString writes the same value after the path. buildInput,
 * getParams and toString each return a Robust patch's result instead when PatchProxy reports the
 * call as supported.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the multi-result detail reply, this one carries a single json string; both fields start
 * at 0 or empty.
 */
public class ParentNotebookQuestionsDetail implements Serializable {
    public int gzip = 0; //是否是gzip
    public String json = ""; //结果

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tids;

        /**
         * Stores tids exactly as given and sets the inherited fields for this path and reply
         * class.
         */
        private Input(String tids) {
            __aClass = ParentNotebookQuestionsDetail.class;
            __url = "/parent/notebook/questionsdetail";
            __pid = "";
            __method = 1;
            this.tids = tids;
        }

        public static Input buildInput(String tids) {
            // One String argument with a matching String class entry; the null receiver and the
            // true flag tell PatchProxy that buildInput is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tids}, null, changeQuickRedirect, true, 28839,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(tids);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28837,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Always a one-entry map; a null tids becomes a null value under "tids".
            params.put("tids", tids);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28838,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parent/notebook/questionsdetail?&tids=", builder);
            // tids follows the "tids=" label, and the helper's return value is the whole query
            // text.
            return StringUtils.appendAndToString(tids, builder);
        }

    }

}
