/*
 * Holds the arithmetic PK question set and the request that fetches it by pkId. The three response
 * lists reuse the item types declared in ParentarithPracticeQuestions, so any change to those
 * items changes this response too. Input, created only through buildInput, sets __method to 0
 * where the other requests shown use 1, and offers each of its methods to PatchProxy before
 * running its own body.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticePkQuestions implements Serializable {
	/**
	 * Each list starts empty rather than null in a newly constructed instance.
	 */
	public List<ParentarithPracticeQuestions.QuestionListItem> questionList = new ArrayList<>();
	public List<ParentarithPracticeQuestions.ShushiListItem> shushiList = new ArrayList<>();
	public List<ParentarithPracticeQuestions.KnowledgeListItem> knowledgeList = new ArrayList<>();

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		public String pkId;
		private Input(String pkId) {
			this.__aClass = ParentarithPracticePkQuestions.class;
			this.__url = "/parentarith/arithmeticpk/questions";
			this.__pid = "";
			this.__method = 0;
			this.pkId = pkId;
		}

		public static Input buildInput(String pkId) {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pkId}, null, changeQuickRedirect, true, 28902, new Class[]{String.class}, Input.class);
			if (proxy.isSupported) {
				return (Input) proxy.result;
			}
			return new Input(pkId);
		}

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28900, new Class[0], Map.class);
			if (proxy.isSupported) {
				return (Map) proxy.result;
			}
			HashMap hashMap = new HashMap();
			// The single parameter; a null pkId is stored as a null value, not dropped.
			hashMap.put("pkId", pkId);
			return hashMap;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28901, new Class[0], String.class);
			if (proxy.isSupported) {
				return (String) proxy.result;
			}
			StringBuilder builder = new StringBuilder();
			// The pid passed here is empty, and pkId is the only value added to the query.
			b.k(__pid, "/parentarith/arithmeticpk/questions?&pkId=", builder);
			return StringUtils.appendAndBuild(pkId, builder);
		}
	}
}
