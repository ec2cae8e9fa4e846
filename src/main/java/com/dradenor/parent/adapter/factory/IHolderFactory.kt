package com.dradenor.parent.adapter.factory

import android.content.Context
import android.view.ViewGroup
import com.dradenor.parent.adapter.holder.BaseViewHolder

/**
 * 创建RecyclerView的ViewHolder的工厂
 */
interface IHolderFactory {
    /**
     * 根据ViewHolder的类别获取ViewHolder
     * @param viewType 类别
     * @return ViewHolder
     */
    fun getHolderByItemType(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder<*>
}
