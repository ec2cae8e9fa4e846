/*
 * Callback interface that hands a VerifyResult to its loginResult method.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface JiguangCallback extends INoProguard {
    void loginResult (VerifyResult result);
}
