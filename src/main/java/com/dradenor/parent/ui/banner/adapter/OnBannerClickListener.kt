package com.dradenor.parent.ui.banner.adapter

/**
 * Banner Item 点击事件
 */
fun interface OnBannerClickListener {
    /**
     * Receives the adapter position of the tapped banner item.
     */
    fun onItemClick(position: Int)
}
