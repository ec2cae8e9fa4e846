/*
 * Drives the class home page: it shows a plain main view, a child BanBanGuanJiaFragment page
 * placed over the root view, or the parent's and teacher's lists, depending on login state, role
 * and an A/B switch. initViews binds the views, builds the two adapters over the adItems and
 * parentTaskItems lists, and wires the click and pull listeners. onResume takes a pending class id
 * from IndexActivity, asks for role info through loadRoleInfo, and shows a share dialog if the
 * companion fields hold one. The role and list callbacks then call loadClassList or
 * loadStudentList, which fetch 20 items per page into those shared lists and share one pageOffset
 * counter. Most methods first call PatchProxy.proxy with changeQuickRedirect, and when it reports
 * isSupported its result is returned and the body is skipped.
 */
package com.dradenor.parent.activity.classes

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.AppHolder
import ad.splash.DelegatingCallback
import ad.splash.DelegatingListener
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.classes.dialog.SwitchClassesDialog
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.Classmylist
import com.dradenor.parent.common.net.model.v1.Homework_adlist
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.common.net.model.v1.Roleinfo
import com.dradenor.parent.common.net.model.v1.NoticeUnread
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindHostView
import com.dradenor.parent.ui.banner.KSPager2
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.DialogTextModifier
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.abtest.ABTestUtil
import com.dradenor.parent.widget.SecureTextView
import com.dradenor.parent.widget.XListPullView
import app.dialog.ToastUtil
import dimenUtils.DensityUtils
import app.search.error.SearchErrors
import kotlin.jvm.internal.Ref
import app.adx.report.EventLogUtils
import com.dradenor.parent.utils.share.WxMiniProgramData
import app.share.ShareInfo
import app.prefs.NetworkUtils
import app.prefs.PreferenceHelper
import app.prefs.StatusBarUtils
import java.util.ArrayList

/**
 * A single onClick serves every header and button view that initViews registers, and it picks the
 * branch by view id.
 */
class ClassHomeFragment : BaseFragment(), View.OnClickListener {

    // === Companion ===
    companion object {
        /**
         * Static, so it is shared by every instance. Each guarded method passes it to
         * PatchProxy.proxy before running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Static share request. Once it is set, the next onResume of any instance shows one
         * ClassShareDialog built from the fields below, then clears the flag and the five strings.
         */
        @JvmField
        var pendingShare: Boolean = false
        @JvmField
        var shareTitle: String = ""
        @JvmField
        var shareSubtitle: String = ""
        @JvmField
        var shareImageUrl: String = ""
        @JvmField
        var shareQrUrl: String = ""
        @JvmField
        var shareLink: String = ""
        @JvmField
        var shareInfo: WxMiniProgramData? = null
        @JvmField
        var shareCallback: ShareInfo? = null
        @JvmField
        var shareType = 0
    }

    /**
     * Page mode. resetToMainView sets it to 0, and onClick treats 0 as the intro case. The action
     * button branches on 1 and 2, and the class switch opens only for 1.
     */
    var roleType = 0
    /**
     * One counter for both lists. A page-0 response resets it to 0, and each response then adds
     * the page size of 20.
     */
    var pageOffset = 0
    /**
     * Reads adItems by reference, so it needs notifyDataSetChanged after that list changes.
     */
    var classAdapter: ClassListAdapter? = null
    var parentTaskAdapter: HomeworkListAdapter? = null
    /**
     * When this is 4, the class list uses the extended item layout and the create-class button
     * opens the self-class page full screen.
     */
    var bizRole = 0
    /**
     * Copied from IndexActivity.inputClassId on every resume and sent with the role-info and
     * student-list requests. It can be 0 when no class was passed in.
     */
    var classId = 0
    var uiState = 0
    /**
     * Created on the first switch click. Later clicks call refresh(classId) on the same instance.
     */
    var switchClassesDialog: SwitchClassesDialog? = null
    /**
     * When true, the action, add-student and notice clicks open the BanBanGuanJia page on the back
     * stack instead of doing their usual work. A logged-out loadRoleInfo clears it.
     */
    var pendingLoginGuide = false
    /**
     * Built in initViews over the root view, and it switches between the loading, main and error
     * views. It stays null until initViews runs, so the safe calls do nothing before then.
     */
    var listStateView: ListStateController? = null
    /**
     * The top spacer in the class list header. updateZeroStuHint resizes it.
     */
    var topPlaceholderView: View? = null

    /**
     * The uid seen at the previous resume. A different uid makes onResume show the loading view
     * while role info loads.
     */
    private var lastUserId: Long = 0

    /**
     * elapsedRealtime of the last click that onClick accepted, used for its 1.5 s throttle.
     */
    var lastClickTime: Long = 0

    /**
     * These views are found by id on first use through lazyFindHostView. The get* methods below
     * return them unless PatchProxy supplies a view instead.
     */
    private val mRView by lazyFindHostView<RelativeLayout>(R.id.rootView)
    private val classSwitchLayout by lazyFindHostView<ConstraintLayout>(R.id.classSwitchView)
    private val titleView by lazyFindHostView<TextView>(R.id.headerTitle)
    private val backImage by lazyFindHostView<ImageView>(R.id.headerBack)
    private val closeImage by lazyFindHostView<ImageView>(R.id.headerClose)
    private val emptyTipView by lazyFindHostView<SecureTextView>(R.id.emptyTip)
    private val noticeText by lazyFindHostView<SecureTextView>(R.id.noticeView)
    private val actionText by lazyFindHostView<TextView>(R.id.actionButton)
    private val mBackground by lazyFindHostView<LinearLayout>(R.id.backgroundLayout)
    private val mZeroStuHint by lazyFindHostView<ConstraintLayout>(R.id.zeroStuHint)
    private val zeroStuHintCloseIcon by lazyFindHostView<ImageView>(R.id.zeroStuHintClose)
    private val bannerSwitcherView by lazyFindHostView<TextSwitcherView>(R.id.bannerSwitcher)
    private val addStudentText by lazyFindHostView<TextView>(R.id.addStudentView)
    private val introImageView by lazyFindHostView<ImageView>(R.id.introImage)
    private val introBannerImage by lazyFindHostView<ImageView>(R.id.introBanner)
    /**
     * The JVM getter is renamed so that it does not clash with the fun getContentLayout() declared
     * below, which would compile to the same signature.
     */
    @get:JvmName("contentLayoutProperty")
    private val contentLayout by lazyFindHostView<View>(R.id.contentView)
    private val adBannerPager by lazyFindHostView<KSPager2>(R.id.adBanner)
    private val createClassButton by lazyFindHostView<TextView>(R.id.createClassButton)
    private val createText by lazyFindHostView<SecureTextView>(R.id.createButton)
    private val homeworkList by lazyFindHostView<XListPullView>(R.id.listView)
    private val mParentTaskList by lazyFindHostView<XListPullView>(R.id.parentTaskList)
    private val zeroStuFrame by lazyFindHostView<FrameLayout>(R.id.zeroStuContainer)
    private val banBanFrame by lazyFindHostView<FrameLayout>(R.id.banBanContainer)
    private val noRoleView by lazyFindHostView<View>(R.id.noRoleLayout)
    private val teacherLayoutView by lazyFindHostView<View>(R.id.teacherLayout)
    private val parentLayoutView by lazyFindHostView<View>(R.id.parentLayout)
    private val teacherBanner by lazyFindHostView<View>(R.id.teacherBanner)
    private val teacherNotice by lazyFindHostView<View>(R.id.teacherNotice)
    private val zeroStudentDot by lazyFindHostView<View>(R.id.zeroStudentRedDot)
    private val teacherHeader by lazyFindHostView<View>(R.id.teacherHeader)
    private val refreshButton by lazyFindHostView<View>(R.id.refreshView)
    private val switchClassDot by lazyFindHostView<View>(R.id.switchClassRedDot)
    private val classInfoText by lazyFindHostView<TextView>(R.id.classInfo)

    /**
     * Three local drawables that initViews hands to the auto-playing ad pager.
     */
    private val bannerResIds = arrayListOf<Int>(
        R.drawable.class_home_banner_intro,
        R.drawable.class_home_banner_promo,
        R.drawable.class_home_banner_classmates,
    )

    /**
     * Backing list of classAdapter. It is refilled by onClassHomeworkListResponse, and its
     * emptiness drives the list's empty state.
     */
    private val adItems = ArrayList<Homework_adlist.ListItem>()
    /**
     * Backing list of parentTaskAdapter, filled page by page by onParentTaskListResponse.
     */
    private val parentTaskItems = ArrayList<Homework_stlist.ListItem>()

    /**
     * Of these class fields, only className and studentName are read in this file, as parameters
     * of the action-button URL.
     */
    var className = ""
    var classType = 0
    var schoolName = ""
    var classStartTime = ""
    var subject = ""

    /** Whether the migrated home was refreshed since the user last had classes. */
    var migrationRefreshed = false
    var studentName = ""
    var classDesc = ""
    var classCode = ""
    var classAlias = ""

    /**
     * The teacher's classes. Its size controls whether the switch dialog opens (it needs more than
     * one) and is sent as classCount. The same list object goes into SwitchClassesDialog, and a
     * logged-out loadRoleInfo clears it.
     */
    val teacherClasses = ArrayList<Roleinfo.Class_listItem>()
    /** Unread notices of the parent's other classes, which the switch dialog marks. */
    val switchDialogList = ArrayList<NoticeUnread.ListItem>()

    /**
     * Maps UserUtil identity to a role code: 3 gives 1, 4 gives 2, 5 gives 3, and anything else
     * gives 0. For example, identity 4 returns 2.
     */
    fun getClassRole(): Int {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19852, arrayOf<Class<*>?>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return when (UserUtil.getIdentity()) {
            3 -> 1
            4 -> 2
            5 -> 3
            else -> 0
        }
    }

    /**
     * Shows or hides the zero-student hint and sizes the header spacer to match. The spacer is 4dp
     * when either the hint or the intro banner shows, and 15dp when both are gone.
     */
    fun updateZeroStuHint(isVisible: Boolean) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>((if (isVisible) 1 else 0).toByte()), this, changeQuickRedirect, false, 19870, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        getZeroStuHint().visibility = if (isVisible) View.VISIBLE else View.GONE

        // 动态调整 placeholder 高度
        val placeholder = topPlaceholderView
        val lp = placeholder?.layoutParams
        // For example, with the hint hidden and the intro banner GONE, heightDp is 15. If the
        // banner is VISIBLE it stays 4, even when the hint is hidden.
        val heightDp = if (isVisible || getIntroBanner().visibility != View.GONE) 4 else 15
        val heightPx = DensityUtils.dp2px(AppHolder.application, heightDp)
        // The layoutParams are written back only on a real change, so repeated calls do not
        // request a new layout. Before initViews sets the spacer, lp is null and every step here
        // does nothing.
        if (lp?.height != heightPx) {
            lp?.height = heightPx
            placeholder?.layoutParams = lp
        }
    }

    /**
     * Puts the page into the logged-out main state. It sets a white background and roleType 0,
     * hides the migrated containers, hints, banners and back and close icons, shows the action
     * button, and sets the plain title.
     */
    fun resetToMainView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, ClassHomeFragment.changeQuickRedirect, false, 19858, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        getRootView().setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_FFFFFF))
        roleType = 0
        getContentLayout().visibility = View.VISIBLE
        getZeroStuContainer().visibility = View.GONE
        getBanBanContainer().visibility = View.GONE
        getEmptyTip().visibility = View.GONE
        getBackView().visibility = View.GONE
        getCloseView().visibility = View.GONE
        getZeroStuHint().visibility = View.GONE
        getIntroBanner().visibility = View.GONE
        getIntroImage().visibility = View.GONE
        getNoticeView().visibility = View.GONE
        getTitle().text = "班级"
        getActionButton().visibility = View.VISIBLE
        getActionButton().setBackgroundResource(R.drawable.class_action_btn_bg)
        // Identity 3 swaps the two button labels, so the join button offers creating a class and
        // the create button offers joining as a parent.
        if (UserUtil.getIdentity() == 3) { // teacher
            getJoinButton().text = "老师创建班级"
            getCreateButton().text = "我是家长，加入班级"
        } else {
            getJoinButton().text = "家长加入班级"
            getCreateButton().text = "我是老师，创建班级"
        }
    }

    /**
     * Adds the BanBanGuanJia page over rootView unless one is already the latest fragment there,
     * so repeated calls add at most one. Only with resetLoading is the add put on the back stack,
     * which lets onBackPressed pop it again.
     */
    fun showBanBanGuanJia(resetLoading: Boolean = false) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>((if (resetLoading) 1 else 0).toByte()), this, changeQuickRedirect, false, 19882, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        val banFragment = childFragmentManager.findFragmentById(R.id.rootView)
        if (banFragment is BanBanGuanJiaFragment) {
            return
        }
        val newFragment = BanBanGuanJiaFragment.newInstance(resetLoading)
        val tx = childFragmentManager.beginTransaction()
            .add(R.id.rootView, newFragment)
        if (resetLoading) {
            tx.addToBackStack(null)
        }
        // The state-loss variant lets this run from network callbacks after the host state is
        // saved, but the add can then be lost if the state is restored.
        tx.commitAllowingStateLoss()
    }

    /**
     * Acts only when a BanBanGuanJia page is the latest fragment in rootView. It pops every
     * back-stack entry synchronously first, then removes a page that is still there because it was
     * added without the back stack.
     */
    fun removeBanBanGuanJia() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, ClassHomeFragment.changeQuickRedirect, false, 19880, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        val existing = childFragmentManager.findFragmentById(R.id.rootView)
        if (existing is BanBanGuanJiaFragment) {
            while (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStackImmediate()
            }
            val toRemove = childFragmentManager.findFragmentById(R.id.rootView)
            if (toRemove is BanBanGuanJiaFragment) {
                childFragmentManager.beginTransaction().remove(toRemove).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Like every get* view accessor in this file, it returns the lazily found view unless
     * PatchProxy returns one first.
     */
    fun getClassSwitchView(): ConstraintLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19828, arrayOf<Class<*>?>(), ConstraintLayout::class.java)
        if (result.isSupported) {
            return result.result as ConstraintLayout
        }
        return classSwitchLayout
    }

    fun getTitle(): TextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19829, arrayOf<Class<*>?>(), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        return titleView
    }

    fun getBackView(): ImageView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19830, arrayOf<Class<*>?>(), ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        return backImage
    }

    fun getCloseView(): ImageView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19831, arrayOf<Class<*>?>(), ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        return closeImage
    }

    fun getEmptyTip(): SecureTextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19832, arrayOf<Class<*>?>(), SecureTextView::class.java)
        if (result.isSupported) {
            return result.result as SecureTextView
        }
        return emptyTipView
    }

    fun getNoticeView(): SecureTextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19833, arrayOf<Class<*>?>(), SecureTextView::class.java)
        if (result.isSupported) {
            return result.result as SecureTextView
        }
        return noticeText
    }

    fun getActionButton(): TextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19834, arrayOf<Class<*>?>(), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        return actionText
    }

    private fun getBackgroundLayout(): LinearLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19835, arrayOf<Class<*>?>(), LinearLayout::class.java)
        if (result.isSupported) {
            return result.result as LinearLayout
        }
        return mBackground
    }

    fun getZeroStuHint(): ConstraintLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19836, arrayOf<Class<*>?>(), ConstraintLayout::class.java)
        if (result.isSupported) {
            return result.result as ConstraintLayout
        }
        return mZeroStuHint
    }

    private fun getZeroStuHintClose(): ImageView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19837, arrayOf<Class<*>?>(), ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        return zeroStuHintCloseIcon
    }

    fun getBannerSwitcher(): TextSwitcherView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19838, arrayOf<Class<*>?>(), TextSwitcherView::class.java)
        if (result.isSupported) {
            return result.result as TextSwitcherView
        }
        return bannerSwitcherView
    }

    private fun getAddStudentView(): TextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19839, arrayOf<Class<*>?>(), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        return addStudentText
    }

    fun getIntroImage(): ImageView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19840, arrayOf<Class<*>?>(), ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        return introImageView
    }

    fun getIntroBanner(): ImageView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19841, arrayOf<Class<*>?>(), ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        return introBannerImage
    }

    fun getContentLayout(): View {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19842, arrayOf<Class<*>?>(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        return contentLayout
    }

    private fun getAdBanner(): KSPager2 {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19843, arrayOf<Class<*>?>(), KSPager2::class.java)
        if (result.isSupported) {
            return result.result as KSPager2
        }
        return adBannerPager
    }

    /**
     * Returns the view with id createClassButton, which onClick handles under
     * R.id.createClassButton. resetToMainView sets its label by identity.
     */
    fun getJoinButton(): TextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19844, arrayOf<Class<*>?>(), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        return createClassButton
    }

    /**
     * Returns the view with id createButton. initViews gives it a right arrow drawable, and
     * onClick handles it under R.id.createButton.
     */
    fun getCreateButton(): SecureTextView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19845, arrayOf<Class<*>?>(), SecureTextView::class.java)
        if (result.isSupported) {
            return result.result as SecureTextView
        }
        return createText
    }

    /**
     * The class homework list. It carries the inflated header view and is backed by classAdapter
     * over adItems.
     */
    fun getListView2(): XListPullView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19846, arrayOf<Class<*>?>(), XListPullView::class.java)
        if (result.isSupported) {
            return result.result as XListPullView
        }
        return homeworkList
    }

    /**
     * The parent's homework list, backed by parentTaskAdapter over parentTaskItems.
     */
    fun getParentTaskList(): XListPullView {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19847, arrayOf<Class<*>?>(), XListPullView::class.java)
        if (result.isSupported) {
            return result.result as XListPullView
        }
        return mParentTaskList
    }

    fun getZeroStuContainer(): FrameLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19848, arrayOf<Class<*>?>(), FrameLayout::class.java)
        if (result.isSupported) {
            return result.result as FrameLayout
        }
        return zeroStuFrame
    }

    fun getBanBanContainer(): FrameLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19849, arrayOf<Class<*>?>(), FrameLayout::class.java)
        if (result.isSupported) {
            return result.result as FrameLayout
        }
        return banBanFrame
    }

    /** The page of a user who is in no class yet. */
    fun noRoleLayout(): View = noRoleView

    /** The teacher's and the parent's pages. */
    fun teacherLayout(): View = teacherLayoutView

    /**
     * Like the other one-line accessors from here down, it skips the PatchProxy check.
     */
    fun parentLayout(): View = parentLayoutView

    fun teacherBannerView(): View = teacherBanner

    fun teacherNoticeView(): View = teacherNotice

    /** The red dot on the teacher's classes while some class has no student. */
    fun zeroStudentRedDot(): View = zeroStudentDot

    fun teacherHeaderView(): View = teacherHeader

    fun refreshView(): View = refreshButton

    /** The red dot on the class switch while another class has an unread notice. */
    fun switchClassRedDot(): View = switchClassDot

    /** The selected class's start time, subject, school and student name. */
    fun classInfoView(): TextView = classInfoText

    /** The parent's homework list and the teacher's class list. */
    fun parentListView(): XListPullView = getParentTaskList()

    /**
     * The same list as getListView2, so the two calls are interchangeable.
     */
    fun teacherListView(): XListPullView = getListView2()

    /** A user with no role sees only the no-role page under the plain title. */
    fun showNoRoleView() {
        // The class info and the switch are hidden too, so details of an earlier class do not stay
        // on screen.
        noRoleLayout().visibility = View.VISIBLE
        teacherLayout().visibility = View.GONE
        parentLayout().visibility = View.GONE
        classInfoView().visibility = View.GONE
        getClassSwitchView().visibility = View.GONE
        getTitle().text = "班级"
    }

    /** Drops the migrated home page that is shown, so the next role answer builds it anew. */
    fun refreshMigration() {
        // After this, loadRoleInfo or a later showBanBanGuanJia call can add a new page.
        removeBanBanGuanJia()
    }

    /**
     * The container that migrated pages are added to and that the list state controller overlays.
     */
    fun getRootView(): RelativeLayout {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19827, arrayOf<Class<*>?>(), RelativeLayout::class.java)
        if (result.isSupported) {
            return result.result as RelativeLayout
        }
        return mRView
    }

    override fun getLayoutId(): Int = R.layout.fragment_class_home

    /**
     * Builds the page once per view. It sets padding, the list states, the banners, the header,
     * the two list adapters, and then the listeners.
     */
    override fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, ClassHomeFragment.changeQuickRedirect, false, 19851, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }

        // Both the root and the background layout get top padding equal to the status bar height,
        // so the content and the background start below the status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        val root = getRootView()
        root.setPadding(root.paddingLeft, statusBarHeight, root.paddingRight, root.paddingBottom)

        val bgLayout = getBackgroundLayout()
        bgLayout.setPadding(bgLayout.paddingLeft, statusBarHeight, bgLayout.paddingRight, bgLayout.paddingBottom)

        listStateView = ListStateController(activity, getRootView(), CameraViewTapListener(this, 3))
        // A custom error view is inflated, and its message is made visible with a tap-to-refresh
        // text before it is registered for ERROR_VIEW.
        val errorView = LayoutInflater.from(context).inflate(R.layout.xlistview_error_default, null)
        errorView.findViewById<TextView>(R.id.xlistview_error_view_message)?.apply {
            text = "点击刷新"
            visibility = View.VISIBLE
        }
        listStateView?.setViewForType(ListStateController.ListState.ERROR_VIEW, errorView)

        // The three drawables rotate every 3000 ms with indicators shown, starting straight away.
        getAdBanner()
            .setModels(bannerResIds)
            .setPageInterval(3000L)
            .setIndicatorShow(true)
            .setAutoPlay(true)
            .start()

        getBannerSwitcher().init()

        getCreateButton().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.class_right_arrow, 0)

        // The header goes into the class list as a list header. Its top spacer is kept in
        // topPlaceholderView for updateZeroStuHint.
        val header = View.inflate(activity, R.layout.class_header_view, null)
        val classSwitch = header.bind<FrameLayout>(R.id.floatingContainer)
        val mentalHint = header.bind<FrameLayout>(R.id.emotionHintBubbleContainer)
        val goButton = header.bind<Group>(R.id.ban_ban_title)
        topPlaceholderView = header.bind<View>(R.id.ph_top)
        // 8 and 0 are View.GONE and View.VISIBLE. The title group is hidden once the mental-hint
        // preference is true.
        goButton.visibility = if (PreferenceHelper.getBoolean(ClassHomePreference.KEY_CLASS_HOME_MENTAL_HINT)) 8 else 0

        classSwitch.setOnClickListener(ClassSelectClickListener(Ref.ObjectRef(), this))
        mentalHint.setOnClickListener(MentalHintClickListener(Ref.ObjectRef(), this, goButton))

        getListView2()?.apply {
            listView.addHeaderView(header)
            addEmptyViewHasHeader("您还没有布置练习哦~", R.drawable.class_empty_main, -1)
            // The adapter reads adItems directly, so changes to that list appear after
            // notifyDataSetChanged.
            classAdapter = ClassListAdapter(
                activity!!,
                arrayOf(
                    intArrayOf(0, R.layout.class_homework_empty_view),
                    intArrayOf(1, R.layout.class_homework_item_layout)
                )
            ).apply {
                items = adItems
                // bizRole is usually still unset this early, so loadClassList sets this flag again
                // on every response.
                extendedLayout = bizRole == 4
            }
            setStanceBgRes(R.color.class_home_list_bg)
            // The page size of 20 matches the 20 items that loadStudentList and loadClassList ask
            // for.
            prepareLoad(20, false, true, true)
            setCanPullDown(true)
            listView.isVerticalScrollBarEnabled = false
            listView.adapter = classAdapter
        }

        // Both lists get the same setup: a stance background, 20-item paging, pull-down refresh
        // and no scrollbar.
        parentTaskAdapter = HomeworkListAdapter(requireActivity(), parentTaskItems)
        getParentTaskList().setStanceBgRes(R.color.color_F5F6FA)
        getParentTaskList().prepareLoad(20, false, true, true)
        getParentTaskList().setCanPullDown(true)
        getParentTaskList().setCustomEmptyView(
            tt1 = "老师尚未布置练习哦~"
        )
        getParentTaskList().listView.isVerticalScrollBarEnabled = false
        getParentTaskList().listView.adapter = parentTaskAdapter

        // A separate PatchProxy check covers only the listener wiring. When it is supported, none
        // of the listeners below are set.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, ClassHomeFragment.changeQuickRedirect, false, 19857, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {

            getActionButton().setOnClickListener(this)
            getClassSwitchView().setOnClickListener(this)
            getZeroStuHintClose().setOnClickListener(this)
            getAddStudentView().setOnClickListener(this)
            getIntroBanner().setOnClickListener(this)
            getJoinButton().setOnClickListener(this)
            getCreateButton().setOnClickListener(this)
            getNoticeView().setOnClickListener(this)

            // The class list's pull and item clicks, and the parent list's pull, go to helper
            // listeners that hold this fragment.
            getListView2().setOnUpdateListener(DelegatingListener(this))
            getListView2().listView.onItemClickListener = ClassHomeItemClickListener(this)
            getParentTaskList().setOnUpdateListener(ParentTaskUpdateListener(this))
            parentTaskAdapter?.listener = MentalHintClickListener2(this)
        }
    }

    /**
     * Back first pops the child back stack, which holds a BanBanGuanJia page added with
     * resetLoading, and returns true. With an empty stack it returns false and leaves back to the
     * host.
     */
    override fun onBackPressed(): Boolean {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19884, arrayOf<Class<*>?>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    /**
     * Dispatches clicks by view id after a 1.5 s throttle shared by all views.
     */
    override fun onClick(v: View?) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 19875, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The time is stored before any branch checks, so a click that a branch then ignores still
        // blocks others. For example, clicks at 0 ms and 1000 ms let only the first through, and a
        // click at 1600 ms passes again.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        when (v?.id) {
            R.id.actionButton -> {
                // A pending login guide takes the click and shows the BanBanGuanJia page instead.
                if (showPendingLoginGuide()) return
                val rt = roleType
                // roleType 0 falls through to the intro page, and roleType 3 does nothing.
                if (rt != 0) {
                    if (rt == 1) {
                        // The nested appendParam calls add classId, className, studentName,
                        // classCount (the teacherClasses size) and bizRole, in that order, to the
                        // edit page URL.
                        val url = WebUrlUtil.appendParam(WebUrlUtil.appendParam(WebUrlUtil.appendParam(WebUrlUtil.appendParam(WebUrlUtil.appendParam("zyb://parent-expand/page/classStuSelfEdit", "classId", classId.toString()), "className", className), "studentName", studentName), "classCount", teacherClasses.size.toString()), "bizRole", bizRole.toString())
                        startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
                        EventLogUtils.logParams("CLASS_RIGHT_PARENT_BUTTON_CLICK")
                    } else if (rt == 2) {
                        activity?.let {
                            startActivity(ZybWebActivity.createNoTitleBarIntent(it, "zyb://parent-expand/page/classTMyClass"))
                        }
                        EventLogUtils.logParams("CLASS_RIGHT_TEACHER_BUTTON_CLICK")
                    }
                } else if (activity != null) {
                    // Identity 3 opens the intro page with role=teacher, and any other identity
                    // opens it with role=parent. Each also logs its own click event first.
                    val identity = UserUtil.getIdentity()
                    val intent = if (identity == 3) {
                        EventLogUtils.logParams("CLASS_RIGHT_TEACHER_INTRODUCE_BUTTON_CLICK")
                        ZybWebActivity.createIntent(activity, WebUrlUtil.appendParam(WebUrlUtil.appendParam("zyb://parent-expand/page/classIntro", "role", "teacher"), "isApp", "1"))
                    } else {
                        EventLogUtils.logParams("CLASS_RIGHT_PARENT_INTRODUCE_BUTTON_CLICK")
                        ZybWebActivity.createIntent(activity, WebUrlUtil.appendParam(WebUrlUtil.appendParam("zyb://parent-expand/page/classIntro", "role", "parent"), "isApp", "1"))
                    }
                    startActivity(intent)
                }
            }
            R.id.classSwitchView -> {
                // The switch opens only for roleType 1 with at least two classes, and only when
                // PatchProxy does not claim the call.
                if (roleType != 1) return
                if (teacherClasses.size <= 1) return
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19876, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
                    return
                }
                if (activity == null) return
                val dialog = switchClassesDialog
                // The dialog is given the live teacherClasses and switchDialogList, so reusing it
                // only needs the current classId.
                if (dialog == null) {
                    switchClassesDialog = SwitchClassesDialog(
                        requireActivity(),
                        classId,
                        teacherClasses,
                        switchDialogList,
                        DelegatingCallback(this)
                    )
                } else {
                    dialog.refresh(classId)
                }
                switchClassesDialog?.show()
            }
            R.id.createClassButton -> {
                // A logged-out user is sent to login with the CLASS_HOME source instead.
                if (activity == null) return
                if (UserManager.getInstance().isLogin()) {
                    if (UserUtil.getIdentity() == 3) {
                        // For identity 3, bizRole 4 picks the full-screen self-class page, and any
                        // other bizRole picks the titled add-class page.
                        startActivity(if (bizRole == 4) {
                            ZybWebActivity.createNoTitleBarFullScreenIntent(activity, "zyb://parent-expand/page/classTAddSelfClass")
                        } else {
                            ZybWebActivity.createIntent(activity, "zyb://parent-expand/page/classTAddClass")
                        })
                    } else {
                        startActivity(ZybWebActivity.createNoTitleBarIntent(activity, "zyb://parent-expand/page/classJoin"))
                    }
                } else {
                    UserManager.getInstance().launchLogin(activity, "CLASS_HOME")
                }
            }
            R.id.createButton -> {
                if (activity == null) return
                if (UserManager.getInstance().isLogin()) {
                    // Teachers join through the join page here. Everyone else gets a
                    // non-cancelable dialog saying that creating a class needs the teacher
                    // identity, and only its right button dismisses it.
                    if (UserUtil.getIdentity() == 3) { // Teacher
                        startActivity(ZybWebActivity.createNoTitleBarIntent(activity, "zyb://parent-expand/page/classJoin"))
                    } else {
                        dialogUtil.messageDialog(requireActivity())
                            .message("您填写的身份不是老师，如需创建班级，请点击“我-头像-身份”修改。创建班级后将无法加入其它班级。")
                            .leftButton("")
                            .rightButton("我知道了")
                            .clickListener(object : ToastUtil.ButtonClickListener {
                                override fun OnLeftButtonClick() {}
                                override fun OnRightButtonClick() {
                                    dialogUtil.dismissDialog()
                                }
                            })
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .modifier(DialogTextModifier())
                            .show()
                    }
                } else {
                    UserManager.getInstance().launchLogin(activity, "CLASS_HOME")
                }
            }
            // Hides the hint, then stores KEY_CLASS_HOME_ZERO_STUDENT_HINT as true.
            R.id.zeroStuHintClose -> {
                updateZeroStuHint(false)
                PreferenceHelper.putBoolean(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_HINT, true)
            }
            R.id.addStudentView -> {
                if (showPendingLoginGuide()) return
                activity?.let {
                    startActivity(ZybWebActivity.createNoTitleBarIntent(it, "zyb://parent-expand/page/classTMyClass"))
                    EventLogUtils.logParams("CLASS_HOME_ADD_STUDENT_BANNER_CLICK")
                }
            }
            R.id.introBanner -> {
                // The intro activity opens only when NetworkUtils allows data. Otherwise a toast
                // is shown and nothing opens.
                if (!NetworkUtils.isDataNetworkAllowed()) {
                    ToastUtils.showToast("网络不佳，请稍后重试")
                    return
                }
                activity?.let {
                    startActivity(ClassFunctionIntroduceActivity.createIntent(it))
                    EventLogUtils.logParams("CLASS_FUNCTION_INTRODUCE_BANNER_CLICK")
                }
            }
            R.id.noticeView -> {
                // The notice opens the class selection page with type=2, unless a pending login
                // guide took the click.
                if (!showPendingLoginGuide() && activity != null) {
                    val url = WebUrlUtil.appendParam("zyb://parent-expand/page/classTSelectClass", "type", "2")
                    startActivity(ZybWebActivity.createIntent(activity, url))
                }
            }
        }
    }

    /**
     * Runs on every return to the page. It reloads role info, and it shows and then clears any
     * pending share.
     */
    override fun onResume() {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19853, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // inputClassId is consumed: it is read and reset to 0, so a later resume without a new
        // value sends classId 0.
        classId = IndexActivity.inputClassId
        IndexActivity.inputClassId = 0
        EventLogUtils.logParams("CLASS_HOME_SHOW", "role", roleType.toString())
        val userId = UserManager.getInstance().getUid()
        // The loading view is shown only when the uid differs from the previous resume. The first
        // resume compares against 0.
        loadRoleInfo(lastUserId != userId)
        lastUserId = userId!!

        // The flag and strings are cleared even when there is no activity, so a missed share is
        // not shown later.
        if (pendingShare) {
            if (activity != null) {
                ClassShareDialog(requireActivity(), shareType)
                    .setShareData(
                        shareTitle,
                        shareSubtitle,
                        shareImageUrl,
                        shareQrUrl,
                        shareLink,
                        shareInfo,
                        shareCallback
                    )
                    .show()
            }
            pendingShare = false
            shareTitle = ""
            shareSubtitle = ""
            shareImageUrl = ""
            shareQrUrl = ""
            shareLink = ""
        }
    }

    /**
     * Releases the banner switcher whenever the fragment stops.
     */
    override fun onStop() {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19854, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
        getBannerSwitcher().release()
    }

    /**
     * Returns true when it took over the click by opening the BanBanGuanJia page on the back
     * stack. Callers then stop handling the click.
     */
    fun showPendingLoginGuide(): Boolean {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19881, arrayOf<Class<*>?>(), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (!pendingLoginGuide) {
            return false
        }
        showBanBanGuanJia(true)
        return true
    }

    /**
     * Fetches one 20-item page of the parent's homework for classId, starting at pageOffset.
     */
    fun loadStudentList(pageOffset: Int) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(pageOffset), this, changeQuickRedirect, false, 19873, arrayOf<Class<*>?>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (activity == null) {
            return
        }
        NetRequest.request(
            activity,
            Homework_stlist.Input.buildInput(pageOffset, 20, classId),
            object : NetRequest.ResponseListener<Homework_stlist>() {
                override fun onResponse(response: Homework_stlist?) {
                    if (response == null) {
                        // A null body refreshes the list with the second flag set and no more
                        // pages, keeping whatever items are already loaded.
                        getParentTaskList().refresh(parentTaskItems.isEmpty(), true, false)
                        return
                    }
                    onParentTaskListResponse(response, pageOffset)
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    val code = e?.errorCode
                    // Three SearchErrors codes trigger a new role-info request without the loading
                    // view instead of a list refresh. Any other error, including a null one,
                    // refreshes the list with the failure flag.
                    if (code != SearchErrors.ERROR_823014 && code != SearchErrors.ERROR_823019 && code != SearchErrors.ERROR_823027) {
                        getParentTaskList().refresh(parentTaskItems.isEmpty(), true, false)
                        return
                    }
                    loadRoleInfo()
                }
            }
        )
    }

    /**
     * Merges one parent homework page. Page 0 clears the list and resets pageOffset first, and
     * each page then adds 20.
     */
    private fun onParentTaskListResponse(response: Homework_stlist, pageNo: Int) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(response, pageNo), this, changeQuickRedirect, false, 19874, arrayOf<Class<*>?>(Homework_stlist::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (pageNo == 0) {
            pageOffset = 0
            parentTaskItems.clear()
        }
        // The adapter is notified only when this page brought items.
        if (response.list.isNotEmpty()) {
            parentTaskItems.addAll(response.list)
            parentTaskAdapter?.notifyDataSetChanged()
        }
        // has_more of 1 keeps loading on. For example, page 0 with 20 items and has_more 1 leaves
        // 20 items and pageOffset 20, and the next page brings it to 40.
        getParentTaskList().refresh(parentTaskItems.isEmpty(), false, response.has_more == 1)
        pageOffset += 20
    }

    /**
     * Fetches one class homework page with offset and size sent as strings. On success it updates
     * the list and then both banners, in that order.
     */
    fun loadClassList(pageOffset: Int) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(pageOffset), this, changeQuickRedirect, false, 19867, arrayOf<Class<*>?>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (activity == null) {
            return
        }
        NetRequest.request(
            activity,
            Homework_adlist.Input.buildInput(pageOffset.toString(), "20"),
            object : NetRequest.ResponseListener<Homework_adlist>() {
                override fun onResponse(response: Homework_adlist?) {
                    if (response == null) {
                        getListView2().refresh(adItems.isEmpty(), true, false)
                        return
                    }
                    // bizRole may have changed since initViews, so the layout flag is set again
                    // before the list is notified.
                    classAdapter?.extendedLayout = bizRole == 4
                    onClassHomeworkListResponse(response, pageOffset)
                    updateIntroBanner(response)
                    updateClassBanner(response)
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    getListView2().refresh(adItems.isEmpty(), true, false)
                }
            }
        )
    }

    /**
     * Merges one class homework page. Page 0 clears adItems and resets pageOffset, and pageOffset
     * grows by 20 before the items are added.
     */
    private fun onClassHomeworkListResponse(response: Homework_adlist, pageNo: Int) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(response, pageNo), this, changeQuickRedirect, false, 19868, arrayOf<Class<*>?>(Homework_adlist::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (pageNo == 0) {
            pageOffset = 0
            adItems.clear()
        }
        pageOffset += 20
        if (response.list.isNotEmpty()) {
            adItems.addAll(response.list)
        }
        // It always notifies, so a cleared page 0 with no items also clears the adapter view.
        classAdapter?.notifyDataSetChanged()
        getListView2().refresh(adItems.isEmpty(), false, response.has_more == 1)
    }

    /**
     * Decides from this response's list alone. An empty list shows the intro banner, hides the
     * zero-student hint and logs the banner show.
     */
    private fun updateIntroBanner(response: Homework_adlist) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 19871, arrayOf<Class<*>?>(Homework_adlist::class.java), Void.TYPE).isSupported) {
            return
        }
        if (response.list.isEmpty()) {
            getIntroBanner().visibility = View.VISIBLE
            getZeroStuHint().visibility = View.GONE
            EventLogUtils.logParams("CLASS_FUNCTION_INTRODUCE_BANNER_SHOW")
        } else {
            getIntroBanner().visibility = View.GONE
        }
    }

    /**
     * Must run after updateIntroBanner, because updateZeroStuHint reads the banner's visibility.
     * For example, an empty list leaves the banner VISIBLE, so the spacer becomes 4dp.
     */
    private fun updateClassBanner(response: Homework_adlist) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 19869, arrayOf<Class<*>?>(Homework_adlist::class.java), Void.TYPE).isSupported) {
            return
        }
        // The switcher is cleared first, so old entries disappear even if the class request below
        // fails.
        getBannerSwitcher().clearData()
        if (response.list.isEmpty()) {
            updateZeroStuHint(false)
            return
        }
        if (activity != null) {
            // ClassListSuccessListener and ClassHomeErrorListener, both holding this fragment,
            // handle the class list answer.
            NetRequest.request(
                activity,
                Classmylist.Input.buildInput(),
                ClassListSuccessListener(this),
                ClassHomeErrorListener(this)
            )
        }
    }

    /**
     * Logged in, it requests role info for the app version code and classId, and RoleInfoCallback
     * handles the answer. Logged out, it clears the teacher classes and shows either the
     * BanBanGuanJia page or the main view.
     */
    fun loadRoleInfo(showLoading: Boolean = false) {
        val changeQuickRedirect = ClassHomeFragment.changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>((if (showLoading) 1 else 0).toByte()), this, changeQuickRedirect, false, 19855, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }

        if (UserManager.getInstance().isLogin()) {
            if (showLoading) {
                listStateView?.showView(ListStateController.ListState.LOADING_VIEW)
            }

            // A second PatchProxy check, or a detached fragment, stops the request after the
            // loading view has already been shown.
            if (PatchProxy.proxy(arrayOf<Any?>((if (showLoading) 1 else 0).toByte()), this, ClassHomeFragment.changeQuickRedirect, false, 19865, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), Void.TYPE).isSupported || activity == null) {
                return
            }
            NetRequest.request(
                activity,
                Roleinfo.Input.buildInput(AppInitializer2.getVersionCode().toString(), classId),
                RoleInfoCallback(this, showLoading),
                ClassHomeErrorListener2(this)
            )
        } else {
            teacherClasses.clear()
            // If a BanBanGuanJia page is already the latest fragment, the logged-out page is left
            // as it is.
            if (childFragmentManager.findFragmentById(R.id.rootView) is BanBanGuanJiaFragment) {
                return
            }
            removeBanBanGuanJia()
            pendingLoginGuide = false
            listStateView?.showView(ListStateController.ListState.MAIN_VIEW)
            // The A/B switch decides between the migrated page, added without the back stack, and
            // the plain main view.
            if (ABTestUtil.isBanBanGuanJiaMigration()) {
                showBanBanGuanJia()
            } else {
                resetToMainView()
            }
        }
    }
}
