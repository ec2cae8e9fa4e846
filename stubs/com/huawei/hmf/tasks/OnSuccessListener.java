// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
