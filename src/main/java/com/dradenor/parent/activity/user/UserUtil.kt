/*
 * Keeps the current user's grade, identity and textbook flags, and converts grade ids into stages,
 * names, school years and the codes from transformGradeId. getUser picks the logged-in user from
 * UserManager, or otherwise the guest user that loadCachedUser and saveUser hold in memory and in
 * preferences, and most getters build on it. updateGrade writes the grade the server accepted back
 * into the store that getUser reads, and checkUserUpGrade shows the upgrade dialog and reports the
 * outcome to its listener. saveGradeChange records the previous grade code and the change time,
 * which getSchoolYearGrade and getBeforeGradeId read later.
 */
package com.dradenor.parent.activity.user

import android.app.Activity
import android.content.Context
import app.ui.dialog2.CuidUserInfoCallback
import app.ui.dialog2.DelegatingErrorListener
import app.ui.dialog2.RequestCancelListener
import app.ui.dialog2.UpgradeDialogListener
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.INoProguard
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.baidu.homework.base.AppContext
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.GradeUpdate
import com.dradenor.parent.common.net.model.v1.ParentUserCuidUserInfo
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.common.net.model.v1.UserInfo.User
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.DateUtils2
import app.dialog.ToastUtil
import java.io.Serializable
import java.util.Calendar
import com.dradenor.parent.common.net.model.v1.ParentUserUpgrade
import com.baidu.homework.common.utils.NumberUtils
import com.meituan.robust.ChangeQuickRedirect
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern
import app.prefs.PreferenceHelper

object UserUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Ids are banded by stage: 9 is preschool, 11–16 primary, 21–23 junior and 31–33 senior high.
     * The tens digit is the stage that getGradeStage returns, and 9 maps to stage 0.
     */
    @JvmField
    val gradeList = arrayListOf(
        GradeInfo(9, "学前班"),
        GradeInfo(11, "一年级"),
        GradeInfo(12, "二年级"),
        GradeInfo(13, "三年级"),
        GradeInfo(14, "四年级"),
        GradeInfo(15, "五年级"),
        GradeInfo(16, "六年级"),
        GradeInfo(21, "初一"),
        GradeInfo(22, "初二"),
        GradeInfo(23, "初三"),
        GradeInfo(31, "高一"),
        GradeInfo(32, "高二"),
        GradeInfo(33, "高三")
    )
    private val gradeIconIds = intArrayOf(
        R.drawable.person_ptd,
        R.drawable.person_cst,
        R.drawable.person_css,
        R.drawable.person_gs,
        R.drawable.person_gz,
        R.drawable.person_unknow
    )
    /** The grade list under the name InitUserInfoDialog reads (getMGradeInfo). */
    val mGradeInfo: ArrayList<GradeInfo>
        get() = gradeList

    /**
     * The list is not in id order. Id 0 is the unset identity that getIdentity, isGuest and
     * isInfoIncomplete treat as missing.
     */
    @JvmField
    val identityList = arrayListOf(
        IdentityInfo(0, "未知"),
        IdentityInfo(5, "家长"),
        IdentityInfo(3, "老师"),
        IdentityInfo(4, "学生")
    )


    @JvmStatic
    fun saveGradeChange(changeTime: Int) {
        val gradeId: Long = getGradeCode().toLong()
        // The login state at call time picks the key, and getGradeChangeTime picks it the same way
        // at read time. A login or logout in between reads the other key.
        PreferenceHelper.putLong(
            CommonPreference.KEY_BEFORE_GRADE_ID,
            gradeId
        )
        // The time is stored in seconds. getLastCuidChangeTime returns it unchanged.
        PreferenceHelper.putLong(
            CommonPreference.KEY_LAST_CUID_CHANGE_TIME,
            System.currentTimeMillis() / 1000
        )
        if (UserManager.getInstance().isLogin()) {
            PreferenceHelper.putInt(CommonPreference.KEY_UID_GRADE_CHANGE_TIME, changeTime)
        } else {
            PreferenceHelper.putInt(CommonPreference.KEY_CUID_GRADE_CHANGE_TIME, changeTime)
        }
    }

    /**
     * Sends the grade change: type 1 is an accepted upgrade (shown with a waiting dialog that
     * cancels the request), 0 keeps the grade. The stored user takes the grade the server accepted.
     */
    @JvmStatic
    fun updateGrade(
        lifecycleOwner: Activity?,
        type: Int,
        grade: Int
    ) {
        val toastUtil = if (lifecycleOwner is BaseActivity) {
            lifecycleOwner.getToastUtil()
        } else {
            ToastUtil()
        }
        val ref = Ref.ObjectRef<Request<*>?>()
        // The ref is filled only after post returns, so a cancel before that cancels nothing.
        if (type == 1) {
            toastUtil.showWaitingDialog(lifecycleOwner, "", true, false, RequestCancelListener(ref))
        }
        val input: GradeUpdate.Input = GradeUpdate.Input.buildInput(type, grade)
        ref.element = NetRequest.post(
            AppContext.getApplication(),
            input,
            object : NetRequest.ResponseListener<GradeUpdate>() {
                override fun onResponse(response: GradeUpdate?) {
                    toastUtil.dismissWaitingDialog()
                    // The response body is never read. If no user is stored at all, nothing is
                    // saved once the dialog is dismissed.
                    val user = getUser() ?: return
                    user.grade = grade
                    // This follows getUser's choice of store, so getGrade sees the new grade right
                    // away.
                    if (UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().setUser(user)
                    } else {
                        saveUser(user)
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    toastUtil.dismissWaitingDialog()
                    if (type == 1) {
                        // Only an upgrade (type 1) shows a toast. The text is empty when the error
                        // or its info is null.
                        ToastUtil.showToast(error?.errorInfo?.errorInfo ?: "")
                    }
                }
            }
        )
    }

    /** Asks the server whether a grade upgrade is due and shows its dialog; the listener learns whether it was shown. */
    @JvmStatic
    fun checkUserUpGrade(activity: Activity, listener: CheckUserUpGradeListener) {
        // Each callback path calls checkFinish once. It reports false for a null response, for
        // gradeUpShow false, or for an error, and true only after the dialog has been shown.
        NetRequest.post(
            activity,
            ParentUserUpgrade.Input.buildInput(),
            object : NetRequest.ResponseListener<ParentUserUpgrade>() {
                override fun onResponse(response: ParentUserUpgrade?) {
                    if (response == null || !response.gradeUpShow) {
                        listener.checkFinish(false)
                        return
                    }
                    showGradeUpgradeDialog(activity, response)
                    listener.checkFinish(true)
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    listener.checkFinish(false)
                }
            }
        )
    }

    /** The upgrade dialog: the right button moves to gradeIdUpTo, the left keeps gradeIdNow. */
    @JvmStatic
    fun showGradeUpgradeDialog(activity: Activity, upgrade: ParentUserUpgrade) {
        val toastUtil = if (activity is BaseActivity) activity.getToastUtil() else ToastUtil()
        toastUtil.showDialog(
            activity, upgrade.title, upgrade.gradeNameNow, upgrade.gradeNameUpTo,
            UpgradeDialogListener(activity, upgrade), upgrade.subTitle, false, false, null
        )
    }

    /** Asks a logged-in user without a grade to set one (the web page's set-grade call): the grade choose page opens. */
    @JvmStatic
    fun showGradeDialog(activity: Activity) {
        activity.startActivity(UserGradeChooseActivity.createIntent(activity))
    }

    interface CheckUserUpGradeListener {
        fun checkFinish(isShow: Boolean)
    }

    /**
     * The caller's listeners are handed to wrappers. The Request is dropped, so unlike
     * requestUserInfo the caller cannot cancel it.
     */
    @JvmStatic
    fun updateCuidUserInfo(
        context: Context,
        onResponse: NetRequest.ResponseListener<ParentUserCuidUserInfo>?,
        onErrorListener: NetRequest.ErrorListener?
    ) {
        NetRequest.post(
            context,
            ParentUserCuidUserInfo.Input.buildInput(),

            CuidUserInfoCallback(onResponse),
            DelegatingErrorListener(onErrorListener)
        )
    }

    /**
     * Returns -1 when getUser finds no user, whether logged in or guest. That -1 falls into every
     * else branch below.
     */
    @JvmStatic
    fun getGrade(): Int {
        val user: UserInfo.User? = getUser()
        if (user != null) {
            return user.grade
        }
        return -1
    }

    /**
     * 22 gives 2. Any id outside these bands, including -1 from getGrade, falls back to 1.
     */
    @JvmStatic
    fun getGradeStage(gradeId: Int): Int {
        return when (gradeId) {
            9 -> 0
            11, 12, 13, 14, 15, 16 -> 1
            21, 22, 23 -> 2
            31, 32, 33 -> 3
            else -> 1
        }
    }

    /**
     * getSchoolYearGrade reads this value as seconds. A value of 0 or less means the grade never
     * changed.
     */
    @JvmStatic
    fun getGradeChangeTime(): Int {
        return if (UserManager.getInstance().isLogin()) PreferenceHelper.getInt(
            CommonPreference.KEY_UID_GRADE_CHANGE_TIME
        ) else PreferenceHelper.getInt(
            CommonPreference.KEY_CUID_GRADE_CHANGE_TIME
        )
    }

    /**
     * The logged-in user's identity is used when it is nonzero. Otherwise, and always for a guest,
     * the cached guest user is used. The result is 0 when neither has an identity.
     */
    @JvmStatic
    fun getIdentity(): Int {
        var identity = 0
        if (UserManager.getInstance().isLogin()) {
            val user = UserManager.getInstance().getUser()
            if (user != null) {
                identity = user.identity
            }
        }
        if (identity == 0) {
            val cachedUser = loadCachedUser()
            if (cachedUser != null) {
                identity = cachedUser.identity
            }
        }
        return identity
    }

    @JvmStatic
    fun getSchoolYearGrade(): Int {
        // A null from formatDate throws here. A non-digit year leaves year at 0, and the method
        // returns 0.
        val yearStr = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy")!!
        val compile: Pattern = Pattern.compile("[0-9]*")
        val isNum = compile.matcher(yearStr)
        var year = 0
        if (isNum.matches()) year = NumberUtils.parseInt(yearStr)
        if (year <= 0) return 0
        val myGrade = getGrade()
        if (myGrade == -1) return year - 6
        // Maps the grade to its ordinal, from 0 for preschool to 12 for 33. Unknown ids give 13.
        val grade: Int = when (myGrade) {
            9 -> 0
            11 -> 1
            12 -> 2
            13 -> 3
            14 -> 4
            15 -> 5
            16 -> 6
            21 -> 7
            22 -> 8
            23 -> 9
            31 -> 10
            32 -> 11
            33 -> 12
            else -> 13
        }
        val timeMillis = UserUtil.getGradeChangeTime() * 1000L
        if (timeMillis <= 0) return year - grade
        // 年级修改时间不早于当年 9 月 1 日时再加一年
        val calendar = Calendar.getInstance()
        // This sets month index 9 (October) on day 1 at 00:00:00. add(2, -1) then moves MONTH back
        // one, giving 1 September of the current year. For year Y with grade 13 (ordinal 3), a
        // change before that moment gives Y-3, and a change on or after it gives Y-2.
        calendar[year, 9, 1, 0, 0] = 0
        calendar.add(2, -1)
        if (timeMillis < calendar.time.time) return year - grade
        return year - grade + 1
    }

    /**
     * A nonzero semester stored on the user wins. Otherwise, month values 2 through 7 give
     * semester 2 and all others give 1.
     */
    @JvmStatic
    fun getSemester(): Int {
        val user = getUser()
        var semester = user?.semester ?: 0

        if (semester != 0) {
            return semester
        }

        return when (DateUtils2.getMonth()) {
            2, 3, 4, 5, 6, 7 -> 2
            else -> 1
        }
    }

    /**
     * Each book flag is 0 when there is no user or no bookInfo.
     */
    @JvmStatic
    fun getYwBookFlag(): Int {
        val user = getUser()
        return user?.bookInfo?.ywBook ?: 0
    }

    @JvmStatic
    fun getMathBookFlag(): Int {
        val user = getUser()
        return user?.bookInfo?.mathBook ?: 0
    }

    @JvmStatic
    fun getEnglishBookFlag(): Int {
        val user = getUser()
        return user?.bookInfo?.englishBook ?: 0
    }

    /**
     * A missing grade (-1) becomes code 0.
     */
    @JvmStatic
    fun getGradeCode(): Int {
        return transformGradeId(getGrade())
    }

    @JvmStatic
    fun getLastCuidChangeTime(): Long {
        return PreferenceHelper.getLong(
            CommonPreference.KEY_LAST_CUID_CHANGE_TIME
        )
    }

    /**
     * Scans gradeList linearly, so -1, 0 and any unlisted id all give "未知".
     */
    @JvmStatic
    fun getGradeName(grade: Int): String {
        for (info in gradeList) {
            if (grade == info.gradeId) {
                return info.name
            }
        }
        return "未知"
    }

    /**
     * A logged-in user counts as a guest only when both grade and identity are exactly 0. If
     * UserManager has no user object, the result is false. Anyone not logged in is always a guest.
     */
    @JvmStatic
    fun isGuest(): Boolean {
        if (UserManager.getInstance().isLogin()) {
            val user = UserManager.getInstance().getUser() ?: return false
            return user.grade == 0 && user.identity == 0
        } else {
            return true
        }
    }

    /**
     * 已登录时取 UserManager 中的用户，否则取本地缓存的用户。
     */
    @JvmStatic
    fun getUser(): User? {
        val isUidUser = UserManager.getInstance().isLogin()
        return if (isUidUser) {
            UserManager.getInstance().getUser()
        } else {
            loadCachedUser()
        }
    }

    /**
     * 获取用户信息
     */
    @JvmStatic
    fun requestUserInfo(
        context: Context,
        onResponse: NetRequest.ResponseListener<UserInfo>?,
        onError: NetRequest.ErrorListener?
    ): Request<*> {
        return NetRequest.post(
            context,
            UserInfo.Input.buildInput(),
            UserInfoListener(onResponse),
            UserErrorListener(onError)
        )
    }

    /**
     * 先取内存缓存，没有则从 preference 读取。
     */
    @JvmStatic
    fun loadCachedUser(): User? {
        // The cache is only in memory for this process, and it is filled on the first successful
        // read.
        if (cachedUser != null) {
            return cachedUser
        }
        try {
            // A failed or null read leaves cachedUser null. Every later call then reads the
            // preference again until a user is found or saved.
            cachedUser = PreferenceHelper.getObject(
                CommonPreference.INIT_USER_INFO,
                User::class.java
            )
        } catch (e: Throwable) {
        }
        return cachedUser
    }


    @JvmStatic
    fun saveUser(user: User?) {
        // Memory is updated before the write, so even if the write fails, this process still sees
        // the new user.
        cachedUser = user
        try {
            PreferenceHelper.putObject(
                CommonPreference.INIT_USER_INFO,
                user
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Shared by loadCachedUser and saveUser, and read through every cuid, init and cached alias.
     * Logged-in users live in UserManager instead.
     */
    private var cachedUser: User? = null

    /**
     * Only strings of exactly 11 characters are masked, and anything else gives "". For example,
     * "12345678901" becomes "123****8901". The characters are not checked to be digits.
     */
    @JvmStatic
    fun maskPhone(phone: String?): String {
        if (phone == null || phone.isEmpty() || phone.length != 11) return ""
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length)
    }

    /**
     * The text depends only on login state, never on the grade itself.
     */
    @JvmStatic
    fun getGradeStatusText(): String {
        if (UserManager.getInstance().isLogin()) {
            return "未设置"
        } else {
            return "未登录"
        }
    }


    // Names the callers use for the members above.
    @JvmStatic
    fun getUserGrade(): Int = getGrade()

    @JvmStatic
    fun getUserIdentity(): Int = getIdentity()

    /** The user type of the correction requests: their grade field, the grade code (getGradeCode). */
    @JvmStatic
    fun getUserType(): Int = getGradeCode()

    /** The grade in the scheme of the common request parameters: 0 when unset. */
    @JvmStatic
    fun getCommonGradeId(): Int = getGrade().coerceAtLeast(0)

    /**
     * Gives "未知" when there is no grade.
     */
    @JvmStatic
    fun getUserGradeName(): String = getGradeName(getGrade())

    /** 0 preschool, 1 primary, 2 junior and 3 senior high school, as getGradeStage. */
    val userGradeRange: Int
        get() = getGradeStage(getGrade())

    /** The grade name of a user type (a grade code, as getUserType gives), e.g. "三年级"; "未知" for none. */
    @JvmStatic
    fun getUserInfo(userType: Int): String =
        getGradeName(gradeList.firstOrNull { transformGradeId(it.gradeId) == userType }?.gradeId ?: 0)

    /**
     * These three names run the same gradeList membership check.
     */
    @JvmStatic
    fun hasUserGrade(): Boolean = isValidGradeId(getGrade())

    @JvmStatic
    fun isValidGrade(gradeId: Int): Boolean = isValidGradeId(gradeId)

    @JvmStatic
    fun isContainsGrade(gradeId: Int): Boolean = isValidGradeId(gradeId)

    /**
     * A null uid gives 0.
     */
    @JvmStatic
    fun getUserId(): Long = UserManager.getInstance().getUid() ?: 0L

    /**
     * Null when there is no user or no bookInfo.
     */
    @JvmStatic
    fun getBook(): UserInfo.User.BookInfo? = getUser()?.bookInfo

    /**
     * Holds the transformed code that saveGradeChange wrote, not a gradeList id.
     */
    @JvmStatic
    fun getBeforeGradeId(): Long = PreferenceHelper.getLong(CommonPreference.KEY_BEFORE_GRADE_ID)

    /** The grade code of the live-course scheme for a grade id, as getGradeCode gives for the user's own. */
    @JvmStatic
    fun transformGradeId(grade: Int): Int {
        // Primary ids pass through unchanged, while the higher grades become 2–7 and 9 becomes 60,
        // so codes from the two bands never collide. For example, 22 gives 3, and -1 or any
        // unlisted id gives 0. getUserInfo(userType) inverts this, so code 60 gives "学前班" and code
        // 0 gives "未知".
        return when (grade) {
            9 -> 60
            11, 12, 13, 14, 15, 16 -> grade
            21 -> 2
            22 -> 3
            23 -> 4
            31 -> 5
            32 -> 6
            33 -> 7
            else -> 0
        }
    }

    /** A user whose grade or identity is still unset is asked for them (first-run user info). */
    @JvmStatic
    fun needInitUserInfo(user: UserInfo.User?): Boolean = isInfoIncomplete(user)

    /**
     * True for a null user, unlike isInfoIncomplete. It also needs both grade and identity to be
     * unset, not just one of them.
     */
    @JvmStatic
    fun isUnKnownGradeAndIdentity(user: UserInfo.User?): Boolean = user == null || (user.grade <= 0 && user.identity == 0)

    /** The guest's own user info (grade, identity, books), kept in preferences: see loadCachedUser. */
    @JvmStatic
    fun getInitUserInfo(): User? = loadCachedUser()

    /**
     * The init, cuid and cached names all read and write the one cachedUser and preference entry.
     */
    @JvmStatic
    fun setInitUserInfo(user: User?) = saveUser(user)

    @JvmStatic
    fun getCuidUser(): User? = loadCachedUser()

    @JvmStatic
    fun saveCuidUser(user: User?) = saveUser(user)

    @JvmStatic
    fun getCachedUser(): User? = loadCachedUser()

    @JvmStatic
    fun getUserInfo(
        context: Context,
        onResponse: NetRequest.ResponseListener<UserInfo>?,
        onError: NetRequest.ErrorListener?
    ): Request<*> = requestUserInfo(context, onResponse, onError)


    data class IdentityInfo(var identityId: Int, var name: String) :
        Serializable, INoProguard

    /**
     * gradeId uses the gradeList scheme (9, 11–33), not the codes from transformGradeId.
     */
    data class GradeInfo(var gradeId: Int, var name: String) :
        Serializable, INoProguard

    /**
     * A null user gives false. A grade of 0 or below (including -1) or an identity of 0 counts as
     * incomplete.
     */
    @JvmStatic
    fun isInfoIncomplete(user: UserInfo.User?): Boolean {
        return user != null && (user.grade <= 0 || user.identity == 0)
    }

    interface UserMarker

    /**
     * True only for the thirteen ids in gradeList. For example, 10 or 17 gives false.
     */
    @JvmStatic
    fun isValidGradeId(gradeId: Int): Boolean {
        for (item in gradeList) {
            if (gradeId == item.gradeId) return true
        }
        return false
    }


}
