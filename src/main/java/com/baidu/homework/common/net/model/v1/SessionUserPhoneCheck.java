/*
 * Describes the "/session/user/phonecheck" request under the "saas-passport" pid, which carries a
 * single value, randToken. buildInput is the only public way to get an Input. getParams returns
 * that value as a one-entry map and toString returns it as a query-style string. Each of the three
 * methods first lets a Robust patch in changeQuickRedirect supply the result. The outer class
 * declares no reply fields.
 */
package com.baidu.homework.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionUserPhoneCheck implements Serializable {

	public static class Input extends InputBase {
		public String randToken;

		/**
		 * Copies randToken as given, so a null stays null and later goes into the map as a null
		 * value.
		 */
		private Input(String randToken) {
			this.__aClass = SessionUserPhoneCheck.class;
			this.__url = "/session/user/phonecheck";
			this.__pid = "saas-passport";
			this.__method = 1;
			this.randToken = randToken;

		}

		public static Input buildInput(String randToken) {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{randToken}, null,
					patch, true, 993, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(randToken);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 991, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			Map<String, Object> __params = new HashMap<String, Object>();
			__params.put("randToken", this.randToken);
			return __params;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 992, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder builder = new StringBuilder();
			b.k(__pid, "/session/user/phonecheck?&randToken=", builder);
			return StringUtils.appendAndToString(this.randToken, builder);
		}
	}

}
