/*
 * Wraps RecyclerView so that a nested list keeps horizontal drags for itself and hands vertical
 * drags to its container. On each move it compares how far the finger travelled horizontally and
 * vertically since the last recorded move, then tells the direct parent whether to leave the
 * gesture alone. Up and cancel always clear that request. Other actions, including down, go
 * straight to RecyclerView without changing any state.
 */
package com.dradenor.parent.activity.photograph.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotographPreviewRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw screen coordinates of the last move event. They are only updated on moves, so the first
     * move of a new gesture is measured against the final move of the previous one.
     */
    private int lastX;
    private int lastY;
    /**
     * The direct parent is cached on the first move and kept only if it is a ViewGroup; otherwise
     * it stays null and no requests are sent.
     */
    private ViewParent mParent;

    public PhotographPreviewRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Default-argument constructor: bit 2 of i2 replaces the attribute set with null and bit 4
     * replaces the style with 0. For example, mask 6 clears both and mask 4 clears only the style.
     */
    public PhotographPreviewRecyclerView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    // Mostly horizontal drags keep the parent from intercepting; vertical ones let it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = new Object[1];
        objArr[0] = motionEvent;
        Class[] clsArr = new Class[1];
        clsArr[0] = MotionEvent.class;
        PatchProxyResult Proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 18079, clsArr, Boolean.TYPE);
        if (Proxy.isSupported) {
            return ((Boolean) Proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        // Actions 1, 2 and 3 are MotionEvent up, move and cancel. Up and cancel both fall through
        // to the release code after the nested branches.
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    return super.dispatchTouchEvent(motionEvent);
                }
            } else {
                // Example: a move from (100,200) to (130,210) gives 30 across and 10 down, so the
                // parent is told not to intercept.
                int abs = (int) (Math.abs((float) (x - this.lastX)) + 0.0f);
                int abs2 = (int) (Math.abs((float) (y - this.lastY)) + 0.0f);
                if (this.mParent == null) {
                    ViewParent parent = getParent();
                    this.mParent = (ViewParent) (!(parent instanceof ViewGroup) ? null : parent);
                }
                // Equal distances, including a zero-length move, count as horizontal and keep the
                // parent from intercepting.
                if (abs >= abs2) {
                    ViewParent viewParent = this.mParent;
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    ViewParent viewParent2 = this.mParent;
                    if (viewParent2 != null) {
                        viewParent2.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // The position is stored after the decision, so each move is compared only with
                // the one just before it.
                this.lastX = x;
                this.lastY = y;
                return super.dispatchTouchEvent(motionEvent);
            }
        }
        // Handing interception back on up or cancel stops a finished horizontal drag from still
        // blocking the parent's next gesture.
        ViewParent viewParent3 = this.mParent;
        if (viewParent3 != null) {
            viewParent3.requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public PhotographPreviewRecyclerView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PhotographPreviewRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
