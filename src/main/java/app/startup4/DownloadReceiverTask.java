/*
 * Initializes DirectoryManager, updates the version codes kept in startup preferences, and
 * registers a receiver for the download-complete broadcast. Version tracking keeps two integers.
 * launch_vc is written once, while it reads 0. last_vc is rewritten on every version change,
 * together with a first_appconfig flag of 1.
 */
package app.startup4;

import android.content.IntentFilter;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.receiver.CompleteReceiver;

import task.SyncTask;

public final class DownloadReceiverTask extends SyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadReceiverTask(String str) {
        super(str);
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DirectoryManager.init();
        updateVersionCodes();
        registerDownloadReceiver();
    }

    private final void updateVersionCodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StartUpPreferences startUpPreferences = StartUpPreferences.Holder.INSTANCE;
        if (startUpPreferences.getInt("launch_vc") == 0) {
            startUpPreferences.putInt("launch_vc", AppInitializer2.getVersionCode());
        }
        // For example, after an update from version code 100 to 101, last_vc reads 100. It becomes
        // 101 and first_appconfig is set to 1, while launch_vc keeps its first stored code.
        if (startUpPreferences.getInt("last_vc") != AppInitializer2.getVersionCode()) {
            startUpPreferences.putInt("last_vc", AppInitializer2.getVersionCode());
            startUpPreferences.putInt("first_appconfig", 1);
        }
    }

    private final void registerDownloadReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            CompleteReceiver completeReceiver = new CompleteReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            // The receiver is registered on the application. A failure to register is only
            // printed, so startup continues.
            AppInitializer2.application.registerReceiver(completeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
