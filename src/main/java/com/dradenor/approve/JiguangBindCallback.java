/*
 * Callback interface that delivers a JGOauthregisterStatus to its bindResult method.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface JiguangBindCallback extends INoProguard {
    void bindResult (JGOauthregisterStatus result);
}
