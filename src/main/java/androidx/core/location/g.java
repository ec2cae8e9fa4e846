/*
 * Runnable that carries one deferred call, picked by an integer case fixed at construction, with
 * two untyped arguments that run() casts for that case. The cases cover a GPS status start event,
 * a splash page's jump handshake, dismissing a search dialog, submitting a crash-report task that
 * names the current page, and showing a multi-picture search result. Others forward an exception
 * from a wrapper entry's listener, deliver a fragment strict-mode violation and tell record
 * listeners of a download. Five of the eight cases first ask PatchProxy.proxy and skip their body
 * when its result is supported.
 */
package androidx.core.location;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import adconfig.DebugConfig;

import com.google.android.exoplayer2.g0_2;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.splash.SplashActivity;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.zpm.bean.Record;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.search.SearchDialogHelper;
import com.dradenor.parent.base.ActivityPauseTracker;
import com.dradenor.parent.base.CrashPageReportTask;
import com.dradenor.parent.utils.CrashReportHelper;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import com.dradenor.parent.whole.activity.SearchResult;

import logger.ErrorReporter;
import playback.Wrapper;
import playerutil.Flags;
import task.TaskExecutor;
import record.RecordManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class g implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    /**
     * First argument, cast in run() to what the case acts on, e.g. a SplashActivity for case 1.
     */
    public final Object f0;
    /**
     * Second argument for the same case: a WeakReference in case 3, the violation in case 6.
     */
    public final Object g0;

    /**
     * Stores the case and the arguments unchecked; a type mismatch shows only as
     * ClassCastException when run() casts.
     */
    public g(int caseId, Object obj, Object obj2) {
        this.e0 = caseId;
        this.f0 = obj;
        this.g0 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only case 0 catches anything; exceptions from the other cases reach whatever called
        // run().
        switch (this.e0) {
            case 0:
                // The library's GPS status transport (LocationManagerCompat's private nested
                // GpsStatusTransport, so it is reached reflectively): its started event, told to
                // the callback only while the transport still runs on this executor.
                try {
                    Object transport = this.f0;
                    java.lang.reflect.Field executorField = transport.getClass().getDeclaredField("mExecutor");
                    java.lang.reflect.Field callbackField = transport.getClass().getDeclaredField("mCallback");
                    executorField.setAccessible(true);
                    callbackField.setAccessible(true);
                    // Reference test: once the transport's executor field holds a different
                    // executor from the one captured here, the start event is not delivered.
                    if (executorField.get(transport) == this.g0) {
                        ((GnssStatusCompat.Callback) callbackField.get(transport)).onStarted();
                    }
                } catch (ReflectiveOperationException e) {
                    // Reflective failures, such as a field absent from the transport's class,
                    // surface unchecked, with the original kept as the cause.
                    throw new IllegalStateException(e);
                }
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.f0;
                CodePos codePos = (CodePos) this.g0;
                // When PatchProxy reports this call as supported, the jump logic is skipped
                // entirely.
                if (!PatchProxy.proxy(new Object[]{splashActivity, codePos}, null, SplashActivity.changeQuickRedirect, true, 3825, new Class[]{SplashActivity.class, CodePos.class}, Void.TYPE).isSupported) {
                    // The flag state is logged only when DebugConfig.isDebug is set.
                    if (DebugConfig.isDebug) {
                        AdLogger.log("[AlraToSplash] canJump = " + splashActivity.canJump);
                    }
                    // Two-step handshake on canJump: if it is false, this run only sets it to true
                    // and leaves the jump to a later check; if it is true, the jump happens now.
                    // Example: the first run sees false and arms the flag, and the second sees
                    // true and jumps with its codePos.
                    if (splashActivity.canJump) {
                        splashActivity.jump(codePos);
                        return;
                    } else {
                        splashActivity.canJump = true;
                        return;
                    }
                }
                return;
            case 2:
                AbstractCalreVanActivity abstractCalreVanActivity = (AbstractCalreVanActivity) this.f0;
                Dialog dialog = (Dialog) this.g0;
                // All three must hold: no supported patch result, an activity that is not
                // finishing, and a dialog still showing; a late run after the page closes or the
                // dialog is gone does nothing.
                if (!PatchProxy.proxy(new Object[]{abstractCalreVanActivity, dialog}, null, SearchDialogHelper.changeQuickRedirect, true, 14855, new Class[]{AbstractCalreVanActivity.class, Dialog.class}, Void.TYPE).isSupported && !abstractCalreVanActivity.isFinishing() && dialog.isShowing()) {
                    try {
                        // Any exception here is swallowed; if dismiss throws, notifyResultChanged
                        // is not called.
                        dialog.dismiss();
                        AbstractCalreVanActivity.notifyResultChanged(abstractCalreVanActivity);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 3:
                ActivityPauseTracker recorder = (ActivityPauseTracker) this.f0;
                // Held weakly, so the task does not keep the page alive; once the page is
                // collected, get() returns null and nothing is reported.
                WeakReference weakReference = (WeakReference) this.g0;
                if (!PatchProxy.proxy(new Object[]{weakReference}, recorder, ActivityPauseTracker.changeQuickRedirect, false, 27978, new Class[]{WeakReference.class}, Void.TYPE).isSupported) {
                    Activity activity = (Activity) weakReference.get();
                    if (activity != null) {
                        // Each value goes through PatchProxy too: a supported result supplies the
                        // string, otherwise the built-in computation below runs.
                        PatchProxyResult classNameResult = PatchProxy.proxy(new Object[]{activity}, recorder, ActivityPauseTracker.changeQuickRedirect, false, 27971, new Class[]{Activity.class}, String.class);
                        String activityClassName;
                        if (classNameResult.isSupported) {
                            activityClassName = (String) classNameResult.result;
                        } else {
                            // The runtime class's fully qualified name, so a subclass reports its
                            // own name.
                            activityClassName = activity.getClass().getName();
                        }
                        PatchProxyResult pageUrlResult = PatchProxy.proxy(new Object[]{activity}, recorder, ActivityPauseTracker.changeQuickRedirect, false, 27972, new Class[]{Activity.class}, String.class);
                        String pageUrlForCrashReport;
                        if (pageUrlResult.isSupported) {
                            pageUrlForCrashReport = (String) pageUrlResult.result;
                        } else {
                            boolean isHybridActivity = activity instanceof BaseCacheHybridActivity;
                            // NA remains for pages that are not hybrid, and for hybrid ones whose
                            // getUrl call throws.
                            pageUrlForCrashReport = "NA";
                            if (isHybridActivity) {
                                try {
                                    pageUrlForCrashReport = ((BaseCacheHybridActivity) activity).webView.getUrl();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorReporter.report(e);
                                }
                                // drop the query part of the page URL
                                if (!TextUtils.isEmpty(pageUrlForCrashReport) && pageUrlForCrashReport.contains("?")) {
                                    int indexOf = pageUrlForCrashReport.indexOf("?");
                                    // The URL is cut only when ? sits past index 0, e.g.
                                    // "page/a?x=1" becomes "page/a"; a string starting with ? is
                                    // kept whole, and a null URL stays null.
                                    if (indexOf > 0) {
                                        pageUrlForCrashReport = pageUrlForCrashReport.substring(0, indexOf);
                                    }
                                }
                            }
                        }
                        if (!PatchProxy.proxy(new Object[]{activityClassName, pageUrlForCrashReport}, recorder, ActivityPauseTracker.changeQuickRedirect, false, 27977, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            // Upload permission is checked after both strings are built; when it
                            // is not allowed, nothing is scheduled.
                            if (!CrashReportHelper.INSTANCE.isUploadAllowed()) {
                                return;
                            }
                            // The report task is handed to TaskExecutor instead of running inline
                            // here.
                            TaskExecutor.execute(new CrashPageReportTask(activityClassName, pageUrlForCrashReport));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                PicManySearchActivity picManySearchActivity = (PicManySearchActivity) this.f0;
                SearchResult searchResult = (SearchResult) this.g0;
                ChangeQuickRedirect changeQuickRedirect = PicManySearchActivity.changeQuickRedirect;
                // getClass() makes a null activity throw NullPointerException before any other
                // work.
                picManySearchActivity.getClass();
                if (!PatchProxy.proxy(new Object[]{searchResult}, picManySearchActivity, PicManySearchActivity.changeQuickRedirect, false, 31078, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
                    // The page shows the result through its own success step (result area up,
                    // sheet at its anchor); its loading, empty and renderer fields are not in the tree.
                    picManySearchActivity.onSearchSuccess(searchResult);
                    return;
                }
                return;
            case 5:
                Wrapper.WrapperEntry wrapperEntry = (Wrapper.WrapperEntry) this.f0;
                Exception exc = (Exception) this.g0;
                g0_2.b listener = wrapperEntry.listener;
                int flagLevel = Flags.level;
                listener.this$0.r.v(exc);
                return;
            case 6:
                // the fragment library's strict-mode lambda: the policy's listener hears the violation
                ((FragmentStrictMode.Policy) this.f0).getListener$fragment_release().onViolation((Violation) this.g0);
                return;
            // Any case id other than 0 to 6 runs this branch.
            default:
                RecordManager recordManager = (RecordManager) this.f0;
                Record record = (Record) this.g0;
                // With a supported patch result, no listener is told.
                if (!PatchProxy.proxy(new Object[]{recordManager, record}, null, RecordManager.changeQuickRedirect, true, 10854, new Class[]{RecordManager.class, Record.class}, Void.TYPE).isSupported) {
                    // Every registered listener is told of the downloaded record, in iteration order.
                    for (RecordManager.RecordListener recordListener : recordManager.getListeners()) {
                        recordListener.onModuleDownloadSuccess(record);
                    }
                    return;
                }
                return;
        }
    }
}
