/*
 * Describes the request and the response tree for the /parent/practice/gradepanel endpoint.
 * Callers build a request through Input.buildInput, which fills the fields inherited from
 * InputBase. The request then exposes its six integer arguments in two ways: as a query-style
 * string from toString and as a map from getParams. The outer class holds the response: the chosen
 * selection, a grade list nested down to per-subject books, and a PreInfo block. Every Input
 * method first lets PatchProxy answer in its place and runs its own body only when that answer is
 * not supported.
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

public class ParentPracticeGradePanel implements Serializable {
    /**
     * The response fields start as new objects and empty lists rather than null, so code reading a
     * fresh instance can walk chosen, gradeList and preInfo without null checks.
     */
    public Chosen chosen = new Chosen();
    public List<GradeListItem> gradeList = new ArrayList<>();
    public PreInfo preInfo=new PreInfo();

    public static class Input extends InputBase {
        /**
         * Static hook shared by all Input instances; each method hands it to PatchProxy.proxy and
         * runs its own body only when the returned result reports isSupported false.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int grade;
        public int semester;
        public int ywBook;
        public int mathBook;
        public int source;
        public int englishBook;

        /**
         * Private, so buildInput is the only way to obtain an Input; it writes this outer class,
         * the endpoint path, an empty __pid and method code 1 into the inherited InputBase fields,
         * then copies the six arguments.
         */
        private Input(int grade,int semester,int ywBook,int mathBook,int source,int englishBook){
            __aClass = ParentPracticeGradePanel.class;
            __url = "/parent/practice/gradepanel";
            __pid = "";
            __method = 1;
            this.grade=grade;
            this.semester=semester;
            this.ywBook=ywBook;
            this.mathBook=mathBook;
            this.source=source;
            this.englishBook=englishBook;
        }

        public static Input buildInput(int grade,int semester,int ywBook,int mathBook,int source,int englishBook) {
            // The six ints are boxed into an Object array whose order matches the six Integer.TYPE
            // entries. Null is passed as the target because buildInput is static, while toString
            // and getParams pass this. Each method passes its own fixed number.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(semester), new Integer(ywBook), new Integer(mathBook), new Integer(source), new Integer(englishBook)}, null, changeQuickRedirect, true, 28848, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(grade,semester,ywBook,mathBook,source,englishBook);
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28847, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // With __pid empty the string starts at the path. For example, grade 3, semester 1,
            // ywBook 10, mathBook 20, source 0 and englishBook 30 give
            // /parent/practice/gradepanel?&grade=3&semester=1&ywBook=10&mathBook=20&source=0&englishBook=30.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid).append("/parent/practice/gradepanel?");
            sb.append("&grade="+grade).append("&semester="+semester).append("&ywBook="+ywBook).append("&mathBook="+mathBook).append("&source="+source).append("&englishBook="+englishBook);
            return sb.toString();
        }

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28846, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// Keys equal the field names and the values are autoboxed Integers. A new HashMap is
			// built on every call, so a caller changing it does not touch the Input, and its
			// iteration order is not fixed.
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("grade",grade);
			mapParam.put("semester",semester);
			mapParam.put("ywBook",ywBook);
			mapParam.put("mathBook",mathBook);
			mapParam.put("source",source);
			mapParam.put("englishBook",englishBook);
			return mapParam;
		}
    }

    /**
     * The nested types implement Serializable because serializing the outer object also serializes
     * every object it reaches, and one non-serializable field object would make that fail.
     */
    public static class Chosen implements Serializable {
        public int grade = 0;
        public int semester = 0;
        public int ywBook = 0;
        public int mathBook = 0;
        public String gradeName = "";
        public String semesterName = "";
        public String ywBookName = "";
        public String mathBookName = "";
        public String englishBookName = "";
        public int englishBook = 0;
    }


    public static class PreInfo implements Serializable {
        public int mathBook = 0;
        public int gradeId = 0;
    }
    /**
     * Each grade holds its semesters, and each semester holds separate book lists for yw, math and
     * English. Ids and isDefault are int on every level here, while the matching tree in
     * ParentUserGradePanel uses long.
     */
    public static class GradeListItem implements Serializable {
        public int gradeId = 0;
        public String gradeName = "";
        public int isDefault = 0;
        public List<SemestersItem> semesters = new ArrayList<>();

        public static class SemestersItem implements Serializable {
            public int semesterId = 0;
            public String semesterName = "";
            public int isDefault = 0;
            public List<YwBooksItem> ywBooks = new ArrayList<>();
            public List<MathBooksItem> mathBooks = new ArrayList<>();
            public List<EnglishBooksItem> englishBooks = new ArrayList<>();

            /**
             * The three book item types have identical fields but are distinct classes, so an item
             * from one subject's list cannot go into another subject's list without copying its
             * fields.
             */
            public static class EnglishBooksItem implements Serializable {
                public int bookId = 0;
                public String bookName = "";
                public int isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

            public static class MathBooksItem implements Serializable {
                public int bookId = 0;
                public String bookName = "";
                public int isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

            public static class YwBooksItem implements Serializable {
                public int bookId = 0;
                public String bookName = "";
                public int isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

        }

    }

}
