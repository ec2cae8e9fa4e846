/*
 * Callback interface that reports an integer result code with a result string.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface JiguangRequestCallback extends INoProguard {
    void onResult (int resultCode, String result);
}
