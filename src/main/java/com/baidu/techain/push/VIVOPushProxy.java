/*
 * Wraps the vivo PushClient behind a lazily created singleton that listens for push state changes.
 * Turning push on passes this object as the listener, so onStateChanged reports the state code and
 * the current registration id. That report goes out as an onReceiveRegister intent tagged type 3.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.techain.event.EventDispatcher;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VIVOPushProxy implements IPushActionListener {

    private PushClient mPushClient;
    private Context mContext;

    private static volatile VIVOPushProxy sInstance;

    public static VIVOPushProxy getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VIVOPushProxy.class) {
                if (sInstance == null) {
                    sInstance = new VIVOPushProxy(context);
                }
            }
        }
        return sInstance;
    }

    private VIVOPushProxy(Context context) {
        mContext = context;
        mPushClient = PushClient.getInstance(mContext);
        mPushClient.initialize();
    }

    @Override
    public void onStateChanged(int state) {
        Intent intent = new Intent();
        intent.putExtra("resultCode", state);
        // The id is read from the client at callback time rather than passed in with the state.
        intent.putExtra("regestId", mPushClient.getRegId());
        intent.putExtra("type", 3);
        EventDispatcher.dispatch(mContext, "onReceiveRegister", intent);
    }

    public boolean isSupport() {
        return mPushClient.isSupport();
    }

    public void registerPush() {
        mPushClient.turnOnPush(this);
    }

    public void unRegisterPush() {
        // No listener is given, so turning push off never reaches onStateChanged.
        mPushClient.turnOffPush(null);
    }
}
