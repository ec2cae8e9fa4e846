/*
 * Models a request to /parent/notebook/detail that sends wid, new_model and disappear, and a reply
 * of html, json and a gzip int. buildInput forwards the three values to the private constructor,
 * which fixes the reply class, the path and the method code. getParams maps the values for the
 * request layer. toString prints them as a query string behind h.a(), passing wid through v.b and
 * appending the two ints as they are.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.v;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.h;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Wrongnotebookdetail implements Serializable {
    public String html = "";
    public String json = "";
    /**
     * gzip is only stored here; nothing in this class reads it.
     */
    public int gzip = 0;

    public static class Input extends InputBase {
        public int disappear;
        public int new_model;
        public String wid;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24872, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The two int fields are autoboxed to Integer when stored.
            params.put("wid", this.wid);
            params.put("new_model", this.new_model);
            params.put("disappear", this.disappear);
            return params;
        }

        /**
         * The order is wid, new_model, disappear; the two ints sit next to each other, so swapping
         * them still compiles.
         */
        private Input(String wid, int new_model, int disappear) {
            __aClass = Wrongnotebookdetail.class;
            __url = "/parent/notebook/detail";
            __method = 1;
            this.wid = wid;
            this.new_model = new_model;
            this.disappear = disappear;
        }
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24873, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // wid "w", new_model 1 and disappear 0 give h.a() + "/parent/notebook/detail?&wid=" +
            // v.b("w") + "&new_model=1&disappear=0".
            return h.a() + "/parent/notebook/detail?" + "&wid=" + v.b(wid) + "&new_model=" + new_model + "&disappear=" + disappear;
        }

        public static Input buildInput(String wid, int new_model, int disappear) {
            // A supported PatchProxy result is returned in place of a new Input, as in the other
            // Input classes.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wid, Integer.valueOf(new_model), Integer.valueOf(disappear)}, null, changeQuickRedirect, true, 24874, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(wid, new_model, disappear);
        }
    }
}
