/*
 * Supplies the app id, device cuid and grade id used for alias binding and token registration.
 */
package com.dradenor.umeng;

public interface PushCallback {
	String getAppId();
	String getCuid();
	int getGradeId();
}
