/*
 * Request for /parent/api/apiactivation that sends one value under the key andridId. The response
 * class declares no fields. Input is created only through buildInput, and its three methods each
 * try the Robust patch first.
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

public class ApiActivation implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Sets the response class, path and method 1, and leaves __pid untouched.
		 */
		private Input(String andridId) {
			__aClass = ApiActivation.class;
			__url = "/parent/api/apiactivation";
			__method = 1;
			this.andridId = andridId;
		}

		public static Input buildInput(String andridId) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{andridId}, null, changeQuickRedirect, true, 28703, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(andridId);
		}
		/**
		 * The field name and the map key share this exact spelling, so renaming one without the
		 * other changes what the server receives.
		 */
		public String andridId;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28701, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// A new map on each call holding only andridId; a null id becomes a null value.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("andridId", andridId);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28702, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// Mirrors getParams: the path followed by the single andridId value.
			d.n("/parent/api/apiactivation?&andridId=", sb);
			return StringUtils.appendAndToString(andridId, sb);
		}
	}
}
