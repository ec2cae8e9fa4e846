/*
 * Supplies a GestureDetector listener for the photo crop view in which every callback does
 * nothing: the void ones have empty bodies and each boolean one returns false, so no down, tap,
 * scroll or fling is reported as handled through this listener. Its static changeQuickRedirect
 * field is the Robust patch hook, though no method here consults it.
 */
package com.dradenor.parent.activity.photo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;

public final class PhotoCropViewGestureListener implements GestureDetector.OnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }
}
