/*
 * Pairs a reply holding delAmount with an Input that carries a single wids string for the
 * fusedelmistakes path. buildInput returns the Input, whose constructor fixes the path, reply
 * class and method. getParams sends wids as its only entry, and toString appends it after
 * Config.getHost() and the path.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.dradenor.parent.base.Config;

/**
 * 【家长】错题本删减
 */
public class FuseDelMistakes implements Serializable {

    /** 删减题目数  **/
    public int delAmount = 0;

    /**
     * 1、【家长】错题本删减
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Passed through unchanged; this class neither splits nor checks it.
         */
        public String wids;

        private Input(String wids) {
            __url = "/parent/notebook/fusedelmistakes";
            __aClass = FuseDelMistakes.class;
            __method = 1;
            this.wids = wids;
        }

        public static Input buildInput(String wids) {
            // A supported proxy result replaces the new Input; otherwise one is built from wids.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wids}, null, changeQuickRedirect, true, 31318, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(wids);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31316, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<>();
            // A null wids is still put in the map, as a null value.
            params.put("wids", this.wids);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31317, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost());
            sb.append("/parent/notebook/fusedelmistakes");
            sb.append("?&wids=");
            sb.append(this.wids);
            return sb.toString();
        }
    }
}
