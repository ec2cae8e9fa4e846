// The app's own helper androidx.collection.a_2, which a code shrinker moved into this library
// package: h finds the implementation of a service interface through the app's router (ARouter);
// e makes the Intent that starts an activity with given flags; d is how far a touch has moved
// vertically from where it went down; k logs a message that ends in a number under a tag.
package androidx.collection;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {

    public static Object h(Class<?> service) {
        return ARouter.getInstance().navigation(service);
    }

    /** An Intent that starts the activity class with the given flags. */
    public static Intent e(Context context, Class<?> activityClass, int flags) {
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(flags);
        return intent;
    }

    /** The distance (px) between the touch's y and the y where it went down. */
    public static float d(MotionEvent event, int downY) {
        return Math.abs(downY - event.getY());
    }

    /** Logs message followed by value (a position or index) under tag, at debug level. */
    public static void k(int value, String message, String tag) {
        Log.d(tag, message + value);
    }
}
