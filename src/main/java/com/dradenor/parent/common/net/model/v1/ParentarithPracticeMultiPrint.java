/*
 * Models the multi-print response, four URL strings that start empty, and the request that asks
 * for it. Input holds a section info string and a source type, set once through buildInput, which
 * first gives PatchProxy the chance to supply the result. getParams and toString expose the same
 * two values, the first as a map and the second as a query string built on the pid.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeMultiPrint implements Serializable {
	public String verticalUrl = "";
	public String fileUrl = "";
	public String multiPrintUrl = "";
	public String sendMailUrl = "";

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public String sectionInfo;
		public String sourceType;
		private Input(String sectionInfo, String sourceType) {
			this.__aClass = ParentarithPracticeMultiPrint.class;
			this.__url = "/parentarith/practice/multiprint";
			// Unlike the other inputs shown here, the pid is a non-empty value, and toString
			// passes it on when it builds the URL.
			this.__pid = "zybksfxx";
			this.__method = 1;
			this.sectionInfo = sectionInfo;
			this.sourceType = sourceType;
		}

		public static Input buildInput(String sectionInfo,String sourceType) {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			// Both arguments go to PatchProxy in constructor order, with two matching String.class
			// entries; the arrays must stay aligned if a parameter is added.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sectionInfo, sourceType}, null, changeQuickRedirect, true, 28899, new Class[]{String.class, String.class}, Input.class);
			if (proxy.isSupported) {
				return (Input) proxy.result;
			}
			return new Input(sectionInfo, sourceType);
		}

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28897, new Class[0], Map.class);
			if (proxy.isSupported) {
				return (Map) proxy.result;
			}
			HashMap hashMap = new HashMap();
			// HashMap accepts null values, so a null argument still produces its key, mapped to
			// null.
			hashMap.put("sectionInfo", sectionInfo);
			hashMap.put("sourceType", sourceType);
			return hashMap;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28898, new Class[0], String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			StringBuilder builder = new StringBuilder();
			// The query literal begins with '?&', and each following call takes one field with the
			// label of the next field, in the same order getParams uses.
			b.k(__pid, "/parentarith/practice/multiprint?&sectionInfo=", builder);
			UrlValueAppender.f(sectionInfo, "&sourceType=", builder);
			return StringUtils.appendAndBuild(sourceType, builder);
		}
	}
}
