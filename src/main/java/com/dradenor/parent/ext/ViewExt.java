/*
 * Static helpers for Android views: three setters that change visibility only when it differs, and
 * one that rounds a view's corners through an outline. Each method first hands the call to the
 * Robust PatchProxy hook stored in changeQuickRedirect and returns early when a patch handles it.
 * All four accept a null view and then do nothing.
 */
package com.dradenor.parent.ext;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import base.AppContextHolder;

import util.DensityUtils;

public final class ViewExt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void setGone(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29459, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taken together the two checks mean: act only when the view is non-null and not already
        // GONE. A null view is a no-op, and a view that is already gone gets no redundant
        // setVisibility call. The two setters below follow the same pattern.
        if (view == null || view.getVisibility() != View.GONE) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static final void setInvisible(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29458, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || view.getVisibility() != View.INVISIBLE) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static final void setVisible(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29457, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || view.getVisibility() != View.VISIBLE) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The radius is i passed through DensityUtils.dp2px with the application context. A null view
     * returns before any outline is installed.
     */
    @RequiresApi(21)
    public static final void setRoundedOutline(final int i, View view) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, null, changeQuickRedirect, true, 29460, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.ViewOutlineProvider
            public final void getOutline(View view2, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view2, outline}, this, changeQuickRedirect, false, 29463, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported || outline == null) {
                    return;
                }
                // Width and height are read when the outline is requested, not when it is
                // installed, so the rectangle follows later size changes. A null view gives a 0 by
                // 0 rectangle.
                outline.setRoundRect(0, 0, view2 != null ? view2.getWidth() : 0, view2 != null ? view2.getHeight() : 0, DensityUtils.dp2px(AppContextHolder.context, i));
            }
        });
        // The outline alone only shapes shadows; clipping makes the view's drawing follow the
        // rounded rectangle as well.
        view.setClipToOutline(true);
    }
}
