/*
 * Runnable that carries one deferred call, chosen by the integer case fixed at construction, with
 * two untyped arguments that run() casts to the types that case needs. run() switches on the case,
 * makes the call and returns. The cases cover handing a location to a consumer, a GNSS status
 * start event, web-window and error callbacks, a video size, readying a record's file path, sizing
 * a view, a captured picture and refreshing examples. Anything thrown inside the switch leaves
 * run() unchanged through rethrow$.
 */
package androidx.core.location;

import android.app.Activity;
import android.location.Location;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;

import com.google.android.exoplayer2.g0_2;
import com.google.android.exoplayer2.i0_2;
import com.google.android.exoplayer2.video.VideoSize;
import com.meituan.robust.PatchProxy;
import com.netease.nis.quicklogin.c$a;
import com.syronix.camel.ZybCameraView;
import com.syronix.zpm.bean.Record;
import com.dradenor.parent.activity.photograph.banner.PhotographIMPActiveView;
import com.dradenor.parent.activity.cyladex.widget.SynYwExampleView;
import com.dradenor.parent.activity.web.actions.OpenWindowWebAction;

import playback.Wrapper;
import playerutil.Flags;
import webaction.OpenWindowHelper;
import zpm.RecordPathHelper;
import app.stats.ZpmCacheFiles;
import app.module.callback.ModuleCallback;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class c implements Runnable {
    // selects which deferred call run() performs
    public final int e0;
    /**
     * First argument; its type depends on the case, e.g. a Consumer for case 0 or an Activity for
     * case 3.
     */
    public final Object f0;
    /**
     * Second argument, cast alongside f0; a type that does not match the case fails with
     * ClassCastException in run().
     */
    public final Object g0;

    /**
     * Nothing is checked here, so a mismatched case and argument pair fails only later, when run()
     * casts.
     */
    public c(int caseId, Object obj, Object obj2) {
        this.e0 = caseId;
        this.f0 = obj;
        this.g0 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // One try wraps every case, so the checked reflective exceptions of case 1 can leave
        // run(), which cannot declare them.
        try {
            switch (this.e0) {
                case 0:
                    Consumer consumer = (Consumer) this.f0;
                    Location location = (Location) this.g0;
                    // the current location handed to the caller's consumer
                    consumer.accept(location);
                    return;
                case 1:
                    // The library's GNSS status transport (LocationManagerCompat's private nested
                    // PreRGnssStatusTransport, so it is reached reflectively): its started event,
                    // told to the callback only while the transport still runs on this executor.
                    java.lang.reflect.Field executorField = this.f0.getClass().getDeclaredField("mExecutor");
                    java.lang.reflect.Field callbackField = this.f0.getClass().getDeclaredField("mCallback");
                    executorField.setAccessible(true);
                    callbackField.setAccessible(true);
                    // Compared by reference: if the transport's executor field no longer holds
                    // this task's executor, the start event is dropped.
                    if (executorField.get(this.f0) == this.g0) {
                        ((GnssStatusCompat.Callback) callbackField.get(this.f0)).onStarted();
                    }
                    return;
                case 2:
                    com.hihonor.ads.identifier.b.a((com.hihonor.ads.identifier.b) this.f0, (IBinder) this.g0);
                    return;
                case 3:
                    Activity activity = (Activity) this.f0;
                    JSONObject jSONObject = (JSONObject) this.g0;
                    // PatchProxy.proxy is consulted first with the arguments and a fixed id; when
                    // its result is supported the body is skipped, otherwise the action runs with
                    // no JS callback.
                    if (!PatchProxy.proxy(new Object[]{activity, jSONObject}, null, OpenWindowHelper.changeQuickRedirect, true, 19276, new Class[]{Activity.class, JSONObject.class}, Void.TYPE).isSupported) {
                        new OpenWindowWebAction().onAction(activity, jSONObject, (com.baidu.homework.common.ui.widget.HybridWebView.JsCallback) null);
                        return;
                    }
                    return;
                case 4:
                    Wrapper.WrapperEntry wrapperEntry = (Wrapper.WrapperEntry) this.f0;
                    VideoSize videoSize = (VideoSize) this.g0;
                    g0_2.b listener = wrapperEntry.listener;
                    int flagLevel = Flags.level;
                    listener.this$0.l.d(25, new i0_2(videoSize));
                    return;
                case 5:
                    ((c$a) this.f0).onError(10001, (String) this.g0);
                    return;
                case 6:
                    ModuleCallback callback = (ModuleCallback) this.f0;
                    Record record = (Record) this.g0;
                    // A null callback skips the work, but only after the PatchProxy check has been
                    // made.
                    if (!PatchProxy.proxy(new Object[]{callback, record}, null, RecordPathHelper.changeQuickRedirect, true, 10803, new Class[]{ModuleCallback.class, Record.class}, Void.TYPE).isSupported && callback != null) {
                        // A null or empty filePath is derived from the cache for the record's url
                        // and name and written back, so a later run reuses it.
                        if (TextUtils.isEmpty(record.filePath)) {
                            record.filePath = ZpmCacheFiles.getCachedFile(record.url, record.name).getAbsolutePath();
                        }
                        callback.onFileReady(record.filePath);
                        return;
                    }
                    return;
                case 7:
                    PhotographIMPActiveView.setImpViewHeightFromView((PhotographIMPActiveView) this.f0, (View) this.g0);
                    return;
                case 8:
                    ZybCameraView.PreviewTask previewTask = (ZybCameraView.PreviewTask) this.f0;
                    byte[] data = (byte[]) this.g0;
                    ZybCameraView zybCameraView = previewTask.outer;
                    // When the patch result is not supported, the listener, if set, gets the photo
                    // path and bytes; the capture is recorded as successful even with no listener.
                    if (!PatchProxy.proxy(new Object[]{data}, previewTask, ZybCameraView.PreviewTask.changeQuickRedirect, false, 6405, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                        if (zybCameraView.mTakePictureListener != null) {
                            zybCameraView.mTakePictureListener.onImageCaptured(zybCameraView.mPhotoPath, data);
                        }
                        zybCameraView.mPerformanceMonitor.recordTakePicture(true);
                        return;
                    }
                    return;
                default:
                    // Any case id other than 0 to 8 runs this branch.
                    SynYwExampleView.refreshExamples((SynYwExampleView) this.f0, (List) this.g0);
                    return;
            }
        } catch (Throwable throwable) {
            // rethrow$ never returns; it throws the original throwable unwrapped, and this throw
            // only gives the catch block an ending statement.
            throw rethrow$(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so a checked exception passes through
        // as itself, with no wrapper.
        throw (T) thrown;
    }
}
