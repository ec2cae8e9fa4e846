/*
 * Holds the reply of /parent/user/upgrade and defines its parameterless request. The reply is a
 * current and target grade pair, each with an id and a name, plus a show flag, a title and a
 * subtitle. Input is created only through buildInput, and every Input method offers the call to
 * the Robust PatchProxy before running its own body.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserUpgrade implements Serializable{

    /**
     * Starts false; on a fresh instance the int grade ids start at 0 and the strings are empty.
     */
    public boolean gradeUpShow = false;
    public int gradeIdUpTo;
    public String gradeNameUpTo = "";
    public int gradeIdNow;
    public String gradeNameNow = "";
    public String title = "";
    public String subTitle = "";

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way in, and the request carries no fields of its own.
         */
        private Input() {
            __aClass = ParentUserUpgrade.class;
            __url = "/parent/user/upgrade";
            __pid = "";
            __method = 1;
        }




        public static Input buildInput() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28875,
                    new Class[0], Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28873,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // There are no parameters, so a new empty map is returned on each call.
            return new HashMap<>();
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28874,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // With __pid empty this yields /parent/user/upgrade? with nothing after the question
            // mark.
            return __pid+ "/parent/user/upgrade"
                    + "?"
                    + "";
        }

        }
}
