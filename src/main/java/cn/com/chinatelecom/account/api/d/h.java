/*
 * Sends each call to one shared k instance through the i interface, choosing the b-variant methods
 * when a_2.b(context) is true and the a-variants otherwise; a(data, key) has no such choice.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;

public class h {

	private static i a = new k();

	public static String a(Context context) {
		if (a_2.b(context)) {
			return a.b();
		} else {
			return a.a();
		}
	}

	public static String a(Context context, String appId, String appKey, String operatorType, long reqTime, String token) {
		if (a_2.b(context)) {
			return a.b(context, appId, appKey, operatorType, reqTime, token);
		} else {
			return a.a(context, appId, appKey, operatorType, reqTime, token);
		}
	}

	public static String a(String data, String key) {
		return a.a(data, key);
	}
}
