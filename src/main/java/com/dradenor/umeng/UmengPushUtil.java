/*
 * Drives push setup and token reporting through static methods that share the application context
 * and PushCallback saved by registerPush, so registerPush must run before registerMe or any token
 * send. registerPush initialises the SDK, installs the message handler and registers. On success
 * it saves the token, sets the cuid alias with up to five retries, and hands the token to
 * registerId through a background worker. It then also registers one vendor channel chosen by
 * OsTypeUtil. registerId issues a UregisterUserTokenBind request unless the same token was already
 * sent that day.
 */
package com.dradenor.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.b.TagLogger;
import com.baidu.homework.common.d.BackgroundWorker;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.n;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushUtil {
	
	private static TagLogger log = TagLogger.a("UmengPushUtil");
	
	/**
	 * Application context saved by registerPush and used by registerId; it is null before
	 * registerPush runs.
	 */
	private static Context sContext = null;
	
	/**
	 * Callback saved by registerPush. registerId and setAliasCuid read its grade and app id, so
	 * calling them before registerPush dereferences null.
	 */
	private static PushCallback sPushCallback = null;
	
	/**
	 * Source tag sent with every error event from this class.
	 */
	public static final String FROM = "umeng";
	
	public static void registerPush(final PushBean pushBean){
		// Keeps the application context instead of the passed object, for use by later token
		// sends.
		sContext = pushBean.getContext().getApplicationContext();
		sPushCallback = pushBean.getPushCallback();
		UMConfigure.init(pushBean.getContext(), pushBean.appKey, "Umeng", 1, pushBean.appSecret);
		PushAgent instance = PushAgent.getInstance(pushBean.getContext());
		instance.setMessageHandler(pushBean.getMessageHandler());
		instance.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(final String deviceToken) {
                try{
					n.a(PushPreferences.PUSH_UMENG_DEVICE_TOKEN, deviceToken);
					// Alias binding starts at retry count 0 with the bean's callback.
					setAliasCuid(pushBean.getContext(), pushBean.mPushCallback, 0);
					// Token binding is run through TagLogger.b instead of running inline in the SDK
					// callback.
					com.baidu.homework.common.d.BackgroundTasks.b(new BackgroundWorker() {
						
						@Override
						public void work() {
							registerId(deviceToken);
							log.c("onSuccess : deviceToken=" + deviceToken);
						}
					});
                } catch (Throwable th){
                    th.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errCode, String err) {
            	// Reports the registration failure with the SDK's error code and message.
            	com.baidu.homework.common.c.EventStat.a("PUSH_REGISTER_ERROR", "push_from", FROM, "resultCode", errCode, "reason", err);
            	log.c("onFailure : code=" + errCode + "   message=" + err);
            }
        });
		
		// MIUI, EMUI, MEIZU, OPPO and VIVO each get their own registrar, while SAMSUNG, LENOVO and
		// OTHER register no vendor channel. The main registration above runs in every case.
		OsTypeUtil.OsType osType = OsTypeUtil.getOsType();
		if(osType == OsTypeUtil.OsType.MIUI){
			MiPushRegistar.register(pushBean.getContext(), pushBean.miId, pushBean.miKey);
		}else if(osType == OsTypeUtil.OsType.EMUI){
			HuaWeiRegister.register(pushBean.getContext());
		}else if(osType == OsTypeUtil.OsType.MEIZU){
			MeizuRegister.register(pushBean.getContext(), pushBean.meizuId, pushBean.meizuKey);
		}else if(osType == OsTypeUtil.OsType.OPPO){
			OppoRegister.register(pushBean.getContext(), pushBean.oppoKey,pushBean.oppoSecret);
		}else if(osType == OsTypeUtil.OsType.VIVO){
			VivoRegister.register(pushBean.getContext());
		}
    }
	
	/**
	 * Binds the cuid as an alias whose type is the app id followed by "_cuid"; for example, app id
	 * "10" gives type "10_cuid". Nothing happens when the agent is null or the cuid is empty.
	 */
	private static void setAliasCuid(final Context context, final PushCallback pushCallback, final int retryCount){
		PushAgent instance = PushAgent.getInstance(context);
		if(instance != null && !TextUtils.isEmpty(pushCallback.getCuid())){
			instance.setAlias(pushCallback.getCuid(), sPushCallback.getAppId() + "_cuid", new UTrack.ICallBack(){

					@Override
					public void onMessage(boolean isSuccess, String message) {
						if(!isSuccess){
							com.baidu.homework.common.c.EventStat.a("PUSH_SET_ALIAS_ERROR", "push_from", FROM, "resultCode", "", "reason", message);
							// Each retry passes retryCount + 1, so starting from 0 a run of
							// failures triggers at most five more attempts (counts 1 to 5), and a
							// failure at count 5 is not retried. Each retry goes through
							// BackgroundTasks.a with 2000 passed alongside the worker.
							if(retryCount < 5){
								com.baidu.homework.common.d.BackgroundTasks.a(new BackgroundWorker() {
									
									@Override
									public void work() {
										setAliasCuid(context, pushCallback, retryCount + 1);
									}
								}, 2000);
							}
						}
						// Logged for both outcomes, after any retry has been scheduled.
						log.c("setAlias onMessage : isSuccess=" + isSuccess + "   message=" + message);
					}
                
            });
		}
	}
	
	/**
	 * An Exception from the SDK call is caught and printed, so it does not reach the caller.
	 */
	public static void onAppStart(Context context){
		try{
			PushAgent.getInstance(context).onAppStart();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void registerMe() {
		// Resends whatever PUSH_UMENG_DEVICE_TOKEN yields; a null or empty value makes registerId
		// do nothing.
		String reqId = n.d(PushPreferences.PUSH_UMENG_DEVICE_TOKEN);
		registerId(reqId);
	}
	
	/**
	 * Sends the token to the server only if the last send time and the current time fall on
	 * different days, or if the token differs from the last one sent. For example, the same token
	 * sent again on the same day is skipped.
	 */
	static void registerId(final String reqId) {
		// A null or empty token is skipped with no request.
		if(!TextUtils.isEmpty(reqId)){
			final long lastRegisterTime = n.b(PushPreferences.PUSH_UMENG_REGISTER_TIME);
			final long currentTime = ServerTimeUtils.getServerTime();
			// Either condition alone triggers a send. A token that differs from
			// PUSH_UMENG_REGISTERED_DEVICE_TOKEN is sent even on the same day, and the same token
			// is sent again once the day changes.
			if (!ServerTimeUtils.isSameDay(lastRegisterTime, currentTime)
					|| !reqId.equals(n.d(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN))) {
				// The request is built from the token, the fixed value 101 and the grade from
				// sPushCallback, and the last argument passed is null.
				com.baidu.homework.common.net.c.a(sContext, UregisterUserTokenBind.Input
						.buildInput(reqId, 101l, sPushCallback.getGradeId()),
						new com.baidu.homework.common.net.c.c_2<UregisterUserTokenBind>() {

							@Override
							public void onResponse(UregisterUserTokenBind response) {
								// Time and token are updated only in onResponse, so when it is not
								// called the next registerId sends again. currentTime is the value
								// captured before the request.
								n.a(PushPreferences.PUSH_UMENG_REGISTER_TIME, currentTime);
								n.a(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN, reqId);
							}
						}, null);
			}
		}
	}
}
