/*
 * Keys for three push values with their defaults: the last token-send time (-1), the last token
 * sent and the current device token (both empty). All three keys report the same namespace.
 */
package com.dradenor.umeng;

import com.baidu.homework.common.utils.n;

public enum PushPreferences implements n.a_2 {

	PUSH_UMENG_REGISTER_TIME(-1l),
	
	PUSH_UMENG_REGISTERED_DEVICE_TOKEN(""),
	
	PUSH_UMENG_DEVICE_TOKEN("");
	
	private Object defaultObj;

	private PushPreferences(Object obj) {
		this.defaultObj = obj;
	}

	@Override
	public Object getDefaultValue() {
		return defaultObj;
	}

	@Override
	public String getNameSpace() {
		return "GameFeedPreferences";
	}
}
