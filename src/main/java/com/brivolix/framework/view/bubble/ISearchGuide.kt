/*
 * Lets a view show or hide the search guide and report its photo button bounds through a callback.
 */
package com.brivolix.framework.view.bubble

import android.graphics.RectF
import com.brivolix.framework.callback.BoundsCallback

interface ISearchGuide {

    /**
     * 搜题拍照按钮的剪接区域，用于搜题引导
     */
    fun showGuide(isShow: Boolean, structBounds: BoundsCallback<RectF>?)
}
