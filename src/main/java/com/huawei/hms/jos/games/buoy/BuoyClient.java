/*
 * Declares the show and hide calls for the game's floating buoy window.
 */
package com.huawei.hms.jos.games.buoy;

import com.huawei.hms.common.HuaweiApiInterface;

/**
 * 游戏浮标客户端
 */
public interface BuoyClient extends HuaweiApiInterface {

    void showFloatWindow();

    void hideFloatWindow();
}
