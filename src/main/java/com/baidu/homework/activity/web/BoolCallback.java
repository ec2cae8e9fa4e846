/*
 * Single-method callback that hands a boolean result to its caller.
 */
package com.baidu.homework.activity.web;

public interface BoolCallback {

    void onResult(boolean b);

}
