package logger;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedList;

/**
 * Callbacks that wait for a value (e.g. the route table's version once the router has loaded it)
 * and the main-thread handler they are told on; whoever delivers the value posts it to each
 * pending callback and then clears the list.
 */
public final class CallbackDispatcher<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final LinkedList<Callback2> pending = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
}
