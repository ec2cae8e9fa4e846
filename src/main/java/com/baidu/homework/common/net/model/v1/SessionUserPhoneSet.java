/*
 * Describes the "/session/user/phoneset" request under the "saas-passport" pid, which carries
 * newPhone, randToken and appealId. buildInput, getParams and toString can each be replaced by a
 * Robust patch in changeQuickRedirect. Otherwise the three strings are stored unchanged and later
 * returned as a three-entry map or as a query-style string, in the same order. As in the phone
 * check, the outer class declares no reply fields.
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
import java.util.HashMap;
import java.util.Map;

public class SessionUserPhoneSet implements Serializable {

	public static class Input extends InputBase {
		public String newPhone;
		public String randToken;
		public String appealId;

		private Input(String newPhone, String randToken, String appealId) {
			this.__aClass = SessionUserPhoneSet.class;
			this.__url = "/session/user/phoneset";
			this.__pid = "saas-passport";
			this.__method = 1;
			this.newPhone = newPhone;
			this.randToken = randToken;
			this.appealId = appealId;

		}

		public static Input buildInput(String newPhone, String randToken, String appealId) {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{newPhone, randToken, appealId}, null,
					patch, true, 996, new Class[]{String.class, String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(newPhone, randToken, appealId);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 994, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// All three values are strings, so nothing is boxed, and any null is kept as a null
			// map value.
			Map<String, Object> __params = new HashMap<String, Object>();
			__params.put("newPhone", this.newPhone);
			__params.put("randToken", this.randToken);
			__params.put("appealId", this.appealId);
			return __params;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 995, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder builder = new StringBuilder();
			// Each UrlValueAppender.f call receives the previous value together with the separator
			// for the next key. Adding a field therefore means updating both this chain and
			// getParams.
			b.k(__pid, "/session/user/phoneset?&newPhone=", builder);
			UrlValueAppender.f(this.newPhone, "&randToken=", builder);
			UrlValueAppender.f(this.randToken, "&appealId=", builder);
			return StringUtils.appendAndToString(this.appealId, builder);
		}
	}

}
