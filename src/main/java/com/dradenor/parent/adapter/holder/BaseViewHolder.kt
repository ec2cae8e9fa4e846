/*
 * Base RecyclerView holder that keeps one ItemClickListener per holder as its click state.
 * setClickListener stores the caller's callback in that state and passes it to the subclass hook
 * bindClickListener. Each bindItem records the current item and position in the state before
 * handing off to onBindItem. setClickListener has to come first, because bindItem updates the
 * state only once a listener is present.
 */
package com.dradenor.parent.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.click.ItemClickCallback
import app.ui.click.ItemClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseViewHolder<T> constructor(
    context: Context,
    parent: ViewGroup
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(2131493149, parent, false)) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Hook for subclasses to wire up their click handling.
    open fun bindClickListener(clickListener: ItemClickListener<T>) {
        if (PatchProxy.proxy(arrayOf<Any?>(clickListener), this, changeQuickRedirect, false, 27610, arrayOf<Class<*>>(ItemClickListener::class.java), Void.TYPE).isSupported) return
    }

    fun setClickListener(listener: ItemClickCallback<in T>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 27611, arrayOf<Class<*>>(ItemClickCallback::class.java), Void.TYPE).isSupported) return
        // A null listener changes nothing, so state.listener stays null and bindItem skips
        // recording item and position.
        if (listener != null) {
            state.listener = listener
            bindClickListener(state)
        }
    }

    val stateLazy = lazy { ItemClickListener<T>() }

    val state: ItemClickListener<T>
        get() {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27609, arrayOf<Class<*>>(), ItemClickListener::class.java)
            if (proxy.isSupported) return proxy.result as ItemClickListener<T>
            return stateLazy.value
        }

    /**
     * Reading state here creates the ItemClickListener at construction. This block must stay below
     * stateLazy, because initializers run in declaration order and stateLazy would otherwise still
     * be null.
     */
    init {
        state
    }

    fun bindItem(position: Int, item: T?) {
        if (PatchProxy.proxy(arrayOf<Any?>(item, Integer.valueOf(position)), this, changeQuickRedirect, false, 27613, arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        if (state.listener != null) {
            state.item = item
            state.position = position
        }
        onBindItem(position, item)
    }

    abstract fun onBindItem(position: Int, item: T?)
}
