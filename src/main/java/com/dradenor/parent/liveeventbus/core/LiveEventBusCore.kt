package com.dradenor.parent.liveeventbus.core

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dradenor.parent.activity.photograph.CameraGuideObserver
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import app.photograph.PhotographListener
import app.photograph.RedirectHolder
import com.dradenor.parent.liveeventbus.utils.ThreadUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class LiveEventBusCore {

    val events = HashMap<String, LiveEvent<Any>>()
    private val observers = HashMap<String, RedirectHolder>()

    class LiveEvent<T>(key: String) : PhotographListener<T> {

        private val liveData = LifecycleLiveData<T>(key)
        private val mainHandler = Handler(Looper.getMainLooper())
        private var pendingFlag: AtomicBoolean? = null

        override fun dispatch(value: Any?) {
            if (ThreadUtils.isMainThread) {
                dispatchValue(value as (T & Any))
            } else {
                mainHandler.post(PostValueTask(value as (T & Any)))
            }
        }

        override fun bindFragment(owner: PhotographNewFragment, observer: CameraGuideObserver) {
            if (ThreadUtils.isMainThread) {
                observeFragment(owner, observer)
            } else {
                mainHandler.post { observeFragment(owner, observer) }
            }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            if (pendingFlag == null) {
                pendingFlag = AtomicBoolean(false)
            }
            if (ThreadUtils.isMainThread) {
                observeStickyNow(owner, observer)
            } else {
                mainHandler.post { observeStickyNow(owner, observer) }
            }
        }

        override fun isActive(): Boolean {
            return liveData.hasObservers()
        }

        override fun removeObserver(owner: LifecycleOwner, observer: Observer<T>) {
            if (ThreadUtils.isMainThread) {
                observeWithVersion(owner, observer)
            } else {
                mainHandler.post { observeWithVersion(owner, observer) }
            }
        }

        @MainThread
        fun observeWithVersion(owner: LifecycleOwner, observer: Observer<T>) {
            val wrapper = ObserverWrapper<T>(observer, null)
            // A value set before observing is skipped once
            wrapper.skipNextChange = liveData.version > -1
            liveData.observe(owner, wrapper)
        }

        @MainThread
        fun observeStickyNow(
            owner: LifecycleOwner,
            observer: Observer<T>
        ) {
            val wrapper = ObserverWrapper(observer, pendingFlag)
            liveData.observe(owner, wrapper)
        }

        @MainThread
        fun observeFragment(
            owner: PhotographNewFragment,
            observer: CameraGuideObserver
        ) {
            val wrapper = ObserverWrapper(observer, null) as ObserverWrapper<T>
            liveData.observe(owner, wrapper)
        }

        @MainThread
        @SuppressLint("NullSafeMutableLiveData")
        fun dispatchValue(value: T & Any) {
            pendingFlag?.set(true)
            liveData.value = value
        }

        inner class PostValueTask(private val value: T & Any) : Runnable {
            override fun run() {
                dispatchValue(value)
            }
        }

        inner class LifecycleLiveData<T>(private val key: String) : ExternalLiveData<T>() {
            override fun observerActiveLevel(): Lifecycle.State {
                return if (isAlwaysActive()) Lifecycle.State.CREATED else Lifecycle.State.STARTED
            }

            // The config registered for this key is looked up but never makes observers active at CREATED
            private fun isAlwaysActive(): Boolean {
                if (Holder.getInstance().observers.containsKey(key)) {
                    Holder.getInstance().observers[key]
                }
                return false
            }

            override fun removeObserver(observer: Observer<in T>) {
                super.removeObserver(observer)
                if (!liveData.hasObservers()) {
                    Holder.getInstance().run {
                        events.remove(key)
                        observers.remove(key)
                    }
                }
            }

        }
    }

    class ObserverWrapper<T>(
        private val observer: Observer<T>,
        private val pendingFlag: AtomicBoolean?
    ) : Observer<T> {
        var skipNextChange = false
        override fun onChanged(value: T) {
            if (skipNextChange) {
                skipNextChange = false
                return
            }
            try {
                if (pendingFlag == null || pendingFlag.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            } catch (exception: Exception) {

            }
        }

    }

    companion object Holder {
        private val instance = lazy(LazyThreadSafetyMode.NONE) { LiveEventBusCore() }

        fun getInstance(): LiveEventBusCore {
            return instance.value
        }
    }
}
