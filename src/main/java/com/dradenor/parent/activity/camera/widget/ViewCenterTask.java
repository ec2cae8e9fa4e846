/*
 * Places a TextView against one edge of its parent according to an angle, then rotates it by that
 * angle. Angle 0 puts it at the top, 90 at the right, 180 at the bottom and 270 at the left, each
 * centred along that edge; any other angle is placed at the top. It reads measured sizes, so it
 * must run after the text view and its parent have been measured.
 */
package com.dradenor.parent.activity.camera.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewCenterTask implements Runnable {
    
    public final TextView textView;
    public final float angle;

    public ViewCenterTask(TextView textView, float angle) {
        this.textView = textView;
        this.angle = angle;
    }

    public final void run() {
        float angle;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19770, new Class[0], Void.TYPE).isSupported) return;
        TextView textView = this.textView;
        // The parent must be a ViewGroup or the cast fails.
        ViewGroup viewGroup = (ViewGroup)textView.getParent();
        int parentWidth = viewGroup.getMeasuredWidth();
        int parentHeight = viewGroup.getMeasuredHeight();
        int width = textView.getMeasuredWidth();;
        int height = textView.getMeasuredHeight();
        float x = 0;
        float y = 0;
        angle = this.angle;
        if (angle == 0) {
            x = ((parentWidth - width) / 2);
            y = 0;
        } else if (angle == 90) {
            // Rotating about the centre turns a width×height box into a footprint height wide; for
            // a 1080×1920 parent and a 300×60 text, x = 1080 - 150 - 30 = 900 puts the rotated
            // text's right edge at 1080, and y = 930 centres it vertically.
            x = (parentWidth - width / 2) - height / 2;
            y = (parentHeight - height) / 2;
        } else if (angle == 180) {
            x = ((parentWidth - width) / 2);
            y = parentHeight - height;
        } else if (angle == 270) {
            // Mirror of the 90 case: for the same 300×60 text, x = -150 + 30 = -120 puts the
            // rotated footprint between 0 and 60.
            x = (-width / 2) + height / 2;
            y = (parentHeight - height ) / 2;
        } else {
            x = ((parentWidth - width) / 2);
            y = 0;
        }

        textView.setTranslationX(x);
        textView.setTranslationY(y);
        textView.setRotation(angle);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
