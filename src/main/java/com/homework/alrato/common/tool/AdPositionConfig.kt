package com.homework.alrato.common.tool

import com.meituan.robust.ChangeQuickRedirect

/**
 * The ad positions' config. Its lazily built map of ad type to position code is
 * PrintServiceFactory(0) / LoadingDialogFactory(0); their Robust hooks read this class's patch field.
 */
class AdPositionConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
