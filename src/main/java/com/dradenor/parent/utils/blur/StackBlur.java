/*
 * Blurs an Android bitmap with a stack blur. Each colour channel becomes a triangle-weighted
 * average of the neighbours within the radius. The work is a horizontal pass over every row, then
 * a vertical pass over every column, both on one int pixel array. Each pass keeps running sums, so
 * moving by one pixel costs the same work at any radius. The pixel buffer and division table are
 * fields kept between calls until destroy clears them, so concurrent calls on one instance would
 * share them.
 */
package com.dradenor.parent.utils.blur;

import android.graphics.Bitmap;

public final class StackBlur implements BlurAlgorithm {
    /**
     * When true, the caller's bitmap is blurred in place; otherwise blur works on a mutable copy.
     */
    private boolean canReuseInBitmap;
    /**
     * ARGB pixels of the current bitmap, reallocated only when the pixel count w*h changes.
     */
    private int[] pixels;
    /**
     * Lookup of sum / (radius+1)^2 for every possible weighted sum, replacing a division per
     * channel per pixel.
     */
    private int[] divTable;

    public StackBlur(boolean canReuseInBitmap) {
        this.canReuseInBitmap = canReuseInBitmap;
        pixels = new int[1];
        divTable = new int[1];
    }

    @Override
    public Bitmap blur(Bitmap _bmp, float _radius) {
        // The radius is truncated toward zero, so 2.9 blurs as 2 and anything below 1 returns
        // null, after the copy is made when reuse is off.
        int _originalradius = (int) _radius;
        Bitmap bitmap = canReuseInBitmap ? _bmp : _bmp.copy(_bmp.getConfig(), true);
        if (_originalradius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (pixels.length != w * h) {
            pixels = new int[w * h];
        }

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int whmax = Math.max(w, h);
        // Window width: radius 2 gives div 5, covering offsets -2..2.
        int div = _originalradius + _originalradius + 1;

        // Caches the clamped index of the pixel entering the window, first per column, then per
        // row. Its values don't depend on which row or column is being processed, so it is filled
        // only on the first one.
        int vmin[] = new int[whmax];
        // (div+1)>>1 equals radius+1, and its square is the sum of the triangular weights. For
        // radius 2 that is 9, so the table holds 256*9 = 2304 entries, enough for the largest sum
        // 255*9 = 2295.
        int temprh = div + 1 >> 1;
        temprh = temprh * temprh;
        int temp256 = 256 * temprh;
        if (divTable.length != temp256) {
            divTable = new int[temp256];
            for (int i = 0; i < temp256; i++) {
                divTable[i] = i / temprh;
            }
        } else {
            for (int i = 0; i < temp256; i++) {
                divTable[i] = i / temprh;
            }
        }

        // Circular stack of the div channel triples currently inside the window, indexed modulo
        // div.
        int r[][] = new int[div][3];
        int routsum, goutsum, boutsum;
        // outsum holds the left half of the window including the centre, whose weights fall as the
        // window moves; insum holds the right half, whose weights rise.
        int rinsum, ginsum, binsum;
        int i, x, y, yi;
        int yw = yi = 0;
        {
            for (y = 0; y < h; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                routsum = goutsum = boutsum = 0;
                rinsum = ginsum = binsum = 0;
                for (int k = -_originalradius; k <= _originalradius; k++) {
                    // Offsets before the row start read the first pixel and offsets past the end
                    // read the last, so edge pixels repeat.
                    int p = pixels[yi + Math.min(wm, Math.max(k, 0))];
                    int[] sir = r[k + _originalradius];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff) >> 0;
                    // Triangular weight: radius 2 gives 1,2,3,2,1 for offsets -2..2.
                    int rbs = _originalradius + 1 - Math.abs(k);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (k > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                int stackpointer = _originalradius;

                for (x = 0; x < w; x++) {

                    // Alpha is kept from the source; only RGB is replaced by the averaged values.
                    pixels[yi] = (pixels[yi] & 0xFF000000) | (divTable[rsum] << 16) | (divTable[gsum] << 8) | divTable[bsum];
                    // Sliding right lowers every left-half weight by one, which subtracting outsum
                    // achieves.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    // Slot of the leftmost entry, which leaves the window and is overwritten by
                    // the entering pixel.
                    int stackstart = stackpointer - _originalradius + div;
                    int[] sir = r[stackstart % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    if (y == 0) {
                        vmin[x] = Math.min(x + _originalradius + 1, wm);
                    }
                    // yw is the row start, so this reads the clamped pixel radius+1 to the right.
                    int p = pixels[yw + vmin[x]];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff) >> 0;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    // The new centre entry moves from the rising half to the falling half.
                    stackpointer = (stackpointer + 1) % div;
                    sir = r[(stackpointer) % div];

                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                }
                yw += w;
            }
        }
        {
            for (x = 0; x < w; x++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                routsum = goutsum = boutsum = 0;
                rinsum = ginsum = binsum = 0;

                // yp starts radius rows above the top; Math.max clamps those offsets to row 0.
                int yp = -_originalradius * w;
                for (i = -_originalradius; i <= _originalradius; i++) {
                    yi = Math.max(0, yp) + x;

                    int[] sir = r[i + _originalradius];

                    int p = pixels[yi];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff) >> 0;

                    int rbs = _originalradius + 1 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;

                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    // yp stops advancing at the last row, so windows reaching past the bottom
                    // repeat the bottom row.
                    if (i < hm) {
                        yp += w;
                    }
                }
                yi = x;
                int stackpointer = _originalradius;
                for (y = 0; y < h; y++) {
                    pixels[yi] = (pixels[yi] & 0xFF000000) | (divTable[rsum] << 16) | (divTable[gsum] << 8) | divTable[bsum];

                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int stackstart = stackpointer - _originalradius + div;
                    int[] sir = r[stackstart % div];

                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    if (x == 0) {
                        // Stored as a row offset already multiplied by w, so the read below is a
                        // single addition.
                        vmin[y] = Math.min(y + _originalradius + 1, hm) * w;
                    }
                    int p = pixels[x + vmin[y]];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff) >> 0;

                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackpointer = (stackpointer + 1) % div;
                    sir = r[stackpointer];

                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi += w;
                }
            }
        }
        // Writes the blurred array back; with reuse on, this is the caller's own bitmap.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    @Override
    public void destroy() {
        // Releases both buffers for garbage collection.
        pixels = null;
        divTable = null;
    }

    @Override
    public boolean canModifyBitmap() {
        return canReuseInBitmap;
    }

    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        // Reports ARGB_4444, while blur itself reads and writes pixels as 32-bit ARGB ints.
        return Bitmap.Config.ARGB_4444;
    }

}
