/*
 * Drives a KeyboardHeightPopupWindow from a host lifecycle. Start installs a height handler if
 * none is set, resets the recorded heights and lays out the popup. Stop reports the largest height
 * if the popup is showing, then dismisses it. Destroy also removes the layout listener and
 * detaches this observer. Each method, and each step on the provider, first asks PatchProxy, and a
 * supported result ends that step early.
 */
package com.homework.alrato.util

import com.homework.fastad.util.KeyboardHeightPopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class LifecycleStateObserver(
    val provider: KeyboardHeightPopupWindow
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if( PatchProxy.proxy(
                arrayOf(
                    source,
                    event
                ),
                this,
                changeQuickRedirect,
                false,
                4437,
                arrayOf(
                    LifecycleOwner::class.java,
                    Lifecycle.Event::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // A supported result skips all of the dispatch below.
            return
        }
        // ON_CREATE and ON_ANY are ignored, and resume and pause do nothing past their patch
        // check; ON_DESTROY passes source along so the observer can unregister from it.
        when (event) {
            Lifecycle.Event.ON_CREATE -> { }
            Lifecycle.Event.ON_START -> onHostStart()
            Lifecycle.Event.ON_RESUME -> onHostResume()
            Lifecycle.Event.ON_PAUSE -> onHostPause()
            Lifecycle.Event.ON_STOP -> onHostStop()
            Lifecycle.Event.ON_DESTROY -> onHostDestroy(source)
            Lifecycle.Event.ON_ANY -> { }
        }
    }

    private fun onHostStart() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                4432,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        val p = provider
        // This check uses the provider's own patch holder, and a supported result here skips the
        // whole start sequence, including initLayout.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), p, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4414, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // The handler is only filled when empty, and onHostStop nulls it, so each start after a
        // stop gets a fresh handler from getLayoutHeightHandler.
        if (p.dismissListener == null) {
            p.dismissListener = p.getLayoutHeightHandler()
        }
        // Resets height tracking so readings from an earlier session are not mixed in: lastHeight
        // becomes -1, and max, min and orientation become 0. A supported result skips only this
        // reset, not initLayout.
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), p, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4407, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            p.heights.clear()
            p.lastHeight = -1
            p.maxHeight = 0
            p.minHeight = 0
            p.savedOrientation = 0
        }
        p.initLayout()
    }

    private fun onHostResume() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                4433,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
    }

    private fun onHostPause() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                4434,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
    }

    private fun onHostStop() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                4435,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        val p = provider
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), p, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4415, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Before dismissing, a visible popup dispatches the largest height seen since the last
        // reset, together with the current orientation; a hidden one reports nothing.
        if (p.isShowing) {
            p.dispatchSize(p.maxHeight, p.getOrientation())
        }
        // This is cleared before dismissSafely, so the next onHostStart installs a new handler.
        p.dismissListener = null
        p.dismissSafely()
    }

    private fun onHostDestroy(source: LifecycleOwner) {
        if (PatchProxy.proxy(
                arrayOf(source),
                this,
                changeQuickRedirect,
                false,
                4436,
                arrayOf<Class<*>>(LifecycleOwner::class.java),
                Void.TYPE
            ).isSupported) {
            return
        }
        val p = provider
        // A supported result here skips only the teardown of the provider; the observer still
        // removes itself below.
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), p, KeyboardHeightPopupWindow.changeQuickRedirect, false, 4416, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            p.removeLayoutListener()
            p.dismissListener = null
            p.dismissSafely()
        }
        // Detaching ends event delivery, so this observer receives nothing after ON_DESTROY.
        source.lifecycle?.removeObserver(this)
    }

    public companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
