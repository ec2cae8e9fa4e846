package com.dradenor.parent.binding;

import android.app.Activity;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Lazy view lookups for fields of views and activities: the view is found on first read, after the
 * layout has been inflated, and kept (even when it is null). Read them on the main thread only.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    /** The child of host with this id, looked up on first read. */
    public static <T extends View> Lazy<T> bind(final View host, final int id) {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> host.findViewById(id));
    }

    /** The view of the activity's content with this id, looked up on first read. */
    public static <T extends View> Lazy<T> bind(final Activity host, final int id) {
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> host.findViewById(id));
    }
}
