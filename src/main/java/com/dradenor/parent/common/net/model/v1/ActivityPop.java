/*
 * Describes the activity pop-up response and a request for it that takes no parameters. Input sets
 * the response class and path in init, sends an empty parameter map, and builds its URL as the
 * host plus the path with a trailing question mark.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动弹窗
 *
 */
public class ActivityPop implements java.io.Serializable {

	public int activityId = 0;
	public String imgPop = "";
	public String linkUrlPop = "";
	/**
	 * 弹窗类型
	 */
	public int windowPop = 0;
	/**
	 * 弹窗是否结束
	 */
	public int finish = 0;

	public static class Input extends InputBase {

		private Input() {
			init();
		}

		/**
		 * 接口URI
		 */
		public static final String URL = "/parent/activity/activitypop";

		/**
		 * 设置返回类型、接口地址和请求方式
		 */
		private void init() {
			this.__aClass = ActivityPop.class;
			this.__url = "/parent/activity/activitypop";
			this.__method = 1;
		}

		/**
		 * 获取参数
		 */
		@Override
		public Map<String, Object> getParams() {
			// Returns a new empty map on each call, since this request carries no parameters.
			return new HashMap<String, Object>();
		}

		/**
		 * 带参数的请求地址
		 */
		@Override
		public String toString() {

			return Config.getHost() + "/parent/activity/activitypop?";
		}

		/**
		 * 构造input对象
		 */
		public static Input buildInput() {
			return new Input();
		}
	}
}
