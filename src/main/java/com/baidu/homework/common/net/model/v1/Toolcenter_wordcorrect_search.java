/*
 * Describes the "/toolcenter/wordcorrect/search" request under the "toolcenter" pid, and the reply
 * shape that the history request also uses. buildInput boxes picMd5, sdkVc, referer, isGuide and
 * gradeId for a Robust patch check and otherwise stores them. getParams and toString return them
 * as a five-entry map and as a query-style string, in the same order. The nested OcrAreasItem,
 * Coord, ImageInfo and StatisticsInfo classes describe parts of the reply. Each of their fields
 * starts as an empty string, zero or a new instance.
 */
package com.baidu.homework.common.net.model.v1;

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

public class Toolcenter_wordcorrect_search implements Serializable {

	public static class Input extends InputBase {
		public String picMd5;
		public long sdkVc;
		public String referer;
		public String isGuide;
		public long gradeId;

		private Input(String picMd5, long sdkVc, String referer, String isGuide, long gradeId) {
			this.__aClass = Toolcenter_wordcorrect_search.class;
			this.__url = "/toolcenter/wordcorrect/search";
			this.__pid = "toolcenter";
			this.__method = 1;
			this.picMd5 = picMd5;
			this.sdkVc = sdkVc;
			this.referer = referer;
			this.isGuide = isGuide;
			this.gradeId = gradeId;

		}

		public static Input buildInput(String picMd5, long sdkVc, String referer, String isGuide, long gradeId) {
			ChangeQuickRedirect patch = changeQuickRedirect;
			// Two of the five arguments are longs, so they are boxed and described as Long.TYPE.
			// The patch receives the arguments in the same order the private constructor uses.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{picMd5, new Long(sdkVc), referer, isGuide, new Long(gradeId)}, null,
					patch, true, 1020, new Class[]{String.class, Long.TYPE, String.class, String.class, Long.TYPE}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(picMd5, sdkVc, referer, isGuide, gradeId);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1018, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			Map<String, Object> __params = new HashMap<String, Object>();
			__params.put("picMd5", this.picMd5);
			__params.put("sdkVc", this.sdkVc);
			__params.put("referer", this.referer);
			__params.put("isGuide", this.isGuide);
			__params.put("gradeId", this.gradeId);
			return __params;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1019, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder builder = new StringBuilder();
			b.k(__pid, "/toolcenter/wordcorrect/search?&picMd5=", builder);
			UrlValueAppender.f(this.picMd5, "&sdkVc=", builder);
			// sdkVc and gradeId are numbers and are appended directly without a helper call. For
			// example, gradeId 3 puts the digit 3 at the very end of the string.
			builder.append(this.sdkVc);
			builder.append("&referer=");
			UrlValueAppender.f(this.referer, "&isGuide=", builder);
			UrlValueAppender.f(this.isGuide, "&gradeId=", builder);
			return builder.append(this.gradeId).toString();
		}
	}

	/**
	 * One entry in the ocrAreas list. coord holds its four X/Y pairs, and every field defaults to
	 * an empty string, zero or a new Coord.
	 */
	public static class OcrAreasItem implements Serializable {
		public String word = "";
		public int score = 0;
		public int socreMark = 0;
		public Coord coord = new Coord();
		public int supportClick = 0;
		public String isGuide = "";
		public long seqno = 0;

		/**
		 * Eight long coordinates, each starting at 0, so a Coord that is never filled reads as all
		 * points at the origin.
		 */
		public static class Coord implements Serializable {
			public long tlX = 0;
			public long tlY = 0;
			public long trX = 0;
			public long trY = 0;
			public long dlX = 0;
			public long dlY = 0;
			public long drX = 0;
			public long drY = 0;
		}
	}

	public static class ImageInfo implements Serializable {
		public String url = "";
		public String pid = "";
		public int width = 0;
		public int height = 0;
	}

	public static class StatisticsInfo implements Serializable {
		public int standardNum = 0;
		public int generalNum = 0;
		public int score = 0;
		public String scoreName = "";
		public String scoreId = "";
		public String scoreIdV2 = "";
	}

	public String sid = "";
	public String isGuide = "";
	public int rotateAngle = 0;
	public int queryType = 0;
	/**
	 * ocrAreas starts as an empty ArrayList, so iterating over a new reply yields no items instead
	 * of failing on null.
	 */
	public List<OcrAreasItem> ocrAreas = new ArrayList<OcrAreasItem>();
	public StatisticsInfo statisticsInfo = new StatisticsInfo();
	public String queryData = "";
	public ImageInfo imageInfo = new ImageInfo();
	public String tips = "";
}
