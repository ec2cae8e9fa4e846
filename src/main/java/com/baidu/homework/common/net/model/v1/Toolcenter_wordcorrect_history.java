/*
 * Describes the "/toolcenter/wordcorrect/history" request under the "toolcenter" pid, which takes
 * sid and referer, and the reply it maps to. Creating an Input, getParams and toString each defer
 * to a Robust patch in changeQuickRedirect when a patch supports the call. Otherwise they build
 * the object, a two-entry map or a query-style string. The reply reuses OcrAreasItem,
 * StatisticsInfo and ImageInfo from Toolcenter_wordcorrect_search, so a change to those nested
 * types changes both replies.
 */
package com.baidu.homework.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Toolcenter_wordcorrect_history implements Serializable {

	public static class Input extends InputBase {
		public String sid;
		public String referer;

		private Input(String sid, String referer) {
			this.__aClass = Toolcenter_wordcorrect_history.class;
			this.__url = "/toolcenter/wordcorrect/history";
			this.__pid = "toolcenter";
			this.__method = 1;
			this.sid = sid;
			this.referer = referer;

		}

		public static Input buildInput(String sid, String referer) {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, referer}, null,
					patch, true, 1017, new Class[]{String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(sid, referer);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1015, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// Both values are strings stored as given, so a null sid or referer becomes a null map
			// entry.
			Map<String, Object> __params = new HashMap<String, Object>();
			__params.put("sid", this.sid);
			__params.put("referer", this.referer);
			return __params;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1016, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder builder = new StringBuilder();
			b.k(__pid, "/toolcenter/wordcorrect/history?&sid=", builder);
			UrlValueAppender.f(this.sid, "&referer=", builder);
			return StringUtils.appendAndToString(this.referer, builder);
		}
	}

	/**
	 * The reply has the same fields as the search reply plus mistakeAddStat. The list and nested
	 * objects are created up front, so none of them starts as null.
	 */
	public String sid = "";
	public String isGuide = "";
	public int queryType = 0;
	public int rotateAngle = 0;
	public List<Toolcenter_wordcorrect_search.OcrAreasItem> ocrAreas = new ArrayList<Toolcenter_wordcorrect_search.OcrAreasItem>();
	public String queryData = "";
	public Toolcenter_wordcorrect_search.StatisticsInfo statisticsInfo = new Toolcenter_wordcorrect_search.StatisticsInfo();
	public Toolcenter_wordcorrect_search.ImageInfo imageInfo = new Toolcenter_wordcorrect_search.ImageInfo();
	public String tips = "";
	public int mistakeAddStat = 0;
}
