/*
 * Callback through which a handler chain reports an ad's loaded container or error code.
 */
package com.lorradex.ads;

import android.view.View;

public interface AdCallback {
    void onLoaded(AdContainer<? extends View> adContainer, ViewMetrics info);
    void onError(int errorCode);
}
