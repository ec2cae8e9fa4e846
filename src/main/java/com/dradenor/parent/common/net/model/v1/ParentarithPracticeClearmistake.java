/*
 * Defines the request to /parentarith/practice/clearmistake, which sends the wids and source
 * strings. Its reply is a single int, fixNum, which starts at 0. Input is created only through
 * buildInput. getParams and toString expose the two strings, each after first letting the Robust
 * PatchProxy answer the call if a patch handles it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeClearmistake implements Serializable{

    public int fixNum;

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(String wids,String source) {
            __aClass = ParentarithPracticeClearmistake.class;
            __url = "/parentarith/practice/clearmistake";
            __pid = "";
            __method = 1;
            this.wids = wids;
            this.source = source;
        }

        /**
         * Held as a single String and passed on unchanged by both getParams and toString.
         */
        public String wids;

        public String source;


        public static Input buildInput(String wids,String source) {
            // This is a static call, so the receiver is null and the flag is true. Both argument
            // types are listed as String to describe the exact signature to the patch lookup.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wids, source}, null, changeQuickRedirect,
                    true, 28887, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(wids, source);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28885,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> postParam = new HashMap<>();
            // Keys equal the field names, and null strings stay as null values, so both keys are
            // always present.
            postParam.put("wids", wids);
            postParam.put("source", source);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28886,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();

            // With __pid empty, wids a and source s this yields
            // /parentarith/practice/clearmistake?&wids=a&source=s.
            builder
                    .append(__pid)
                    .append("/parentarith/practice/clearmistake")
                    .append("?&wids=")
                    .append(wids)
                    .append("&source=")
                    .append(source);
            return builder.toString();
        }

        }
}
