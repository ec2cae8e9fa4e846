package com.baidu.homework.activity.live.main.c;

/**
 * A page of the live tabs that scrolls back to its top when its tab is tapped again.
 */
public interface OnActionListener{
    public void scrollToTop();

}
