/*
 * Its onTouch ignores the view and event and returns true every time; the static patch field it
 * reads has no effect on the result.
 */
package com.dradenor.parent.activity.practice.main;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

// Consumes every touch so the views below receive none.
public final class PracticeMainTouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChangeQuickRedirect changeQuickRedirect = PracticeMainActivity.changeQuickRedirect;
        return true;
    }
}
