/*
 * Callback that receives the BindResult of a one-key bind or register.
 */
package com.dradenor.approve;

import onepass.BindResult;

import com.baidu.homework.common.utils.INoProguard;

public interface OneKeyBindCallback extends INoProguard {
    void bindResult(BindResult bindResult);
}
