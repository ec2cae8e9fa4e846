/*
 * Defines the parameterless request to /parentarith/app/config and its reply, a list of Font
 * entries. Input is built only through buildInput. getParams returns an empty map and toString the
 * bare path, each after first letting the Robust PatchProxy handle the call if a patch supports
 * it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response model for the arithmetic app config: the web fonts that the app keeps on disk.
 */
public class ParentarithAppConfig implements Serializable{

    /**
     * Starts as an empty list, so a fresh instance has no fonts rather than a null list.
     */
    public List<Font> font = new ArrayList<Font>();

    /** A web font: the file name it is kept under and the URL it is downloaded from. */
    public static class Font implements Serializable {
        public String name = "";
        public String url = "";
    }

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, leaving buildInput as the only way to get an Input; the request carries no
         * fields of its own.
         */
        private Input() {
            __aClass = ParentarithAppConfig.class;
            __url = "/parentarith/app/config";
            __pid = "";
            __method = 1;
        }




        public static Input buildInput() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28881,
                    new Class[0], Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28879,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // Returns a new empty map on each call, since the request has no parameters.
            return new HashMap<>();
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28880,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // With __pid empty this gives /parentarith/app/config? with nothing after the question
            // mark.
            return __pid+ "/parentarith/app/config"
                    + "?"
                    + "";
        }

        }
}
