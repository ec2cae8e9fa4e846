/*
 * Mutable state shared between the enter and exit animations, with duration defaulting to 300 ms.
 */
package com.baidu.homework.livecommon.sharedelement;

import android.view.View;

/**
 * 转场的动画参数
 */
public class TransitionParams {
    public View view;
    public int deltaX;
    public int deltaY;
    public float scaleX;
    public float scaleY;
    public int duration = 300;
}
