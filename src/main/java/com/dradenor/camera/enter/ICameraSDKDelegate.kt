/*
 * Routes image-cache operations to one of two singleton managers by mode. Count and save go to
 * EssayCorrectDataManager when mode is 16 and to MultiplePicManager otherwise. Clear empties both
 * managers. Swap, remove, path lookup, index and last-item act only when mode is 16; for other
 * modes they return false, 0 or an empty string, or do nothing.
 */
package com.dradenor.camera.enter

import android.app.Activity
import com.dradenor.camera.entity.PicItem
import com.dradenor.camera.enter.datamanager.EssayCorrectDataManager
import com.dradenor.camera.enter.datamanager.MultiplePicManager

/**
 * mode 为 16 时使用作文批改的图片缓存
 */
interface ICameraSDKDelegate {
    /**
     * xx张图缓存管理
     */
    fun getMultipleCacheCount(mode: Int): Int {
        if (mode == 16) {
            return EssayCorrectDataManager.getInstance().size()
        } else {
            return MultiplePicManager.getInstance().size()
        }
    }

    /**
     * 存图
     * @return 返回存储以后引用计数
     */
    fun saveMultiplePic(activity: Activity, path: String, from: Int, degree: Int, mode: Int): Int {
        // For mode 16 the result is the new list size, or -1 when path is null or empty; the other
        // branch returns whatever MultiplePicManager.addItem reports.
        return if (mode == 16) {
            EssayCorrectDataManager.getInstance().addItem(path)
        } else {
            MultiplePicManager.getInstance().addItem(PicItem(path))
        }
    }

    /**
     * 全部清除
     */
    fun clearAllMultiple() {
        MultiplePicManager.getInstance().clear()
        EssayCorrectDataManager.getInstance().clear()
    }

    /**
     * Moves the item rather than exchanging two items: moving 0 to 2 in [a, b, c] gives [b, c, a].
     */
    fun swapMultiplePic(mode: Int, fromPosition: Int, toPosition: Int): Boolean {
        return if (mode == 16) {
            EssayCorrectDataManager.getInstance().onItemMove(fromPosition, toPosition)
        } else {
            false
        }
    }

    fun removeMultiplePic(mode: Int, position: Int) {
        if (mode == 16) {
            EssayCorrectDataManager.getInstance().removeItem(position)
        }
    }

    fun getMultiplePicPath(mode: Int, position: Int): String {
        return if (mode == 16) {
            // getItem gives null for an out-of-range position, which becomes an empty string here.
            EssayCorrectDataManager.getInstance().getItem(position) ?: ""
        } else {
            ""
        }
    }

    fun photoPathIndex(mode: Int): Int {
        return if (mode == 16) EssayCorrectDataManager.getInstance().index() else 0
    }

    fun getMultipleLastItem(mode: Int): String {
        return if (mode == 16) {
            // An empty cache gives null from getLastItem, returned here as an empty string.
            EssayCorrectDataManager.getInstance().getLastItem() ?: ""
        } else {
            ""
        }
    }

}
