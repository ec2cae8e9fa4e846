/*
 * Request for /parentarith/syncpractice/chapterselection, with a response holding the chosen
 * chapterId and sectionId. Input carries seven ints, which go both into the parameter map and, in
 * the same order, into toString. Input sets an empty __pid, which toString passes to b.k ahead of
 * the path. Creation goes only through buildInput, and all three methods try the Robust patch
 * proxy first.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Both ids start at zero until a response sets them.
 */
public class Chapterselection implements Serializable {

	/**
	 * 章节
	 */
	public int chapterId = 0;
	/**
	 * 小节
	 */
	public int sectionId = 0;

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Takes seven ints in a fixed order; because they share a type, swapping two arguments
		 * compiles silently, so callers must follow this order.
		 */
		private Input(int ywBookId, int subjectType, int chapterId, int sectionId, int sxBookId, int englishBookId, int unitId) {
			__aClass = Chapterselection.class;
			__url = "/parentarith/syncpractice/chapterselection";
			__pid = "";
			__method = 1;
			this.ywBookId = ywBookId;
			this.subjectType = subjectType;
			this.chapterId = chapterId;
			this.sectionId = sectionId;
			this.sxBookId = sxBookId;
			this.englishBookId = englishBookId;
			this.unitId = unitId;
		}

		public static Input buildInput(int ywBookId, int subjectType, int chapterId, int sectionId, int sxBookId, int englishBookId, int unitId) {
			// Each int is boxed and described by Integer.TYPE, so the patch signature lists seven
			// primitive ints.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{ywBookId, subjectType, chapterId, sectionId, sxBookId, englishBookId, unitId}, null, changeQuickRedirect, true, 28718, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(ywBookId, subjectType, chapterId, sectionId, sxBookId, englishBookId, unitId);
		}
		public int ywBookId;
		public int subjectType;
		public int chapterId;
		public int sectionId;
		public int sxBookId;
		public int englishBookId;
		public int unitId;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28716, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Builds a fresh seven-entry map of autoboxed Integers; zero is sent like any other
			// value.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("ywBookId", ywBookId);
			params.put("subjectType", subjectType);
			params.put("chapterId", chapterId);
			params.put("sectionId", sectionId);
			params.put("sxBookId", sxBookId);
			params.put("englishBookId", englishBookId);
			params.put("unitId", unitId);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28717, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// After the prefix, each value follows its key. For example, ywBookId 12, subjectType
			// 1 and the rest 0 give
			// "12&subjectType=1&chapterId=0&sectionId=0&sxBookId=0&englishBookId=0&unitId=0".
			b.k(__pid, "/parentarith/syncpractice/chapterselection?&ywBookId=", sb);
			return sb.append(ywBookId).append("&subjectType=").append(subjectType).append("&chapterId=")
					.append(chapterId).append("&sectionId=").append(sectionId).append("&sxBookId=").append(sxBookId)
					.append("&englishBookId=").append(englishBookId).append("&unitId=").append(unitId).toString();
		}
	}
}
