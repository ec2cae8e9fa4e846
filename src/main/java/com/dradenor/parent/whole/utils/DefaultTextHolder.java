package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds one shared, mutable text value that starts out empty.
 */
public final class DefaultTextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    public static final class InstanceHolder {
        public static final DefaultTextHolder INSTANCE;

        static {
            DefaultTextHolder holder = new DefaultTextHolder();
            holder.text = "";
            INSTANCE = holder;
        }
    }
}
