/*
 * Subclass of BaseBubble that adds no state or behaviour; both constructors leave everything to
 * the superclass defaults.
 */
package com.homework.searchai.ui.draw;

import com.homework.searchai.ui.draw.base.BaseBubble;
import com.meituan.robust.ChangeQuickRedirect;

public final class CropBubble extends BaseBubble {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CropBubble() {
    }

    public CropBubble(int i) {
    }
}
