/*
 * Describes the "/session/submit/logout" request under the "saas-passport" pid. It has no request
 * values, so buildInput takes no arguments, getParams returns an empty map, and toString is just
 * the host for the pid followed by the path. Each method still goes through the Robust PatchProxy
 * first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.baidu.homework.base.NetGateway;

public class Sessionlogout implements Serializable {

	public static class Input extends InputBase {

		private Input() {
			this.__aClass = Sessionlogout.class;
			this.__url = "/session/submit/logout";
			this.__pid = "saas-passport";
			this.__method = 1;

		}

		public static Input buildInput() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
					patch, true, 1002, new Class[0], Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input();
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1000, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			return new HashMap<String, Object>();
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1001, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// The host comes from NetGateway for the "saas-passport" pid. The path ends in "?"
			// with nothing after it because there are no parameters to add.
			return NetGateway.getHost(__pid) + "/session/submit/logout?";
		}
	}
}
