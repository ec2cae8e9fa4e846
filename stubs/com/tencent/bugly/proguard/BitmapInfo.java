// Stand-in for a piece of Bugly Pro / RMonitor that the tree lacks (not served).
package com.tencent.bugly.proguard;

/**
 * A bitmap that a view draws: where it is drawn (0 background, 1 image), its size and the memory it takes.
 */
public final class BitmapInfo {
    public final int type;
    public final int width;
    public final int height;
    public final int memoryUsage;

    public BitmapInfo(int type, int width, int height, int memoryUsage) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.memoryUsage = memoryUsage;
    }
}
