/*
 * Defines the request that sends text, type, modelVersion and ocrRecordAmount strings to
 * /parentarith/practice/fileupload. Its reply is a path string and an int ocrRecord. Input is
 * created only through buildInput, which stores the four strings in order. getParams and toString
 * expose them after first letting the Robust PatchProxy answer the call if a patch handles it.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeFileupload implements Serializable{

    /**
     * On a fresh instance path is the empty string and ocrRecord is 0.
     */
    public String path = "";

    public int ocrRecord;

    public static class Input extends InputBase {
        // Robust hot-patch redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All four parameters are Strings, so swapping two at a call site still compiles. Keep the
         * order text, type, modelVersion, ocrRecordAmount.
         */
        private Input(String text,String type,String modelVersion,String ocrRecordAmount) {
            __aClass = ParentarithPracticeFileupload.class;
            __url = "/parentarith/practice/fileupload";
            __pid = "";
            __method = 1;
            this.text = text;
            this.type = type;
            this.modelVersion = modelVersion;
            this.ocrRecordAmount = ocrRecordAmount;
        }

        public String text;

        public String type;

        public String modelVersion;

        /**
         * Sent as a String, while the reply's ocrRecord is an int; no conversion between the two
         * happens in this class.
         */
        public String ocrRecordAmount;


        public static Input buildInput(String text,String type,String modelVersion,String ocrRecordAmount) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, type, modelVersion, ocrRecordAmount},
                    null, changeQuickRedirect, true, 28890,
                    new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(text, type, modelVersion, ocrRecordAmount);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28888,
                    new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // Each of the four keys is always put, even when its value is null, since HashMap
            // accepts null values.
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("text", text);
            postParam.put("type", type);
            postParam.put("modelVersion", modelVersion);
            postParam.put("ocrRecordAmount", ocrRecordAmount);
            return postParam;
        };


        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28889,
                    new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();

            // For example, text x, type t, modelVersion v and ocrRecordAmount 2 give
            // /parentarith/practice/fileupload?&text=x&type=t&modelVersion=v&ocrRecordAmount=2
            // when __pid is empty.
            builder
                    .append(__pid)
                    .append("/parentarith/practice/fileupload")
                    .append("?&text=")
                    .append(text)
                    .append("&type=")
                    .append(type)
                    .append("&modelVersion=")
                    .append(modelVersion)
                    .append("&ocrRecordAmount=")
                    .append(ocrRecordAmount);
            return builder.toString();
        }

        }
}
