/*
 * Keeps an ordered list of image paths in one shared instance, plus a counter of accepted adds.
 * Paths are appended, moved, removed by position and read by position or from the end. clear()
 * resets both the list and the counter.
 */
package com.dradenor.camera.enter.datamanager

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class EssayCorrectDataManager {
    /**
     * Counts accepted adds since the last clear; removeItem leaves it unchanged.
     */
    private var index: Int = 0

    /**
     * Copy-on-write list: each mutation copies the backing array, so reads need no lock.
     */
    private val pathList = CopyOnWriteArrayList<String>()

    fun size(): Int {
        return pathList.size
    }

    fun addItem(path: String?): Int {
        // Null or empty paths are rejected with -1 and leave both the list and index unchanged.
        return if (path.isNullOrEmpty()) {
            -1
        } else {
            pathList.add(path)
            index++
            size()
        }
    }

    fun clear() {
        index = 0
        pathList.clear()
    }

    /**
     * Shifts the item one step at a time, so every item between the two positions moves by one; an
     * empty list returns false without moving anything.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return if (pathList.isEmpty()) {
            false
        } else {
            var from = fromPosition
            if (fromPosition < toPosition) {
                while (from < toPosition) {
                    Collections.swap(pathList, from, from + 1)
                    from++
                }
            } else {
                while (from > toPosition) {
                    Collections.swap(pathList, from, from - 1)
                    from--
                }
            }
            true
        }
    }

    fun removeItem(position: Int) {
        if (position < pathList.size && position >= 0)
            pathList.removeAt(position)
    }

    fun getItem(position: Int): String? {
        return if (position < 0 || position >= size()) {
            null
        } else {
            pathList[position]
        }
    }

    fun index(): Int {
        return index
    }

    fun getLastItem(): String? {
        return if (pathList.isEmpty()) {
            null
        } else {
            pathList[pathList.size - 1]
        }
    }

    companion object {
        /**
         * Created on first access, without synchronization because of LazyThreadSafetyMode.NONE.
         */
        private val sharedInstance by lazy(LazyThreadSafetyMode.NONE) { EssayCorrectDataManager() }

        fun getInstance(): EssayCorrectDataManager {
            return sharedInstance
        }
    }
}
