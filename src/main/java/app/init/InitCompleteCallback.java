/*
 * Lets a result callback release InitActivity's pending onAdFinished action; all state is read
 * from and written to fields of the activity passed in, and the action receives true. When a
 * Robust hot patch claims the call through the PatchProxy check, the whole body is skipped.
 */
package app.init;

import android.os.Handler;

import androidx.room.m_2;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.init.InitActivity;

import callback.ResultCallback;

// 回调到达后记下状态；条件满足时只继续一次，并清掉 Handler 中的消息
public final class InitCompleteCallback implements ResultCallback<Object> {
    public final InitActivity activity;

    public InitCompleteCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Object result) {
        InitActivity activity = this.activity;
        if (!PatchProxy.proxy(new Object[]{activity, result}, null, InitActivity.changeQuickRedirect, true, 20591, new Class[]{InitActivity.class, Object.class}, Void.TYPE).isSupported) {
            activity.callbackReceived = true;
            m_2 onAdFinished = activity.onAdFinished;
            // If readyToProceed is false or onAdFinished is null, only callbackReceived changes.
            // proceeded is set before invoking, so a repeated callback invokes nothing.
            if (activity.readyToProceed && onAdFinished != null && !activity.proceeded) {
                activity.proceeded = true;
                Handler handler = activity.mHandler;
                if (handler != null) {
                    // A null token removes every pending callback and message queued on that
                    // handler.
                    handler.removeCallbacksAndMessages(null);
                }
                onAdFinished.invoke(true);
            }
        }
    }
}
