package com.dradenor.parent.activity.classes

import com.baidu.homework.common.ui.list.ListPullView
import com.meituan.robust.PatchProxy

/**
 * The parent task list's pull: a refresh restarts from page 0, loading more asks for the page
 * the fragment's offset stands at.
 */
class ParentTaskUpdateListener(private val fragment: ClassHomeFragment) : ListPullView.OnListUpdateListener {
    override fun onUpdate(isLoadMore: Boolean) {
        // The boolean is boxed as a byte 1 or 0 for the proxy while the declared parameter type
        // stays boolean.
        if (PatchProxy.proxy(
                arrayOf<Any?>(fragment, (if (isLoadMore) 1 else 0).toByte()),
                null,
                ClassHomeFragment.changeQuickRedirect,
                true,
                19888,
                arrayOf<Class<*>>(ClassHomeFragment::class.java, java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported) {
            return
        }
        if (!isLoadMore) {
            fragment.pageOffset = 0
        }
        fragment.loadStudentList(fragment.pageOffset)
    }
}
