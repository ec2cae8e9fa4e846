/*
 * Keeps one shared mutable string in a process-wide singleton that starts as the empty string and
 * is read and written through getStatus and setStatus.
 */
package com.dradenor.parent.whole.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class DefaultTextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;

    public static DefaultTextHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The camera's ask status ("ask_photo", "avatar_photo", "reply_photo") is this text. */
    public String getStatus() {
        return text;
    }

    public void setStatus(String status) {
        text = status;
    }

    /**
     * The JVM runs this static initializer only when InstanceHolder is first used, so getInstance
     * creates the instance lazily and without explicit locking.
     */
    public static final class InstanceHolder {
        public static final DefaultTextHolder INSTANCE;

        static {
            DefaultTextHolder holder = new DefaultTextHolder();
            holder.text = "";
            INSTANCE = holder;
        }
    }
}
