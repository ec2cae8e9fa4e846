/*
 * Contract met by k: paired a/b variants of a no-argument getter and of a six-argument method,
 * plus one two-string method.
 */
package cn.com.chinatelecom.account.api.d;

import android.content.Context;

public interface i {

	String a();

	String a(Context context, String appId, String appKey, String operatorType, long reqTime, String token);

	String a(String data, String key);

	String b();

	String b(Context context, String appId, String appKey, String operatorType, long reqTime, String token);
}
