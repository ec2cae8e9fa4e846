/*
 * Supplies ad parameters taken from an IAdxCallBack service that ServiceLocator provides, with
 * fixed defaults when no service is found. Each getter calls checkAdxCallBack first, which stores
 * the service after the first lookup that returns one. The getter then reads a single value from
 * the callback and falls back to 0, an empty string or "-1" when the callback is null.
 */
package com.dradenor.parent.adx

import locator.ServiceLocator

/**
 * adx实现
 */
object AdxLibApplication {
    /**
     * Filled lazily from ServiceLocator; stays null if no IAdxCallBack service is registered, so
     * every getter falls back to a default.
     */
    private var sAdxCallBack: IAdxCallBack? = null

    /**
     * 未初始化时通过路由获取IAdxCallBack服务
     */
    private fun checkAdxCallBack() {
        // Because this check runs again on every getter call while the field is still null, a
        // later lookup can still find the service.
        if (sAdxCallBack == null) {
            sAdxCallBack =
                ServiceLocator.getService(IAdxCallBack::class.java)
        }
    }

    /**
     * 通屏用年级
     */
    fun getCommonGradeId(): Int {
        checkAdxCallBack()
        return sAdxCallBack?.getPosition() ?: 0
    }

    /**
     * 获取miui
     */
    fun getMiui(): String {
        checkAdxCallBack()
        return sAdxCallBack?.getSlotId() ?: ""
    }

    /**
     * 获取纬度
     */
    fun getLatId(): String {
        checkAdxCallBack()
        return sAdxCallBack?.getLat() ?: ""
    }

    /**
     * 获取经度
     */
    fun getLon(): String {
        checkAdxCallBack()
        return sAdxCallBack?.getLon() ?: ""
    }

    /**
     * 获取UA
     */
    fun getUA(): String {
        checkAdxCallBack()
        return sAdxCallBack?.getAppKey() ?: ""
    }

    /**
     * 获取Uid
     */
    fun getUid(): String {
        checkAdxCallBack()
        // Unlike the other string getters, the uid falls back to "-1" instead of an empty string.
        return sAdxCallBack?.getUid() ?: "-1"
    }

    /**
     * 获取城市代码
     */
    fun getCityCode(): Int {
        checkAdxCallBack()
        return sAdxCallBack?.getPlatformId() ?: 0
    }

    /**
     *  获取年级变化时间
     */
    fun getGradeChangeTime(): Int {
        checkAdxCallBack()
        return sAdxCallBack?.getWidth() ?: 0
    }

    /**
     *  获取入学年份
     */
    fun getEnrollYear(): Int {
        checkAdxCallBack()
        return sAdxCallBack?.getHeight() ?: 0
    }

}
