// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
