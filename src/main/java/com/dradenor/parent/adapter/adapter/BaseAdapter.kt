/*
 * Adapts a mutable list of arbitrary items to a RecyclerView. View types come from items that
 * implement IMultipleTypeData, and holders are built by the IHolderFactory for that type. Each new
 * holder gets the shared click listener before it is ever bound. Binding hands the position and
 * the item at that index to BaseViewHolder.bindItem, which updates the holder's click state and
 * then calls onBindItem. Every override first asks PatchProxy with the class-wide
 * changeQuickRedirect, and when the proxy result is supported, that result replaces the method
 * body.
 */
package com.dradenor.parent.adapter.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.ui.click.ItemClickCallback
import com.dradenor.parent.adapter.holder.BaseViewHolder
import com.dradenor.parent.adapter.factory.IHolderFactory
import com.dradenor.parent.adapter.multiple.IMultipleTypeData

class BaseAdapter<T>(val factory: IHolderFactory, val listener: ItemClickCallback<in T>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Callers fill and change this list directly, and nothing in this class notifies the
     * RecyclerView of changes. Count, type and bind all index this list, so a position past its
     * end throws IndexOutOfBoundsException.
     */
    val items = ArrayList<Any>()

    override fun getItemCount(): Int {
        val proxy = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 27596, emptyArray<Class<*>>(), Int::class.javaPrimitiveType)
        return (if (proxy.isSupported) proxy.result else items.size) as Int
    }

    override fun getItemViewType(position: Int): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(position)), this, changeQuickRedirect, false, 27597, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Int::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return (proxy.result as Integer).toInt()
        }
        val data = items[position]
        // Items that do not implement IMultipleTypeData all share view type 0, so the factory must
        // handle 0 as a default.
        return if (data is IMultipleTypeData) data.getItemType() else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 27602, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), RecyclerView.ViewHolder::class.java)
        return if (proxy.isSupported) proxy.result as RecyclerView.ViewHolder else holderProduce(parent, viewType)
    }

    // Builds the holder through the factory and hands it the click listener.
    private fun holderProduce(parent: ViewGroup, type: Int): BaseViewHolder<*> {
        // The factory result is cast to BaseViewHolder, so a factory that returns any other
        // ViewHolder fails here with ClassCastException. With a null listener, setClickListener
        // leaves the holder without click state.
        val proxy = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(type)), this, changeQuickRedirect, false, 27598, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.javaPrimitiveType!!), BaseViewHolder::class.java)
        return if (proxy.isSupported) {
            proxy.result as BaseViewHolder<*>
        } else {
            (factory.getHolderByItemType(parent.context, parent, type) as BaseViewHolder<T>).apply { setClickListener(listener) }
        }
    }

    /**
     * Two proxy checks run in turn: the first can replace the whole bind, and the second can
     * replace only the call to bindItem. The holder must be a BaseViewHolder, which holderProduce
     * guarantees for holders created here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val proxy = PatchProxy.proxy(arrayOf<Any>(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 27603, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        if (!proxy.isSupported) {
            val vh = holder as BaseViewHolder<Any?>
            val proxyVh = PatchProxy.proxy(arrayOf<Any>(vh, Integer.valueOf(position)), this, changeQuickRedirect, false, 27599, arrayOf<Class<*>>(BaseViewHolder::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
            if (!proxyVh.isSupported) {
                vh.bindItem(position, items[position])
            }
        }
    }
}
