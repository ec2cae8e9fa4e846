/*
 * Subclasses the SDK's notification-click activity, adding only a public MESSAGE_BODY field
 * holding "body".
 */
package com.dradenor.umeng;

public class UmengNotifyClickActivity extends com.umeng.message.UmengNotifyClickActivity{
	public String MESSAGE_BODY = "body";
}
