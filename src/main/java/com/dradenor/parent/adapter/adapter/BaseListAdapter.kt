/*
 * Binds holders the same way as BaseAdapter, but the items live in ListAdapter's differ rather
 * than a plain list. Callers supply lists through submitList, and binding reads getItem(position)
 * from the differ's current list. Each override first consults PatchProxy with this class's
 * changeQuickRedirect and runs its own body only when the proxy result is not supported.
 */
package com.dradenor.parent.adapter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.adapter.holder.BaseViewHolder

/**
 * The differ config passed up compares items by equality for both identity and contents;
 * list diffing depends on what that constructor does with it.
 */
class BaseListAdapter<T> protected constructor() : ListAdapter<T, RecyclerView.ViewHolder>(defaultConfig<T>()) {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Both callbacks use ==, so an item whose equals result changes is treated as a removal
         * plus an insertion, never as an in-place update. For example, replacing B with an unequal
         * B' in [A, B] removes B and inserts B'. Items without their own equals compare by
         * identity. The cast to AsyncDifferConfig<T> is unchecked and does no runtime check.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> defaultConfig(): AsyncDifferConfig<T> =
            AsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Any>() {
                override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
                override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
            }).build() as AsyncDifferConfig<T>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 27607, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), RecyclerView.ViewHolder::class.java)
        return if (proxy.isSupported) proxy.result as RecyclerView.ViewHolder else holderProduce(parent, viewType)
    }

    private fun holderProduce(parent: ViewGroup, type: Int): BaseViewHolder<*> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(type)), this, changeQuickRedirect, false, 27604, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), BaseViewHolder::class.java)
        return if (proxy.isSupported) proxy.result as BaseViewHolder<*> else throw NullPointerException()
    }

    /**
     * getItem returns the item from the differ's current list, so the bound item follows the most
     * recently applied submitList result rather than one still being diffed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 27608, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        if (!proxy.isSupported) {
            val vh = holder as BaseViewHolder<Any?>
            val proxyVh = PatchProxy.proxy(arrayOf<Any>(vh, Integer.valueOf(position)), this, changeQuickRedirect, false, 27605, arrayOf<Class<*>>(BaseViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
            if (!proxyVh.isSupported) {
                vh.bindItem(position, getItem(position))
            }
        }
    }
}
