/*
 * Describes one paged request to the homework list endpoint and the shape of its reply. Callers
 * get an Input only through buildInput, which asks PatchProxy first and otherwise calls the
 * private constructor that sets the routing fields inherited from InputBase. The same three
 * values, pn, rn and classId, feed both toString and getParams, so the two must stay in step when
 * a parameter is added. The outer class and its nested item types are Serializable holders whose
 * fields start at zero, empty strings or fresh empty containers instead of null.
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

public class Homework_stlist implements Serializable {

    /**
     * Starts as an empty, non-null list, so a freshly built object can be iterated without a null
     * check.
     */
    public List<ListItem> list = new ArrayList<>();
    public int has_more = 0;

    public static class ListItem implements Serializable {
        public int type = 0;
        public int paperType = 0;
        public String paperPracticeName = "";
        public long homework_id = 0L;
        public int class_id = 0;
        public String class_name = "";
        public int autoCorrect = 0;
        public int create_time = 0;
        public int end_time = 0;
        /**
         * Nested objects are created eagerly, so item.submitInfo and item.content are non-null on
         * a new ListItem.
         */
        public SubmitInfo submitInfo = new SubmitInfo();
        public Content content = new Content();
        public int show_status = 0;
        /** The section availability status last checked for this task (-1: the check failed). */
        public int checkLegalityResult = 0;

        public static class SubmitInfo implements Serializable {
            public long submit_id = 0L;
            public String submit_num = "";
            public int comment_status = 0;
            public long submit_time = 0L;
        }

        public static class Content implements Serializable {
            public String exerciseText = "";
            public int pid_num = 0;
            public Module module = new Module();
            /**
             * Each SectionsItem carries its own qnum beside the content-wide total_qnum; nothing
             * here keeps the two in agreement.
             */
            public List<SectionsItem> sections = new ArrayList<>();
            public int total_qnum = 0;

            public static class Module implements Serializable {
                public long moduleId = 0L;
                public String moduleName = "";
            }

            public static class SectionsItem implements Serializable {
                public long sectionId = 0L;
                public String sectionName = "";
                public int qnum = 0;
            }
        }
    }

    public static class Input extends InputBase {
        public int pn;
        public int rn;

        public int classId;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so every instance goes through buildInput and its patch check. The inherited
         * routing fields are set first, then the three arguments are copied.
         */
        private Input(int pn, int rn, int classId) {
            __aClass = Homework_stlist.class;
            __url = "/parenthomework/homework/stlist";
            __pid = "";
            __method = 1;
            this.pn = pn;
            this.rn = rn;
            this.classId = classId;
        }

        /**
         * When PatchProxy reports isSupported, its result is returned in place of a new Input. The
         * ints are boxed into the Object array, and their primitive types are listed in the Class
         * array in the same order.
         */
        static public Input buildInput(int pn, int rn, int classId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn), new Integer(classId)}, null, changeQuickRedirect, true, 28757, new Class[]{int.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(pn, rn, classId);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28756, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, buildInput(1, 20, 7) yields __pid followed by
            // /parenthomework/homework/stlist?&pn=1&rn=20&classId=7. Every key is prefixed with &,
            // so the first one directly follows the ? as ?&.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/parenthomework/homework/stlist");
            sb.append("?");
            sb.append("&pn=");
            sb.append(pn);
            sb.append("&rn=");
            sb.append(rn);
            sb.append("&classId=");
            sb.append(classId);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28755, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // A new HashMap is built on each call, and the int fields are autoboxed to Integer
            // values under the same key names used in toString.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pn", pn);
            map.put("rn", rn);
            map.put("classId", classId);
            return map;
        }
    }
}
