/*
 * Applies a role-info response to ClassHomeFragment. It writes the role, the selected class's
 * details and the class list into fragment fields, then uses those fields to choose which layouts
 * are visible and which list to load. For role 1 it may also send a NoticeUnread request for the
 * other classes, and for role 2 it may send a Classmylist request, each with its own handler. When
 * the BanBanGuanJia migration flag is on and the role has nothing to show, the fragment switches
 * to that view and all of the role-specific layout setup is skipped. A null response only switches
 * the list state view to its error state.
 */
package com.dradenor.parent.activity.classes

import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Classmylist
import com.dradenor.parent.common.net.model.v1.NoticeUnread
import com.dradenor.parent.common.net.model.v1.Roleinfo
import com.dradenor.parent.utils.abtest.ABTestUtil
import login.AuthApi
import app.prefs.PreferenceHelper
import app.prefs.StringUtils

/**
 * showLoading decides whether the role's list first shows its loading state or its main state
 * before page 0 loads.
 */
class RoleInfoCallback(
    private val fragment: ClassHomeFragment,
    private val showLoading: Boolean
) : NetRequest.ResponseListener<Roleinfo>() {

    override fun onResponse(reputation: Roleinfo?) {
        if (reputation != null) {
            val layoutSwitchViewUtil2 = fragment.listStateView
            val mClassList = fragment.teacherClasses
            // The main view is shown before any branching, so any non-null response clears an
            // earlier error or loading state.
            layoutSwitchViewUtil2?.showView(ListStateController.ListState.MAIN_VIEW)
            fragment.bizRole = reputation.biz_role
            if (reputation.role == 1) {
                fragment.roleType = 1
                // For role 1 the teacherClasses list is cleared and refilled, so repeated
                // responses do not pile up. For other roles it is left as it was.
                mClassList.clear()
                val class_list = reputation.class_list
                if (class_list != null && class_list.isNotEmpty()) {
                    mClassList.addAll(class_list)
                }
                // A linear search for sel_class, where the first match wins. If no class matches,
                // the className, classId and the other detail fields keep whatever values they
                // held before.
                var index = 0
                val size = mClassList.size
                while (index < size) {
                    val c = mClassList[index]
                    val classIdNew = c.class_id
                    if (classIdNew == reputation.sel_class) {
                        val className: String? = c.class_name
                        fragment.className = className ?: ""
                        fragment.classId = classIdNew
                        fragment.classType = c.class_type
                        val studentDesc: String? = c.student_name
                        fragment.studentName = studentDesc ?: ""
                        var schoolName: String? = c.school_name
                        schoolName = schoolName ?: ""
                        fragment.schoolName = schoolName
                        // The raw school name is stored first and then overwritten with its
                        // decrypted form, but only when it is non-empty.
                        if (!StringUtils.isEmpty(schoolName)) {
                            val desensitizeSchoolName = AuthApi.getInstance().decryptString(fragment.schoolName)
                            fragment.schoolName = desensitizeSchoolName
                        }
                        val startDate: String? = c.classStartTime
                        fragment.classStartTime = startDate ?: ""
                        val subjectName: String? = c.subject
                        fragment.subject = subjectName ?: ""
                        break
                    }
                    index++
                }
                val activity = fragment.activity
                // The unread request needs at least two classes and an attached activity, because
                // it only covers classes other than the selected one.
                if (mClassList.size > 1 && activity != null) {
                    // Comma-separated ids of the classes other than the selected one
                    val sb = StringBuilder()
                    val classCount = mClassList.size
                    // The selected class is skipped and the ids are comma-joined, for example
                    // classes 10, 20 and 30 with 20 selected give "10,30".
                    for (position in 0 until classCount) {
                        val c = mClassList[position]
                        if (c.class_id != fragment.classId) {
                            if (position == mClassList.size - 1) {
                                sb.append(c.class_id)
                            } else {
                                sb.append("${c.class_id},")
                            }
                        }
                    }
                    val classIds = sb.toString()
                    val input = NoticeUnread.Input.buildInput("3001", classIds)
                    // The result goes to NoticeUnreadResponseHandler and failures go to
                    // NoopErrorListener; this method does not wait for either.
                    NetRequest.request(
                        activity,
                        input,
                        NoticeUnreadResponseHandler(fragment),
                        NoopErrorListener()
                    )
                }
            }
            // A parent without classes or an unknown role falls back to the default view
            val showDefault = if (reputation.role == 1) mClassList.isEmpty() else reputation.role != 2
            // When this is true, the whole when block below is skipped: no layouts are switched
            // and no list loads. roleType takes the raw role value rather than the 0 used in the
            // else branch.
            if (ABTestUtil.isBanBanGuanJiaMigration() && showDefault) {
                fragment.roleType = reputation.role
                fragment.showBanBanGuanJia()
                // Resetting this flag lets the next response that reaches the migration check
                // below call refreshMigration again.
                fragment.migrationRefreshed = false
            } else {
                when (reputation.role) {
                    1 -> {
                        val color = ContextCompat.getColor(fragment.requireActivity(), R.color.common_table_solid_eee)
                        fragment.getContentLayout().setBackgroundColor(color)
                        fragment.noRoleLayout().visibility = View.GONE
                        fragment.teacherLayout().visibility = View.GONE
                        fragment.parentLayout().visibility = View.VISIBLE
                        fragment.teacherBannerView().visibility = View.GONE
                        fragment.teacherNoticeView().visibility = View.GONE
                        fragment.zeroStudentRedDot().visibility = View.GONE
                        fragment.teacherHeaderView().visibility = View.GONE
                        fragment.refreshView().visibility = View.VISIBLE
                        fragment.refreshView().setBackgroundResource(R.drawable.common_refresh_light_bg)
                        // The title falls back to the fixed label when no class name was found.
                        val className = fragment.className
                        if (!StringUtils.isEmpty(className)) {
                            fragment.getTitle().text = fragment.className
                        } else {
                            fragment.getTitle().text = "班级"
                        }
                        // The switch control appears only when there is more than one class. Its
                        // red dot is forced hidden only in the single-class case; otherwise it is
                        // left to other code.
                        if (mClassList.size > 1) {
                            fragment.getClassSwitchView().visibility = View.VISIBLE
                        } else {
                            fragment.getClassSwitchView().visibility = View.GONE
                            fragment.switchClassRedDot().visibility = View.GONE
                        }
                        val schoolSb = fragment.schoolName
                        val studentDesc = fragment.studentName
                        // The line is built as start time, subject, a bar if either of those
                        // exists, then school and student. For example, subject "Math", school
                        // "North" and student "S1" with no start time give "Math | North • S1".
                        val classInfo = StringBuilder()
                        if (!StringUtils.isEmpty(fragment.classStartTime)) {
                            classInfo.append(fragment.classStartTime).append(" ")
                        }
                        if (!StringUtils.isEmpty(fragment.subject)) {
                            classInfo.append(fragment.subject).append(" ")
                        }
                        if (!StringUtils.isEmpty(fragment.classStartTime) || !StringUtils.isEmpty(fragment.subject)) {
                            classInfo.append("| ")
                        }
                        if (!StringUtils.isEmpty(schoolSb)) {
                            classInfo.append(schoolSb)
                            if (!StringUtils.isEmpty(studentDesc)) {
                                classInfo.append(" • $studentDesc")
                            }
                        } else if (!StringUtils.isEmpty(studentDesc)) {
                            classInfo.append(studentDesc)
                        }
                        val classInfoStr = classInfo.toString()
                        if (!StringUtils.isEmpty(classInfoStr)) {
                            fragment.classInfoView().visibility = View.VISIBLE
                            fragment.classInfoView().text = classInfo.toString()
                            // Only classType 1 gets the leading tag drawable. Every other type
                            // clears all compound drawables, so a reused view loses any earlier
                            // icon.
                            if (fragment.classType == 1) {
                                fragment.classInfoView().setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.chinese_class_portrait_tag,
                                    0,
                                    0,
                                    0
                                )
                            } else {
                                fragment.classInfoView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            }
                        } else {
                            fragment.classInfoView().visibility = View.GONE
                        }
                        // The parent list's state view is used here, unlike the fragment-level
                        // listStateView set above.
                        val layoutSwitchViewUtil6 = fragment.parentListView().layoutSwitchViewUtil
                        if (showLoading) {
                            layoutSwitchViewUtil6.showView(ListStateController.ListState.LOADING_VIEW)
                        } else {
                            layoutSwitchViewUtil6.showView(ListStateController.ListState.MAIN_VIEW)
                        }
                        // The page offset is reset before page 0 is requested, so paging starts
                        // over on each role response.
                        fragment.pageOffset = 0
                        fragment.loadStudentList(0)
                    }
                    2 -> {
                        fragment.roleType = 2
                        val color = ContextCompat.getColor(fragment.requireActivity(), R.color.common_table_solid_eee)
                        fragment.getContentLayout().setBackgroundColor(color)
                        fragment.noRoleLayout().visibility = View.GONE
                        fragment.teacherLayout().visibility = View.VISIBLE
                        fragment.parentLayout().visibility = View.GONE
                        fragment.classInfoView().visibility = View.GONE
                        fragment.getClassSwitchView().visibility = View.GONE
                        fragment.switchClassRedDot().visibility = View.GONE
                        fragment.teacherHeaderView().visibility = View.VISIBLE
                        fragment.getTitle().text = "班级"
                        fragment.refreshView().visibility = View.VISIBLE
                        fragment.refreshView().setBackgroundResource(R.drawable.common_refresh_light_bg)
                        val layoutSwitchViewUtil8 = fragment.teacherListView().layoutSwitchViewUtil
                        if (showLoading) {
                            layoutSwitchViewUtil8.showView(ListStateController.ListState.LOADING_VIEW)
                        } else {
                            layoutSwitchViewUtil8.showView(ListStateController.ListState.MAIN_VIEW)
                        }
                        fragment.pageOffset = 0
                        fragment.loadClassList(0)
                        // A stored status of 0 triggers a class-list request whose handler decides
                        // later. A status of 1 shows the red dot, 2 hides it, and any other value
                        // leaves its visibility unchanged.
                        val zeroRedDotStatus = PreferenceHelper.getInt(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_RED_DOT)
                        when (zeroRedDotStatus) {
                            0 -> {
                                val activity = fragment.activity
                                if (activity != null) {
                                    val input = Classmylist.Input.buildInput()
                                    // Both the result and any failure are handed to handlers that
                                    // receive the fragment, so they can update it after this
                                    // method returns.
                                    NetRequest.request(
                                        activity,
                                        input,
                                        ClassListResponseHandler(fragment),
                                        HideBannerErrorListener(fragment)
                                    )
                                }
                            }
                            1 -> fragment.zeroStudentRedDot().visibility = View.VISIBLE
                            2 -> fragment.zeroStudentRedDot().visibility = View.GONE
                        }
                    }
                    else -> {
                        // Any role other than 1 or 2 is recorded as 0 before the no-role view is
                        // shown.
                        fragment.roleType = 0
                        fragment.showNoRoleView()
                    }
                }
                val role = reputation.role
                // With the flag on, refreshMigration runs on the first response that reaches here,
                // and then migrationRefreshed blocks it until a BanBanGuanJia display sets the
                // flag to false again.
                if (ABTestUtil.isBanBanGuanJiaMigration()) {
                    val needSwitchToHome = if (role == 1) mClassList.isEmpty() else role != 2
                    if (needSwitchToHome) {
                        fragment.refreshMigration()
                        fragment.migrationRefreshed = false
                        fragment.showBanBanGuanJia()
                    } else if (!fragment.migrationRefreshed) {
                        fragment.refreshMigration()
                        fragment.migrationRefreshed = true
                    }
                }
            }
        } else {
            val layoutSwitchViewUtil7 = fragment.listStateView
            // A null response changes only the list state; the role fields and layouts keep their
            // previous values.
            layoutSwitchViewUtil7?.showView(ListStateController.ListState.ERROR_VIEW)
        }
    }
}
