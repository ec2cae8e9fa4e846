package com.dradenor.imp.widget.view;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A cubic bezier interpolator with the control points (0.42, 0) and (1, 1), an ease-in curve.
 */

public final class CubicBezierInterpolator implements Interpolator {
    /**
     * Each method first passes its call to PatchProxy with this field and a method number; an
     * isSupported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sample index where the last search stopped. Scans resume here, and it goes back to 0 once
     * the output passes 0.999 or when the input falls back to an earlier sample.
     */
    public int searchIndex = 0;

    public static double cubicBezier(double timeFraction, double value1, double value2) {
        // The start point is 0 and the end point is 1 on both axes. For example, t=0.5 gives
        // x=0.6575 and y=0.5.
        return 0.0 * (1.0 - timeFraction) * (1.0 - timeFraction) * (1.0 - timeFraction)
                + 3.0 * (1.0 - timeFraction) * (1.0 - timeFraction) * timeFraction * value1
                + 3.0 * (1.0 - timeFraction) * timeFraction * timeFraction  * value2
                + 1.0 * timeFraction * timeFraction * timeFraction;
    }

    public final PointF controlPoint1 = new PointF();
    public final PointF controlPoint2 = new PointF();

    public CubicBezierInterpolator() {
        controlPoint1.x = 0.42f;
        controlPoint1.y = 0f;

        controlPoint2.x = 1f;
        controlPoint2.y = 1f;
    }

    @Override
    public final float getInterpolation(float input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(input)}, this, changeQuickRedirect, false, 17904, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            float frac = input;

            // the search continues from the last matched index
            if (searchIndex > 0 && cubicBezier((double)((float)(searchIndex - 1) * 1.0F / 4096.0F), (double)controlPoint1.x, (double)controlPoint2.x) >= (double)input) {
                searchIndex = 0;
            }
            for(int start2 = searchIndex; start2 < 4096; ++start2) {
                // There are 4096 samples of t. If none matches, t stays at 4095/4096, whose output
                // exceeds 0.999 and becomes 1.0.
                frac = (float)start2 * 1.0F / 4096.0F;
                double temp = cubicBezier((double)frac, (double)controlPoint1.x, (double)controlPoint2.x);
                if (temp >= (double)input) {
                    searchIndex = start2;
                    break;
                }
            }

            double output = cubicBezier((double)frac, (double)controlPoint1.y, (double)controlPoint2.y);
            if (output > 0.999) {
                searchIndex = 0;
                output = 1.0;
            }

            return (float)output;
        }
    }
}
