/*
 * Describes the /parent/practice/allvajra request, which takes six ints, and a reply with three
 * lists of subject entries whose item types are nested in ParentPracticeIndexVajra. buildInput is
 * the factory, getParams puts all six ints in a map, and toString writes them in declaration order
 * with their labels. buildInput, getParams and toString each defer to a Robust patch whenever
 * PatchProxy reports the call as supported. Because every request value is an int, the query text
 * never holds a null or an empty value.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentPracticeAllVajra implements Serializable {
    /**
     * Each of the three lists starts empty rather than null and reuses item classes from
     * ParentPracticeIndexVajra, so a change to those classes changes this reply too.
     */
    public List<ParentPracticeIndexVajra.MathVajraItem> mathVajra = new ArrayList<ParentPracticeIndexVajra.MathVajraItem>();
    public List<ParentPracticeIndexVajra.YwVajraItem> ywVajra = new ArrayList<ParentPracticeIndexVajra.YwVajraItem>();
    public List<ParentPracticeIndexVajra.EnglishVajraItem> englishVajra = new ArrayList<ParentPracticeIndexVajra.EnglishVajraItem>();

    /**
     * All six request values are primitive ints with no range checks, so any int, including 0 or a
     * negative value, is sent as given.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int grade;
        public int semester;
        public int ywBook;
        public int mathBook;
        public int englishBook;
        public int supportHMS;

        /**
         * Sets the inherited fields for this path and reply class, then copies the six ints in the
         * same order as the parameter list.
         */
        private Input(int grade, int semester, int ywBook, int mathBook, int englishBook, int supportHMS) {
            __aClass = ParentPracticeAllVajra.class;
            __url = "/parent/practice/allvajra";
            __pid = "";
            __method = 1;
            this.grade = grade;
            this.semester = semester;
            this.ywBook = ywBook;
            this.mathBook = mathBook;
            this.englishBook = englishBook;
            this.supportHMS = supportHMS;
        }

        public static Input buildInput(int grade, int semester, int ywBook, int mathBook, int englishBook, int supportHMS) {
            // All six ints are boxed for the Object[] array, and the six int.class entries must
            // stay in the same order as the arguments so that a patch matches this signature.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{new Integer(grade), new Integer(semester), new Integer(ywBook), new Integer(mathBook),
                            new Integer(englishBook), new Integer(supportHMS)},
                    null, changeQuickRedirect, true, 28845,
                    new Class[]{int.class, int.class, int.class, int.class, int.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, semester, ywBook, mathBook, englishBook, supportHMS);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28843,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Each int is autoboxed to an Integer; the map's iteration order need not match the
            // insertion order.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("grade", grade);
            params.put("semester", semester);
            params.put("ywBook", ywBook);
            params.put("mathBook", mathBook);
            params.put("englishBook", englishBook);
            params.put("supportHMS", supportHMS);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28844,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            // The label for grade comes with the path, so the chain below starts with grade's
            // digits.
            b.k(__pid, "/parent/practice/allvajra?&grade=", builder);
            // Values and labels alternate in declaration order; for grade 3, semester 1, ywBook
            // 10, mathBook 20, englishBook 30 and supportHMS 0 the appended part reads
            // "3&semester=1&ywBook=10&mathBook=20&englishBook=30&supportHMS=0".
            return builder.append(grade).append("&semester=").append(semester).append("&ywBook=").append(ywBook)
                    .append("&mathBook=").append(mathBook).append("&englishBook=").append(englishBook)
                    .append("&supportHMS=").append(supportHMS).toString();
        }

    }

}
