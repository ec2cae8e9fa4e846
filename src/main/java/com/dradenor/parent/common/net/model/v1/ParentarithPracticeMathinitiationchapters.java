/*
 * Describes the response and request for the pre-practice chapter list. The outer class is a
 * Serializable holder of chapters, each with its sub-sections, jump URL and example image, plus
 * the chapter and section of the last chapter. Input fixes the endpoint path, target class, empty
 * pid and __method 1 in its private constructor, and is obtained only through buildInput. It sends
 * no parameters, so getParams yields an empty map and toString ends the path with a bare question
 * mark.
 */
package com.dradenor.parent.common.net.model.v1;

import AppHolder.FunctionItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeMathinitiationchapters implements Serializable {
	public List<PreChaptersItem> preChapters = new ArrayList<>();
	public PreLastChapter preLastChapter = new PreLastChapter();
	/**
	 * chapterId here is a long, while PreChaptersItem.chapterId is an int, so comparisons between
	 * the two widen the int.
	 */
	public static class PreLastChapter implements Serializable {
		public long chapterId = 0L;
		public long sectionId = 0L;
	}
	public static class PreChaptersItem implements Serializable {
		public int chapterId = 0;
		public String chapterName = "";
		public List<PreSubSectionsItem> preSubSections = new ArrayList<>();
		public static class PreSubSectionsItem implements Serializable {
			public long sectionId = 0L;
			public String sectionName = "";
			public PreExampleImage preExampleImage = new PreExampleImage();
			public static class PreExampleImage implements Serializable {
				public String url = "";
			}
			public String jumpUrl = "";
		}
	}

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Input() {
			this.__aClass = ParentarithPracticeMathinitiationchapters.class;
			this.__url = "/parentarith/prepractice/prechapters";
			this.__pid = "";
			this.__method = 1;
		}

		public static Input buildInput() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			// If PatchProxy marks the call as supported, its result is returned in place of this
			// body; otherwise a new Input is built with the fixed settings above.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28893, new Class[0], Input.class);
			if (proxy.isSupported) {
				return (Input) proxy.result;
			}
			return new Input();
		}

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28891, new Class[0], Map.class);
			if (proxy.isSupported) {
				return (Map) proxy.result;
			}
			// Nothing is added, so callers always get an empty, mutable map when no patch answers.
			HashMap hashMap = new HashMap();
			return hashMap;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28892, new Class[0], String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			StringBuilder builder = new StringBuilder();
			// Appends whatever FunctionItem.getUrlPrefix returns for the empty pid, then the fixed
			// path and '?', e.g. a prefix P gives P/parentarith/prepractice/prechapters?.
			builder.append(FunctionItem.getUrlPrefix(__pid)).append("/parentarith/prepractice/prechapters?");
			return builder.toString();
		}
	}
}
