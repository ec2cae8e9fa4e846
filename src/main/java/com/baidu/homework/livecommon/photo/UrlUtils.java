/*
 * Treats non-empty strings starting with "http", including "https", as web addresses.
 */
package com.baidu.homework.livecommon.photo;

import android.text.TextUtils;

public class UrlUtils {
	
	public static boolean isHttpUrl(String path) {
		return !TextUtils.isEmpty(path) && path.startsWith("http");
	}

}
