/*
 * Keeps the ordered list of correction stickers on one image and answers touch hit tests against
 * them. Later entries win hit tests: getSticker, getDelButton and getScaleButton walk the list
 * from its end. getSticker tries the focused sticker first, so a selected sticker beats ones above
 * it. setFocusSticker flags only the given item, and the removal and clear methods drop the focus
 * reference. The export methods turn each sticker's points into a JSON array string or a list of
 * QuestionResult.
 */
package com.dradenor.parent.activity.search.widget

import android.graphics.Matrix
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray

/**
 * 作业纠错贴纸管理类
 */
class HomeworkCorrectManager {

    // click down的贴图
    private var mFocusSticker: BaseCorrectItem? = null
    /**
     * Insertion order is hit-test priority, with the last added tested first.
     */
    private val mStickerList: ArrayList<BaseCorrectItem> = ArrayList()

    /**
     * mTmpMatrix, dstPoints and mTmpPoint are scratch state reused by every hit test, so their
     * contents hold only until the next call.
     */
    private var mTmpMatrix = Matrix()
    private val dstPoints = FloatArray(2)
    private var mTmpPoint = FloatArray(2)

    fun addSticker(sticker: BaseCorrectItem?) {
        // If PatchProxy reports a replacement registered through changeQuickRedirect for this
        // method id, the body is skipped; every method here opens with the same guard.
        if (PatchProxy.proxy(arrayOf(sticker), this, changeQuickRedirect, false, 23698, arrayOf(BaseCorrectItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null sticker is ignored. There is no duplicate check, so the same item can be listed
        // twice.
        sticker?.run {
            mStickerList.add(this)
        }
    }

    fun getStickerList(): List<BaseCorrectItem> {
        // Hands out the backing list itself, typed as read-only, so it reflects later adds and
        // removes.
        return mStickerList
    }

    fun removeSticker(sticker: BaseCorrectItem) {
        if (PatchProxy.proxy(arrayOf(sticker), this, changeQuickRedirect, false, 23699, arrayOf(BaseCorrectItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the first occurrence is removed. The focus reference is dropped before release, so
        // mFocusSticker never points at a released item.
        mStickerList.remove(sticker)
        if (mFocusSticker == sticker) mFocusSticker = null
        sticker.release()
    }

    fun removeAllSticker() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23700, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Each sticker is released before the list is cleared. mFocusSticker is reset here as well.
        mFocusSticker = null
        val size = mStickerList.size
        for (index in 0 until size) {
            val sticker = mStickerList[index]
            sticker.release()
        }
        mStickerList.clear()
    }

    fun setFocusSticker(focusSticker: BaseCorrectItem?) {
        if (PatchProxy.proxy(arrayOf(focusSticker), this, changeQuickRedirect, false, 23701, arrayOf(BaseCorrectItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null argument changes nothing, and existing flags stay. A sticker that is not in the
        // list still becomes mFocusSticker while every listed item is unflagged.
        focusSticker?.run {
            mFocusSticker = focusSticker
            val size = mStickerList.size
            for (index in 0 until size) {
                val sticker = mStickerList[index]
                if (sticker == focusSticker) {
                    sticker.isFocus = true
                } else {
                    sticker.isFocus = false
                }
            }
        }
    }

    fun clearAllFocus() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23702, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        mFocusSticker = null
        val size = mStickerList.size
        for (index in 0 until size) {
            val sticker = mStickerList[index]
            sticker.isFocus = false
        }
    }

    /**
     * 查询点所在的贴图
     */
    fun getSticker(x: Float, y: Float): BaseCorrectItem? {
        if (PatchProxy.isSupport(arrayOf(x, y), this, changeQuickRedirect, false, 23703, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(x, y), this, changeQuickRedirect, false, 23703, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java) as BaseCorrectItem?
        }
        // Hit test: invert the sticker's matrix, map the transPoint result back into bitmap space
        // and compare it with stickerBitmapBound. If matrix is null, or Matrix.invert fails,
        // mTmpMatrix keeps whatever the previous sticker left in it.
        if (mFocusSticker != null) {
            val focusSticker = mFocusSticker!!
            focusSticker.matrix?.invert(mTmpMatrix)
            val points = focusSticker.transPoint(x, y)
            mTmpMatrix.mapPoints(dstPoints, points)
            if (focusSticker.stickerBitmapBound?.contains(dstPoints[0], dstPoints[1]) == true) {
                return focusSticker
            }
        }

        // Walks from the end, so the topmost match wins. The focused sticker may be tested again
        // here, which gives the same answer.
        for (index in mStickerList.indices.reversed()) {
            val stickerItem = mStickerList[index]
            stickerItem.matrix?.invert(mTmpMatrix)
            val points = stickerItem.transPoint(x, y)
            mTmpMatrix.mapPoints(dstPoints, points)
            if (stickerItem.stickerBitmapBound?.contains(dstPoints[0], dstPoints[1]) == true) {
                return stickerItem
            }
        }
        return null
    }

    fun notifyContainerMatrix(matrix: Matrix) {
        if (PatchProxy.proxy(arrayOf(matrix), this, changeQuickRedirect, false, 23704, arrayOf(Matrix::class.java), Void.TYPE).isSupported) {
            return
        }
        // Every sticker gets the same container matrix, so they follow the image's pan and zoom
        // together.
        for (index in mStickerList.indices.reversed()) {
            val stickerItem = mStickerList[index]
            stickerItem.setContainerMatrix(matrix)
        }
    }

    fun getDelButton(x: Float, y: Float): BaseCorrectItem? {
        if (PatchProxy.isSupport(arrayOf(x, y), this, changeQuickRedirect, false, 23705, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(x, y), this, changeQuickRedirect, false, 23705, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java) as BaseCorrectItem?
        }

        for (index in mStickerList.indices.reversed()) {
            val stickerItem = mStickerList[index]
            stickerItem.matrix?.invert(mTmpMatrix)
            // The touch point is copied into mTmpPoint and then shifted in place by
            // tranLeftTopEdge before it is compared with delBitmapBound.
            val points = stickerItem.transPoint(x, y)
            mTmpPoint[0] = points[0]
            mTmpPoint[1] = points[1]
            stickerItem.tranLeftTopEdge(mTmpPoint)
            // Stickers without focus never match, so the delete button responds only on a selected
            // sticker.
            if (stickerItem.isFocus) {
                if (stickerItem.delBitmapBound?.contains(mTmpPoint[0], mTmpPoint[1]) == true) {
                    return stickerItem
                }
            }
        }
        return null
    }

    fun getErrorStickNum(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 23706, arrayOf(), Int::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 23706, arrayOf(), Int::class.java) as Int
        }
        var errorStickNum = 0
        val size = mStickerList.size
        for (index in 0 until size) {
            val sticker = mStickerList[index]
            // Counts stickers whose mCorrectType equals 2; an empty list gives 0.
            if (sticker.mCorrectType == 2) {
                errorStickNum++
            }
        }
        return errorStickNum
    }

    fun getScaleButton(x: Float, y: Float): BaseCorrectItem? {
        if (PatchProxy.isSupport(arrayOf(x, y), this, changeQuickRedirect, false, 23707, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(x, y), this, changeQuickRedirect, false, 23707, arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), BaseCorrectItem::class.java) as BaseCorrectItem?
        }

        for (index in mStickerList.indices.reversed()) {
            val stickerItem = mStickerList[index]
            stickerItem.matrix?.invert(mTmpMatrix)
            val points = stickerItem.transPoint(x, y)
            mTmpPoint[0] = points[0]
            mTmpPoint[1] = points[1]
            // Same walk as getDelButton, but the point is shifted by tranRightBottomEdge and
            // tested against scaleBitmapBound.
            stickerItem.tranRightBottomEdge(mTmpPoint)
            if (stickerItem.isFocus) {
                if (stickerItem.scaleBitmapBound?.contains(mTmpPoint[0], mTmpPoint[1]) == true) {
                    return stickerItem
                }
            }
        }
        return null
    }

    fun getSticksData(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 23708, arrayOf(), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 23708, arrayOf(), String::class.java) as String
        }
        val desStickList = JSONArray()
        val size = mStickerList.size
        for (index in 0 until size) {
            val sticker = mStickerList[index]
            // Stickers whose getDesPoints returns null are left out. Entries follow list order,
            // and an empty list serialises to "[]".
            sticker.getDesPoints()?.run {
                desStickList.put(this)
            }
        }
        return desStickList.toString()
    }

    fun getSticksDataQuestionResult(): List<QuestionResult> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 23709, arrayOf(), List::class.java)) {
            // The patched result is cast without any element-type check.
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 23709, arrayOf(), List::class.java) as List<QuestionResult>
        }
        val desStickList = ArrayList<QuestionResult>()
        val size = mStickerList.size
        for (index in 0 until size) {
            val sticker = mStickerList[index]
            // Null results are skipped. The returned list is new on each call, so changing it does
            // not touch mStickerList.
            sticker.desPointsQuestionResult?.run {
                desStickList.add(this)
            }
        }
        return desStickList
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
