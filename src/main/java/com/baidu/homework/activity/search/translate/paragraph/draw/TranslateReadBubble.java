package com.baidu.homework.activity.search.translate.paragraph.draw;

import com.homework.translate.base.BaseBubble;
import com.meituan.robust.ChangeQuickRedirect;

import dimenUtils.DensityUtils;

public final class TranslateReadBubble extends BaseBubble {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The paragraph's place on the page (0 for the first); the drawing marks the chosen one by it. */
    public int index;

    static {
        // The pixel results are discarded; the calls run only for their side effects, if any, in
        // DensityUtils.
        DensityUtils.dp2px(20.0F);
        DensityUtils.dp2px(14.0F);
        DensityUtils.dp2px(10.0F);
        DensityUtils.dp2px(7.0F);
    }

    public TranslateReadBubble() {}

    public TranslateReadBubble(int i) {}
}
