/*
 * Requests a page of mistake questions filtered by gradeId, dateType and moduleType, and holds a
 * reply split into questionList, shushiList and knowledgeList. Each item type is Serializable with
 * empty-string and zero defaults. ShushiListItem nests rows of columns, and each column holds one
 * content string. Unlike the other inputs here, every parameter, including pn and rn, is a String,
 * and the constructor sets __method to 0. buildInput consults PatchProxy first, and toString and
 * getParams expose the same five parameters.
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

public class MistakeQuestions implements Serializable {

    /**
     * All three lists start empty and non-null, so each can be iterated on a new instance without
     * a null check.
     */
    public List<QuestionListItem> questionList = new ArrayList<>();
    public List<ShushiListItem> shushiList = new ArrayList<>();
    public List<KnowledgeListItem> knowledgeList = new ArrayList<>();

    public static class KnowledgeListItem implements Serializable {
        public String tid = "";
        public String question = "";
        public String answer = "";
        public int type = 0;
        public String voiceUrl = "";
        public String options = "";
        public String parsing = "";
        public int latexType = 0;
        public int arrangeType = 0;
        public int contentType = 0;
    }

    public static class ShushiListItem implements Serializable {
        public String tid = "";
        public String question = "";
        public String answer = "";
        public int type = 0;
        /**
         * A two-level grid, so rows.get(r).cols.get(c).content reads one cell, and both levels
         * start as empty lists.
         */
        public List<RowsItem> rows = new ArrayList<>();

        public static class RowsItem implements Serializable {
            public int rowType = 0;
            public List<ColsItem> cols = new ArrayList<>();

            public static class ColsItem implements Serializable {
                public String content = "";
            }
        }
    }

    public static class QuestionListItem implements Serializable {
        public String tid = "";
        public String question = "";
        public String answer = "";
        /**
         * A list of boxed Integer values that starts empty.
         */
        public List<Integer> strokesNum = new ArrayList<>();
        public String multiAnswer = "";
        public int type = 0;
        public String voiceUrl = "";
    }

    public static class Input extends InputBase {
        public String gradeId;
        public String dateType;
        public String moduleType;
        /**
         * pn and rn are Strings here, while Homework_stlist uses int for the same names, so
         * callers convert a page number, for example with String.valueOf.
         */
        public String pn;
        public String rn;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * __method is 0 here, while every other Input in these classes sets it to 1, so keep this
         * value when copying code from those classes.
         */
        private Input(String gradeId, String dateType, String moduleType, String pn, String rn){
            __aClass = MistakeQuestions.class;
            __url = "/parentarith/mistake/questions";
            __pid = "";
            __method = 0;
            this.gradeId = gradeId;
            this.dateType = dateType;
            this.moduleType = moduleType;
            this.pn = pn;
            this.rn = rn;
        }

        /**
         * All five arguments are Strings, so the Object array needs no boxing and the Class array
         * repeats String.class five times. Because they share one type, swapped arguments still
         * compile.
         */
        static public Input buildInput(String gradeId, String dateType, String moduleType, String pn, String rn){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gradeId, dateType, moduleType, pn, rn}, null, changeQuickRedirect, true, 28782, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(gradeId, dateType, moduleType, pn, rn);
        }

        @Override
        public String toString(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28781, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, buildInput("3", "1", "2", "1", "20") gives __pid followed by
            // /parentarith/mistake/questions?&gradeId=3&dateType=1&moduleType=2&pn=1&rn=20.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/parentarith/mistake/questions");
            sb.append("?");
            sb.append("&gradeId=");
            sb.append(gradeId);
            sb.append("&dateType=");
            sb.append(dateType);
            sb.append("&moduleType=");
            sb.append(moduleType);
            sb.append("&pn=");
            sb.append(pn);
            sb.append("&rn=");
            sb.append(rn);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28780, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // Values are stored as the original Strings, and null arguments become null entries.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("gradeId", gradeId);
            map.put("dateType", dateType);
            map.put("moduleType", moduleType);
            map.put("pn", pn);
            map.put("rn", rn);
            return map;
        }
    }
}
