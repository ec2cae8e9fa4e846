/*
 * Starts the bridge activity that hosts UpdateBridgeDelegate, either with or without the apk size
 * extra. Without the extra the delegate reads 0 and shows the failed dialog. Instances come from a
 * lazily created singleton, although the public constructor also allows creating them directly.
 */
package com.huawei.hms.jos.games.assist;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.activity.BridgeActivity;

public class UpdateLauncher {
    private static UpdateLauncher instance;

    public UpdateLauncher() {
    }

    public static synchronized UpdateLauncher getInstance() {
        if (instance == null) {
            instance = new UpdateLauncher();
        }

        return instance;
    }

    public void startUpdateBridgeWithSize(Activity activity, int size) {
        Intent intent = BridgeActivity.getIntentStartBridgeActivity(activity, UpdateBridgeDelegate.class.getName());
        // This key must match the one UpdateBridgeDelegate reads. A positive size selects the
        // success dialog.
        intent.putExtra("app_assistant_apk_size", size);
        activity.startActivity(intent);
    }

    public void startUpdateBridge(Activity activity) {
        activity.startActivity(BridgeActivity.getIntentStartBridgeActivity(activity, UpdateBridgeDelegate.class.getName()));
    }
}
