/*
 * Startup task that starts uploading through the UploadService that ServiceLocator hands back for
 * that type.
 */
package app.startup3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import startup.StartupTask;
import locator.ServiceLocator;
import upload.UploadService;

public final class UploadTask extends StartupTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28431, new Class[0], Void.TYPE).isSupported || PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UploadService service = ServiceLocator.getService(UploadService.class);
        // ServiceLocator may return null when no UploadService is available; the task then does
        // nothing instead of throwing a NullPointerException.
        if (service != null) {
            service.startUpload();
        }
    }
}
