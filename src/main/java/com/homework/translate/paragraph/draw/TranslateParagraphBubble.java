/*
 * A paragraph-translation bubble that adds a public offset and a second rectangle, bounds2, to
 * BaseBubble, allocated with each instance.
 */
package com.homework.translate.paragraph.draw;

import android.graphics.Path;
import android.graphics.RectF;

import com.homework.translate.base.BaseBubble;
import com.meituan.robust.ChangeQuickRedirect;

public final class TranslateParagraphBubble extends BaseBubble {

    public static ChangeQuickRedirect changeQuickRedirect;
    public float offset;

    public final RectF bounds2 = new RectF();

    public TranslateParagraphBubble() {
        new Path();
    }

}
