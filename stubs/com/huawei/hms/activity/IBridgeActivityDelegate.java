// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/** What a BridgeActivity hands its lifecycle to. */
public interface IBridgeActivityDelegate {
    int getRequestCode();

    void onBridgeActivityCreate(Activity activity);

    void onBridgeActivityDestroy();

    boolean onBridgeActivityResult(int requestCode, int resultCode, Intent data);

    void onBridgeConfigurationChanged();

    void onKeyUp(int keyCode, KeyEvent event);
}
