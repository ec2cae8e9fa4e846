/*
 * Plain holder for a handler and its handler thread; both stay null until assigned.
 */
package app.crop2;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;

public final class CropOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    public HandlerThread handlerThread;
}
