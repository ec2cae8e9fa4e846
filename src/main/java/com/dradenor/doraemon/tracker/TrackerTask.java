package com.dradenor.doraemon.tracker;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.BuglyCachedLicense;

// Runs one of two deferred tasks, picked by taskType.
public final class TrackerTask implements Runnable {
    public final int taskType;

    public TrackerTask(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Disconnects from the config center with the address, token and callbacks the
                // connection was made with.
                if (!PatchProxy.proxy(new Object[0], null, ConfigCenterConnector.changeQuickRedirect, true, 13249, new Class[0], Void.TYPE).isSupported) {
                    ConfigCenterConnector.INSTANCE.connect(false, ConfigCenterConnector.serverAddress, ConfigCenterConnector.authToken, ConfigCenterConnector.debugCallback, ConfigCenterConnector.debugMonitor);
                }
                return;
            default:
                if (!PatchProxy.proxy(new Object[0], null, BuglyCachedLicense.changeQuickRedirect, true, 28121, new Class[0], Void.TYPE).isSupported) {
                    BuglyCachedLicense.verifyCachedFile();
                }
                return;
        }
    }
}
