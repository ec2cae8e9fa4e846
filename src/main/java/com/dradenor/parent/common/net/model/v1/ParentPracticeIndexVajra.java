/*
 * Pairs the request for /parent/practice/indexvajra with the shape of its response.
 * Input.buildInput creates the request from grade, semester, the three book ids and supportHMS.
 * toString and getParams present those same six values as a query-style string and as a parameter
 * map. The response consists of three lists, one per subject; each entry carries a url, an image,
 * a title, a jumpType, a WxaJumpParams block, an IconInfo block and a checkLogin flag. PatchProxy
 * may supply the result of any Input method before that method's own body runs.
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

public class ParentPracticeIndexVajra implements Serializable {

	public static class Input extends InputBase {
		/**
		 * Static hook passed to every PatchProxy.proxy call in Input; a method's own code runs
		 * only when the proxy result has isSupported false.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		public int grade;
		public int semester;
		public int ywBook;
		public int mathBook;
		public int englishBook;
		public int supportHMS;

		/**
		 * Private, so buildInput is the only entry point; it fills the inherited InputBase fields
		 * with this outer class, the endpoint path, an empty __pid and method code 1.
		 */
		private Input(int grade,int semester,int ywBook,int mathBook,int englishBook,int supportHMS){
			__aClass = ParentPracticeIndexVajra.class;
			__url = "/parent/practice/indexvajra";
			__pid = "";
			__method = 1;
			this.grade=grade;
			this.semester=semester;
			this.ywBook=ywBook;
			this.mathBook=mathBook;
			this.englishBook=englishBook;
			this.supportHMS=supportHMS;
		}

		public static Input buildInput(int grade,int semester,int ywBook,int mathBook,int englishBook,int supportHMS) {
			// Arguments are boxed in the same order as the parameter list, with Integer.TYPE
			// listed six times to match. Null stands in for the target because buildInput is
			// static.
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(semester), new Integer(ywBook), new Integer(mathBook), new Integer(englishBook), new Integer(supportHMS)}, null, changeQuickRedirect, true, 28851, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
			if (patchProxyResult.isSupported) {
				return (Input) patchProxyResult.result;
			}
			return new Input(grade,semester,ywBook,mathBook,englishBook,supportHMS);
		}

		@Override
		public String toString() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28850, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
			// Because __pid is empty, grade 2, semester 1, ywBook 5, mathBook 6, englishBook 7 and
			// supportHMS 1 give
			// /parent/practice/indexvajra?&grade=2&semester=1&ywBook=5&mathBook=6&englishBook=7&supportHMS=1.
			StringBuilder sb = new StringBuilder();
			sb.append(__pid).append("/parent/practice/indexvajra?");
			sb.append("&grade="+grade).append("&semester="+semester).append("&ywBook="+ywBook).append("&mathBook="+mathBook).append("&englishBook="+englishBook).append("&supportHMS="+supportHMS);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28849, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// A fresh HashMap is built on each call, with keys equal to the field names. A new
			// request field has to be added both here and in toString, or the two views of the
			// request disagree.
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("grade",grade);
			mapParam.put("semester",semester);
			mapParam.put("ywBook",ywBook);
			mapParam.put("mathBook",mathBook);
			mapParam.put("englishBook",englishBook);
			mapParam.put("supportHMS",supportHMS);
			return mapParam;
		}
	}

    /**
     * All three subject lists start empty rather than null, so a fresh instance can be iterated
     * directly.
     */
    public List<MathVajraItem> mathVajra = new ArrayList<>();
    public List<YwVajraItem> ywVajra = new ArrayList<>();
    public List<EnglishVajraItem> englishVajra = new ArrayList<>();

    /**
     * jumpType is a long in all three item types, whereas ParentPracticePadvajra keeps its
     * jumpType as a String, so values cannot move between them without conversion.
     */
    public static class MathVajraItem implements Serializable {
        public String url = "";
        public String image = "";
        public long jumpType = 0;
        public String title = "";
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();
        public IconInfo iconInfo = new IconInfo();
        public int id = 0;
        public boolean checkLogin = false;

        /**
         * IconInfo and WxaJumpParams are declared again inside each item type. The three subjects
         * therefore use separate classes with the same fields, and an instance from one cannot be
         * assigned to another subject's field.
         */
        public static class IconInfo implements Serializable {
            public int isShow = 0;
            public String icon = "";
            public String iconText = "";
            public int showType = 0;
        }

        /**
         * All numbers start at 0 and all strings start empty, so a fresh item always has a
         * non-null jump block to read.
         */
        public static class WxaJumpParams implements Serializable {
            public long innerId = 0;
            public String oriId = "";
            public String path = "";
            public long verType = 0;

        }

    }

    /**
     * Same fields as MathVajraItem, but with its own nested IconInfo and WxaJumpParams types.
     */
    public static class YwVajraItem implements Serializable {
        public String url = "";
        public int id = 0;
        public String image = "";
        public long jumpType = 0;
        public String title = "";
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();
        public IconInfo iconInfo = new IconInfo();
        public boolean checkLogin = false;

        public static class IconInfo implements Serializable {
            public int isShow = 0;
            public String icon = "";
            public String iconText = "";
            public int showType = 0;
        }

        public static class WxaJumpParams implements Serializable {
            public long innerId = 0;
            public String oriId = "";
            public String path = "";
            public long verType = 0;

        }

    }

    /**
     * English entries mirror the other two item types field for field, again with their own nested
     * types.
     */
    public static class EnglishVajraItem implements Serializable {
        public String url = "";
        public int id = 0;
        public String image = "";
        public long jumpType = 0;
        public String title = "";
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();
        public IconInfo iconInfo = new IconInfo();
        public boolean checkLogin = false;

        public static class IconInfo implements Serializable {
            public int isShow = 0;
            public String icon = "";
            public String iconText = "";
            public int showType = 0;
        }

        public static class WxaJumpParams implements Serializable {
            public long innerId = 0;
            public String oriId = "";
            public String path = "";
            public long verType = 0;

        }

    }

}
