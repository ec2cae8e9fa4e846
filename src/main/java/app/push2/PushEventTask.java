/*
 * Processes one push-service event on whatever thread runs it. After giving two Robust redirects
 * the chance to take over, it reads the event's extras. For event type 4, it parses the JSON in
 * "extra" and logs the message type and mid through PushMessageLogger. Other event types are
 * ignored.
 */
package app.push2;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务事件分发处理
 */
public final class PushEventTask implements Runnable {

    public final Context context;

    public final Bundle extras;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PushEventTask(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 29167,
            paramTypes, returnType).isSupported) {
            return;
        }
        // A redirect registered on PushHandlerHolder can handle the event with this context and
        // these extras; if it does, returning here skips the parsing below.
        Object[] handlerArgs = {this.context, this.extras};
        ChangeQuickRedirect handlerRedirect =
            PushHandlerHolder.changeQuickRedirect;
        Class[] handlerParamTypes = {Context.class, Bundle.class};
        Class handlerReturnType = Void.TYPE;
        if (PatchProxy.proxy(handlerArgs, null, handlerRedirect, true, 29165,
            handlerParamTypes, handlerReturnType).isSupported) {
            return;
        }
        try {
            // event type 4 carries a JSON message in "extra"
            if (extras.getInt("event_type") == 4) {
                String extra = this.extras.getString("extra");
                try {
                    // A malformed extra, or a type that cannot be read as an int, throws
                    // JSONException; the trace is printed and the event is dropped. A missing mid
                    // becomes an empty string.
                    JSONObject jsonObject = new JSONObject(extra);
                    // 消息类型
                    int type = jsonObject.getInt("type");
                    // 消息mid
                    String mid = jsonObject.optString("mid", "");
                    PushMessageLogger.logMessageReceived(type, mid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
