/*
 * Runs one of two deferred jobs chosen by type. Type 0 captures a cached hybrid web view into a
 * bitmap, queues a BitmapSaveTask to write it to the file, and destroys the web view whatever
 * happens. Every other type applies a CodePosPolicy to a request's code and position with a host
 * provider.
 */
package app.share;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.utils.BitmapUtils;

import callback.ResultCallback;

import id.CodePosPolicy;
import host.HostProvider;

import java.io.File;

import task.TaskExecutor;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public TaskRunner(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CacheHybridWebView view = (CacheHybridWebView) this.target;
                File file = (File) this.argument;
                ResultCallback callback = (ResultCallback) this.extra;
                if (!PatchProxy.proxy(new Object[]{view, file, callback}, null, ShareHelper2.changeQuickRedirect, true, 30751,
                        new Class[]{HybridWebView.class, File.class, ResultCallback.class}, Void.TYPE).isSupported) {
                    try {
                        // The capture runs on the calling thread; only the file write moves into
                        // the queued task.
                        Bitmap bitmap = BitmapUtils.captureWebView(view, 0);
                        TaskExecutor.execute(new BitmapSaveTask(bitmap, file, callback));
                    } catch (Throwable e) {
                        // Any failure while capturing or queueing reports -1, the same failure
                        // code BitmapSaveTask uses.
                        callback.callback(-1);
                    } finally {
                        try {
                            // The view is destroyed in finally, after the bitmap is taken, so the
                            // queued save works only from the bitmap. Errors while destroying are
                            // logged, not reported.
                            ShareHelper2.destroyWebView(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
                CodePosPolicy.Request request = (CodePosPolicy.Request) this.target;
                CodePosPolicy policy = (CodePosPolicy) this.argument;
                HostProvider host = (HostProvider) this.extra;
                policy.apply(request.code, request.pos, host);
                return;
            }
        }
    }
}
