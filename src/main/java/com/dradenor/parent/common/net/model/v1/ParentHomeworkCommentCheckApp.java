/*
 * Describes the /parenthomework/homework/commentcheckapp request, which carries a class_id and a
 * submit_id, along with a reply class that has no fields of its own. buildInput is the only
 * factory open to other code. getParams maps both ids under the same key names that toString
 * writes, and toString puts class_id before submit_id. buildInput, getParams and toString each
 * defer to a Robust patch whenever PatchProxy reports one as supported.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields; within this file its Class object is used only as the __aClass of Input.
 */
public class ParentHomeworkCommentCheckApp implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String class_id;
        public String submit_id;

        /**
         * The constructor fills the inherited InputBase fields with this reply class and the
         * request path, then stores both ids as given, without any check.
         */
        private Input(String class_id, String submit_id) {
            __aClass = ParentHomeworkCommentCheckApp.class;
            __url = "/parenthomework/homework/commentcheckapp";
            __pid = "";
            __method = 1;
            this.class_id = class_id;
            this.submit_id = submit_id;
        }

        public static Input buildInput(String class_id, String submit_id) {
            // Both arguments are already objects, so they go into the argument array without
            // boxing, alongside a two-entry String class array.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{class_id, submit_id}, null, changeQuickRedirect,
                    true, 28818, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(class_id, submit_id);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28816,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A null id goes into the map as a null value rather than being skipped.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("class_id", class_id);
            params.put("submit_id", submit_id);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28817,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parenthomework/homework/commentcheckapp?&class_id=", builder);
            // class_id is passed together with the label of the next key, so that submit_id is the
            // only value left to add.
            UrlValueAppender.f(class_id, "&submit_id=", builder);
            // The last value is a String, so it goes through StringUtils.appendAndToString, whose
            // return is the method's result.
            return StringUtils.appendAndToString(submit_id, builder);
        }

    }

}
