package com.dradenor.parent.adapter.itemlistener

import android.view.View

/**
 * Declared with a type parameter so one callback can serve listeners of any entity type.
 */
interface ItemClick<T> {
    /**
     * Item点击回调
     * @param clickView 被点击view
     * @param position 被侦听目标位置
     * @param entity 实体对象
     */
    fun itemClick(clickView: View?, position: Int, entity: T?)
}
