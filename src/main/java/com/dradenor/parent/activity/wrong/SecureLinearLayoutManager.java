/*
 * A LinearLayoutManager whose layout pass catches any Exception thrown by the superclass, so such
 * an error does not reach the caller. The shorter constructors go through the masked one to fill
 * in defaults.
 */
package com.dradenor.parent.activity.wrong;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SecureLinearLayoutManager extends LinearLayoutManager {
    public SecureLinearLayoutManager(Context context) {
        // Mask 6 sets bits 2 and 4, so orientation becomes 1 (vertical) and reverseLayout becomes
        // false.
        this(context, 0, false, 6, (DefaultConstructorMarker) null);
    }

    public SecureLinearLayoutManager(Context context, int orientation) {
        // Mask 4 keeps the given orientation and defaults only reverseLayout to false.
        this(context, orientation, false, 4, (DefaultConstructorMarker) null);
    }

    public SecureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bits in mask mark the arguments that fall back to their defaults
    public SecureLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? 1 : orientation, (mask & 4) != 0 ? false : reverseLayout);
    }

    @Override // android.support.v7.widget.LinearLayoutManager
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Layout errors are swallowed
        }
    }
}
