/*
 * Handles a finished download of a splash ad image file by handing the file's absolute path to the
 * owning SplashAdController to load as a bitmap. If the controller then exposes an ad image, it
 * posts a DispatchTask bound to that controller onto it. Before each step, PatchProxy lets an
 * installed patch claim the call, and that step is skipped when one does.
 */
package ads.tracking;

import com.android.volley.l_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dispatch.DispatchTask;

import java.io.File;

public final class CacheDownloadCallback extends l_2.a_2<File> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SplashAdController controller;

    public CacheDownloadCallback(SplashAdController splashAdController) {
        this.controller = splashAdController;
    }

    @Override
    public final void onResponse(File file) {
        // A null file ends the callback with nothing loaded and nothing posted.
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 27895, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        String imagePath = file.getAbsolutePath();
        if (!PatchProxy.proxy(new Object[]{this.controller, imagePath}, null, SplashAdController.changeQuickRedirect, true, 27890, new Class[]{SplashAdController.class, String.class}, Void.TYPE).isSupported) {
            this.controller.loadBitmap(imagePath);
        }
        // The post happens only when getAdImage() returns non-null, so a controller without an
        // image just keeps the loaded bitmap.
        if (!PatchProxy.proxy(new Object[]{this.controller}, null, SplashAdController.changeQuickRedirect, true, 27891, new Class[]{SplashAdController.class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[0], this.controller, SplashAdController.changeQuickRedirect, false, 27883, new Class[0], Void.TYPE).isSupported && this.controller.getAdImage() != null) {
            this.controller.getAdImage().post(new DispatchTask(this.controller, 9));
        }
    }
}
