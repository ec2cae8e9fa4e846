@file:JvmName("ViewLazyKt")

package com.dradenor.parent.ext

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.ui.view.ViewProvider

fun View.lazyFindView(@IdRes id: Int): Lazy<View> {
    // NONE skips locking, so these delegates must be read on the main thread only; the lookup runs
    // on first access and the result is cached, even if it is null.
    return lazy(LazyThreadSafetyMode.NONE){
        findViewById(id)
    }
}

/**
 * Looks up inside the given view (a custom view passes itself), typed.
 */
fun <T: View> lazyFindView(@IdRes id: Int, view: View): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE){
        view.findViewById<T>(id)
    }
}

/**
 * Looks up inside the fragment's view, typed; read once the view is created (from onViewCreated on).
 */
fun <T: View> Fragment.lazyFindView(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE){
        requireView().findViewById<T>(id)
    }
}

fun <T: View> Activity.lazyFindActivityView(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE){
        findViewById<T>(id)
    }
}

/**
 * The same lookup with the activity passed first, the form the correction and practice pages use.
 */
@JvmName("lazyFindViewOfActivity")
fun <T: View> lazyFindActivityView(activity: Activity, @IdRes id: Int): Lazy<T> {
    return activity.lazyFindActivityView(id)
}

/**
 * Looks up inside the provider's content view, the view it hosts.
 */
fun <T: View> ViewProvider.lazyFindHostView(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE){
        contentView.findViewById(id)
    }
}
