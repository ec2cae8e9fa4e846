/*
 * Describes the checkorder request and its reply. Checkorder.Input is made through buildInput,
 * which either returns a result from PatchProxy or calls the private constructor. That constructor
 * fixes __pid, __url, __method and __aClass and stores tradeIds. getParams and toString both read
 * that one tradeIds field, one as a map entry and one appended to a query string. Checkorder
 * itself holds only a long status that starts at 0.
 */
package com.dradenor.imp.models;

import strings.StringUtils;

import android.support.v4.media.b;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Checkorder implements Serializable {
    public long status = 0;

    public static class Input extends InputBase {
        /**
         * The same path appears in URL, in __url and in the toString literal, so a change to the
         * endpoint must touch all three.
         */
        public static final String URL = "/cube/api/checkorder";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String tradeIds;

        private Input(String tradeIds) {
            __pid = "cube";
            __url = "/cube/api/checkorder";
            __method = 1;
            __aClass = Checkorder.class;
            this.tradeIds = tradeIds;
        }

        public static Input buildInput(String tradeIds) {
            // When PatchProxy reports the call as supported, its result replaces the whole body;
            // otherwise a fresh Input is built, and tradeIds is stored as given, null included.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tradeIds}, null, changeQuickRedirect, true, 17010, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(tradeIds);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17008, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> map = new HashMap();
            map.put("tradeIds", tradeIds);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17009, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/cube/api/checkorder?&tradeIds=", builder);
            return StringUtils.appendAndBuild(tradeIds, builder);
        }
    }
}
