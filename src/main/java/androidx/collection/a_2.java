// The app's own helper androidx.collection.a_2, which a code shrinker moved into this library
// package: h finds the implementation of a service interface through the app's router (ARouter).
package androidx.collection;

import com.alibaba.android.arouter.launcher.ARouter;

public class a_2 {

    public static Object h(Class<?> service) {
        return ARouter.getInstance().navigation(service);
    }
}
