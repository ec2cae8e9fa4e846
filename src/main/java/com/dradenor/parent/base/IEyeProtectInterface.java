/*
 * Declares status-bar colour and translucency hooks, plus a string-keyed put/get store for
 * arbitrary values.
 */
package com.dradenor.parent.base;

public interface IEyeProtectInterface {
    //是否开启透明状态栏
    boolean translucentStatusBar();

    //获取期望的状态栏颜色
    Integer getFinalExpectStatusBarColor();

    //期望设置的状态栏颜色
    boolean setStatusBarColor(int statusColor);

    void put(String keyName, Object value);

    Object get(String keyName);
}
