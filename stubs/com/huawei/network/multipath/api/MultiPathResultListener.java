// Stand-in for the Huawei network multipath SDK (not served by any registry): called members only.
package com.huawei.network.multipath.api;

public interface MultiPathResultListener {
    void onResult(String netInfo);
}
