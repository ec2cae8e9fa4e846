package com.baidu.homework.activity.live.main.c;

/**
 * Single callback with no arguments; implementers decide what the action means.
 */
public interface OnActionListener{
    public void onAction2();

}
