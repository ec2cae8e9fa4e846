/*
 * Models the practice question set for one section and the request that loads it. The response
 * carries three parallel lists: plain questions with stroke counts and alternate answers, shushi
 * items laid out as rows of columns, and knowledge items with options, parsing and display codes.
 * Input takes six string arguments through buildInput, which hands them to PatchProxy first and
 * otherwise calls the private constructor. getParams and toString report the same six values under
 * the same names and in the same order.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeQuestions implements Serializable {
	public List<QuestionListItem> questionList = new ArrayList<>();
	public List<ShushiListItem> shushiList = new ArrayList<>();
	public List<KnowledgeListItem> knowledgeList = new ArrayList<>();
	/**
	 * Its int codes start at 0 and its strings empty; options is a single string, not a list.
	 */
	public static class KnowledgeListItem implements Serializable {
		public String tid = "";
		public String question = "";
		public String answer = "";
		public int type = 0;
		public String voiceUrl = "";
		public String options = "";
		public String parsing = "";
		public int latexType = 0;
		public int arrangeType = 0;
		public int contentType = 0;
	}
	public static class ShushiListItem implements Serializable {
		public String tid = "";
		public String question = "";
		public String answer = "";
		public int type = 0;
		/**
		 * A shushi item is a grid: rows holds RowsItem entries, each tagged by rowType and holding
		 * its cells in cols, each cell a content string.
		 */
		public static class RowsItem implements Serializable {
			public static class ColsItem implements Serializable {
				public String content = "";
			}
			public int rowType = 0;
			public List<ColsItem> cols = new ArrayList<>();
		}
		public List<RowsItem> rows = new ArrayList<>();
	}
	public static class QuestionListItem implements Serializable {
		public String tid = "";
		public String question = "";
		public String answer = "";
		/**
		 * Elements are boxed Integer values, so unboxing a null element throws a
		 * NullPointerException.
		 */
		public List<Integer> strokesNum = new ArrayList<>();
		public String multiAnswer = "";
		public int type = 0;
		public String voiceUrl = "";
	}

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public String sectionId;
		/**
		 * Every parameter, including questionAmount and the two times, is a String, so callers
		 * format numbers themselves before building.
		 */
		public String questionAmount;
		public String isClear;
		public String startTime;
		public String endTime;
		public String moduleId_from;
		private Input(String sectionId, String questionAmount, String isClear, String startTime, String endTime, String moduleId_from) {
			this.__aClass = ParentarithPracticeQuestions.class;
			this.__url = "/parentarith/practice/questions";
			this.__pid = "";
			this.__method = 1;
			this.sectionId = sectionId;
			this.questionAmount = questionAmount;
			this.isClear = isClear;
			this.startTime = startTime;
			this.endTime = endTime;
			this.moduleId_from = moduleId_from;
		}

		public static Input buildInput(String sectionId,String questionAmount,String isClear,String startTime,String endTime,String moduleId_from) {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			// The six arguments go to PatchProxy in constructor order, with six matching
			// String.class entries; the two arrays must stay aligned if a parameter is added.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sectionId, questionAmount, isClear, startTime, endTime, moduleId_from}, null, changeQuickRedirect, true, 28908, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);
			if (proxy.isSupported) {
				return (Input) proxy.result;
			}
			return new Input(sectionId, questionAmount, isClear, startTime, endTime, moduleId_from);
		}

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28906, new Class[0], Map.class);
			if (proxy.isSupported) {
				return (Map) proxy.result;
			}
			// Keys match the field names exactly, and a null field is kept as a key mapped to
			// null.
			HashMap hashMap = new HashMap();
			hashMap.put("sectionId", sectionId);
			hashMap.put("questionAmount", questionAmount);
			hashMap.put("isClear", isClear);
			hashMap.put("startTime", startTime);
			hashMap.put("endTime", endTime);
			hashMap.put("moduleId_from", moduleId_from);
			return hashMap;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28907, new Class[0], String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			StringBuilder builder = new StringBuilder();
			// Each call pairs a field with the label of the field after it, so moduleId_from, the
			// last one, is passed alone to StringUtils.appendAndBuild.
			b.k(__pid, "/parentarith/practice/questions?&sectionId=", builder);
			UrlValueAppender.f(sectionId, "&questionAmount=", builder);
			UrlValueAppender.f(questionAmount, "&isClear=", builder);
			UrlValueAppender.f(isClear, "&startTime=", builder);
			UrlValueAppender.f(startTime, "&endTime=", builder);
			UrlValueAppender.f(endTime, "&moduleId_from=", builder);
			return StringUtils.appendAndBuild(moduleId_from, builder);
		}
	}
}
