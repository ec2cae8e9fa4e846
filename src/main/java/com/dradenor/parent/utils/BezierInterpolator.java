package com.dradenor.parent.utils;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing fixed at (0,0) and (1,1), with control point y values of 0 and 1 and only
 * the x values configurable.
 */
public final class BezierInterpolator implements Interpolator {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    /**
     * The search resumes from here because input is assumed to rise during an animation. It is
     * reset when the output reaches about 1 or when the input falls back to an earlier sample.
     */
    public int cachedIndex = 0;

    public BezierInterpolator(float controlX1, float controlX2) {
        controlPoint1 = new PointF();
        controlPoint1.x = controlX1;
        controlPoint1.y = 0;
        controlPoint2 = new PointF();
        controlPoint2.x = controlX2;
        controlPoint2.y = 1;
    }

    @Override
    public final float getInterpolation(float input) {
        float t = input;

        // Finds the smallest t in 4096 steps whose x reaches input. A falling input, as with a
        // reversed animation, searches again from 0.
        if (cachedIndex > 0 && bezierValue((cachedIndex - 1) * 1f / 4096, controlPoint1.x, controlPoint2.x) >= input) {
            cachedIndex = 0;
        }
        for (int i = cachedIndex; i < 4096; i++) {
            t = i * 1f / 4096;

            if (bezierValue(t, controlPoint1.x, controlPoint2.x) >= input) {
                cachedIndex = i;
                break;
            }
        }

        double res = bezierValue(t, controlPoint1.y, controlPoint2.y);
        // The result is snapped to exactly 1 near the end, and the cache is reset so the next run
        // starts from t = 0.
        if (res > 0.999) {
            cachedIndex = 0;
            res = 1;
        }
        return (float) res;
    }

    /**
     * Cubic Bezier coordinate with its end points fixed at 0 and 1, e.g. t = 0.5 with p1 = 0 and
     * p2 = 1 gives 0.5.
     */
    public static double bezierValue(double t, double p1, double p2) {
        double anti = 1 - t;
        return anti * anti * anti * 0 
                + anti * anti * 3 * t * p1  
                + anti * 3 * (t * t) * p2  
                + t * t * t * 1;    
    }
}
