/*
 * Sizes the photograph fragment's scroll layout: it takes the camera preview's rectangle and sets
 * the scroll height to the preview's bottom minus the title bar height, the given offset and a
 * 19dp margin.
 */
package com.dradenor.parent.activity.photograph;

import android.graphics.Rect;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.baidu.homework.common.ui.util.ScreenUtil;

public final class ScrollHeightRunnable implements Runnable {
    public final int scrollOffset;
    public final PhotographNewFragment fragment;

    public ScrollHeightRunnable(PhotographNewFragment photographNewFragment, int i) {
        this.fragment = photographNewFragment;
        this.scrollOffset = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int scrollOffset = this.scrollOffset;
        Integer boxedOffset = new Integer(scrollOffset);
        PhotographNewFragment fragment = this.fragment;
        // Robust hot-patch redirect
        if (!PatchProxy.proxy(new Object[]{fragment, boxedOffset}, null, PhotographNewFragment.LayoutCallback.changeQuickRedirect,
                true, 21627, new Class[]{PhotographNewFragment.class, int.class}, void.class).isSupported) {
            // Two patch checks apply: the outer one can replace the whole run, this inner one only
            // replaces the preview rectangle.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null,
                    PhotographNewFragment.changeQuickRedirect, true, 21619, new Class[]{PhotographNewFragment.class},
                    Rect.class);
            Rect rect = result.isSupported ? (Rect) result.result : fragment.getPreviewRect();
            if (PhotographNewFragment.getScrollLayout(fragment) != null) {
                // For example, with rect.bottom 1600, a title bar of 150, scrollOffset 200 and
                // 19dp equal to 57 pixels, the scroll height is 1600 - 150 - 200 - 57 = 1193.
                int margin = ScreenUtil.dp2px(19);
                PhotographNewFragment.getScrollLayout(fragment)
                        .setMScrollHeight(rect.bottom - PhotographTitleBarView.Companion.getTitleBarHeight() - scrollOffset - margin);
            }
        }
    }
}
