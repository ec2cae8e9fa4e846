/*
 * Callback contract with separate success and failure notifications carrying integer codes.
 */
package com.baidu.techain.ac;

public interface BDModuleLoadCallback {
    void onFailure(int i, int i2);

    void onSuccess(int i);
}
