package com.dradenor.calrevan.search

/**
 * 防作弊扩展接口
 */
interface ICorrectAntiCheatingProxy {

    /**
     * 展示防作弊loading
     */
    fun showLoadingView()

    /**
     * 刷新页面
     */
    fun reload()

    /**
     * 获取防作弊帮助类
     */
    fun getAntiCheatingHelper(): CalreVanAntiCheatingHelper

}
