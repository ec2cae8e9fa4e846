/*
 * Implements i by passing each call straight to a Helper static method. Only a(data, key) adds
 * work: it runs data through cn.com.chinatelecom.account.api.a.c.a, hands that result and key to
 * Helper.dnepmret, builds a String from the returned bytes with the platform default charset, and
 * returns an empty string if anything throws.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;

public class k implements i {

	@Override
	public String a() {
		return Helper.cepahsul();
	}

	@Override
	public String a(Context context, String appId, String appKey, String operatorType, long reqTime, String token) {
		return Helper.dnepah(context, appId, appKey, operatorType, reqTime, token);
	}

	@Override
	public String a(String data, String key) {
		try {
			byte[] result = Helper.dnepmret(cn.com.chinatelecom.account.api.a.c.a(data), key);
			return new String(result);
		} catch (Throwable t) {
			t.printStackTrace();
			return "";
		}
	}

	@Override
	public String b() {
		return Helper.cemppmul();
	}

	@Override
	public String b(Context context, String appId, String appKey, String operatorType, long reqTime, String token) {
		return Helper.dnepmo(context, appId, appKey, operatorType, reqTime, token);
	}
}
