/*
 * Models the /parent/practice/padvajra call. Input.buildInput captures grade, semester, the yw and
 * math book ids and a moduleType, and toString and getParams expose them as a query-style string
 * and a parameter map. The response is one flat entry of url, title and jumpType strings.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentPracticePadvajra implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public int grade;
		public int semester;
		public int ywBook;
		public int mathBook;
		public int moduleType;

		/**
		 * Only buildInput can reach this private constructor, which sets the inherited InputBase
		 * fields to this outer class, the endpoint path, an empty __pid and method code 1.
		 */
		private Input(int grade,int semester,int ywBook,int mathBook,int moduleType){
			__aClass = ParentPracticePadvajra.class;
			__url = "/parent/practice/padvajra";
			__pid = "";
			__method = 1;
			this.grade=grade;
			this.semester=semester;
			this.ywBook=ywBook;
			this.mathBook=mathBook;
			this.moduleType=moduleType;
		}

		public static Input buildInput(int grade,int semester,int ywBook,int mathBook,int moduleType) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(semester), new Integer(ywBook), new Integer(mathBook), new Integer(moduleType)}, null, changeQuickRedirect, true, 28854, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
			if (patchProxyResult.isSupported) {
				return (Input) patchProxyResult.result;
			}
			return new Input(grade,semester,ywBook,mathBook,moduleType);
		}

		@Override
		public String toString() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28853, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
			StringBuilder sb = new StringBuilder();
			// Grade 4, semester 2, ywBook 11, mathBook 12 and moduleType 3 give
			// /parent/practice/padvajra?&grade=4&semester=2&ywBook=11&mathBook=12&moduleType=3.
			// Unlike the other practice requests, there is no English book field.
			sb.append(__pid).append("/parent/practice/padvajra?");
			sb.append("&grade="+grade).append("&semester="+semester).append("&ywBook="+ywBook).append("&mathBook="+mathBook).append("&moduleType="+moduleType);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28852, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// Five boxed entries keyed by field name, in a map rebuilt on every call.
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("grade",grade);
			mapParam.put("semester",semester);
			mapParam.put("ywBook",ywBook);
			mapParam.put("mathBook",mathBook);
			mapParam.put("moduleType",moduleType);
			return mapParam;
		}
	}

	public String url = "";
	public String title = "";
	/**
	 * jumpType is a String here, unlike the long used by the item types in
	 * ParentPracticeIndexVajra.
	 */
	public String jumpType = "";
}
