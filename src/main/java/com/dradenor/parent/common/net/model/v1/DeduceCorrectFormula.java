/*
 * Describes the formula deduction request and its response. buildInput passes six values to a
 * private constructor, which sets the response class, path and method code on InputBase and stores
 * the values. getParams returns them as a map, and toString renders them as a URL on the current
 * host. The outer class holds the response: result, message, both formulas, an HTML body with its
 * gzip flag, and wrong-notebook status, all defaulting to zero or empty.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 公式推导 */
public class DeduceCorrectFormula implements Serializable {

    /**
     * Request for the deduction endpoint. Its string fields default to "", so a blank Input would
     * send empty strings rather than nulls.
     */
    public static class Input extends InputBase {
        /** 样式 */
        public int style = 0;
        /** 错误公式 */
        public String errorFormula = "";
        /** 题目 */
        public String question = "";
        /** sid */
        public String sid = "";
        /** 类型 */
        public int type = 0;
        /** 公式修改后 */
        public String correctFormula = "";

        @Override
        public Map<String, Object> getParams() {
            // Each call puts all six keys into a new map, including empty strings, so the server
            // always receives every parameter.
            Map<String, Object> params = new HashMap<>();
            params.put("style", style);
            params.put("errorFormula", errorFormula);
            params.put("question", question);
            params.put("sid", sid);
            params.put("type", type);
            params.put("correctFormula", correctFormula);
            return params;
        }

        /**
         * Values are stored as given, without null checks. A null string argument therefore
         * overrides its "" default.
         */
        private Input(int style, String errorFormula, String question, String sid, int type, String correctFormula) {
            __aClass = DeduceCorrectFormula.class;
            __url = "/parent/formula/deducecorrectformula";
            __method = 1;

            this.style = style;
            this.errorFormula = errorFormula;
            this.question = question;
            this.sid = sid;
            this.type = type;
            this.correctFormula = correctFormula;
        }

        @Override
        public String toString() {
            // String values go through TextUtil.urlEncode while the int values style and type are
            // appended raw. For example, style 2 and type 1 appear as "style=2" and "type=1"
            // between the encoded formula, question and sid parts.
            return ServerHost.getHost() + "/parent/formula/deducecorrectformula?&style=" + style + "&errorFormula=" + TextUtil.urlEncode(errorFormula) + "&question=" + TextUtil.urlEncode(question) + "&sid=" + TextUtil.urlEncode(sid) + "&type=" + type + "&correctFormula=" + TextUtil.urlEncode(correctFormula);
        }

        /**
         * 公式推导
         * @param style 样式
         * @param errorFormula 错误公式
         * @param question 题目
         * @param sid sid
         * @param type 类型
         * @param correctFormula 公式修改后
         */
        public static Input buildInput(int style, String errorFormula, String question, String sid, int type, String correctFormula){
            // Sole public entry point. Arguments are in the same order as the constructor and
            // getParams.
            return new Input(style, errorFormula, question, sid, type, correctFormula);
        }
    }

    /** 结果 */
    public int result = 0;
    /** 提示信息 */
    public String message = "";
    /** 错误公式 */
    public String errorFormula = "";
    /** 正确公式 */
    public String correctFormula = "";
    /** 数据，html内容 */
    public String html = "";
    /** wid */
    public String wid = "";
    /** 是否在错题本中 */
    public int inWrongNotebook = 0;
    /** 是否gzip压缩 */
    public int gzip = 0;
}
