package com.dradenor.doraemon.utils

import android.view.View
import android.view.ViewGroup

/**
 * The path of a view in its window, the event id of a click: from the root down, each level the
 * view's class name and its index among its parent's children, and the id's name where it has
 * one, e.g. "android.widget.FrameLayout[0]/android.widget.Button[1]#submit".
 */
object PathUtil {

    private val classNames = ClassNameCache()

    fun getViewPath(view: View?): String {
        val segments = ArrayList<String>()
        var current: View? = view
        while (current != null) {
            val parent = current.parent
            val index = if (parent is ViewGroup) parent.indexOfChild(current) else 0
            val segment = StringBuilder()
            segment.append(classNames.get(current.javaClass) ?: current.javaClass.name)
            segment.append('[').append(index).append(']')
            if (current.id != View.NO_ID) {
                try {
                    segment.append('#').append(current.resources.getResourceEntryName(current.id))
                } catch (e: Exception) {
                    segment.append('#').append(current.id)
                }
            }
            segments.add(segment.toString())
            current = parent as? View
        }
        segments.reverse()
        return segments.joinToString("/")
    }
}
