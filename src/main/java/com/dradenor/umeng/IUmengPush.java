/*
 * Declares the push contract: registration from a PushBean, token resend, and app-start reporting.
 */
package com.dradenor.umeng;

import android.content.Context;

import com.baidu.homework.common.utils.INoProguard;

public interface IUmengPush extends INoProguard {
	void registerPush(PushBean pb);
	
	void registerMe();
	
	void onAppStart(Context context);
}
