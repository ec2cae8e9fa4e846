// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.jos;

public interface JosAppsClient {
    void init();
}
