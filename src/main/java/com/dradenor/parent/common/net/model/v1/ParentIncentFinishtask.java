/*
 * Describes the /parent/incent/finishtask request, which carries a single taskId, and a reply
 * class with no fields. buildInput creates the Input, getParams returns taskId under the key
 * "taskId", and toString writes the path followed by that one value. buildInput, getParams and
 * toString each return a Robust patch's result instead whenever PatchProxy reports the call as
 * supported.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; within this file it serves only as the reply type recorded in __aClass.
 */
public class ParentIncentFinishtask implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String taskId;

        /**
         * Sets the inherited InputBase fields for this path and reply class; taskId is stored
         * unchecked, so null or empty values pass through to getParams and toString.
         */
        private Input(String taskId) {
            __aClass = ParentIncentFinishtask.class;
            __url = "/parent/incent/finishtask";
            __pid = "";
            __method = 1;
            this.taskId = taskId;
        }

        public static Input buildInput(String taskId) {
            // The single String argument and its matching String class entry describe buildInput's
            // signature to PatchProxy; the receiver is null and the static flag is true because
            // buildInput is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{taskId}, null, changeQuickRedirect, true, 28821,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(taskId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28819,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The returned map always has exactly one entry, even when taskId is null.
            params.put("taskId", taskId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28820,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parent/incent/finishtask?&taskId=", builder);
            // taskId is the only value that follows the "taskId=" label, and the helper's return
            // value is the whole query text.
            return StringUtils.appendAndToString(taskId, builder);
        }

    }

}
