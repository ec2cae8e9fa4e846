/*
 * Response model and request builder for /parent/activity/activityconfiglist. The outer class
 * holds a list of entries and an isShow flag. Each entry carries a link, a title, a jump type,
 * nested mini-program jump parameters and an id. Requests come only from Input.buildInput, which
 * gives InputBase the response class, path, an empty pid and method 1. The Input then supplies
 * type and extInfo both as the parameter map and as the query part of toString.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityConfigList implements Serializable {

	/**
	 * Starts as an empty list, so code that iterates it needs no null check unless it is
	 * reassigned.
	 */
	public List<ListItem> list = new ArrayList<ListItem>();
	/**
	 * 是否显示
	 */
	public long isShow = 0;
	/**
	 * One configured entry; every string field starts empty and jumpType starts at zero.
	 */
	public static class ListItem implements Serializable{

		/**
		 * 链接地址
		 */
		public String linkUrl = "";
		/**
		 * 标题
		 */
		public String title = "";
		/**
		 * 跳转类型
		 */
		public long jumpType = 0;
		/**
		 * Starts as an empty instance rather than null, so its fields can be read directly.
		 */
		public WxaJumpParams wxaJumpParams = new WxaJumpParams();
		/**
		 * 小程序跳转参数
		 */
		public static class WxaJumpParams implements Serializable{

			/**
			 * 小程序id
			 */
			public int innerId = 0;
			/**
			 * 小程序原始ID
			 */
			public String oriId = "";
			/**
			 * 小程序内页地址
			 */
			public String path = "";
			/**
			 * 小程序版本
			 */
			public int verType = 0;
		}

		public String aId = "";
	}

	/**
	 * The constructor is private, so buildInput is the only way to create a request.
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String type, String extInfo) {
			__aClass = ActivityConfigList.class;
			__url = "/parent/activity/activityconfiglist";
			__pid = "";
			__method = 1;
			this.type = type;
			this.extInfo = extInfo;
		}

		/**
		 * A supported patch result replaces the new Input; otherwise type and extInfo are stored
		 * exactly as given, nulls included.
		 */
		public static Input buildInput(String type, String extInfo) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{type, extInfo}, null, changeQuickRedirect, true, 28691, new Class[]{String.class, String.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(type, extInfo);
		}
		public String type;
		public String extInfo;

		/**
		 * Builds a new map on every call with exactly the keys type and extInfo; a null value is
		 * kept as a null entry.
		 */
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28689, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("type", type);
			params.put("extInfo", extInfo);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28690, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// Appends the path with type and extInfo in the same order as getParams; the string
			// returned by appendAndToString is the result.
			b.k(__pid, "/parent/activity/activityconfiglist?&type=", sb);
			UrlValueAppender.f(type, "&extInfo=", sb);
			return StringUtils.appendAndToString(extInfo, sb);
		}
	}
}
