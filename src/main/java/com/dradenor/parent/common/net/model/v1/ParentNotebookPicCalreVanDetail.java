/*
 * Describes the /parent/notebook/picfusesearchdetail request, which sends one tids string, and a
 * reply that can carry several results plus a gzip flag. buildInput creates the Input, getParams
 * returns tids under the key "tids", and toString writes the same value as query text. buildInput,
 * getParams and toString each yield to a Robust patch when PatchProxy reports the call as
 * supported.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentNotebookPicCalreVanDetail implements Serializable {
    public int gzip = 0; //是否是gzip
    /**
     * Starts as an empty list rather than null; the gzip field above is a single int shared by
     * every entry in this list, not one flag per entry.
     */
    public List<String> jsons = new ArrayList<String>(); //可以放多个结果

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String tids;

        /**
         * tids is kept as one String exactly as given; this class does no splitting or checking of
         * it.
         */
        private Input(String tids) {
            __aClass = ParentNotebookPicCalreVanDetail.class;
            __url = "/parent/notebook/picfusesearchdetail";
            __pid = "";
            __method = 1;
            this.tids = tids;
        }

        public static Input buildInput(String tids) {
            // The one String argument goes into the array unchanged; the null receiver and the
            // true flag mark buildInput as static to PatchProxy.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tids}, null, changeQuickRedirect, true, 28830,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(tids);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28828,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The map holds the single key "tids", present even when the value is null.
            params.put("tids", tids);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28829,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parent/notebook/picfusesearchdetail?&tids=", builder);
            // tids follows the "tids=" label, and the helper's return value is the whole query
            // text.
            return StringUtils.appendAndToString(tids, builder);
        }

    }

}
