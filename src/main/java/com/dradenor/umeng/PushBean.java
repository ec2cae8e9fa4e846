/*
 * Carries what UmengPushUtil.registerPush needs: the application, the main app key and secret,
 * credentials for three vendor channels, the message handler to install, and the callback that
 * supplies app id, cuid and grade. All values are set once in the constructor and exposed through
 * getters. The fields are package-private, and UmengPushUtil reads several of them directly.
 */
package com.dradenor.umeng;

import android.app.Application;

public class PushBean {

	String appKey;
	String appSecret;
	String miId;
	String miKey;
	String meizuId;
	String meizuKey;
	String oppoKey;
	String oppoSecret;
	
	public String getAppKey() {
		return appKey;
	}
	public String getAppSecret() {
		return appSecret;
	}
	public String getMiId() {
		return miId;
	}
	public String getMiKey() {
		return miKey;
	}
	public String getMeizuId() {
		return meizuId;
	}
	public String getMeizuKey() {
		return meizuKey;
	}
	public String getOppoKey() {
		return oppoKey;
	}
	public String getOppoSecret() {
		return oppoSecret;
	}
	public Application getContext() {
		return mContext;
	}
	public MessageHandler getMessageHandler() {
		return mMessageHandler;
	}
	public PushCallback getPushCallback(){
		return mPushCallback;
	}
	
	Application mContext;
	
	MessageHandler mMessageHandler;
	
	PushCallback mPushCallback;

	/**
	 * Arguments are stored as given with no null checks. registerPush later dereferences the
	 * context and, on successful registration, the callback, so both must be non-null.
	 */
	public PushBean(Application context, String appKey, String appSecret, String miId, String miKey, 
			String meizuId, String meizuKey, String oppoKey, String oppoSecret,MessageHandler mh, PushCallback callback){
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.miId = miId;
		this.miKey = miKey;
		this.meizuId = meizuId;
		this.meizuKey = meizuKey;
		this.oppoKey = oppoKey;
		this.oppoSecret = oppoSecret;
		
		this.mContext = context;
		this.mMessageHandler = mh;
		this.mPushCallback = callback;
	}
}
