/*
 * Describes one request to the /parent/formula/deducecorrectformula path and the shape of its
 * reply. Code outside this file gets an Input only through buildInput, which fills the six request
 * values. getParams exposes those values as a name-to-value map, and toString writes the same
 * values as query text in a fixed order. buildInput, getParams and toString each first ask the
 * Robust PatchProxy whether a loaded patch handles the call, and return the patch's result when it
 * does.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentFormulaDeduceCorrectFormula implements Serializable {
    /**
     * Every reply field starts at 0 or an empty string, so a freshly constructed instance holds no
     * null in these fields.
     */
    public int result = 0; //调用结果
    public String message = ""; //返回信息
    public String errorFormula = ""; //错误公式
    public String correctFormula = ""; //正确公式
    public String wid = ""; //错题id
    public int inWrongNotebook = 0; //是否加入错题本
    public int gzip = 0; //是否是gzip
    public String json = ""; //结果

    public static class Input extends InputBase {
        /**
         * Static hook that every PatchProxy.proxy call below passes in; the proxy reports a call
         * as supported only when a patch is attached here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int style;
        public String errorFormula; //错误公式
        public String correctFormula; //正确公式
        public String question; //题目摘要
        public String sid; //session数据
        public int type;

        /**
         * Private, so code outside this file must go through buildInput; the constructor sets the
         * inherited InputBase fields that tie the request to its reply class and path before it
         * copies the arguments.
         */
        private Input(int style, String errorFormula, String correctFormula, String question, String sid, int type) {
            __aClass = ParentFormulaDeduceCorrectFormula.class;
            __url = "/parent/formula/deducecorrectformula";
            __pid = "";
            __method = 1;
            this.style = style;
            this.errorFormula = errorFormula;
            this.correctFormula = correctFormula;
            this.question = question;
            this.sid = sid;
            this.type = type;
        }

        public static Input buildInput(int style, String errorFormula, String correctFormula, String question, String sid, int type) {
            // The two ints are boxed to fit the Object[] argument array, and the Class array lists
            // the declared parameter types in the same order; the receiver is null and the static
            // flag is true because buildInput is static.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{new Integer(style), errorFormula, correctFormula, question, sid, new Integer(type)},
                    null, changeQuickRedirect, true, 28815,
                    new Class[]{int.class, String.class, String.class, String.class, String.class, int.class},
                    Input.class);
            // A supported result replaces the whole factory, so no constructor runs and the
            // patch's object is returned as the Input.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(style, errorFormula, correctFormula, question, sid, type);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28813,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Each call builds a new HashMap, so callers may change it freely; its iteration order
            // is not the insertion order, unlike the fixed order in toString, and null strings are
            // stored as null values, which HashMap allows.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("style", style);
            params.put("errorFormula", errorFormula);
            params.put("correctFormula", correctFormula);
            params.put("question", question);
            params.put("sid", sid);
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28814,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // From here the text follows the same key order as getParams: style, errorFormula,
            // correctFormula, question, sid, type.
            b.k(__pid, "/parent/formula/deducecorrectformula?&style=", builder);
            builder.append(style);
            builder.append("&errorFormula=");
            // Each UrlValueAppender.f call is given one field together with the label of the field
            // after it, so the labels chain down to &type=.
            UrlValueAppender.f(errorFormula, "&correctFormula=", builder);
            UrlValueAppender.f(correctFormula, "&question=", builder);
            UrlValueAppender.f(question, "&sid=", builder);
            UrlValueAppender.f(sid, "&type=", builder);
            // type is appended as plain decimal digits, for example 2 adds "2", and the builder's
            // whole text is returned.
            return builder.append(type).toString();
        }

    }

}
