/*
 * Supplies lazy values that depend on nothing but the selector: a reflectively reached tracker
 * lambda, fixed log texts, a coroutine scope, loaded preference entries, a named logger and a new
 * cache model. Cases 4, 5, 7 and the default first call PatchProxy with an empty argument list,
 * and return the patched value when a patch is installed.
 */
package androidx.room;

import android.app.Application;

import appcontext.AppContextHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.core.CoreNetStatusAction;
import com.homework.alrato.cache.ApiSpCacheModel;
import com.dradenor.parent.activity.live.LiveState;

import java.util.LinkedHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import logging.Logger2;

import media.m3u8.M3u8Downloader;

import storage.PrefsHelper;


/**
 * Stateless selector: e0 alone picks the value, and the cases need no captured object. Values
 * outside 0..7 build a new ApiSpCacheModel.
 */
public final class t_2 implements Function0 {

    /**
     * The only state an instance holds.
     */
    public final int e0;

    public t_2(int i) {
        this.e0 = i;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.e0) {
            case 0:
                // The tracker's stateless async-refresh lambda, private in the served library, so it
                // is reached reflectively.
                try {
                    // Looked up with no parameter types and invoked with a null receiver and no
                    // arguments, so the lambda must be static and take no parameters.
                    java.lang.reflect.Method lambda = TriggerBasedInvalidationTracker.class.getDeclaredMethod("refreshInvalidationAsync$lambda$11");
                    lambda.setAccessible(true);
                    return lambda.invoke(null);
                } catch (ReflectiveOperationException e) {
                    // Lookup and access failures, and any exception the lambda throws (wrapped in
                    // InvocationTargetException), are rethrown unchecked, because Function0.invoke
                    // cannot declare checked exceptions.
                    throw new IllegalStateException(e);
                }
            case 1:
                // Fixed log text returned as a constant, with no formatting applied.
                return "startBidding:\u8bf7\u6c42\u670d\u52a1\u7aef\u961f\u5217\u5f02\u5e38";
            case 2:
                return "SmartDrop \u54cd\u5e94\u5ffd\u7565 reason=\u7b49\u5f85\u9501\u671f\u95f4\u5173\u95ed";
            case 3:
                // Delegates to the action's factory and passes its value through.
                return CoreNetStatusAction.createLazyValue();
            case 4:
                java.lang.Object[] objArr = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect = LiveState.changeQuickRedirect;
                Class< ? >[] clsArr = new Class[0];
                // Static hook with no arguments; a patch can supply its own CoroutineScope.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 20678, clsArr, CoroutineScope.class);
                if (patchProxyResult.isSupported) {
                    return (CoroutineScope) patchProxyResult.result;
                }
                // kotlinx.coroutines under its own names: a supervisor job on the IO dispatcher.
                CoroutineContext coroutineContextProvider = SupervisorKt.SupervisorJob(null);
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                // Each call builds a new scope with a new SupervisorJob, so scopes from separate
                // calls cancel independently, and a failing child does not cancel its siblings.
                return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(coroutineContextProvider));
            case 5:
                java.lang.Object[] objArr2 = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = PrefsHelper.changeQuickRedirect;
                Class< ? >[] clsArr2 = new Class[0];
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 2430, clsArr2, LinkedHashMap.class);
                if (patchProxyResult2.isSupported) {
                    return (LinkedHashMap) patchProxyResult2.result;
                }
                // Uses the helper's own application when it is set and falls back to the shared
                // holder's; if both are null, null is passed to loadPrefs.
                Application application = PrefsHelper.application;
                if (application == null) {
                    application = AppContextHolder.application;
                }
                return PrefsHelper.Companion.loadPrefs(application);
            case 6:
                return "\u7b56\u7565\u4f18\u5316\u88ab\u670d\u52a1\u7aef\u9650\u5236\u4e86\uff0c\u4e0d\u53ef\u7528";
            case 7:
                java.lang.Object[] objArr3 = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = M3u8Downloader.changeQuickRedirect;
                Class< ? >[] clsArr3 = new Class[0];
                PatchProxyResult patchProxyResult3 = PatchProxy.proxy(objArr3, null, changeQuickRedirect3, true, 34268, clsArr3, Logger2.class);
                if (patchProxyResult3.isSupported) {
                    return (Logger2) patchProxyResult3.result;
                }
                // Returns the logger registered under the fixed tag m3u8Download.
                return Logger2.getLogger("m3u8Download");
            default:
                java.lang.Object[] objArr4 = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect4 = ApiSpCacheModel.changeQuickRedirect;
                Class< ? >[] clsArr4 = new Class[0];
                PatchProxyResult patchProxyResult4 = PatchProxy.proxy(objArr4, null, changeQuickRedirect4, true, 2610, clsArr4, ApiSpCacheModel.class);
                if (patchProxyResult4.isSupported) {
                    return (ApiSpCacheModel) patchProxyResult4.result;
                }
                // Builds a new, unshared model on every call.
                return new ApiSpCacheModel();
        }
    }
}
