/*
 * Request for /parent/article/articlefavor that sends one string, aid. The response class declares
 * no fields. Like the other requests in this package, buildInput, getParams and toString each
 * check the Robust patch proxy before running their own body.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import androidx.activity.d;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ArticleFavor implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Sets the response class, path and method 1 and stores aid as given; __pid is not
		 * assigned.
		 */
		private Input(String aid) {
			__aClass = ArticleFavor.class;
			__url = "/parent/article/articlefavor";
			__method = 1;
			this.aid = aid;
		}

		public static Input buildInput(String aid) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{aid}, null, changeQuickRedirect, true, 28715, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(aid);
		}
		public String aid;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28713, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Always a single-entry map keyed aid, rebuilt on every call.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("aid", aid);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28714, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// The printed form is the path with aid as its only query value, matching getParams.
			d.n("/parent/article/articlefavor?&aid=", sb);
			return StringUtils.appendAndToString(aid, sb);
		}
	}
}
