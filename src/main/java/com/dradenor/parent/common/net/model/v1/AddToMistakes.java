/*
 * Request and response model for /parent/record/addtomistakes. Input sends one string, sidList, as
 * the only parameter, and the response carries the integer recordAmount. buildInput, getParams and
 * toString each let a Robust patch supply the result first.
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

public class AddToMistakes implements Serializable {

	/**
	 * Zero until the response sets it.
	 */
	public int recordAmount = 0;

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Unlike the requests that set it, this constructor leaves __pid as InputBase initializes
		 * it.
		 */
		private Input(String sidList) {
			__aClass = AddToMistakes.class;
			__url = "/parent/record/addtomistakes";
			__method = 1;
			this.sidList = sidList;
		}

		public static Input buildInput(String sidList) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{sidList}, null, changeQuickRedirect, true, 28694, new Class[]{String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(sidList);
		}
		/**
		 * A single string; any joining of several ids has to be done by the caller before
		 * buildInput.
		 */
		public String sidList;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28692, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Always a one-entry map keyed sidList, rebuilt on each call.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("sidList", sidList);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28693, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// The query text puts sidList after the path, matching the parameter key.
			d.n("/parent/record/addtomistakes?&sidList=", sb);
			return StringUtils.appendAndToString(sidList, sb);
		}
	}
}
