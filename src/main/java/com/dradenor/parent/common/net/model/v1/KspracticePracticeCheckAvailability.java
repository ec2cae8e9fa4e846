/*
 * Asks the availability endpoint about sections and returns a single int status. The section ids
 * travel as one String, so any combining of several ids happens before buildInput is called.
 * buildInput consults PatchProxy and otherwise constructs the Input with __pid set to zybksfxx.
 * toString and getParams both emit sectionIds under the same key.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KspracticePracticeCheckAvailability implements Serializable {

    /**
     * Stays 0 on a new instance until a reply sets it.
     */
    public int status = 0;

    public static class Input extends InputBase {
        public String sectionIds;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput.
         */
        private Input(String sectionIds){
            __aClass = KspracticePracticeCheckAvailability.class;
            __url = "/kspractice/practice/checkavailability";
            __pid = "zybksfxx";
            __method = 1;
            this.sectionIds = sectionIds;
        }

        static public Input buildInput(String sectionIds){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sectionIds}, null, changeQuickRedirect, true, 28773, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sectionIds);
        }

        @Override
        public String toString(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28772, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, buildInput("12") gives
            // zybksfxx/kspractice/practice/checkavailability?&sectionIds=12, with the value
            // appended unencoded.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/kspractice/practice/checkavailability");
            sb.append("?");
            sb.append("&sectionIds=");
            sb.append(sectionIds);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28771, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // The value is stored exactly as passed, null included.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sectionIds", sectionIds);
            return map;
        }
    }
}
