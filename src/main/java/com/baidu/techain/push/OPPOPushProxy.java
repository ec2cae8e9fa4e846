/*
 * Wraps HeytapPushManager for OPPO devices and acts as its own callback for registration results.
 * The first getInstance call initialises the SDK with the application context. registerPush then
 * hands this object to the SDK, and onRegister later forwards the result as an onReceiveRegister
 * intent tagged type 4.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.techain.event.EventDispatcher;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class OPPOPushProxy implements ICallBackResultService, IDataMessageCallBackService {

    private Context mContext;

    private static volatile OPPOPushProxy sInstance;

    /**
     * Double-checked locking on a volatile field: the context matters only on the first call, and
     * later calls return the existing instance whatever context they pass.
     */
    public static OPPOPushProxy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OPPOPushProxy.class) {
                if (sInstance == null) {
                    sInstance = new OPPOPushProxy(context);
                }
            }
        }
        return sInstance;
    }

    private OPPOPushProxy(Context context) {
        // Holding the application context keeps the long-lived singleton from pinning an Activity.
        mContext = context.getApplicationContext();
        HeytapPushManager.init(mContext, false);
    }

    public boolean isSupport() {
        return HeytapPushManager.isSupportPush();
    }


    public void registerPush(String mAppKey, String mAppSecret) {
        HeytapPushManager.register(mContext, mAppKey, mAppSecret, this);
    }

    public void unRegisterPush() {
        HeytapPushManager.unRegister();
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
    }

    @Override
    public void onRegister(int resultCode, String regId) {
        Intent intent = new Intent();
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("regestId", regId);
        intent.putExtra("type", 4);
        EventDispatcher.dispatch(mContext, "onReceiveRegister", intent);
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
    }

    /**
     * Data messages arriving through this callback are ignored.
     */
    @Override
    public void processMessage(Context mContext, DataMessage mDataMessage) {
    }
}
