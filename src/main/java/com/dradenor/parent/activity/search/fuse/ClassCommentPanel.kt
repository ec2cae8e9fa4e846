/*
 * Builds a bottom-sheet panel on top of a host container. The panel shows a hybrid web page for
 * class comments, along with a translucent mask, a title, a count label and a mode toggle.
 * Construction runs initialize, which adds the mask to the container, inflates the panel layout
 * into it, wires the web view and then sets up the sheet behavior; every later method relies on
 * the views and behavior it leaves in fields. Data reaches the page only through JsCallback:
 * fePageInit carries classId, submitId, identity and commentStatus after a load or on refresh, and
 * fePageShare carries share details. viewMode decides peek heights, dragging, the toggle's
 * visibility and which manager clears the submit badge.
 */
package com.dradenor.parent.activity.search.fuse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.search.widget.HomeworkWriteCommentDialog
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior
import density.DensityUtils
import app.dispatch.ClickDispatcher
import app.dispatch.ClickDispatcher2
import com.dradenor.parent.activity.search.FuseAreaUtil
import hybrid.HybridActionSwitch
import org.json.JSONObject

/**
 * viewMode 0 hides the toggle, keeps the sheet at zero peek height and sends identity 1. Modes 1
 * and 2 show a header peek, start with dragging locked and send identity 0.
 */
class ClassCommentPanel(
    @JvmField val activity: BaseActivity,
    /**
     * 页面模式
     * 0: 通用模式，不显示切换按钮
     * 1/2: 作业模式
     */
    @JvmField val viewMode: Int,
    @JvmField val container: ViewGroup
) {
    /**
     * Stays null until setupBottomSheet runs at the end of initialize. Callers use safe calls, so
     * sheet changes made before then do nothing.
     */
    @JvmField
    var bottomSheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    /**
     * Full-size FrameLayout that hosts the inflated panel. It is clickable only while the sheet's
     * callback has last seen the expanded state.
     */
    @JvmField
    var maskLayout // 蒙层布局
            : FrameLayout? = null
    /**
     * Loaded once during setup, and loaded again by refreshPage when the last load reported an
     * error.
     */
    @JvmField
    val pageUrl = "zyb://parent-expand/page/classComment"
    @JvmField
    var roomCallback: androidx.room.f? = null

    /**
     * Created together with the panel; showCommentDialog creates a new one if this has been set to
     * null.
     */
    @JvmField
    var commentDialog: HomeworkWriteCommentDialog? = HomeworkWriteCommentDialog(activity)

    /**
     * submitId, classId and commentStatus are read only when getJsCallData builds the fePageInit
     * payload. Set them before the page finishes loading, or call refreshPage afterwards so the
     * page receives them.
     */
    @JvmField
    var submitId: String = ""
    @JvmField
    var classId: String = ""
    @JvmField
    var commentStatus: Int = 0

    /**
     * Copied from container in initialize before createMaskLayout runs, because createMaskLayout
     * returns early while this is null.
     */
    @JvmField
    var parentContainer: ViewGroup? = null

    // View References
    @JvmField
    var titleText: TextView? = null
    @JvmField
    var countText: TextView? = null
    @JvmField
    var toggleButton: View? = null
    @JvmField
    var bottomContent: View? = null
    @JvmField
    var webView: CacheHybridWebView? = null
    @JvmField
    var bottomSheetView: View? = null

    /**
     * Holds the listener's isReceivedError from the last onPageFinished, so true means that load
     * failed; refreshPage reloads the URL in that case.
     */
    @JvmField
    var pageReady = false
    /**
     * Pixel size taken from a dimension resource; every peek height set in modes 1 and 2 is built
     * on it.
     */
    @JvmField
    var headerHeight: Int = 0

    /**
     * Returns false while the behavior has not been created. Like every method here, it first asks
     * PatchProxy and returns the redirected result when isSupported is true.
     */
    fun isDraggingAllowed(): Boolean {
        val runResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24196, emptyArray<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (runResult.isSupported) {
            return (runResult.result as Boolean)
        }
        return bottomSheetBehavior?.allowUserDragging ?: false
    }

    init {
        initialize()
    }

    /**
     * The steps run in a fixed order: the mask comes first so the panel can be inflated into it,
     * then the views, then the web view, and the sheet comes last because it needs bottomSheetView
     * and headerHeight. Any exception, including a missing view hit by !!, is printed, and the
     * fields after that point stay null.
     */
    private fun initialize() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24174, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            parentContainer = container

            // 为 Container 创建蒙层
            createMaskLayout()

            // 设置蒙层点击事件
            maskLayout?.setOnClickListener(ClickDispatcher(this, 6))
            // Starts unclickable, so touches pass through the mask until the sheet callback sees
            // the expanded state.
            maskLayout?.setClickable(false)

            // 加载布局文件
            val inflater = LayoutInflater.from(activity)
            // Inflating with the mask as parent, but without attaching, gives the root
            // FrameLayout.LayoutParams, which the cast below depends on.
            val rootView = inflater.inflate(R.layout.layout_correct_oper_homework, maskLayout, false)
            maskLayout?.addView(rootView)

            val params = rootView.layoutParams as FrameLayout.LayoutParams
            // The panel's top margin is taken from FuseAreaUtil.resultViewMarginTop.
            params.topMargin = FuseAreaUtil.resultViewMarginTop
            rootView.layoutParams = params

            titleText = rootView.findViewById<TextView>(R.id.tv_paper_title)!!
            countText = rootView.findViewById<TextView>(R.id.count_text_view)!!
            toggleButton = rootView.findViewById<View>(R.id.rb_top_switch_status)!!
            bottomContent = rootView.findViewById<View>(R.id.bottom_content)!!

            if (viewMode == 0) {
                toggleButton?.visibility = View.GONE
            }

            // 设置切换按钮点击事件
            toggleButton?.setOnClickListener(ClickDispatcher2(this, 7))

            webView = rootView.findViewById<CacheHybridWebView>(R.id.webview)!!
            setupWebView()

            bottomSheetView = rootView.findViewById<View>(R.id.bottom_sheet)!!
            // Must be read before setupBottomSheet, which adds 72dp to it to get the peek height
            // in modes 1 and 2.
            headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.correcting_bottom_sheet_visible_header_height)

            setupBottomSheet()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: with headerHeight at 150px on a 3x screen, modes 1 and 2 peek at 150 + 216 = 366px,
     * while mode 0 keeps a peek of 0, so the collapsed sheet stays out of view.
     */
    fun setupBottomSheet() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24176, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheetView)
        if (viewMode == 0) {
            // 模式0：通用模式，默认全部隐藏
            bottomSheetBehavior?.setPeekHeight(0)
        } else {
            // 模式1/2：作业模式，默认只露出头部
            // 显示高度 = 头部高度 + 72dp
            bottomSheetBehavior?.setPeekHeight(headerHeight + DensityUtils.dp2px(
                AppContextHolder.context, 72f
            ))
            // 模式1/2：禁止用户拖动面板
            bottomSheetBehavior?.allowUserDragging = false
        }

        // 初始为折叠状态，模式0因 peekHeight 为 0 而不可见
        bottomSheetBehavior?.setSkipAnchored(true)
        bottomSheetBehavior?.setState(4)
        bottomSheetBehavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                PatchProxy.proxy(arrayOf<Any>(bottomSheet, slideOffset), this, changeQuickRedirect, false, 24202, arrayOf<Class<*>?>(View::class.java, Float::class.javaPrimitiveType), Void.TYPE)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(bottomSheet, newState), this, changeQuickRedirect, false, 24201, arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                    return
                }

                // Collapsed (4) lets taps fall through the mask; expanded (3) makes the mask catch
                // taps, which go to the ClickDispatcher set in initialize.
                if (newState == 4) {
                    maskLayout?.isClickable = false
                }

                if (newState == 3) {
                    maskLayout?.isClickable = true
                }
            }


        })
    }

    // 创建蒙层
    fun createMaskLayout() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24175, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (parentContainer == null) return

        // 蒙层根据container布局大小显示
        maskLayout = FrameLayout(activity)


        maskLayout?.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_black_mask_translucent))
        // mutate gives this view its own drawable state, so setting alpha to 0 leaves other users
        // of the same resource unchanged; the mask starts fully transparent.
        maskLayout?.background?.mutate()?.setAlpha(0)

        // MATCH_PARENT on both sides makes the mask cover the whole container.
        parentContainer?.addView(maskLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setupWebView() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                24177,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Does nothing if the web view was not found during initialize.
        webView?.let { wv ->
            wv.setHorizontalScrollBarEnabled(false)
            wv.setVerticalScrollBarEnabled(false)
            wv.setOverScrollMode(View.OVER_SCROLL_NEVER)
            wv.setDomainBlockerEnabled(true)
            wv.setDomainMonitorEnabled(true)
            HybridActionSwitch.applySwitch(wv, 1)
            wv.loadUrl(pageUrl)
            // 页面加载完成后初始化数据
            wv.setPageStatusListener(object : HybridWebView.PageStatusListener() {

                override fun onPageFinished(webView: WebView?, url: String?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 24203, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // pageReady stores the error flag itself. Init data is pushed only when the
                    // load reported no error.
                    val error = isReceivedError
                    pageReady = error
                    if (!error) {
                        callPageInit()
                    }
                }
            })
            wv.addActionListener(WebActionHandler(wv, this))
        }
    }

    /**
     * Does nothing until the web view reports that its load has completed. After a failed load
     * (pageReady true) it reloads pageUrl, which sends fePageInit again through onPageFinished;
     * otherwise it resends fePageInit with the current field values.
     */
    fun refreshPage() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24182, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        webView?.let { wv ->
            if (wv.isPageLoadCompleted()) {
                if (pageReady) {
                    wv.loadUrl(pageUrl)
                } else {
                    callPageInit()
                }
            }
        }
    }

    // 调用前端 fePageShare
    fun shareSubmission(type: Int, submitTime: Long, homeworkId: String, studentName: String) {
        if (PatchProxy.proxy(arrayOf<Any>(homeworkId, type, studentName, submitTime), this, changeQuickRedirect, false, 24192, arrayOf<Class<*>?>(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType
            ), Void.TYPE).isSupported) {
            return
        }
        // 构造 JSON 参数
        val jsonObject = JSONObject()
        // Example payload passed to fePageShare:
        // {"homeworkId":"h1","type":1,"studentName":"A","submitTime":123}.
        jsonObject.put("homeworkId", homeworkId)
        jsonObject.put("type", type)
        jsonObject.put("studentName", studentName)
        jsonObject.put("submitTime", submitTime)

        val jsonStr = jsonObject.toString()
        if (jsonStr.length > 0) {
            HybridWebView.JsCallback("fePageShare", this.webView).call(jsonStr)
        }
    }

    // 清除红点（已读状态）
    fun clearSubmitBadge(classId: String, submitId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(classId, submitId), this, changeQuickRedirect, false, 24186, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Mode 1 clears through HomeworkOnlineManager, and mode 2 clears through
        // SearchResultManager if its instance is non-null. Mode 0 clears nothing, and classId
        // plays no part in the lookup.
        if (this.viewMode != 1) {
            if (this.viewMode == 2) {
                SearchResultManager.getInstance()?.clearSubmitStatusBySubmitId(submitId)
            }
        } else {
            HomeworkOnlineManager.getInstance().clearSubmitStatusBySubmitId(submitId)
        }
        PatchProxy.proxy(arrayOf<Any>(classId, submitId), this, changeQuickRedirect, false, 24187, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
    }

    // 设置内容显示状态
    // visible: true显示内容，false隐藏内容（只显示Header）
    fun setContentVisible(visible: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 24194, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Mode 0 ignores visible: content always shows, the peek height is 0 and dragging is
        // allowed.
        if (viewMode == 0) {
            bottomContent?.visibility = View.VISIBLE
            // 模式0：通用模式，始终显示内容
            bottomSheetBehavior?.setPeekHeight(0)
            bottomSheetBehavior?.allowUserDragging = true
        } else {
            // 模式1/2：作业模式
            if (visible) {
                // With headerHeight at 150px and 3x density, visible gives a peek of 150 + 216 =
                // 366px with dragging allowed. Hidden gives 150 + 156 = 306px, with the content
                // GONE and the sheet locked.
                bottomContent?.visibility = View.VISIBLE
                bottomSheetBehavior?.setPeekHeight(
                    headerHeight + DensityUtils.dp2px(AppContextHolder.context, 72f))
                bottomSheetBehavior?.allowUserDragging = true
            } else {
                bottomContent?.visibility = View.GONE
                // 只露出Header
                bottomSheetBehavior?.setPeekHeight(
                    headerHeight + DensityUtils.dp2px(AppContextHolder.context, 52f))
                bottomSheetBehavior?.allowUserDragging = false
            }
        }
    }

    // 更新数量文字
    fun setCountText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 24189, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when a
        // count appears.
        if (text.length == 0) {
            countText?.visibility = View.INVISIBLE
        } else {
            countText?.visibility = View.VISIBLE
        }
        countText?.text = text
    }

    fun setTitleText(text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 24188, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null title clears the text instead of leaving the previous one in place.
        if (text == null) {
            titleText?.text = ""
        } else {
            titleText?.text = text
        }
    }

    // 展开抽屉显示评论区
    fun expandPanel() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24193, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only asks for the expanded state; the mask becomes clickable when the callback then
        // reports state 3.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior?.setState(3)
        }
    }

    // 显示写评论对话框
    fun showCommentDialog() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24190, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Skipped while the activity is finishing, so no dialog opens over a closing screen.
        if (!activity.isFinishing()) {
            if (commentDialog == null) {
                commentDialog = HomeworkWriteCommentDialog(activity)
            }

            // The commit callback is set once and kept for every later show of the same dialog.
            if (commentDialog?.commitCallback == null) {
                commentDialog?.commitCallback = androidx.room.ActionFunction(this, 5)
            }
            // The dialog is reused across calls; each new comment starts from an empty input.
            commentDialog?.clearComment()
            commentDialog?.show()
        }
    }

    fun callPageInit() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24179, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Sends the JSON from getJsCallData to the page's fePageInit handler, using the field
        // values at the moment of the call.
        HybridWebView.JsCallback("fePageInit", this.webView).call(getJsCallData())
    }

    private fun getJsCallData(): String {
        val runResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 24180, emptyArray<Class<*>>(), String::class.java)
        if (runResult.isSupported) {
            return runResult.result as String
        }
        // 构造 JSON 参数
        var i = 1
        // identity is 0 for modes 1 and 2 and 1 for any other viewMode. For example, mode 0 with
        // default fields sends {"classId":"","submitId":"","identity":1,"commentStatus":0}.
        if (this.viewMode == 2 || this.viewMode == 1) {
            i = 0

        }
        val jsonObject = JSONObject()
        jsonObject.put("classId", this.classId)
        jsonObject.put("submitId", this.submitId)
        jsonObject.put("identity", i)
        jsonObject.put("commentStatus", this.commentStatus)

        return jsonObject.toString()
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this class; while it stays null, the methods run
         * their own bodies.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
