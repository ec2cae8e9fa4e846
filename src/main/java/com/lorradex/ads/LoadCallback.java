/*
 * Result callback for one asynchronous ad load: the loaded view with metrics, or an error.
 */
package com.lorradex.ads;

import android.view.View;

/**加载回调
 */
public interface LoadCallback {
    void onLoaded(View view, ViewMetrics info);
    void onError(int code, String message);
}
