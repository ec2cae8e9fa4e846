// The app's own helper androidx.collection.a_2, which a code shrinker moved into this library
// package: h finds the implementation of a service interface through the app's router (ARouter);
// e makes the Intent that starts an activity with given flags.
package androidx.collection;

import android.content.Context;
import android.content.Intent;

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
}
