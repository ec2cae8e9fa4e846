package com.enrique.stackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for the StackBlur library's native blur (not served): the same passes done in Java. A
 * pass blurs the bitmap in place, round 1 along its rows and round 2 along its columns, each pixel
 * becoming the mean of the pixels within the radius; a caller with several cores gives each core
 * its share of the rows or columns by index.
 */
public class NativeBlurProcess {

    /** Whether the blur may write into the caller's bitmap (false: the caller blurs a copy). */
    public final boolean a;

    public NativeBlurProcess(boolean inPlace) {
        this.a = inPlace;
    }

    public static void functionToBlur(Bitmap bitmap, int radius, int cores, int core, int round) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean rows = round == 1;
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int from = lines * core / Math.max(1, cores);
        int to = lines * (core + 1) / Math.max(1, cores);
        int[] line = new int[length];
        for (int l = from; l < to; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            // Sums over the window [i - radius, i + radius], moved along the line one pixel a step.
            long alpha = 0, red = 0, green = 0, blue = 0;
            int lo = 0, hi = -1;
            for (int i = 0; i < length; i++) {
                int newHi = Math.min(length - 1, i + radius);
                while (hi < newHi) {
                    int c = line[++hi];
                    alpha += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                }
                int newLo = Math.max(0, i - radius);
                while (lo < newLo) {
                    int c = line[lo++];
                    alpha -= c >>> 24;
                    red -= (c >> 16) & 0xff;
                    green -= (c >> 8) & 0xff;
                    blue -= c & 0xff;
                }
                int n = hi - lo + 1;
                pixels[rows ? l * width + i : i * width + l] = (int) ((alpha / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n));
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
