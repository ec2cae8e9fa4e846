/*
 * Request for /parent/article/articlecollection that sends a string aid and an int colType. The
 * response class declares no fields. Input is built only through buildInput. Each of its three
 * methods tries the Robust patch proxy first and otherwise runs its own body.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.UrlValueAppender;

import androidx.activity.d;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ArticleCollection implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Leaves __pid untouched and stores both arguments unchanged.
		 */
		private Input(String aid, int colType) {
			__aClass = ArticleCollection.class;
			__url = "/parent/article/articlecollection";
			__method = 1;
			this.aid = aid;
			this.colType = colType;
		}

		/**
		 * colType is boxed and described by Integer.TYPE so the patch lookup sees the primitive
		 * signature.
		 */
		public static Input buildInput(String aid, int colType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{aid, colType}, null, changeQuickRedirect, true, 28712, new Class[]{String.class, Integer.TYPE}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(aid, colType);
		}
		public String aid;
		public int colType;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28710, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Builds a new two-entry map; colType is autoboxed, and a null aid stays a null value.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("aid", aid);
			params.put("colType", colType);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28711, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			d.n("/parent/article/articlecollection?&aid=", sb);
			// aid goes through UrlValueAppender.f with the next key, and colType is appended as a
			// number, e.g. colType 1 ends the string with "&colType=1".
			UrlValueAppender.f(aid, "&colType=", sb);
			return sb.append(colType).toString();
		}
	}
}
