/*
 * Defines the request that sends a single homeworkUserMode string to /parent/user/setmode; the
 * outer class declares no response fields. Input is created only through buildInput and exposes
 * its one value through getParams and toString. Each of these methods first defers to the Robust
 * PatchProxy when a patch handles it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserSetmode implements Serializable{

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(String homeworkUserMode) {
            __aClass = ParentUserSetmode.class;
            __url = "/parent/user/setmode";
            __pid = "";
            // Unlike the other requests in this package shown here, this one sets __method to 0.
            __method = 0;
            this.homeworkUserMode = homeworkUserMode;
        }

        public String homeworkUserMode;


        public static Input buildInput(String homeworkUserMode) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{homeworkUserMode}, null, changeQuickRedirect,
                    true, 28872, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(homeworkUserMode);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28870,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> postParam = new HashMap<>();
            // A null homeworkUserMode is stored as a null value, which HashMap allows, so the key
            // is always present.
            postParam.put("homeworkUserMode", homeworkUserMode);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28871,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The value is concatenated as given, so a null mode appears as the text null, as in
            // /parent/user/setmode?&homeworkUserMode=null when __pid is empty.
            return __pid+ "/parent/user/setmode"
                    + "?&homeworkUserMode=" + homeworkUserMode
                    + "";
        }

        }
}
