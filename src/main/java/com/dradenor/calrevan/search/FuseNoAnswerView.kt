/*
 * Shows a "no search result" panel as a draggable bottom sheet over the activity's content view,
 * with a dimming backdrop that fades in as the sheet is pulled up. Construction does all the
 * setup: init picks a DialogBuilder, then initDialog adds a transparent full-screen FrameLayout to
 * the content root, inflates the layout into it, binds child views, sets texts, attaches a
 * ViewPagerBottomSheetBehavior and wires click handlers. The behavior callback sends state changes
 * to the optional external listener and to setSlideView, and slide offsets set the backdrop's
 * alpha. Button taps go to the optional NoAnswerDialogListener, while close and showDialog both
 * push the sheet to state 4. Each method first asks Robust's PatchProxy whether a patch takes over
 * the call, and skips its own body if so.
 */
package com.dradenor.calrevan.search

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.FuseUploadUtil
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import com.dradenor.parent.ext.bind

/**
 * 融合搜索 搜题结果
 */
class FuseNoAnswerView(
    private val mActivity: Activity,
    private val hideMode: Int,
    private val dialogListener: FuseUploadUtil.NoAnswerDialogListener? = null
) {
    private var mCurrentIndex = -1

    var resultContent: View? = null
    var mHideIcon: View? = null

    var mCloseIcon: View? = null
    var mTitle: TextView? = null

    var mTitleLayout: View? = null
    var bottomLayout: View? = null
    var mBottomShadow: View? = null
    var mTakePhotoText: TextView? = null
    var mToSupportText: TextView? = null
    var mSlideLine: View? = null
    var mSlideArrow: View? = null
    var mSlideView: View? = null
    var mBqyImg: SecureImageView? = null

    var mRootParentView: ViewGroup? = null
    /**
     * Created in initBehavior from resultContent; it stays null if initDialog failed earlier, and
     * then close, showDialog and the click handlers do nothing because they reach it through ?.
     */
    var behavior: ViewPagerBottomSheetBehavior<View>? = null
    /**
     * Full-screen overlay that is both the parent of the inflated panel and the dimming backdrop
     * whose alpha follows the sheet's slide.
     */
    var mMockView: ViewGroup? = null
    private var isDemo = false
    /**
     * Optional caller hooks, read at callback time, so they can be set after construction; the
     * state hook runs before setSlideView updates the handle views.
     */
    var mBehaviorStateChangeListener: ((View: View, newState: Int) -> Unit)? = null
    var mBehaviorSlideOffsetChangeListener: ((View: View, slideOffset: Float) -> Unit)? = null

    private var mCurrentInit = false
    private var mAddRequest: Request<*>? = null
    private var mDialogUtil: DialogBuilder? = null

    init {
        mCurrentIndex = -1
        // Reuses the host's DialogBuilder when the activity is a BaseLibActivity, otherwise makes
        // a fresh one.
        mDialogUtil = if (mActivity is BaseLibActivity) {
            mActivity.getDialogUtil()
        } else {
            DialogBuilder()
        }
        // Runs from init, so every view field is already filled when the constructor returns,
        // unless setup threw.
        initDialog()
    }

    private fun initDialog() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12232,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            // A patched body replaces all setup here, so the view fields keep their null defaults.
            return
        }
        try {
            // The root must be found before initMockView, which builds the overlay only when this
            // is non-null.
            mRootParentView = mActivity.bind(android.R.id.content)
            initMockView()
            // attachToRoot is false, so mMockView only supplies layout params here; the view is
            // added explicitly below.
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.fuse_no_answer, mMockView, false)
            // Top padding is the status bar height plus 50dp; e.g. a 72px status bar at density 3
            // gives 72 + 150 = 222px.
            val padding =
                ScreenUtils.getStatusBarHeight(mActivity) + DensityUtils.dp2px(
                    AppContext.getApplication(),
                    50f
                )
            view.setPadding(view.paddingLeft, padding, view.paddingRight, view.paddingBottom)
            // Without an overlay the inflated view is bound and configured but never attached to
            // any window.
            if (mMockView != null) {
                mMockView?.addView(view)
            }
            resultContent = view.bind(R.id.dialog_result_content)
            mHideIcon = view.bind(R.id.dialog_hide_line_filter)
            mCloseIcon = view.bind(R.id.cl_close)
            mTitle = view.bind(R.id.dialog_title)
            bottomLayout = view.bind(R.id.answer_bottom_layout)
            mBottomShadow = view.bind(R.id.bottom_shadow_area)
            mTakePhotoText = view.bind(R.id.take_photo_again)
            mToSupportText = view.bind(R.id.to_see_support)
            mSlideLine = view.bind(R.id.dialog_notice_line_filter)
            mSlideArrow = view.bind(R.id.falcon_arrow)
            mSlideView = view.bind(R.id.notice_root)
            mBqyImg = view.bind(R.id.answer_no_result)
            // Must follow the binds above because it writes into the bound title, label and image
            // views.
            setByMode()
            // In any state other than 3 or 4 a tap on the handle area is ignored.
            mSlideView?.setOnClickListener { view ->
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(this, view),
                        null,
                        changeQuickRedirect,
                        true,
                        12240,
                        arrayOf<Class<*>?>(FuseNoAnswerView::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // toggle between expanded (3) and collapsed (4)
                    behavior?.let {
                        if (it.getState() == 3) {
                            it.setState(4)
                        } else if (it.getState() == 4) {
                            it.setState(3)
                        }
                    }
                }
            }
            // Needs resultContent already bound, since the behavior is looked up from that view.
            initBehavior()
            mCloseIcon?.setOnClickListener(View.OnClickListener { view ->
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(this, view),
                        null,
                        changeQuickRedirect,
                        true,
                        12241,
                        arrayOf<Class<*>?>(FuseNoAnswerView::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // Closing only moves the sheet to state 4; the overlay and panel stay in the
                    // view hierarchy.
                    behavior?.let {
                        if (it.getState() != 4) {
                            it.setState(4)
                        }
                    }
                }
            })
            initBottomView()
        } catch (e: Exception) {
            // Any exception stops the remaining setup, so fields bound after the failing step stay
            // null.
            e.printStackTrace()
        }
    }

    /**
     * Sets the same title, labels and image on every call and reads no input.
     */
    private fun setByMode() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12233,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            mTitle?.text = mActivity.getString(R.string.take_photo_no_result)
            // A literal label, unlike the two neighbouring texts, which come from string
            // resources.
            mToSupportText?.text = "查看支持题型"
            mTakePhotoText?.text = mActivity.getString(R.string.take_photo_again)
            mBqyImg?.setImageResource(R.drawable.answer_no_result)
        }
    }

    private fun initMockView() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12234,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            if (mRootParentView != null) {
                // Created only when the content root was found, and sized to match it fully.
                mMockView = FrameLayout(mActivity)
                mMockView?.background = ContextCompat.getDrawable(mActivity, R.color.c38000000)
                // mutate() keeps alpha changes on this drawable instance instead of the constant
                // state shared by other users of the same resource; alpha 0 makes the overlay
                // start fully transparent.
                mMockView?.background?.mutate()?.alpha = 0

                mRootParentView?.addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    fun initBehavior() {

        if (!PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12235,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            behavior = ViewPagerBottomSheetBehavior.from(resultContent)
            // Peek height is 70% of the screen height; e.g. on a 2000px screen it is 1400px.
            behavior?.setPeekHeight((com.dradenor.calrevan.utils.ScreenUtils.getScreenHeight() * 0.7).toInt())
            behavior?.setSkipAnchored(true)
            // Starts in state 4, the same state the close paths return the sheet to.
            behavior?.setState(4)
            behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(bottomSheet, Integer.valueOf(newState)),
                            this,
                            changeQuickRedirect,
                            false,
                            12245,
                            arrayOf<Class<*>?>(View::class.java, Integer.TYPE),
                            Void.TYPE
                        ).isSupported
                    ) {
                        // External listener first, then the handle views are switched for the new
                        // state.
                        mBehaviorStateChangeListener?.invoke(bottomSheet, newState)
                        setSlideView(newState)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(
                                bottomSheet,
                                java.lang.Float.valueOf(slideOffset)
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            12246,
                            arrayOf<Class<*>?>(View::class.java, java.lang.Float.TYPE),
                            Void.TYPE
                        ).isSupported) {
                        // E.g. slideOffset 0.8 on a 2000px screen gives topH 1600; with content
                        // height 1000 the excess is 600, and a cached max height of 1200 gives
                        // alpha 0.5, so 127 after scaling to 255.
                        val topH =
                            slideOffset * com.dradenor.calrevan.utils.ScreenUtils.getScreenHeight()
                        // fade in the mask once the sheet rises above the result area
                        if (topH > FuseAreaUtil.getContentHeight(mActivity)) {
                            val top =
                                topH - FuseAreaUtil.getContentHeight(mActivity)
                            val alpha = top / FuseAreaUtil.getCachedMaxHeight()
                            mMockView?.background?.mutate()?.alpha = (alpha * 255).toInt()
                        } else {
                            // Below the content height the dim is cleared, so dragging back down
                            // removes it.
                            mMockView?.background?.mutate()?.alpha = 0
                        }
                        // Called after the backdrop alpha is updated, for every slide event.
                        mBehaviorSlideOffsetChangeListener?.invoke(bottomSheet, slideOffset)
                    }
                }
            })
        }
    }

    private fun setSlideView(newState: Int) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(newState)),
                this,
                changeQuickRedirect,
                false,
                12236,
                arrayOf<Class<*>?>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            try {
                // State 3 shows the arrow and hides the line; states 4 and 6 do the reverse; any
                // other state leaves both views as they were.
                when (newState) {
                    3 -> {
                        mSlideArrow?.visibility = View.VISIBLE
                        mSlideLine?.visibility = View.GONE
                    }
                    4, 6 -> {
                        mSlideArrow?.visibility = View.GONE
                        mSlideLine?.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Without a dialogListener both buttons still take taps but do nothing.
     */
    fun initBottomView() {

        if (!PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12237,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            mTakePhotoText?.setOnClickListener { view ->
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(this, view),
                        null,
                        changeQuickRedirect,
                        true,
                        12242,
                        arrayOf<Class<*>?>(FuseNoAnswerView::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    dialogListener?.takePhotoAgain()
                }
            }
            mToSupportText?.setOnClickListener { view ->
                if (!PatchProxy.proxy(
                            arrayOf<Any?>(this, view),
                            null,
                            changeQuickRedirect,
                            true,
                        12243,
                            arrayOf<Class<*>?>(FuseNoAnswerView::class.java, View::class.java),
                            Void.TYPE
                        ).isSupported) {
                    dialogListener?.seeSupportType()
                }
            }
        }
    }

    /**
     * Checks the current state first so setState is not called again when the sheet is already in
     * state 4.
     */
    fun close() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect, false, 12238,
                arrayOfNulls<Class<*>?>(0), Void.TYPE
            ).isSupported
        ) {
            behavior?.let {
                if (it.getState() != 4) {
                    it.setState(4)
                }
            }
        }
    }



    fun showDialog(index: Int) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(index)),
                this,
                changeQuickRedirect,
                false,
                12239,
                arrayOf<Class<*>?>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            // Skips the state change while the activity is finishing, and errors from setState are
            // swallowed.
            if (!mActivity.isFinishing) {
                try {
                    behavior?.setState(4)
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect :ChangeQuickRedirect ?= null
    }
}
