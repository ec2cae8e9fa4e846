/*
 * Hands a touch point's coordinates to an implementer, which returns a boolean.
 */
package com.dradenor.parent.activity.photograph;

/**
 * 监听页面Touch Event方法返回
 */
public interface ITouchEvent {

    boolean dispatchTouchEvent(float x, float y);
}
