/*
 * Describes the wx ext call, the smallest of these requests: Input.buildInput stores one flowPond
 * string for /cube/api/native/wx/ext, and getParams and toString expose it. The reply class WxExt
 * declares no fields of its own.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable but has no fields, so an instance carries no data of its own.
 */
public class WxExt implements Serializable {





    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/wx/ext";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Takes flowPond alone and returns the proxied result when one is supported; otherwise it
         * returns a new Input holding it.
         */
        public static Input buildInput(String arg_flowPond)  {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_flowPond}, null, changeQuickRedirect, true, 17123, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(arg_flowPond);

        }

        /**
         * Sets __aClass to WxExt, the URL, pid "cube" and method 1, then stores flowPond.
         */
        private Input(String arg_flowPond) {
            this.__aClass = WxExt.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;

            flowPond = arg_flowPond;

        }
        public String flowPond;



        /**
         * Returns a new one-entry map; a null flowPond gives a null value under the key
         * "flowPond".
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17121, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("flowPond", this.flowPond);

            return params;
        }

        /**
         * Example: flowPond "p" gives "cube/cube/api/native/wx/ext?&flowPond=p".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17122, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&flowPond=").append(this.flowPond);

            return builder.toString();
        }



    }







}
