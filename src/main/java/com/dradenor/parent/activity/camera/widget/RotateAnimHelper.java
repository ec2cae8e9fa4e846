/*
 * Animates a view's rotation to a target angle, remembering the last target in the view's tag so
 * the next call starts from there. The public entry point uses a 200 ms duration. Each frame is
 * applied by RotationUpdateListener, which either redraws a RotateAnimImageView's content rotated
 * or sets the view's own rotation.
 */
package com.dradenor.parent.activity.camera.widget;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.IntParser;

public final class RotateAnimHelper  {

    public RotateAnimHelper() {

    }

    public static void animateRotation(View view, float degree) {
        if (PatchProxy.proxy(new Object[]{view, new Float(degree)}, null, changeQuickRedirect, true, 19766, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) return;
        animateRotation(view, degree, 200);
    }

    private static void animateRotation(View view, float targetRotation, int duration) {
        float degree;
        if (PatchProxy.proxy(new Object[]{view, new Float(targetRotation), new Integer(duration)}, null, changeQuickRedirect, true, 19765, new Class[]{View.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // The previous target is read back from the tag through IntParser.parseRate; without a tag
        // the animation starts from -1 degrees.
        Object tagObj = view.getTag();
        if (tagObj != null) {
            degree = IntParser.parseRate(tagObj.toString());
        } else {
            degree = -1;
        }
        // A repeated request for the current target starts no animation.
        if (degree == targetRotation) return;
        // The tag stores the requested angle before the two adjustments below, so a later call
        // compares against 270 or 0, never -90 or 360.
        view.setTag(targetRotation);
        // The moves from 0 to 270 and from 270 to 0 are turned into 0 to -90 and 270 to 360, a
        // quarter turn instead of three quarters the other way.
        if (degree == 0 && targetRotation == 270)
            targetRotation = -90; //-90度，效果是卷到了左边。
        if (degree == 270 && targetRotation == 0)
            targetRotation = 360; //从270转到360，不反向转回0。

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(degree, targetRotation);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new RotationUpdateListener(view));
        try {
            valueAnimator.start();
        } catch (Exception e) {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
