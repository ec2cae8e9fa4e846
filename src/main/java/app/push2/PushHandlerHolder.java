/*
 * Holds the main-looper Handler that PushInitializer creates and hands to PushUtils as its client.
 */
package app.push2;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;

public final class PushHandlerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Handler mainHandler;
}
