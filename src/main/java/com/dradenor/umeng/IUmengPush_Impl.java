/*
 * Implements IUmengPush by forwarding each call unchanged to the same-named static method in
 * UmengPushUtil. It keeps no state of its own.
 */
package com.dradenor.umeng;

import android.content.Context;

public class IUmengPush_Impl implements IUmengPush{

	@Override
	public void registerPush(PushBean pb) {
		UmengPushUtil.registerPush(pb);
	}

	@Override
	public void registerMe() {
		UmengPushUtil.registerMe();
	}

	@Override
	public void onAppStart(Context context) {
		UmengPushUtil.onAppStart(context);
	}

}
