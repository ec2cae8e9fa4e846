/*
 * Keeps one shared registry, reached through Holder, that maps string keys to LiveData-backed
 * events and to per-key settings. Callers get an event with with(), then post values and register
 * observers on it. Calls made off the main thread are posted to it through a main-looper Handler.
 * Each observer is wrapped in ObserverWrapper, which can drop one change or share a consume-once
 * flag with other observers of the same event. The per-key config decides whether observers count
 * as active from CREATED instead of STARTED. Removing the last observer of a key drops both its
 * event and its config from the registry.
 */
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
import com.dradenor.parent.liveeventbus.utils.ThreadUtils
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class LiveEventBusCore {

    /**
     * Entries are added by with() and removed by LifecycleLiveData.removeObserver once a key has
     * no observers left.
     */
    val events = HashMap<String, LiveEvent<Any>>()
    /**
     * Per-key settings made by config(); LifecycleLiveData reads them to pick its active lifecycle
     * level, and they are cleared together with the key's event.
     */
    private val observers = HashMap<String, ObservableConfig>()

    /**
     * One event per key; a later call with another type gets the same event.
     */
    @Synchronized
    fun <T> with(key: String, type: Class<T>): Observable<T> {
        if (!events.containsKey(key)) {
            events[key] = LiveEvent(key)
        }
        // The cast does not check T against values already posted under this key, so a mismatched
        // type only shows up where an observer uses the value.
        @Suppress("UNCHECKED_CAST")
        return events[key] as Observable<T>
    }

    /**
     * The settings of the key, made on first use.
     */
    @Synchronized
    fun config(key: String): ObservableConfig {
        return observers.getOrPut(key) { ObservableConfig() }
    }

    fun hasEventBus(key: String): Boolean {
        return events.containsKey(key)
    }

    fun hasConfig(key: String): Boolean {
        return observers.containsKey(key)
    }

    class LiveEvent<T>(key: String) : PhotographListener<T>, Observable<T> {

        private val liveData = LifecycleLiveData<T>(key)
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Consume-once flag shared by every observer registered through observe() or
         * observeSingle(). It stays null until the first such call, so dispatches before that do
         * not touch it.
         */
        private var pendingFlag: AtomicBoolean? = null

        /**
         * Values arriving off the main thread are queued as a PostValueTask, so dispatchValue,
         * which writes LiveData.value, always runs on the main looper.
         */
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

        /**
         * isChangedNotify is not read; the value goes through dispatch like any other.
         */
        override fun postValue(value: T, isChangedNotify: Boolean) {
            dispatch(value)
        }

        override fun postDelayValue(value: T, delay: Long, isChangedNotify: Boolean) {
            // Goes through the handler even on the main thread, so delivery happens no sooner than
            // delay milliseconds later.
            mainHandler.postDelayed(PostValueTask(value as (T & Any)), delay)
        }

        /**
         * The value is dropped when the sender's lifecycle has ended by the time the delay runs out.
         */
        override fun postDelay(sender: LifecycleOwner?, value: T, delay: Long, isChangedNotify: Boolean) {
            mainHandler.postDelayed({
                if (sender == null || sender.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    dispatchValue(value as (T & Any))
                }
            }, delay)
        }

        override fun observeSingle(owner: LifecycleOwner?, observer: Observer<T>) {
            observe(owner, observer)
        }

        override fun observeSticky(owner: LifecycleOwner?, observer: Observer<T>) {
            if (ThreadUtils.isMainThread) {
                observeStickyAll(owner, observer)
            } else {
                mainHandler.post { observeStickyAll(owner, observer) }
            }
        }

        override fun hasObservers(): Boolean {
            return liveData.hasObservers()
        }

        @MainThread
        fun observeStickyAll(owner: LifecycleOwner?, observer: Observer<T>) {
            // A null flag means this observer is not limited by the consume-once flag that
            // observe() observers share.
            val wrapper = ObserverWrapper(observer, null)
            // Without an owner the observer stays registered until removeObserver is called.
            if (owner == null) {
                liveData.observeForever(wrapper)
            } else {
                liveData.observe(owner, wrapper)
            }
        }

        override fun observe(owner: LifecycleOwner?, observer: Observer<T>) {
            // Created lazily, so only events that have had observe() called mark posted values as
            // pending.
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
                // The owner is not used; the lookup relies on ObserverWrapper matching the plain
                // observer.
                liveData.removeObserver(observer)
            } else {
                mainHandler.post { liveData.removeObserver(observer) }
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
            owner: LifecycleOwner?,
            observer: Observer<T>
        ) {
            // All wrappers made here share pendingFlag, so after one dispatch only the first of
            // them to run compareAndSet calls its observer. Example: two observe() observers and
            // one post means exactly one of them gets the value.
            val wrapper = ObserverWrapper(observer, pendingFlag)
            if (owner == null) {
                liveData.observeForever(wrapper)
            } else {
                liveData.observe(owner, wrapper)
            }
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
            // The flag is raised before the value is set, because setting the value calls the
            // wrappers on this thread and they test the flag.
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
                // CREATED lets observers receive values while their owner is created but not
                // started; STARTED is the usual LiveData level.
                return if (isAlwaysActive()) Lifecycle.State.CREATED else Lifecycle.State.STARTED
            }

            // The config registered for this key makes observers active from CREATED on
            private fun isAlwaysActive(): Boolean {
                if (Holder.getInstance().observers.containsKey(key)) {
                    return Holder.getInstance().observers[key]?.getLifecycleObserverActive() ?: false
                }
                return false
            }

            override fun removeObserver(observer: Observer<in T>) {
                super.removeObserver(observer)
                // liveData is the enclosing event's instance, which is this object, so this checks
                // whether the removed observer was the last one.
                if (!liveData.hasObservers()) {
                    Holder.getInstance().run {
                        // After this, a later with() for the key builds a fresh event without the
                        // last value, and config() makes a new ObservableConfig.
                        events.remove(key)
                        observers.remove(key)
                    }
                }
            }

        }
    }

    /**
     * Sits between LiveData and a caller's observer. It can skip one change and, when given a
     * shared flag, passes on only values not yet taken by another wrapper holding that flag.
     */
    class ObserverWrapper<T>(
        private val observer: Observer<T>,
        private val pendingFlag: AtomicBoolean?
    ) : Observer<T> {
        /**
         * Set by observeWithVersion; cleared by the first change it drops.
         */
        var skipNextChange = false

        // A wrapper matches the observer it wraps, so LiveData can find it by that observer
        override fun equals(other: Any?): Boolean = other === this || other === observer

        override fun hashCode(): Int = observer.hashCode()

        override fun onChanged(value: T) {
            if (skipNextChange) {
                skipNextChange = false
                return
            }
            try {
                // compareAndSet(true, false) both tests and clears the flag, so with a shared flag
                // only one wrapper per dispatch gets through.
                if (pendingFlag == null || pendingFlag.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            } catch (exception: Exception) {

            }
        }

    }

    companion object Holder {
        /**
         * Created on the first getInstance() call and reused afterwards.
         */
        private val instance = lazy(LazyThreadSafetyMode.NONE) { LiveEventBusCore() }

        fun getInstance(): LiveEventBusCore {
            return instance.value
        }
    }
}
