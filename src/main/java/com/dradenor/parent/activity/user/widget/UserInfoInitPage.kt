/*
 * A FrameLayout that lets the user pick an identity from three animated images and a grade from
 * thirteen buttons, then hands the pair to a HandleUserInfo callback. Construction inflates the
 * layout, wires every button to onClick and restores any earlier choice from UserUtil.getUser();
 * onResume may then override that choice and switch modes through the from field of a
 * UserInfoTemp. Taps write mIdentity and mGradeId. Grade taps, and the end of an identity
 * animation, call goNextPage, which posts onNextPageConfirmed 50 ms later once both values are
 * valid. When from is "2", only the explicit next and delete buttons reach the callback.
 */
package com.dradenor.parent.activity.user.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils

class UserInfoInitPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    companion object {
        /**
         * These values are what onNextPageConfirmed receives as identity. setIdentityBackGround
         * compares against the literals 3, 4 and 5, so it must change together with them.
         */
        const val IDENTITY_PARENT = 5
        const val IDENTITY_STUDENT = 4
        const val IDENTITY_TEACHER = 3
        const val IDENTITY_UNKNOWN = 0
        const val GRADE_UNKNOWN = 0

        /** The delete-info step that goDeleteInfo posts 50 ms later. */
        @JvmStatic
        fun onDeleteInfoDelayed(page: UserInfoInitPage) {
            page.mHandleUserInfo?.onDeleteInfoConfirmed()
        }

        /** The teacher animation, loaded once: kept for later taps and played the first time. */
        @JvmStatic
        fun onTeacherCompositionReady(page: UserInfoInitPage, composition: LottieComposition?) {
            // A null result returns before anything is stored. The tap branch reads
            // mIvIdentityTeacherComposition only when the view already reports a composition, and
            // the view gets one only on the line after the field is set.
            composition ?: return
            page.mIvIdentityTeacherComposition = composition
            page.mIvIdentityTeacher.useHardwareAcceleration(true)
            page.mIvIdentityTeacher.setComposition(composition)
            page.mIvIdentityTeacher.setImageAssetsFolder("anim/userinfo/teacher/images")
            page.mIvIdentityTeacher.playAnimation() //第一次播放动画
        }
    }

    /**
     * Starts as GRADE_UNKNOWN, and realGoNextPage refuses to advance until UserUtil.isValidGradeId
     * accepts the value.
     */
    private var mGradeId = GRADE_UNKNOWN
    private var mIdentity = IDENTITY_UNKNOWN
    /**
     * Taken from the hosting context when it implements HandleUserInfo, or replaced through
     * setCallBack. While it is null, the next and delete actions do nothing.
     */
    private var mHandleUserInfo: HandleUserInfo? = null
    /**
     * The three lateinit compositions are assigned only in the ready callbacks. They are read only
     * on the replay path, which requires the view to already hold a composition.
     */
    private lateinit var mIvIdentityStudentComposition: LottieComposition
    private lateinit var mIvIdentityTeacherComposition: LottieComposition
    private lateinit var mIvIdentityParentComposition: LottieComposition
    /**
     * Set by onResume. A from value of "2" shows the next and delete buttons, stops grade taps and
     * animation ends from advancing, and turns an incomplete selection into a toast.
     */
    private var mUserInfo: UserInfoInitActivity.UserInfoTemp? = null


    private val mOther by lazyFindView<TextView>(R.id.user_info_grade_other, this)
    private val mLlGradeJuniorMiddle by lazyFindView<View>(R.id.ll_user_info_grade_junior_middle, this)
    private val mLlGradeHigh by lazyFindView<View>(R.id.ll_user_info_grade_high, this)
    private val mScrollView by lazyFindView<ScrollView>(R.id.sv_user_info, this)
    private val mIvIdentityParent by lazyFindView<SecureLottieAnimationView>(R.id.iv_user_info_identity_parent, this)
    private val mIvIdentityStudent by lazyFindView<SecureLottieAnimationView>(R.id.iv_user_info_identity_student, this)
    private val mIvIdentityTeacher by lazyFindView<SecureLottieAnimationView>(R.id.iv_user_info_identity_teacher, this)
    private val mGrade0 by lazyFindView<TextView>(R.id.user_info_grade_0, this)
    private val mGrade1 by lazyFindView<TextView>(R.id.user_info_grade_1, this)
    private val mGrade2 by lazyFindView<TextView>(R.id.user_info_grade_2, this)
    private val mGrade3 by lazyFindView<TextView>(R.id.user_info_grade_3, this)
    private val mGrade4 by lazyFindView<TextView>(R.id.user_info_grade_4, this)
    private val mGrade5 by lazyFindView<TextView>(R.id.user_info_grade_5, this)
    private val mGrade6 by lazyFindView<TextView>(R.id.user_info_grade_6, this)
    private val mGrade7 by lazyFindView<TextView>(R.id.user_info_grade_7, this)
    private val mGrade8 by lazyFindView<TextView>(R.id.user_info_grade_8, this)
    private val mGrade9 by lazyFindView<TextView>(R.id.user_info_grade_9, this)
    private val mGrade10 by lazyFindView<TextView>(R.id.user_info_grade_10, this)
    private val mGrade11 by lazyFindView<TextView>(R.id.user_info_grade_11, this)
    private val mGrade12 by lazyFindView<TextView>(R.id.user_info_grade_12, this)
    private val mNextPageDeleteLayout by lazyFindView<View>(R.id.ll_user_info_next_delete, this)
    private val mNextPage by lazyFindView<TextView>(R.id.user_info_next_page, this)
    private val mDeleteInfo by lazyFindView<TextView>(R.id.user_info_delete_info, this)

    /**
     * Filled in initView. A view's index in this list is the position argument setBackGround
     * highlights.
     */
    private val mGrades = ArrayList<TextView>()

    /**
     * One shared listener for all three identity views. When an identity animation finishes, the
     * page tries to advance, so tapping an identity after a grade is already set moves on without
     * another tap.
     */
    private val mIdentityAnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            goNextPage()
        }
    }

    // Runs after the view lookups and the grade list above are initialized
    init {
        inflateSelf()
    }

    private fun inflateSelf() {
        // Inflates into this view. initView runs afterwards because it reaches child views through
        // the lookup properties.
        inflate(context, R.layout.layout_user_info_init_page, this)
        initData()
        initView()
    }


    /**
     * A null userInfo leaves everything unchanged, including the button visibility set by earlier
     * calls.
     */
    fun onResume(userInfo: UserInfoInitActivity.UserInfoTemp?) {
        userInfo?.apply {
            val gradeId = userInfo.gradeId
            val identity = userInfo.identity

            this@UserInfoInitPage.mUserInfo = userInfo
            // An invalid pair still replaces mUserInfo, but it keeps the selection restored by
            // initAlreadyChoice instead of clearing it.
            if (validGradeIdIdentity(this)) {
                setIdentityBackGround(identity)
                setBackGroundUseGradeId(gradeId)
                mIdentity = identity
                mGradeId = gradeId
            }
            // Runs whether or not the pair was valid, so it works from whichever mGradeId is
            // current, possibly the one restored at construction.
            handleOtherGrade()
            if (mUserInfo?.from == "2") {
                mDeleteInfo.visibility = View.VISIBLE
                mNextPage.visibility = View.VISIBLE
                mNextPageDeleteLayout.visibility = View.VISIBLE
            } else {
                mDeleteInfo.visibility = View.GONE
                mNextPage.visibility = View.GONE
                mNextPageDeleteLayout.visibility = View.GONE
            }
        }
    }

    private fun validGradeIdIdentity(userInfo: UserInfoInitActivity.UserInfoTemp): Boolean {
        return UserUtil.isValidGradeId(userInfo.gradeId) && userInfo.identity != IDENTITY_UNKNOWN
    }

    private fun handleOtherGrade() {
        // Stage 0 or 1 collapses the grid to the Other button, and any other stage shows both
        // extra rows. This way a restored grade in those rows has its highlight visible.
        val gradeStage = UserUtil.getGradeStage(mGradeId)

        if (gradeStage == 0 || gradeStage == 1) {
            mOther.visibility = View.VISIBLE
            mLlGradeJuniorMiddle.visibility = View.GONE
            mLlGradeHigh.visibility = View.GONE
        } else {
            mOther.visibility = View.GONE
            mLlGradeJuniorMiddle.visibility = View.VISIBLE
            mLlGradeHigh.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化Data
     */
    fun initData() {
        // context is a platform getter, so Kotlin cannot smart-cast it and the explicit cast is
        // required.
        if (context is HandleUserInfo) {
            mHandleUserInfo = context as HandleUserInfo
        }
    }

    /**
     * 初始化View
     */
    fun initView() {
        // Every identity starts on its unselected drawable. initAlreadyChoice may then swap one
        // for its selected version.
        mIvIdentityParent.setImageResource(R.drawable.user_info_parent)
        mIvIdentityStudent.setImageResource(R.drawable.user_info_student)
        mIvIdentityTeacher.setImageResource(R.drawable.user_info_teacher)

        mIvIdentityParent.setOnClickListener(this)
        mIvIdentityStudent.setOnClickListener(this)
        mIvIdentityTeacher.setOnClickListener(this)

        // The order of this list defines the positions used by setBackGround; it must match the
        // indices into UserUtil.mGradeInfo.
        mGrades.add(mGrade0)
        mGrades.add(mGrade1)
        mGrades.add(mGrade2)
        mGrades.add(mGrade3)
        mGrades.add(mGrade4)
        mGrades.add(mGrade5)
        mGrades.add(mGrade6)
        mGrades.add(mGrade7)
        mGrades.add(mGrade8)
        mGrades.add(mGrade9)
        mGrades.add(mGrade10)
        mGrades.add(mGrade11)
        mGrades.add(mGrade12)

        // All of these buttons share onClick, which dispatches on the view id.
        mGrade0.setOnClickListener(this)
        mGrade1.setOnClickListener(this)
        mGrade2.setOnClickListener(this)
        mGrade3.setOnClickListener(this)
        mGrade4.setOnClickListener(this)
        mGrade5.setOnClickListener(this)
        mGrade6.setOnClickListener(this)
        mGrade7.setOnClickListener(this)
        mGrade8.setOnClickListener(this)
        mGrade9.setOnClickListener(this)
        mGrade10.setOnClickListener(this)
        mGrade11.setOnClickListener(this)
        mGrade12.setOnClickListener(this)
        mNextPage.setOnClickListener(this)
        mDeleteInfo.setOnClickListener(this)
        mOther.setOnClickListener(this)

        // Must come after mGrades is filled, because restoring the grade highlight iterates that
        // list.
        initAlreadyChoice()
    }

    /**
     * 已经选过的显示到界面上
     */
    private fun initAlreadyChoice() {
        // With no stored user, identity and grade stay unknown and the grid stays collapsed.
        val user = UserUtil.getUser()
        user?.apply {
            setIdentityBackGround(identity)
            setBackGroundUseGradeId(grade)
            mIdentity = user.identity
            mGradeId = user.grade
        }

        handleOtherGrade()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            /// Other
            R.id.user_info_grade_other -> {
                // Expands the grid and records the choice in the preference
                // USER_INFO_SHOW_ALL_GRADES.
                mOther.visibility = View.GONE
                mLlGradeJuniorMiddle.visibility = View.VISIBLE
                mLlGradeHigh.visibility = View.VISIBLE
                PreferenceHelper.putBoolean(CommonPreference.USER_INFO_SHOW_ALL_GRADES, true)
                // Posted so the scroll runs after the newly visible rows are laid out. Scrolling
                // right away would stop at the old content height.
                mLlGradeHigh.post { mScrollView.fullScroll(ScrollView.FOCUS_DOWN) }
            }

            // 家长
            R.id.iv_user_info_identity_parent -> {
                // Three cases. With a composition and idle, the stored animation replays. With no
                // composition yet, it loads from assets and plays on arrival. With a composition
                // that is still animating, nothing restarts, so repeated taps during playback do
                // not reset it.
                if (mIvIdentityParent.composition != null && !mIvIdentityParent.isAnimating) {
                    mIvIdentityParent.useHardwareAcceleration(true)
                    mIvIdentityParent.setComposition(mIvIdentityParentComposition)
                    mIvIdentityParent.setImageAssetsFolder("anim/userinfo/parent/images")
                    mIvIdentityParent.playAnimation()
                } else {
                    if (mIvIdentityParent.composition == null) {
                        mIvIdentityParent.loadCompositionFromAsset("anim/userinfo/parent/data.json") { composition ->
                            composition?.let { onParentCompositionReady(it) }
                        }
                    }
                }

                // Removing before adding keeps at most one copy attached. Otherwise each tap would
                // stack another listener, and one animation end would post onNextPageConfirmed
                // several times.
                mIvIdentityParent.removeAnimatorListener(mIdentityAnimatorListener)
                mIvIdentityParent.addAnimatorListener(mIdentityAnimatorListener)

                // The two other identities return to their unselected drawables. mIdentity changes
                // at once, before the animation ends.
                mIvIdentityStudent.setImageResource(R.drawable.user_info_student)
                mIvIdentityTeacher.setImageResource(R.drawable.user_info_teacher)
                mIdentity = IDENTITY_PARENT
            }

            // 学生
            R.id.iv_user_info_identity_student -> {
                if (mIvIdentityStudent.composition != null && !mIvIdentityStudent.isAnimating) {
                    mIvIdentityStudent.useHardwareAcceleration(true)
                    mIvIdentityStudent.setComposition(mIvIdentityStudentComposition)
                    mIvIdentityStudent.setImageAssetsFolder("anim/userinfo/student/images")
                    mIvIdentityStudent.playAnimation()
                } else {
                    // Same three-way choice as the parent branch. The loaded composition is stored
                    // and played by onStudentCompositionReady.
                    if (mIvIdentityStudent.composition == null) {
                        mIvIdentityStudent.loadCompositionFromAsset("anim/userinfo/student/data.json") { composition ->
                            composition?.let { onStudentCompositionReady(it) }
                        }
                    }
                }
                mIvIdentityStudent.removeAnimatorListener(mIdentityAnimatorListener)
                mIvIdentityStudent.addAnimatorListener(mIdentityAnimatorListener)

                mIvIdentityParent.setImageResource(R.drawable.user_info_parent)
                mIvIdentityTeacher.setImageResource(R.drawable.user_info_teacher)
                mIdentity = IDENTITY_STUDENT
            }

            // 老师
            R.id.iv_user_info_identity_teacher -> {
                if (mIvIdentityTeacher.composition != null && !mIvIdentityTeacher.isAnimating) {
                    mIvIdentityTeacher.useHardwareAcceleration(true)
                    mIvIdentityTeacher.setComposition(mIvIdentityTeacherComposition)
                    mIvIdentityTeacher.setImageAssetsFolder("anim/userinfo/teacher/images")
                    mIvIdentityTeacher.playAnimation()
                } else {
                    // Same three-way choice. onTeacherCompositionReady stores the composition and
                    // also handles a null result.
                    if (mIvIdentityTeacher.composition == null) {
                        mIvIdentityTeacher.loadCompositionFromAsset("anim/userinfo/teacher/data.json") { composition ->
                            onTeacherCompositionReady(this, composition)
                        }
                    }
                }
                mIvIdentityTeacher.removeAnimatorListener(mIdentityAnimatorListener)
                mIvIdentityTeacher.addAnimatorListener(mIdentityAnimatorListener)

                mIvIdentityParent.setImageResource(R.drawable.user_info_parent)
                mIvIdentityStudent.setImageResource(R.drawable.user_info_student)
                mIdentity = IDENTITY_TEACHER
            }

            // Button position n maps to UserUtil.mGradeInfo[n]. For example, user_info_grade_3
            // selects gradeList[3]. The list must therefore hold at least 13 entries, in the same
            // order as the 13 buttons.
            R.id.user_info_grade_0 -> {
                // Example: with parent chosen and from not "2", tapping this button highlights
                // position 0, stores UserUtil.mGradeInfo[0].gradeId and posts
                // onNextPageConfirmed(thatId, 5). If no identity is chosen yet, nothing is posted.
                setBackGround(0)
                mGradeId = UserUtil.mGradeInfo[0].gradeId
                goNextPage()
            }

            R.id.user_info_grade_1 -> {
                setBackGround(1)
                mGradeId = UserUtil.mGradeInfo[1].gradeId
                goNextPage()
            }

            R.id.user_info_grade_2 -> {
                setBackGround(2)
                mGradeId = UserUtil.mGradeInfo[2].gradeId
                goNextPage()
            }

            R.id.user_info_grade_3 -> {
                setBackGround(3)
                mGradeId = UserUtil.mGradeInfo[3].gradeId
                goNextPage()
            }

            R.id.user_info_grade_4 -> {
                setBackGround(4)
                mGradeId = UserUtil.mGradeInfo[4].gradeId
                goNextPage()
            }

            R.id.user_info_grade_5 -> {
                setBackGround(5)
                mGradeId = UserUtil.mGradeInfo[5].gradeId
                goNextPage()
            }

            R.id.user_info_grade_6 -> {
                setBackGround(6)
                mGradeId = UserUtil.mGradeInfo[6].gradeId
                goNextPage()
            }

            R.id.user_info_grade_7 -> {
                setBackGround(7)
                mGradeId = UserUtil.mGradeInfo[7].gradeId
                goNextPage()
            }

            R.id.user_info_grade_8 -> {
                setBackGround(8)
                mGradeId = UserUtil.mGradeInfo[8].gradeId
                goNextPage()
            }

            R.id.user_info_grade_9 -> {
                setBackGround(9)
                mGradeId = UserUtil.mGradeInfo[9].gradeId
                goNextPage()
            }

            R.id.user_info_grade_10 -> {
                setBackGround(10)
                mGradeId = UserUtil.mGradeInfo[10].gradeId
                goNextPage()
            }

            R.id.user_info_grade_11 -> {
                setBackGround(11)
                mGradeId = UserUtil.mGradeInfo[11].gradeId
                goNextPage()
            }

            R.id.user_info_grade_12 -> {
                setBackGround(12)
                mGradeId = UserUtil.mGradeInfo[12].gradeId
                goNextPage()
            }

            // Calls realGoNextPage directly, skipping the from check that goNextPage applies to
            // grade taps and animation ends.
            R.id.user_info_next_page -> {
                EventLogUtils.logParams("USERINFO_CHANGE_NEXT_CLICK")
                realGoNextPage()
            }

            R.id.user_info_delete_info -> {
                // Logs the tap event before handing off to goDeleteInfo.
                EventLogUtils.logParams("USERINFO_CHANGE_DELETE_CLICK")
                goDeleteInfo()
            }

            else -> {}
        }
    }

    /** The parent animation, loaded once: kept for later taps and played the first time. */
    fun onParentCompositionReady(composition: LottieComposition) {
        // Storing the composition first lets later taps take the replay path in onClick.
        mIvIdentityParentComposition = composition
        mIvIdentityParent.useHardwareAcceleration(true)
        mIvIdentityParent.setComposition(composition)
        mIvIdentityParent.setImageAssetsFolder("anim/userinfo/parent/images")
        mIvIdentityParent.playAnimation() //第一次播放动画
    }

    /** The student animation, loaded once: kept for later taps and played the first time. */
    fun onStudentCompositionReady(composition: LottieComposition) {
        // Same order as the parent callback: store, attach, point at the image folder, play.
        mIvIdentityStudentComposition = composition
        mIvIdentityStudent.useHardwareAcceleration(true)
        mIvIdentityStudent.setComposition(composition)
        mIvIdentityStudent.setImageAssetsFolder("anim/userinfo/student/images")
        mIvIdentityStudent.playAnimation() //第一次播放动画
    }

    private fun goNextPage() {
            // Automatic advancing is off when from is "2", where the next button is shown instead.
            if (mUserInfo?.from != "2") {
                realGoNextPage()
            }
    }

    private fun realGoNextPage() {
        // All three conditions must hold. The posted lambda reads mGradeId and mIdentity when it
        // runs, so a tap within the 50 ms changes what is sent.
        if (mIdentity != IDENTITY_UNKNOWN && UserUtil.isValidGradeId(mGradeId) && mHandleUserInfo != null) {
            postDelayed({ mHandleUserInfo?.onNextPageConfirmed(mGradeId, mIdentity) }, 50)
        } else if (mUserInfo?.from == "2") {
            // The toast appears only when from is "2". In the automatic flow, an incomplete
            // selection stays silent.
            ToastUtils.showToast("请先选择身份和年级")
        }
    }

    private fun goDeleteInfo() {
        // Posts the delete confirmation 50 ms later. With no callback, the tap is ignored.
        if (mHandleUserInfo != null) {
            postDelayed({ mHandleUserInfo?.onDeleteInfoConfirmed() }, 50)
        }
    }

    private fun setBackGround(position: Int) {
        // The manual counter matches each view's index in mGrades. A position outside 0 to 12,
        // such as -1, leaves every grade unselected.
        var index = 0
        for (grade in mGrades) {
            if (index == position) {
                grade.setTextColor(
                    ContextCompat.getColor(
                        grade.context,
                        R.color.c_ffffff
                    )
                )
                // The selected grade gets white bold text and isSelected true, which the button's
                // background can react to. Every other grade is reset, so at most one is
                // highlighted.
                grade.paint.isFakeBoldText = true
                grade.isSelected = true
            } else {
                grade.setTextColor(
                    ContextCompat.getColor(
                        grade.context,
                        R.color.c_a4b8d9
                    )
                )
                grade.isSelected = false
                grade.paint.isFakeBoldText = false
            }
            index++
        }
    }

    /**
     * Maps a grade id back to its button position, and the first matching entry wins. An id
     * matching none of the 13 entries leaves the current highlight untouched.
     */
    private fun setBackGroundUseGradeId(gradeId: Int) {
        val gradeList = UserUtil.mGradeInfo

        // Entries are read in order only until one matches. A list shorter than 13 fails only for
        // ids not found before its end.
        if (gradeId == gradeList[0].gradeId) {
            setBackGround(0)
        } else if (gradeId == gradeList[1].gradeId) {
            setBackGround(1)
        } else if (gradeId == gradeList[2].gradeId) {
            setBackGround(2)
        } else if (gradeId == gradeList[3].gradeId) {
            setBackGround(3)
        } else if (gradeId == gradeList[4].gradeId) {
            setBackGround(4)
        } else if (gradeId == gradeList[5].gradeId) {
            setBackGround(5)
        } else if (gradeId == gradeList[6].gradeId) {
            setBackGround(6)
        } else if (gradeId == gradeList[7].gradeId) {
            setBackGround(7)
        } else if (gradeId == gradeList[8].gradeId) {
            setBackGround(8)
        } else if (gradeId == gradeList[9].gradeId) {
            setBackGround(9)
        } else if (gradeId == gradeList[10].gradeId) {
            setBackGround(10)
        } else if (gradeId == gradeList[11].gradeId) {
            setBackGround(11)
        } else if (gradeId == gradeList[12].gradeId) {
            setBackGround(12)
        }
    }

    private fun setIdentityBackGround(identity: Int) {
        // Resetting all three first means at most one identity shows its selected drawable.
        mIvIdentityParent.setImageResource(R.drawable.user_info_parent)
        mIvIdentityStudent.setImageResource(R.drawable.user_info_student)
        mIvIdentityTeacher.setImageResource(R.drawable.user_info_teacher)

        // 3, 4 and 5 are the teacher, student and parent constants. IDENTITY_UNKNOWN or any other
        // value leaves all three unselected.
        if (identity == 3) {
            mIvIdentityTeacher.setImageResource(R.drawable.user_info_teacher_selected)
        } else if (identity == 4) {
            mIvIdentityStudent.setImageResource(R.drawable.user_info_student_selected)
        } else if (identity == 5) {
            mIvIdentityParent.setImageResource(R.drawable.user_info_parent_selected)
        }
    }

    fun setCallBack(callback: HandleUserInfo) {
        // Replaces whatever callback initData took from the context.
        this.mHandleUserInfo = callback
    }

    /**
     * Implemented by the host to receive the page's outcome. onNextPageConfirmed gets the grade id
     * first, then one of the identity constants.
     */
    interface HandleUserInfo {
        fun onDeleteInfoConfirmed()
        fun onNextPageConfirmed(grade: Int, identity: Int)
    }
}
