// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.common.internal;

import android.content.Context;

/** A client that TaskApiCalls are sent through. */
public interface AnyClient {
    Context getContext();

    boolean isConnected();
}
