/*
 * Implements the empty guide interface with a showGuide method whose body does nothing.
 */
package com.homework.translate.base

import android.graphics.RectF

import com.baidu.homework.base.Callback

class TranslateGuideImpl : ISearchGuide {
    fun showGuide(show: Boolean, callback: Callback<RectF>) {
    }
}
