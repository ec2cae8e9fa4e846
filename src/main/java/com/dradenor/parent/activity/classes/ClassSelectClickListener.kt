package com.dradenor.parent.activity.classes

import android.view.View
import kotlin.jvm.internal.Ref

/** The class switch in the list header: it opens the switch dialog as the title's switch does. */
class ClassSelectClickListener(
    @JvmField val ref: Ref.ObjectRef<Any?>,
    private val fragment: ClassHomeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onClick(fragment.getClassSwitchView())
    }
}
