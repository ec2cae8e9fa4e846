/*
 * Describes the result of recording a finished exercise and the request that sends it. The
 * response gives correct rate, score, exercise id and last speed as strings and a long title type.
 * Input carries seven strings and four longs, fixed at construction through buildInput and never
 * recomputed. getParams puts all eleven into a map, boxing the longs, while toString writes them
 * into a query string, the strings through helper calls and the longs appended directly by
 * StringBuilder.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeRecordexercise implements Serializable {
	public String correctRate = "";
	public String score = "";
	public String exerciseId = "";
	public long mainTitleType = 0L;
	public String lastSpeed = "";

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public String sectionId;
		public String exerciseResult;
		public String exerciseType;
		/**
		 * timeCost is a String while timeCostMs is a long; both are sent, and nothing here checks
		 * that they agree.
		 */
		public String timeCost;
		public String isHandWrite;
		public String shushiResult;
		public String knowledgeResult;
		/**
		 * The four trailing values are primitive longs, so they cannot be null; a zero argument is
		 * sent as 0 in both the map and the URL.
		 */
		public long typeArithBookReport;
		public long typeArithBookReportId;
		public long timeCostMs;
		public long moduleId_from;
		private Input(String sectionId, String exerciseResult, String exerciseType, String timeCost, String isHandWrite, String shushiResult, String knowledgeResult, long typeArithBookReport, long typeArithBookReportId, long timeCostMs, long moduleId_from) {
			this.__aClass = ParentarithPracticeRecordexercise.class;
			this.__url = "/parentarith/practice/recordexercise";
			this.__pid = "";
			this.__method = 1;
			this.sectionId = sectionId;
			this.exerciseResult = exerciseResult;
			this.exerciseType = exerciseType;
			this.timeCost = timeCost;
			this.isHandWrite = isHandWrite;
			this.shushiResult = shushiResult;
			this.knowledgeResult = knowledgeResult;
			this.typeArithBookReport = typeArithBookReport;
			this.typeArithBookReportId = typeArithBookReportId;
			this.timeCostMs = timeCostMs;
			this.moduleId_from = moduleId_from;
		}

		public static Input buildInput(String sectionId,String exerciseResult,String exerciseType,String timeCost,String isHandWrite,String shushiResult,String knowledgeResult,long typeArithBookReport,long typeArithBookReportId,long timeCostMs,long moduleId_from) {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			// Longs are boxed with new Long for the Object[] argument, and Long.TYPE, which is
			// long.class, records that those parameters are primitive, keeping the signature
			// PatchProxy matches aligned with buildInput.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sectionId, exerciseResult, exerciseType, timeCost, isHandWrite, shushiResult, knowledgeResult, new Long(typeArithBookReport), new Long(typeArithBookReportId), new Long(timeCostMs), new Long(moduleId_from)}, null, changeQuickRedirect, true, 28911, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
			if (proxy.isSupported) {
				return (Input) proxy.result;
			}
			return new Input(sectionId, exerciseResult, exerciseType, timeCost, isHandWrite, shushiResult, knowledgeResult, typeArithBookReport, typeArithBookReportId, timeCostMs, moduleId_from);
		}

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28909, new Class[0], Map.class);
			if (proxy.isSupported) {
				return (Map) proxy.result;
			}
			HashMap hashMap = new HashMap();
			hashMap.put("sectionId", sectionId);
			hashMap.put("exerciseResult", exerciseResult);
			hashMap.put("exerciseType", exerciseType);
			hashMap.put("timeCost", timeCost);
			hashMap.put("isHandWrite", isHandWrite);
			hashMap.put("shushiResult", shushiResult);
			hashMap.put("knowledgeResult", knowledgeResult);
			// Autoboxing turns each long into a Long value in the map, e.g. timeCostMs 1500
			// becomes Long 1500.
			hashMap.put("typeArithBookReport", typeArithBookReport);
			hashMap.put("typeArithBookReportId", typeArithBookReportId);
			hashMap.put("timeCostMs", timeCostMs);
			hashMap.put("moduleId_from", moduleId_from);
			return hashMap;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28910, new Class[0], String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			StringBuilder builder = new StringBuilder();
			b.k(__pid, "/parentarith/practice/recordexercise?&sectionId=", builder);
			UrlValueAppender.f(sectionId, "&exerciseResult=", builder);
			UrlValueAppender.f(exerciseResult, "&exerciseType=", builder);
			UrlValueAppender.f(exerciseType, "&timeCost=", builder);
			UrlValueAppender.f(timeCost, "&isHandWrite=", builder);
			UrlValueAppender.f(isHandWrite, "&shushiResult=", builder);
			UrlValueAppender.f(shushiResult, "&knowledgeResult=", builder);
			// This call carries the typeArithBookReport label, so the next line must append that
			// long right after it.
			UrlValueAppender.f(knowledgeResult, "&typeArithBookReport=", builder);
			builder.append(typeArithBookReport);
			// StringBuilder.append(long) writes the decimal form, e.g. typeArithBookReportId 42
			// then timeCostMs 1500 yields '&typeArithBookReportId=42&timeCostMs=1500'; negative
			// values keep their minus sign.
			builder.append("&typeArithBookReportId=").append(typeArithBookReportId);
			builder.append("&timeCostMs=").append(timeCostMs);
			builder.append("&moduleId_from=").append(moduleId_from);
			return builder.toString();
		}
	}
}
