/*
 * Shows online homework results as pages of a SideViewPager, one page per position held by the
 * HomeworkOnlineManager singleton, with a title, a comment panel and, for one bizRole, a share
 * button. Callers build the launch Intent through createIntent, which carries the start page and
 * bizRole. onCreate reads both, wires the pager to HomeworkOnlineResultAdapter and, on each page
 * selection, stores that position's model in the manager and refreshes the title and comment
 * panel. Each method first asks PatchProxy whether changeQuickRedirect supplies a replacement, and
 * if so returns that result instead of running its body. The manager's state is reset when the
 * layout fails to inflate and when the activity is destroyed.
 */
package com.dradenor.parent.activity.practice.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import android.os.SystemClock
import com.dradenor.parent.utils.ToastUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.search.fuse.ClassCommentPanel
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.DialogTextModifier
import com.dradenor.parent.widget.CustomCubeTransformer
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.SecureLottieAnimationView
import com.dradenor.parent.widget.SideViewPager
import com.baidu.homework.common.ui.dialog.DialogUtil
import app.adx.report.EventLogUtils

/**
 * Acts as the click listener for its own close and share views, so onClick tells them apart by
 * view id.
 */
class HomeworkOnlineResultActivity : BaseActivity(), View.OnClickListener {
    companion object {

        /**
         * Consulted by the static createIntent through PatchProxy; while it stays null the normal
         * body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * createIntent always delegates to this single shared factory unless a patch answers
         * first.
         */
        @JvmField
        val intentCreator: IntentFactory = IntentFactory()

        /**
         * 启动界面
         */
        @JvmStatic
        fun createIntent(context: Context, startIndex: Int, bizRole: Int): Intent {
            // The static call passes null as the receiver and true as the static flag, unlike the
            // factory's instance call below.
            val patch = PatchProxy.proxy(arrayOf<Any>(context, startIndex, bizRole), null,
                    changeQuickRedirect, true, 23331, arrayOf<Class<*>>(Context::class.java, Integer.TYPE, Integer.TYPE),
                    Intent::class.java)
            return if (patch.isSupported) {
                patch.result as Intent
            } else intentCreator.createIntent(context, startIndex, bizRole)
        }
    }

    /**
     * Holds the real Intent construction, with its own changeQuickRedirect, separate from the
     * activity's.
     */
    class IntentFactory {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 启动界面
         */
        fun createIntent(context: Context, startIndex: Int, bizRole: Int): Intent {
            val patch = PatchProxy.proxy(arrayOf<Any>(context, startIndex, bizRole), this, changeQuickRedirect, false, 23333,
                    arrayOf<Class<*>>(Context::class.java, Integer.TYPE, Integer.TYPE), Intent::class.java)
            if (patch.isSupported) {
                return patch.result as Intent
            }
            // The extra keys written here must match the ones onCreate reads, or the start page
            // and role silently fall back to 0.
            val intent = Intent(context, HomeworkOnlineResultActivity::class.java)
            intent.putExtra("INPUT_START_INDEX", startIndex)
            intent.putExtra("BIZ_ROLE", bizRole)
            // With FLAG_ACTIVITY_SINGLE_TOP, launching while this activity is already on top
            // reuses that instance instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }
    }

    private val clLayout = lazyFindActivityView<ConstraintLayout>(this, R.id.cl_layout)
    private val viewPager = lazyFindActivityView<SideViewPager>(this, R.id.vp_list)
    private val closeButton = lazyFindActivityView<SecureImageView>(this, R.id.iv_close)
    private val titleView = lazyFindActivityView<TextView>(this, R.id.tv_title)
    private val cubeTransformer: CustomCubeTransformer = CustomCubeTransformer()
    /**
     * Left internal rather than private so getShareAnimation and other code in the module can
     * reach the lazy view.
     */
    internal val shareAnimation = lazyFindActivityView<SecureLottieAnimationView>(this, R.id.share_animation)
    /**
     * Only read from the launch Intent in onCreate, and 0 when the extra is absent.
     */
    private var startIndex = 0
    private var bizRole = 0
    /**
     * Written only by updateTitle, and read by shareToMiniProgram to choose which model to share.
     */
    private var currentIndex = 0
    /**
     * The JvmName annotations give the accessors these exact names for Java callers.
     */
    @get:JvmName("getLastActionTime\$app_appRelease")
    @set:JvmName("setLastActionTime\$app_appRelease")
    internal var lastActionTime = 0L
    /**
     * Assigned once in onCreate; showBorderTip counts a null adapter as zero pages.
     */
    @get:JvmName("getAdapter\$app_appRelease")
    internal var adapter: HomeworkOnlineResultAdapter? = null
    /**
     * Stays null until onCreate builds it after the pager is wired, so updateReviewInfo does
     * nothing before then.
     */
    private var commentPanel: ClassCommentPanel? = null

    fun getShareAnimation(): SecureLottieAnimationView {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23317, arrayOf<Class<*>>(), SecureLottieAnimationView::class.java)
        return if (patch.isSupported) {
            patch.result as SecureLottieAnimationView
        } else shareAnimation.value
    }

    fun getViewPager(): SideViewPager {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23314, arrayOf<Class<*>>(), SideViewPager::class.java)
        return if (patch.isSupported) {
            patch.result as SideViewPager
        } else viewPager.value
    }

    /**
     * Looks up both the result and the model for the position in the manager; a missing one yields
     * empty text rather than a failure.
     */
    fun updateReviewInfo(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 23322, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val result = HomeworkOnlineManager.getInstance().getResult(position)
        val model = HomeworkOnlineManager.getInstance().getModelAt(position)
        val classId = model?.classId ?: ""
        // Shows the selected submission's title and review count in the comment panel
        commentPanel?.let { panel ->
            panel.submitId = result?.submitId ?: ""
            panel.classId = classId
            panel.setTitleText(result?.name)
            val commentNum = result?.commentNum ?: 0
            // For example, 3 comments give the text 已评(3), while 0 or a missing result gives an
            // empty count text.
            panel.setCountText(if (commentNum > 0) "已评($commentNum)" else "")
            panel.refreshPage()
        }
    }

    /**
     * A slide past the pager's first or last page tells so, at most once in 2000 ms for both
     * borders together, and only when there is more than one page.
     */
    private fun showBorderTip(tipRes: Int) {
        // The timestamp is renewed whenever the 2000 ms gap has passed, even on a single page, so
        // a one-page list stays silent. For example, slides at 10000 ms and 11500 ms show one tip,
        // and a third at 12100 ms shows another.
        if (SystemClock.elapsedRealtime() - lastActionTime >= 2000L) {
            lastActionTime = SystemClock.elapsedRealtime()
            if ((adapter?.count ?: 0) > 1) {
                ToastUtil.showToast(resources.getString(tipRes))
            }
        }
    }

    fun updateTitle(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 23325, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val result = HomeworkOnlineManager.getInstance().getResult(position)
        // The title view goes through its own patch hook before falling back to the lazy view.
        val titlePatch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23316, arrayOf<Class<*>>(), TextView::class.java)
        val titleView = if (titlePatch.isSupported) titlePatch.result as TextView else this.titleView.value
        titleView.text = result?.indexText ?: ""
        // Recorded after the text is set, so the last titled page is the one a later share uses.
        currentIndex = position
    }

    fun shareToMiniProgram() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23324, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // When no model exists at currentIndex, nothing is shared, but the event below is still
        // logged.
        HomeworkOnlineManager.getInstance().getModelAt(currentIndex)?.let {
            commentPanel?.shareSubmission(0, it.submitTime, it.homeworkId, it.name)
        }
        EventLogUtils.logParams(
                "HOMEWORK_TEACHER_RESULT_SHARE_TO_MINIPROGRAM",
                "type",
                "0")
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 23323, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null view or any other id falls through without action.
        when (v?.id) {
            R.id.iv_close -> finish()
            R.id.share_animation -> {
                // Only an explicit true shares at once; false or a missing panel both lead to the
                // confirmation dialog.
                if (commentPanel?.isDraggingAllowed() == true) {
                    shareToMiniProgram()
                    return
                }
                // Not reviewed yet: ask whether to review first or share anyway
                getDialogUtil().messageDialog(this@HomeworkOnlineResultActivity)
                    .message("还未对学生作业进行点评，确认分享么？")
                    .leftButton("去点评")
                    .rightButton("确认")
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .clickListener(object : DialogUtil.ButtonClickListener {
                        override fun OnLeftButtonClick() {
                            getDialogUtil().dismissDialog()
                            // Opens the comment dialog after changing the panel's sheet state, so
                            // the user is taken to reviewing instead of sharing.
                            commentPanel?.bottomSheetBehavior?.state = 4
                            commentPanel?.showCommentDialog()
                        }

                        override fun OnRightButtonClick() {
                            getDialogUtil().dismissDialog()
                            shareToMiniProgram()
                        }
                    })
                    .modifier(DialogTextModifier())
                    .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 23318, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // If inflation throws, the shared manager is cleared and the screen closes before any view
        // lookups can fail.
        try {
            setContentView(R.layout.activity_homework_online_result)
        } catch (e: Exception) {
            HomeworkOnlineManager.getInstance().reset()
            finish()
            return
        }
        startIndex = intent.getIntExtra("INPUT_START_INDEX", 0)
        bizRole = intent.getIntExtra("BIZ_ROLE", 0)
        // Turns off the base activity's swipe-back, which would otherwise compete with horizontal
        // paging.
        setSwapBackEnabled(false)
        // The whole view setup below sits behind its own patch hook, so a patch can replace it
        // while the share setup still runs.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23320, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val closePatch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23315, arrayOf<Class<*>>(), SecureImageView::class.java)
            val closeView = if (closePatch.isSupported) closePatch.result as SecureImageView else closeButton.value
            closeView.setOnClickListener(this)
            getShareAnimation().setOnClickListener(this)
            adapter = HomeworkOnlineResultAdapter(this)
            getViewPager().adapter = adapter
            getViewPager().addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // The current model is stored in the manager before the title and review
                // refreshes, so anything reading it sees the new page.
                override fun onPageSelected(position: Int) {
                    val model = HomeworkOnlineManager.getInstance().getModelAt(position)
                    model?.let { HomeworkOnlineManager.getInstance().setCurrentModel(it) }
                    updateTitle(position)
                    updateReviewInfo(position)
                }

            })
            adapter?.sessionHelper = androidx.room.n(this, 1)
            // Setting currentItem to a different page fires onPageSelected. For a startIndex of 0
            // nothing changes, so this explicit call supplies the first title.
            updateTitle(0)
            getViewPager().currentItem = startIndex
            // Both border callbacks share one timestamp in showBorderTip, so tips for the left and
            // right borders throttle each other.
            getViewPager().setOnLeftBorderSlide { showBorderTip(R.string.homework_slide_border_tip_left) }
            getViewPager().setOnRightBorderSlide { showBorderTip(R.string.homework_slide_border_tip_right) }
            cubeTransformer.transformMode = 0
            // Passing true draws pages in reverse order while the cube transformer animates them.
            getViewPager().setPageTransformer(true, cubeTransformer)
            val index = startIndex
            // The panel is created only after the pager already jumped to startIndex, when the
            // listener's updateReviewInfo found no panel. The explicit call with index fills it
            // in.
            if (!PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 23321, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                val layoutPatch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23313, arrayOf<Class<*>>(), ConstraintLayout::class.java)
                val layout = if (layoutPatch.isSupported) layoutPatch.result as ConstraintLayout else clLayout.value
                commentPanel = ClassCommentPanel(this, 1, layout)
                updateReviewInfo(index)
            }
        }
        // The share animation is made visible and loaded only for bizRole 4; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23319, arrayOf<Class<*>>(), Void.TYPE).isSupported && bizRole == 4) {
            getShareAnimation().visibility = View.VISIBLE
            getShareAnimation().loadCompositionFromAsset("anim/share/data.json") { composition ->
                if (composition != null) {
                    getShareAnimation().useHardwareAcceleration(true)
                    getShareAnimation().setComposition(composition)
                    getShareAnimation().imageAssetsFolder = "anim/share/images"
                    getShareAnimation().playAnimation()
                }
            }
        }
    }

    /**
     * When a patch handles this, neither the reset nor super.onDestroy runs here.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23326, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Clears the shared results before teardown, so a later launch starts from whatever the
        // manager is given next.
        HomeworkOnlineManager.getInstance().reset()
        super.onDestroy()
    }
}
