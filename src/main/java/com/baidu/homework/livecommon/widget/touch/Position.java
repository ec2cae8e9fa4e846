/*
 * Mutable x/y pair in float pixels, used for both rectangle corners and center points.
 */
package com.baidu.homework.livecommon.widget.touch;

/**
 * Position 用于保存位置坐标 x y
 */
public class Position {
    public float x;
    public float y;

    @Override
    public String toString() {
        return "Position{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
