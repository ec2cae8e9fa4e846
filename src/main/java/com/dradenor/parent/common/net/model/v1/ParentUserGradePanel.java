/*
 * Defines the /parent/user/gradepanel request and its response. Input.buildInput takes one int,
 * useMyInfo, which toString and getParams expose as a query-style string and a one-entry map. Each
 * Input method gives PatchProxy the first chance to answer. The response carries the chosen
 * selection and a grade list nested as grades, semesters and per-subject books. It also has two
 * brief blocks, each holding a pair of image strings.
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

public class ParentUserGradePanel implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public int useMyInfo;

		/**
		 * Private constructor reached only from buildInput; it sets this outer class, the endpoint
		 * path, an empty __pid and method code 1 on the inherited InputBase fields.
		 */
		private Input(int useMyInfo){
			__aClass = ParentUserGradePanel.class;
			__url = "/parent/user/gradepanel";
			__pid = "";
			__method = 1;
			this.useMyInfo=useMyInfo;
		}

		public static Input buildInput(int useMyInfo) {
			// The single int is boxed and described by one Integer.TYPE entry, keeping the Object
			// and Class arrays in step.
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(useMyInfo)}, null, changeQuickRedirect, true, 28863, new Class[]{Integer.TYPE}, Input.class);
			if (patchProxyResult.isSupported) {
				return (Input) patchProxyResult.result;
			}
			return new Input(useMyInfo);
		}

		@Override
		public String toString() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28862, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
			// For useMyInfo 1 the string is /parent/user/gradepanel?&useMyInfo=1.
			StringBuilder sb = new StringBuilder();
			sb.append(__pid).append("/parent/user/gradepanel?");
			sb.append("&useMyInfo="+useMyInfo);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28861, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// One boxed entry keyed useMyInfo, in a new map on every call.
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("useMyInfo",useMyInfo);
			return mapParam;
		}
	}
    /**
     * All response fields are pre-created, so a fresh instance has an empty gradeList and empty
     * image strings instead of nulls.
     */
    public Chosen chosen = new Chosen();
    public List<GradeListItem> gradeList = new ArrayList<>();
    public PreBrief preBrief = new PreBrief();
    public HighBrief highBrief = new HighBrief();

    /**
     * Same fields and int types as the Chosen in ParentPracticeGradePanel, but a separate class,
     * so one cannot be assigned to the other without copying.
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

    /**
     * PreBrief and HighBrief each declare their own Images type with the same two strings, so the
     * two are not interchangeable types.
     */
    public static class PreBrief implements Serializable {
        public Images images = new Images();

        public static class Images implements Serializable {
            public String first = "";
            public String second = "";
        }

    }

    public static class HighBrief implements Serializable {
        public Images images = new Images();

        public static class Images implements Serializable {
            public String first = "";
            public String second = "";
        }

    }

    /**
     * Ids and isDefault flags are long on every level of this tree, whereas
     * ParentPracticeGradePanel uses int. Copying an id from here into an int field such as
     * Chosen.grade needs an explicit narrowing cast.
     */
    public static class GradeListItem implements Serializable {
        public long gradeId = 0;
        public String gradeName = "";
        public long isDefault = 0;
        public List<SemestersItem> semesters = new ArrayList<>();

        public static class SemestersItem implements Serializable {
            public long semesterId = 0;
            public String semesterName = "";
            public long isDefault = 0;
            public List<YwBooksItem> ywBooks = new ArrayList<>();
            public List<MathBooksItem> mathBooks = new ArrayList<>();
            public List<EnglishBooksItem> englishBooks = new ArrayList<>();

            /**
             * The book item types share the same six fields but remain separate classes per
             * subject.
             */
            public static class EnglishBooksItem implements Serializable {
                public long bookId = 0;
                public String bookName = "";
                public long isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

            public static class MathBooksItem implements Serializable {
                public long bookId = 0;
                public String bookName = "";
                public long isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

            public static class YwBooksItem implements Serializable {
                public long bookId = 0;
                public String bookName = "";
                public long isDefault = 0;
                public String bookCover = "";
                public String bookNameFirst = "";
                public String bookNameSecond = "";

            }

        }


    }

}
