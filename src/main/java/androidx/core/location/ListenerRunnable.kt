/*
 * Runs one deferred call chosen by kind, taking its receiver and arguments from arg0, arg1 and
 * arg2 and casting them to the types that kind expects. The holder constructor fixes kind 1 but
 * stores first in arg2 and second in arg1, and run() passes them back as (holder, arg2, arg1), so
 * loadResource gets them in the order they were given. Any kind other than 0, 1 or 2 registers an
 * observer on an event, unless PatchProxy reports isSupported.
 */
package androidx.core.location

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import codec.Evaluation
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.p0_2
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.interceptor.PreloadResourceHolder
import com.dradenor.parent.liveeventbus.core.LiveEventBusCore
import render.ListenerHub

class ListenerRunnable : Runnable {
    @JvmField val kind: Int
    @JvmField val arg0: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?

    constructor(kind: Int, arg0: Any?, arg1: Any?, arg2: Any?) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    constructor(holder: PreloadResourceHolder, first: String, second: String) {
        this.kind = 1
        this.arg0 = holder
        this.arg2 = first
        this.arg1 = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // The location transport's provider-disabled event (the served library's own lambda,
            // private there): the listener hears it while the transport is still registered.
            0 -> {
                val transport = arg0 as LocationManagerCompat.LocationListenerTransport
                // With a null mKey nothing is called, and arg1 and arg2 are never cast.
                if (transport.mKey != null) (arg1 as LocationListenerCompat).onProviderDisabled(arg2 as String)
            }
            1 -> PreloadResourceHolder.loadResource(arg0 as PreloadResourceHolder, arg2 as String, arg1 as String)
            2 -> {
                val dispatcher = arg0 as ListenerHub.Dispatcher
                val format = arg1 as p0_2?
                val evaluation = arg2 as Evaluation?
                val listener: g0_2.b = dispatcher.listener
                // Format and evaluation may both be null; they are passed on unchecked to O on the
                // r of the listener's outer instance.
                listener.`this$0`.r.O(format, evaluation)
            }
            else -> {
                val event = arg0 as LiveEventBusCore.LiveEvent<Any?>
                val owner = arg1 as LifecycleOwner
                val observer = arg2 as Observer<Any?>
                // When the proxy reports isSupported, observeInternal is skipped and the observer
                // is never registered.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(event, owner, observer), null,
                        LiveEventBusCore.LiveEvent.changeQuickRedirect, true, 29515,
                        arrayOf<Class<*>>(LiveEventBusCore.LiveEvent::class.java, LifecycleOwner::class.java, Observer::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    event.observeInternal(owner, observer)
                }
            }
        }
    }
}
