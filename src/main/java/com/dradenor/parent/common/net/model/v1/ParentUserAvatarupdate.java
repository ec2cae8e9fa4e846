/*
 * Describes the /parent/user/avatarupdate request, whose Input carries a single String pid, and
 * its response, one defaultAvatar string. As in the other models, each Input method defers to
 * PatchProxy first.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserAvatarupdate implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * This pid field is separate from the inherited __pid, which stays empty and is what
		 * toString writes first.
		 */
		public String pid;

		private Input(String pid){
			__aClass = ParentUserAvatarupdate.class;
			__url = "/parent/user/avatarupdate";
			__pid = "";
			__method = 1;
			this.pid=pid;
		}

		public static Input buildInput(String pid) {
			// pid goes into the Object array as it is and is declared as String.class, unlike the
			// int-based requests that box their arguments.
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pid}, null, changeQuickRedirect, true, 28857, new Class[]{String.class}, Input.class);
			if (patchProxyResult.isSupported) {
				return (Input) patchProxyResult.result;
			}
			return new Input(pid);
		}

		@Override
		public String toString() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28856, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
			// A null pid is appended through string concatenation and appears as &pid=null.
			StringBuilder sb = new StringBuilder();
			sb.append(__pid).append("/parent/user/avatarupdate?");
			sb.append("&pid="+pid);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28855, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// HashMap accepts null values, so a null pid is kept as a pid entry mapped to null
			// rather than dropped.
			Map<String, Object> mapParam = new HashMap<>();
			mapParam.put("pid",pid);
			return mapParam;
		}
	}

	public String defaultAvatar = "";
}
