/*
 * Receives the netInfo strings forwarded by MultiPathHelper's result listeners.
 */
package com.huawei.hms.jos.games.networkmultipath;

/**
 * 加速通道回调接口
 */
public interface IMultiPathCallback {

    void onCallback(String netInfo);
}
