/*
 * Holds the correction feature's display switches and host app value, fixed once built. Callers
 * set options on the Builder in any order, call build(), and read the resulting read-only
 * properties. The private constructor means a CorrectConfig is only created through Builder.
 */
package com.dradenor.calrevan.export

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 纠错配置
 * 提供修改纠错功能内部细节的入口
 */
open class CorrectConfig private constructor(builder: Builder) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open class Builder {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Until a setter runs, these defaults apply: add-wrong hidden, ask-teacher and share
         * shown, host app 1.
         */
        private var showAddWrong = false
        fun getShowAddWrong() = showAddWrong
        private var showAskTeacher = true
        fun getShowAskTeacher() = showAskTeacher
        private var hostApp = 1

        fun getHostApp() = hostApp

        private var showShare = true

        fun getShowShare() = showShare

        open fun setShowAddWrong(isShow: Boolean): Builder {
            showAddWrong = isShow
            return this
        }

        open fun setShowAskTeacher(isShow: Boolean): Builder {
            showAskTeacher = isShow
            return this
        }

        open fun setHostApp(@HostApp hostApp: Int): Builder {
            this.hostApp = hostApp
            return this
        }

        open fun setShowShare(isShow: Boolean): Builder {
            showShare = isShow
            return this
        }

        /**
         * Each call creates a new CorrectConfig from the builder's current values, so later setter
         * calls do not change configs already built. A Robust patch that handles this method can
         * return its own instance instead.
         */
        open fun build(): CorrectConfig {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 11692, arrayOfNulls<Class<*>?>(0), CorrectConfig::class.java)
            if (result.isSupported) return result.result as CorrectConfig
            return CorrectConfig(this)
        }
    }

    /**
     * With source retention the annotation is dropped at compile time and adds no runtime check,
     * so setHostApp accepts any Int.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HostApp

    val hostApp: Int = builder.getHostApp()


    val isShowAddWrong : Boolean
    val isShowAskTeacher : Boolean
    val isShowShare: Boolean
    init {
        isShowAddWrong = builder.getShowAddWrong()
        isShowAskTeacher = builder.getShowAskTeacher()
        isShowShare = builder.getShowShare()
    }


}
