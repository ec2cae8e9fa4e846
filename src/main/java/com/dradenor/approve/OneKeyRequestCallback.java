/*
 * Callback that takes an integer result code and a message string.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface OneKeyRequestCallback extends INoProguard {
    void onResult(int i, String str);
}
