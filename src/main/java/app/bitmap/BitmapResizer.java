/*
 * Builds small thumbnails by drawing a bitmap onto white, resampling it in two passes to fixed
 * target sizes, and drawing the result onto white again. aspectThumbnail keeps the aspect ratio,
 * first scaling to 256 pixels high and then to 64 high with width capped at 160. squareThumbnail
 * stretches to 256x256 and then to 96x96. resample copies pixels into int arrays and uses bilinear
 * four-tap blending when neither side shrinks, and area averaging through ContributionTable
 * otherwise. area and checkResizeMemory reject bad sizes before any pixel array is allocated, and
 * intermediate bitmaps are recycled in finally blocks unless they are the source or a later
 * stage's bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BitmapResizer {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the returned result reports
     * isSupported, the method returns that result, or returns early, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Draws the source over opaque white into a new ARGB_8888 bitmap of the same size, so
     * transparent pixels come out white; the source is only read, and the caller owns the returned
     * bitmap.
     */
    public static Bitmap flattenOnWhite(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 16774, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0f, 0f, null);
        return out;
    }

    /**
     * Estimates the bytes needed for the source and target int pixel arrays. Example: 1000x800 to
     * 320x256 needs (800000 + 81920) * 4 = 3527680 bytes. area throws first for non-positive or
     * oversized sides; overflow in the sum or product becomes an IllegalArgumentException.
     */
    public static void checkResizeMemory(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (!PatchProxy.proxy(new Object[]{new Integer(srcWidth), new Integer(srcHeight), new Integer(dstWidth), new Integer(dstHeight)}, null, changeQuickRedirect, true, 16777, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            long srcLen = area(srcWidth, srcHeight, "source array");
            long dstLen = area(dstWidth, dstHeight, "target array");
            long required;
            try {
                // Both pixel arrays take four bytes per pixel.
                required = Math.multiplyExact(Math.addExact(srcLen, dstLen), 4L);
            } catch (ArithmeticException overflow) {
                throw new IllegalArgumentException("resize allocation overflows", overflow);
            }
            Runtime rt = Runtime.getRuntime();
            // Heap still obtainable is the room the heap can still grow plus the free part of what
            // it already holds; the result is clamped at 0.
            long available = Math.max(0, rt.maxMemory() - rt.totalMemory() + rt.freeMemory());
            if (required > available) {
                String sb = "insufficient memory for resize arrays: " + required;
                throw new IllegalArgumentException(sb);
            }
        }
    }

    /**
     * Reads every pixel of the input, fills a new array at the target size and writes it into a
     * new ARGB_8888 bitmap; the input is left as it is. The casts to int hold because area never
     * returns more than 16777216.
     */
    public static Bitmap resample(Bitmap bitmap, int width, int height) {
        Class[] clsArr = new Class[3];
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[0] = Bitmap.class;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 16779, clsArr, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int[] src = new int[(int) area(srcWidth, srcHeight, "source array")];
        int[] dst = new int[(int) area(width, height, "target array")];
        bitmap.getPixels(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        // Upscaling interpolates between four neighbours, downscaling averages the covered source area.
        if (width >= srcWidth && height >= srcHeight) {
            resampleFourTap(src, srcWidth, srcHeight, dst, width, height);
        } else {
            resampleContribution(src, srcWidth, srcHeight, dst, width, height);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(dst, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Bilinear scaling: each output pixel centre is mapped back into the source, its floor and the
     * next index are clamped to the last column or row, and each channel is blended by the
     * fractional offsets dx and dy.
     */
    private static void resampleFourTap(int[] src, int srcWidth, int srcHeight, int[] dst, int width, int height) {
        if (PatchProxy.proxy(new Object[]{src, new Integer(srcWidth), new Integer(srcHeight), dst, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 16781, new Class[]{int[].class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pixel centres are aligned. Example: upscaling 2 to 4 gives sx 0.5, so x=0 maps to
        // -0.25, which is raised to 0, and the clamps keep the indices inside the source.
        double sx = (double) srcWidth / width;
        double sy = (double) srcHeight / height;
        for (int y = 0; y < height; ++y) {
            double srcY = Math.max(0, (y + 0.5) * sy - 0.5);
            int yFloor = (int) Math.floor(srcY);
            int y0 = BitmapResizer.clamp(yFloor, srcHeight - 1);
            // On the last source row y1 clamps to y0, so the top and bottom samples are the same
            // row and dy has no effect.
            int y1 = BitmapResizer.clamp(y0 + 1, srcHeight - 1);
            double dy = Math.max(0, srcY - yFloor);
            for (int x = 0; x < width; ++x) {
                double fx = Math.max(0, (x + 0.5) * sx - 0.5);
                int xFloor = (int) Math.floor(fx);
                int x0 = BitmapResizer.clamp(xFloor, srcWidth - 1);
                int x1 = BitmapResizer.clamp(x0 + 1, srcWidth - 1);
                double dx = Math.max(0, fx - xFloor);
                int topLeft = src[y0 * srcWidth + x0];
                int topRight = src[y0 * srcWidth + x1];
                int bottomLeft = src[y1 * srcWidth + x0];
                int bottomRight = src[y1 * srcWidth + x1];
                // Shifts 24, 16, 8 and 0 select alpha, red, green and blue, in the order
                // Color.argb takes them.
                dst[y * width + x] = Color.argb(BitmapResizer.blendChannel(topLeft, topRight, bottomLeft, bottomRight, dx, dy, 24), BitmapResizer.blendChannel(topLeft, topRight, bottomLeft, bottomRight, dx, dy, 16), BitmapResizer.blendChannel(topLeft, topRight, bottomLeft, bottomRight, dx, dy, 8), BitmapResizer.blendChannel(topLeft, topRight, bottomLeft, bottomRight, dx, dy, 0));
            }
        }
    }

    /**
     * Box filter: each output pixel is the average of the source pixels its footprint covers, each
     * weighted by its horizontal overlap times its vertical overlap. Dividing by the total weight
     * turns these sums into a weighted average.
     */
    private static void resampleContribution(int[] src, int srcWidth, int srcHeight, int[] dst, int width, int height) {
        if (PatchProxy.proxy(new Object[]{src, new Integer(srcWidth), new Integer(srcHeight), dst, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 16780, new Class[]{int[].class, Integer.TYPE, Integer.TYPE, int[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each table is built once per axis and reused for every row or column.
        ContributionTable horizontal = ContributionTable.computeWeights(srcWidth, width);
        ContributionTable vertical = ContributionTable.computeWeights(srcHeight, height);
        for (int y = 0; y < height; ++y) {
            int dstRow = y * width;
            for (int x = 0; x < width; ++x) {
                double[] weights = horizontal.weights[x];
                double[] verticalWeights = vertical.weights[y];
                double sumA = 0.0;
                double sumR = 0.0;
                double sumG = 0.0;
                double sumB = 0.0;
                double totalWeight = 0.0;
                for (int syRow = vertical.starts[y]; syRow <= vertical.ends[y]; ++syRow) {
                    double wy = verticalWeights[syRow - vertical.starts[y]];
                    int srcRow = syRow * srcWidth;
                    for (int sxCol = horizontal.starts[x]; sxCol <= horizontal.ends[x]; ++sxCol) {
                        double wx = weights[sxCol - horizontal.starts[x]];
                        double w = wx * wy;
                        int color = src[srcRow + sxCol];
                        sumA += w * Color.alpha(color);
                        sumR += w * Color.red(color);
                        sumG += w * Color.green(color);
                        sumB += w * Color.blue(color);
                        totalWeight += w;
                    }
                }
                int outA = BitmapResizer.toChannel(sumA / totalWeight);
                int outR = BitmapResizer.toChannel(sumR / totalWeight);
                int outG = BitmapResizer.toChannel(sumG / totalWeight);
                int outB = BitmapResizer.toChannel(sumB / totalWeight);
                dst[dstRow + x] = Color.argb(outA, outR, outG, outB);
            }
        }
    }

    /**
     * Recycles the candidate unless it is null, already recycled, or the same object (compared
     * with ==) as one of keep. With an empty keep list, any live candidate is recycled.
     */
    public static void recycleUnused(Bitmap candidate, Bitmap... keep) {
        if (!PatchProxy.proxy(new Object[]{candidate, keep}, null, changeQuickRedirect, true, 16785, new Class[]{Bitmap.class, Bitmap[].class}, Void.TYPE).isSupported && candidate != null && !candidate.isRecycled()) {
            for (Bitmap bitmap : keep) {
                if (candidate == bitmap) {
                    return;
                }
            }
            candidate.recycle();
        }
    }

    /**
     * Rejects a null, recycled or bad-sized source, then picks the first-pass width that keeps the
     * aspect ratio at height 256. Example: 1000x500 gives 512.
     */
    public static Bitmap aspectThumbnail(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 16770, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        checkSource(source);
        // The floor of 1.0 covers very tall images: 1x1000 gives 0.256, which is raised to 1.
        double intermediateWidth = Math.max(1.0, (double) source.getWidth() * 256.0 / source.getHeight());
        int intermediateWidthInt = toDimension("math first-pass width", intermediateWidth);
        return aspectThumbnail(source, intermediateWidthInt);
    }

    /**
     * Resamples to intermediateWidth x 256, then fits height 64 with width at most 160. Example: a
     * 512x256 first pass has aspect 2, so 128 is at most 160 and the output is 128x64. A 1024x256
     * pass gives 256, so the height becomes ceil(160 / 256 * 64) = 40 and the output is 160x40.
     */
    private static Bitmap aspectThumbnail(Bitmap source, int intermediateWidth) {
        int width;
        int height;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(intermediateWidth)}, null, changeQuickRedirect, true, 16772, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        checkResizeMemory(source.getWidth(), source.getHeight(), intermediateWidth, 256);
        final int MAX_WIDTH = 160;
        final int BAR_HEIGHT = 64;
        Bitmap white = null;
        Bitmap firstPass = null;
        Bitmap secondPass = null;
        Bitmap thumbnail;
        try {
            white = flattenOnWhite(source);
            firstPass = resample(white, intermediateWidth, 256);
            double aspect = (double) firstPass.getWidth() / firstPass.getHeight();
            double widthAtBarHeight = Math.ceil(aspect * BAR_HEIGHT);
            if (Math.ceil(MAX_WIDTH) >= widthAtBarHeight) {
                width = toDimension("math output width", widthAtBarHeight);
                height = BAR_HEIGHT;
            } else {
                double heightAtMaxWidth = Math.ceil(Math.ceil(MAX_WIDTH) / widthAtBarHeight * BAR_HEIGHT);
                height = toDimension("math output height", heightAtMaxWidth);
                width = MAX_WIDTH;
            }
            // The second check uses the first pass's actual size and the chosen output size.
            checkResizeMemory(firstPass.getWidth(), firstPass.getHeight(), width, height);
            secondPass = resample(firstPass, width, height);
            // Drawing onto white once more yields a new bitmap that is returned, so secondPass can
            // be recycled below.
            thumbnail = flattenOnWhite(secondPass);
        } finally {
            // Runs on exceptions too, so whatever intermediates exist are freed. Each one is
            // spared only if it is the source or a later stage's bitmap; null stages are skipped.
            // The returned thumbnail is never passed here.
            recycleUnused(secondPass, source);
            recycleUnused(firstPass, source, secondPass);
            recycleUnused(white, source, firstPass, secondPass);
        }
        return thumbnail;
    }

    /**
     * Validates the source, then returns a 96x96 bitmap made through a 256x256 step; the aspect
     * ratio is not kept.
     */
    public static Bitmap squareThumbnail(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 16771, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        checkSource(source);
        return renderSquareThumbnail(source);
    }

    private static Bitmap renderSquareThumbnail(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 16773, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Checks memory for the first pass here and for the 256-to-96 pass at the second check,
        // each before its resample call.
        checkResizeMemory(source.getWidth(), source.getHeight(), 256, 256);
        final int signatureSize = 256;
        final int renderSize = 96;
        Bitmap white = null;
        Bitmap firstPass = null;
        Bitmap secondPass = null;
        Bitmap thumbnail;
        try {
            white = flattenOnWhite(source);
            firstPass = resample(white, signatureSize, signatureSize);
            checkResizeMemory(signatureSize, signatureSize, renderSize, renderSize);
            secondPass = resample(firstPass, renderSize, renderSize);
            thumbnail = flattenOnWhite(secondPass);
        } finally {
            recycleUnused(secondPass, source);
            recycleUnused(firstPass, source, secondPass);
            recycleUnused(white, source, firstPass, secondPass);
        }
        return thumbnail;
    }

    /**
     * Returns normally only for a bitmap that is non-null, not recycled and whose dimensions pass
     * area; the messages name the failing case.
     */
    public static void checkSource(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 16775, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("source == null");
        } else if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("source is recycled");
        } else {
            area(bitmap.getWidth(), bitmap.getHeight(), "source");
        }
    }

    /**
     * Rounds to the nearest integer and clamps it to 0..255. Example: 255.6 becomes 256 and then
     * 255; -0.4 becomes 0.
     */
    public static int toChannel(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 16783, new Class[]{Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return clamp((int) Math.round(value), 255);
    }

    /**
     * Extracts the 8-bit channel at shift with an unsigned shift, so alpha is not sign-extended,
     * then interpolates along x on the top and bottom rows and along y between them. Example: c00
     * = 0, c10 = 100 and dx = 0.25 give top = 25.
     */
    public static int blendChannel(int topLeft, int topRight, int bottomLeft, int bottomRight, double dx, double dy, int shift) {
        Class[] clsArr = new Class[7];
        clsArr[5] = Double.TYPE;
        clsArr[6] = Integer.TYPE;
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Double.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(topLeft), new Integer(topRight), new Integer(bottomLeft), new Integer(bottomRight), new Double(dx), new Double(dy), new Integer(shift)}, null, changeQuickRedirect, true, 16782, clsArr, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        double c00 = (topLeft >>> shift) & 255;
        double c10 = (topRight >>> shift) & 255;
        double c01 = (bottomLeft >>> shift) & 255;
        double c11 = (bottomRight >>> shift) & 255;
        double top = c00 + (c10 - c00) * dx;
        double bottom = c01 + (c11 - c01) * dx;
        return toChannel(top + (bottom - top) * dy);
    }

    /**
     * Multiplies in long so the product cannot overflow int, rejects a non-positive side or more
     * than 16777216 pixels, and uses name only in the messages. Example: 5000x4000 = 20000000 is
     * rejected.
     */
    public static long area(int width, int height, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), name}, null, changeQuickRedirect, true, 16778, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException(name.concat(" has invalid dimensions"));
        }
        long area = (long) width * height;
        if (area > 16777216L) {
            throw new IllegalArgumentException(name + " is too large: " + width + "x" + height);
        }
        return area;
    }

    /**
     * Rejects NaN, infinite values, values below 1 and values above Integer.MAX_VALUE, then rounds
     * half to even with rint. Example: 2.5 gives 2, 3.5 gives 4.
     */
    public static int toDimension(String name, double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), name}, null, changeQuickRedirect, true, 16776, new Class[]{Double.TYPE, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else if (Double.isInfinite(value) || Double.isNaN(value) || value < 1.0 || value > 2.147483647E9d) {
            String sb = name + " is invalid: " + value;
            throw new IllegalArgumentException(sb);
        } else {
            long dimension = Math.round(Math.rint(value));
            if (dimension < 1 || dimension > 2147483647L) {
                String sb2 = name + " is out of range: " + value;
                throw new IllegalArgumentException(sb2);
            }
            return (int) dimension;
        }
    }

    /**
     * The lower bound is always 0; for a non-negative maximum the result lies in 0..maximum.
     */
    public static int clamp(int value, int maximum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value), new Integer(0), new Integer(maximum)}, null, changeQuickRedirect, true, 16784, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return Math.max(0, Math.min(maximum, value));
    }

    /**
     * For each target index, holds the inclusive source range starts..ends and that range's
     * weights, indexed from starts. The constructor stores the given arrays without copying them.
     */
    public static final class ContributionTable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int[] ends;
        public final int[] starts;
        public final double[][] weights;

        public ContributionTable(int[] starts, int[] ends, double[][] weights) {
            this.starts = starts;
            this.ends = ends;
            this.weights = weights;
        }

        /**
         * Target t covers the source interval from t * ratio to (t + 1) * ratio, and each source
         * pixel is weighted by how much of that interval it covers. Example: 5 to 2 gives ratio
         * 2.5. Target 0 gets sources 0..2 with weights 1, 1, 0.5; target 1 gets sources 2..4 with
         * weights 0.5, 1, 1.
         */
        public static ContributionTable computeWeights(int sourceLength, int targetLength) {
            Class[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(sourceLength), new Integer(targetLength)}, null, changeQuickRedirect, true, 16786, clsArr, ContributionTable.class);
            if (proxyResult.isSupported) {
                return (ContributionTable) proxyResult.result;
            }
            double ratio = (double) sourceLength / targetLength;
            int[] starts = new int[targetLength];
            int[] ends = new int[targetLength];
            double[][] weights = new double[targetLength][];
            for (int target = 0; target < targetLength; ++target) {
                double contributionStart = target * ratio;
                double contributionEnd = (target + 1) * ratio;
                int start = (int) Math.floor(contributionStart);
                // Subtracting 1 from the ceiling keeps an exact boundary such as 2.0 from pulling
                // in pixel 2; min keeps end inside the source.
                int end = Math.min(sourceLength - 1, (int) Math.ceil(contributionEnd) - 1);
                starts[target] = start;
                ends[target] = end;
                double[] targetWeights = new double[end - start + 1];
                for (int source = start; source <= end; ++source) {
                    double overlapStart = Math.max(contributionStart, source);
                    double overlapEnd = Math.min(contributionEnd, source + 1.0);
                    targetWeights[source - start] = overlapEnd - overlapStart;
                }
                weights[target] = targetWeights;
            }
            return new ContributionTable(starts, ends, weights);
        }
    }
}
