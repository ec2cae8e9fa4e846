package com.dradenor.parent.activity.classes

import android.view.View
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.Classmylist

/**
 * Works out the teacher's zero-student red dot from the class list: it shows while some class has
 * no student yet, and the answer is stored (1 shown, 2 hidden) so later visits set it directly.
 */
class ClassListResponseHandler(private val fragment: ClassHomeFragment) : NetRequest.ResponseListener<Classmylist>() {
    override fun onResponse(response: Classmylist?) {
        val classes = response?.list ?: return
        val hasEmptyClass = classes.any { it.student_num == 0L }
        PreferenceHelper.putInt(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_RED_DOT, if (hasEmptyClass) 1 else 2)
        fragment.zeroStudentRedDot().visibility = if (hasEmptyClass) View.VISIBLE else View.GONE
    }
}
