/*
 * Immutable wrapper of one string value, marked with the empty Tagged interface.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class SourceTag implements Tagged {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String value;

    public SourceTag(String value) {
        this.value = value;
    }
}
