package com.dradenor.parent.activity.classes

import android.view.View
import androidx.constraintlayout.widget.Group
import app.prefs.PreferenceHelper
import kotlin.jvm.internal.Ref

/**
 * The hint bubble in the list header: a tap closes it for good (the flag keeps the header group
 * hidden on later visits).
 */
class MentalHintClickListener(
    @JvmField val ref: Ref.ObjectRef<Any?>,
    private val fragment: ClassHomeFragment,
    private val group: Group
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PreferenceHelper.putBoolean(ClassHomePreference.KEY_CLASS_HOME_MENTAL_HINT, true)
        group.visibility = View.GONE
    }
}
