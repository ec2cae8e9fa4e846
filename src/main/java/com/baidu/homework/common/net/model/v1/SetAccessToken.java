/*
 * Describes the "/session/oauth/setaccesstoken" request under the "saas-passport" pid, and its
 * reply. buildInput is the only public way to build an Input. It boxes its ten arguments for a
 * Robust patch check and, when no patch handles the call, stores them unchanged. getParams and
 * toString then return them in one shared order, as a map and as a query-style string. The outer
 * class holds the reply, including a nested UserInfo, and every reply field starts with a non-null
 * default.
 */
package com.baidu.homework.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

//授权登录
public class SetAccessToken implements Serializable {

	public static class Input extends InputBase {
		public String code;
		public String accessToken;
		public String ouid;
		public String state;
		public long expireTime;
		public String type;
		public String clientId;
		public String idToken;
		public int nologin;
		public long yongsterStatus;
		/**
		 * No field is validated. expireTime and yongsterStatus are kept as longs and nologin as an
		 * int exactly as passed, and any string argument may be null.
		 */
		private Input(String code, String accessToken, String ouid, String state, long expireTime, String type, String clientId, String idToken, int nologin, long yongsterStatus) {
			this.__aClass = SetAccessToken.class;
			this.__url = "/session/oauth/setaccesstoken";
			this.__pid = "saas-passport";
			this.__method = 1;
			this.code = code;
			this.accessToken = accessToken;
			this.ouid = ouid;
			this.state = state;
			this.expireTime = expireTime;
			this.type = type;
			this.clientId = clientId;
			this.idToken = idToken;
			this.nologin = nologin;
			this.yongsterStatus = yongsterStatus;
		}

		public static Input buildInput(String code, String accessToken, String ouid, String state, long expireTime, String type, String clientId, String idToken, int nologin, long yongsterStatus) {
			ChangeQuickRedirect patch = changeQuickRedirect;
			// The int nologin is boxed as Integer and described as Integer.TYPE, while the two
			// longs use Long.TYPE. The class array must list the types in the same order as the
			// argument array.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code, accessToken, ouid, state, new Long(expireTime), type, clientId, idToken, new Integer(nologin), new Long(yongsterStatus)}, null,
					patch, true, 1011, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE, String.class, String.class, String.class, Integer.TYPE, Long.TYPE}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(code, accessToken, ouid, state, expireTime, type, clientId, idToken, nologin, yongsterStatus);
		}

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Map<String, Object> getParams() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1009, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// The map has ten entries, and the primitive fields are boxed here; for example, an
			// expireTime of 3600 is stored as a Long, not a String.
			Map<String, Object> __params = new HashMap<String, Object>();
			__params.put("code", this.code);
			__params.put("accessToken", this.accessToken);
			__params.put("ouid", this.ouid);
			__params.put("state", this.state);
			__params.put("expireTime", this.expireTime);
			__params.put("type", this.type);
			__params.put("clientId", this.clientId);
			__params.put("idToken", this.idToken);
			__params.put("nologin", this.nologin);
			__params.put("yongsterStatus", this.yongsterStatus);
			return __params;
		}

		@Override
		public String toString() {
			ChangeQuickRedirect patch = changeQuickRedirect;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patch, false, 1010, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder builder = new StringBuilder();
			b.k(__pid, "/session/oauth/setaccesstoken?&code=", builder);
			UrlValueAppender.f(this.code, "&accessToken=", builder);
			UrlValueAppender.f(this.accessToken, "&ouid=", builder);
			UrlValueAppender.f(this.ouid, "&state=", builder);
			UrlValueAppender.f(this.state, "&expireTime=", builder);
			builder.append(this.expireTime);
			builder.append("&type=");
			UrlValueAppender.f(this.type, "&clientId=", builder);
			UrlValueAppender.f(this.clientId, "&idToken=", builder);
			UrlValueAppender.f(this.idToken, "&nologin=", builder);
			// The last two values are numbers, so the chain ends with plain appends instead of a
			// helper call. For example, nologin 1 and yongsterStatus 0 add "1&yongsterStatus=0" to
			// the end.
			return builder.append(this.nologin).append("&yongsterStatus=").append(this.yongsterStatus).toString();
		}
	}

	/**
	 * Nested part of the reply. sex starts as Sex.UNKNOWN and the strings start empty, so a new
	 * instance has no null fields.
	 */
	public static class UserInfo implements Serializable {
		public String uname = "";
		public String avatar = "";
		public Sex sex = Sex.UNKNOWN;
		public String ouid = "";
	}

	/**
	 * userInfo is created eagerly, so a new reply never holds a null UserInfo.
	 */
	public String code = "";
	public UserInfo userInfo = new UserInfo();
	public int skipBtn = 0;
	public String zybuss = "";
	public String phoneNumber = "";
	public int passwordExist = 0;
}
