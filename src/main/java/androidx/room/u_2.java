/*
 * Returns shared objects, or a tracker lambda reached by reflection, for a selector fixed at
 * construction, with no captured target. Cases 1 and 2 hand back existing shared instances, while
 * the default builds a new main-thread handler on every call.
 */
package androidx.room;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.live.LiveState;
import com.dradenor.parent.activity.web.actions.ZybDirectPrintAction;

import kotlin.jvm.functions.Function0;

import splashcache.ApiSplashCacheManager;

public final class u_2 implements Function0 {

    public final int e0;

    public u_2(int i) {
        this.e0 = i;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.e0) {
            case 0:
                // The tracker's stateless refresh lambda, private in the served library, so it is
                // reached reflectively.
                try {
                    // Invoked with a null receiver and no arguments, which requires the lambda to
                    // be static and to take no parameters.
                    java.lang.reflect.Method lambda = TriggerBasedInvalidationTracker.class.getDeclaredMethod("refreshInvalidation$lambda$7");
                    lambda.setAccessible(true);
                    return lambda.invoke(null);
                } catch (ReflectiveOperationException e) {
                    // Failures, including exceptions thrown inside the lambda, are rethrown
                    // unchecked because Function0.invoke cannot declare checked exceptions.
                    throw new IllegalStateException(e);
                }
            case 1:
                // Returns the static field as it stands; a null is passed straight through.
                return LiveState.instance;
            case 2:
                return ZybDirectPrintAction.getSharedDialogUtils();
            default:
                java.lang.Object[] objArr = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect = ApiSplashCacheManager.changeQuickRedirect;
                Class< ? >[] clsArr = new Class[0];
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 2637, clsArr, ApiSplashCacheManager.MainHandler.class);
                if (patchProxyResult.isSupported) {
                    return (ApiSplashCacheManager.MainHandler) patchProxyResult.result;
                }
                // Bound to the main looper, so anything posted to it runs on the UI thread
                // whichever thread calls this.
                return new ApiSplashCacheManager.MainHandler(Looper.getMainLooper());
        }
    }
}
