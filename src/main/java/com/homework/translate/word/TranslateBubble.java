/*
 * A BaseBubble subtype that fills the translation container; the int constructor keeps nothing.
 */
package com.homework.translate.word;

import com.homework.translate.base.BaseBubble;
import com.meituan.robust.ChangeQuickRedirect;

public final class TranslateBubble extends BaseBubble {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TranslateBubble() {
    }

    public TranslateBubble(int i) {
    }
}
