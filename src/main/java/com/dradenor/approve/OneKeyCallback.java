/*
 * Callback that receives the LoginResult of a one-key login step.
 */
package com.dradenor.approve;

import login.LoginResult;

import com.baidu.homework.common.utils.INoProguard;

public interface OneKeyCallback extends INoProguard {
    void loginResult(LoginResult loginResult);
}
