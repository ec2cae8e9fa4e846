package com.dradenor.camera.enter.datamanager

import com.dradenor.camera.entity.PicItem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The pictures taken so far in a multi-picture mode (every mode but the essay correction).
 */
class MultiplePicManager {
    private val itemList = CopyOnWriteArrayList<PicItem>()

    fun size(): Int {
        return itemList.size
    }

    /**
     * Keeps [item] and returns how many pictures are kept now.
     */
    fun addItem(item: PicItem): Int {
        itemList.add(item)
        return size()
    }

    fun clear() {
        itemList.clear()
    }

    companion object {
        private val sharedInstance by lazy { MultiplePicManager() }

        @JvmStatic
        fun getInstance(): MultiplePicManager {
            return sharedInstance
        }
    }
}
