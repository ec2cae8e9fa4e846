package com.dradenor.parent.adapter.multiple

/**
 * 多种类型Item接口，实现的类可设置Adapter多种类型Item处理逻辑
 */
interface IMultipleTypeData {
    /**
     * 获取Item类型
     * @return 类型
     */
    fun getItemType(): Int
}
