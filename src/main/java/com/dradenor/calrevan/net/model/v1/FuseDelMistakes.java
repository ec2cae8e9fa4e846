/*
 * Describes the request to /parent/notebook/fusedelmistakes, which sends a single wids string and
 * gets back delAmount. buildInput makes the Input, getParams puts wids into a one-entry map, and
 * toString appends wids to the base URL as the only query value. All three methods consult
 * PatchProxy first for a hot-patched result.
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

public class FuseDelMistakes implements Serializable {

    public int delAmount = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wids;


        private Input(String wids) {
            this.__aClass = FuseDelMistakes.class;
            this.__url = "/parent/notebook/fusedelmistakes";
            this.__method = 1;
            this.wids = wids;
        }

        /**
         * The constructor is private, so callers outside this class get an Input only through this
         * method.
         */
        public static Input buildInput(String wids) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wids}, null, changeQuickRedirect, true, 14628, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(wids);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14626, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("wids", this.wids);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14627, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(WebViewUrlResolver.getBaseUrl());
            sb.append("/parent/notebook/fusedelmistakes");
            sb.append("?&");
            sb.append("wids");
            sb.append("=");
            // With wids "w1" the result is the base URL plus
            // "/parent/notebook/fusedelmistakes?&wids=w1"; the "&" right after "?" is part of the
            // fixed layout these inputs share.
            return StringUtils.appendToString(this.wids, sb);
        }
    }
}
