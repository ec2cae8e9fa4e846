/*
 * Shows a PDF print preview. A subclass loads the document details and reports them through
 * PdfLoadCallback. The activity then picks a download path by network type, downloads the file
 * into the PDF directory, renders it in PDFView, and enables sharing to WeChat, DingTalk, QQ or
 * the system print service. onCreate sets the call order: it validates the intent, inflates the
 * layout, builds the ListStateController with its loading view, binds the share clicks, and only
 * then hands printCallback to the subclass. pdfFile is the shared state linking the download to
 * the share and print buttons, and every method first asks PatchProxy whether a patched version
 * handles the call, returning at once if it does.
 */
package com.dradenor.parent.activity.print

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieComposition
import com.android.volley.g0_2
import com.android.volley.l_2
import appcontext.AppContextHolder
import com.baidu.homework.common.net.FileDownloader
import com.baidu.homework.common.ui.dialog.ConfirmDialog
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.DensityUtils
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.NetworkUtils
import com.github.barteksc.pdfviewer.PDFView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.ext.lazyFindActivityView
import analytics.Analytics
import app.share.ShareHelper2
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.PrintFileAdapter
import com.dradenor.parent.utils.share.QQShareUtils
import com.dradenor.parent.utils.share.DDShareUtil
import com.dradenor.parent.utils.share.WxShareUtil
import com.dradenor.parent.widget.SecureLottieAnimationView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToLong

/**
 * Subclasses supply only isValidIntent and setPdfCallback; the download, rendering and sharing
 * logic all live here, and the activity itself is the click listener for the four share buttons.
 */
abstract class PrintPdfActivity : TitleActivity(), View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * These views come from the inflated layout, so none may be read before setContentView; their
     * first reads happen in initStateView and bindShareClicks, which onCreate calls only after the
     * layout is set.
     */
    private val rootContainer: RelativeLayout by lazyFindActivityView(R.id.pdf_root_container)
    private val pdfView: PDFView by lazyFindActivityView(R.id.pdfView)
    private val pagePrompt: View by lazyFindActivityView(R.id.tv_page_prompt)
    private val weixinShare: ImageView by lazyFindActivityView(R.id.pdf_share_view_weixin)
    private val ddShare: ImageView by lazyFindActivityView(R.id.pdf_share_view_dd)
    private val qqShare: ImageView by lazyFindActivityView(R.id.pdf_share_view_qq)
    private val printShare: ImageView by lazyFindActivityView(R.id.pdf_share_view_print)

    /**
     * Created in initStateView; before that, every stateView?. call in this class does nothing.
     */
    private var stateView: ListStateController? = null
    private var loadingAnimation: SecureLottieAnimationView? = null
    private var spotAnimation: SecureLottieAnimationView? = null
    /**
     * Inflated once in initLoadingViews; startLoadingAnimations registers it as the state
     * controller's loading view, and both animation views are found inside it.
     */
    private var loadingView: View? = null

    /**
     * Stays null until a download succeeds; each branch in onClick checks that this file still
     * exists on disk before acting, so sharing is inert until then.
     */
    private var pdfFile: File? = null

    /**
     * These dp values feed both the pdfHeight formula and the renderer setup in downloadPdf, so
     * changing one changes both.
     */
    private val outerMarginDp = 8
    private val innerMarginDp = 16

    // 使一页完全显示需要的总PDF高度 = 页内容高度 + 外层间距 + 内层间距
    // A4比例 210:297
    private var pdfHeight = Math.ceil(((ScreenUtil.getScreenWidth(AppContextHolder.getContext()) - DensityUtils.dp2px(AppContextHolder.getContext(), innerMarginDp.toFloat())) / 210f * 297).toDouble()).toInt() + DensityUtils.dp2px(AppContextHolder.getContext(), (outerMarginDp + innerMarginDp).toFloat())

    /**
     * The same callback instance goes to the subclass at start and on every retry from the error
     * view, so every attempt's result takes this one path.
     */
    private var printCallback = object : PdfLoadCallback {
        override fun onPdfResult(success: Boolean, size: Long, pdfFileUrl: String) {
            if (PatchProxy.proxy(arrayOf(success, size, pdfFileUrl), this,
                    changeQuickRedirect, false, 21306, arrayOf(java.lang.Boolean.TYPE, java.lang.Long.TYPE, String::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            // On success, size is treated as bytes by showMobileDataWarning and the url is the
            // download source; on failure, any running animation is stopped and the error view,
            // which carries the retry action, is shown.
            if (success) {
                openPdf(size, pdfFileUrl)
            } else {
                resetAnimations()
                stateView?.showView(ListStateController.ListState.ERROR_VIEW)
            }
        }
    }

    /**
     * Checked in onCreate before any layout is inflated; returning false closes the activity
     * without further setup.
     */
    abstract fun isValidIntent(): Boolean
    //加载PDF，需要callbac获取结果
    abstract fun setPdfCallback(callback: PdfLoadCallback)

    /**
     * The subclass reports whether loading worked, the file size used in the mobile-data prompt,
     * and the PDF url to download.
     */
    interface PdfLoadCallback {
        fun onPdfResult(success: Boolean, size: Long, url: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                changeQuickRedirect, false, 21274, arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // finish() only schedules teardown, so an invalid intent returns at once.
        if (!isValidIntent()) {
            finish()
            return
        }
        // If inflation throws, the activity closes instead of going on with views the lazy fields
        // could not find.
        try {
            setContentView(R.layout.activity_print_pdf)
        } catch (e: Exception) {
            finish()
            return
        }
        setTitleText("打印预览")
        getTitleTextView().setTextColor(ContextCompat.getColor(this, R.color.p_wz_18))
        getTitleTextView().setTextSize(18f)

        // initStateView must run before setPdfCallback, because a result delivered through
        // printCallback reads stateView and, via resetAnimations, the loading views.
        initStateView()
        bindShareClicks()
        setPdfCallback(printCallback)
        Analytics.onEvent("KS_N3_14_1")
    }

    /**
     * Inflated with a null parent; both animation views are children of this layout, so they stay
     * null if it lacks those ids.
     */
    private fun initLoadingViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21275, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        loadingView = View.inflate(this, R.layout.practice_print_loading_view, null)
        loadingAnimation = loadingView?.findViewById(R.id.practice_print_loading)
        spotAnimation = loadingView?.findViewById(R.id.practice_print_loading_spot)
    }

    /**
     * Relies on initStateView having run; otherwise stateView and loadingView are null and nothing
     * is shown. Each animation loads its composition from assets, loops forever, and starts only
     * after its composition arrives.
     */
    fun startLoadingAnimations() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21276, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        stateView?.setViewForType(ListStateController.ListState.LOADING_VIEW, loadingView)
        stateView?.showView(ListStateController.ListState.LOADING_VIEW)
        loadingAnimation?.loadCompositionFromAsset("anim/practice/loading/data.json") {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 21307,
                    arrayOf<Class<*>>(LottieComposition::class.java), Void.TYPE).isSupported) {
                return@loadCompositionFromAsset
            }
            // A null composition leaves the view idle with no error shown; the isAnimating check
            // keeps a repeated call from restarting a loop that is already running.
            if (it != null) {
                loadingAnimation?.useHardwareAcceleration(true)
                loadingAnimation?.repeatCount = ValueAnimator.INFINITE
                loadingAnimation?.setComposition(it)
                loadingAnimation?.imageAssetsFolder = "anim/practice/loading/images"

                if (loadingAnimation?.isAnimating == false) {
                    loadingAnimation?.playAnimation()
                }
            }
        }

        // Same steps as the loading animation, with its own asset file and image folder.
        spotAnimation?.loadCompositionFromAsset("anim/practice/spot/data.json") {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 21309, arrayOf<Class<*>>(LottieComposition::class.java), Void.TYPE).isSupported) {
                return@loadCompositionFromAsset
            }
            if (it != null) {
                spotAnimation?.useHardwareAcceleration(true)
                spotAnimation?.repeatCount = ValueAnimator.INFINITE
                spotAnimation?.setComposition(it)
                spotAnimation?.imageAssetsFolder = "anim/practice/spot/images"

                if (spotAnimation?.isAnimating == false) {
                    spotAnimation?.playAnimation()
                }
            }
        }
    }

    private fun openPdf(size: Long, url: String) {
        if (PatchProxy.proxy(arrayOf(size, url), this, changeQuickRedirect, false, 21277, arrayOf(java.lang.Long.TYPE,
                String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Wi-Fi downloads at once, any other connection asks first and states the size, and no
        // connection closes the activity without showing the error view.
        if (NetworkUtils.isWifiConnected()) {
            downloadPdf(url)
        } else if (NetworkUtils.isNetworkConnected()) {
            showMobileDataWarning(size, url)
        } else {
            finish()
        }
    }

    /**
     * The left button goes back and the right button starts the download. Any exception while
     * building or showing the dialog is printed and swallowed, which leaves the screen unchanged
     * and starts no download.
     */
    private fun showMobileDataWarning(size: Long, url: String) {
        if (PatchProxy.proxy(arrayOf(size, url), this, changeQuickRedirect, false, 21278,
                arrayOf(java.lang.Long.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Worked example: 3,500,000 bytes gives 3418, which is above 1024, so 3418 / 1024 =
            // 3.34 rounds to "3M"; 500,000 bytes gives 488 and "488K". Exactly 1024 stays "1024K"
            // because the test is strict.
            val sizet = (size / 1024.0).roundToLong()
            val sizeStr = if (sizet > 1024) {
                val sizekb = (sizet / 1024.0).roundToLong()
                "${sizekb}M"
            } else {
                "${sizet}K"
            }
            val dialog = ConfirmDialog()
            dialog.builder(this).title("温馨提示").message("非WIFI环境下，将消耗${sizeStr}流量 是否继续？")
                    .rightButton("继续下载PDF")
                    .clickListener(object : ConfirmDialog.ConfirmDialogListener{
                        override fun OnLeftButtonClick() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                                    21311, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            // Declining goes back through onBackPressed, and no download is
                            // started.
                            onBackPressed()
                        }

                        override fun OnRightButtonClick() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                                    21312, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            downloadPdf(url)
                        }
                    })
                    .modifier(CloseIconDialogCustomizer(dialog))
                    .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty url goes straight to the error view. Otherwise the file is saved in the PDF
     * directory, and the downloader's result sets the state: error and cancel show the error view,
     * while a response file that exists shows the main view and renders the PDF.
     */
    private fun downloadPdf(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 21279,
                arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            resetAnimations()
            stateView?.showView(ListStateController.ListState.ERROR_VIEW)
            return
        }
        // 以日期和时间戳命名文件，确保每次下载都是新的内容
        val dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.PDF)
        val formatter = SimpleDateFormat("yyyyMMdd")
        val date = formatter.format(Date())
        val timeStamp = System.currentTimeMillis()
        // Adding the date and the millisecond timestamp gives each call a new path; the exists
        // check below matters only if that path is already taken.
        val file = File(dir, "示例应用-$date-$timeStamp.pdf")
        if (file.exists()) {
            file.delete()
        }
        // The view gets the one-page height before the download starts, so the layout reserves
        // that space while loading; animatePdfHeight changes it later.
        pdfView.layoutParams.height = pdfHeight

        FileDownloader.getInstance().download(file.path, url, object : l_2.a_2<File>() {
            override fun onError(error: g0_2?) {
                if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 21299,
                        arrayOf(g0_2::class.java), Void.TYPE).isSupported) {
                    return
                }
                resetAnimations()
                stateView?.showView(ListStateController.ListState.ERROR_VIEW)
            }

            override fun onResponse(response: File?) {
                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false,
                        21297, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A null or missing response changes nothing: the current state view and
                // animations stay as they are.
                if (response != null && response.exists()) {
                    resetAnimations()
                    stateView?.showView(ListStateController.ListState.MAIN_VIEW)
                    // pdfFile is set before rendering, so the share buttons work as soon as the
                    // main view appears.
                    setPdfFile(response)

                    // The renderer gets the downloaded file, the two dp margins, and a callback
                    // that passes a page number to animatePdfHeight.
                    pdfView.fromFile(response)
                            .a(true)
                            .a {page ->
                                animatePdfHeight(page)
                            }
                            .a(10)
                            .b(outerMarginDp)
                            .c(innerMarginDp)
                            .a { _, _ ->
                            }
                            .a()
                }
            }

            override fun onCancel() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21298,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                resetAnimations()
                stateView?.showView(ListStateController.ListState.ERROR_VIEW)
            }
        })
    }

    /**
     * A page value of 1 keeps the fixed one-page height. Any other value animates the height over
     * 300 ms, from about one A4 page at screen width up to the container height minus 126 dp, and
     * at the end lets the view fill its parent.
     */
    fun animatePdfHeight(page: Int) {
        if (PatchProxy.proxy(arrayOf(page), this, changeQuickRedirect, false, 21280,
                arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (page == 1) {
            pdfView.layoutParams.height = pdfHeight
        } else {
            // 46 + 63 + 17 = 126 dp is subtracted from the container height; with a 2000 px
            // container and 3 px per dp, maxHeight is 2000 - 378 = 1622.
            val buttonHeight = DensityUtils.dp2px(AppContextHolder.getContext(), (46+63+17).toFloat())
            val maxHeight = rootContainer.height - buttonHeight
            // The start value uses a 15 dp inset and truncates with toInt: on a 1080 px wide
            // screen at 3 px per dp, (1080 - 45) / 210 * 297 = 1463.8, which becomes 1463.
            val animator = ValueAnimator.ofInt( ((ScreenUtil.getScreenWidth(AppContextHolder.getContext()) - DensityUtils.dp2px(AppContextHolder.getContext(), 15f)) / 210f * 297).toInt(), maxHeight)
            animator.duration = 300L
            animator.addUpdateListener {
                pdfView.layoutParams.height = it.animatedValue as Int
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 21305,
                            arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // The update listener only writes layoutParams, so requestLayout and
                    // invalidate here are what apply the final MATCH_PARENT height.
                    pdfView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    pdfView.requestLayout()
                    pdfView.invalidate()
                }
            })
            animator.start()
        }
    }

    private fun initStateView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21281, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // The retry listener ignores the clicked view and asks the subclass to load again through
        // the same printCallback; initLoadingViews then creates loadingView for
        // startLoadingAnimations.
        stateView = ListStateController(this, rootContainer, { _: View? -> setPdfCallback(printCallback) })
        initLoadingViews()
    }

    /**
     * Hands a PrintFileAdapter over the given path to the system print service, passing null
     * attributes so the print dialog uses its defaults. If the service is not a PrintManager,
     * nothing is printed, and any throwable is printed and swallowed.
     */
    private fun printPdf(path: String) {
        if (PatchProxy.proxy(arrayOf(path), this, changeQuickRedirect, false, 21282,
                arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val printService = this.getSystemService(Context.PRINT_SERVICE)
            if(printService is PrintManager) {
                val printAdapter = PrintFileAdapter(path)
                printService.print("jobName", printAdapter, null)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    private fun bindShareClicks() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21283, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        // All four share views go to this activity's onClick, which dispatches by view id.
        weixinShare.setOnClickListener(this)
        ddShare.setOnClickListener(this)
        qqShare.setOnClickListener(this)
        printShare.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 21284,
                arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Each branch acts only when pdfFile exists on disk. A successful share is reported
        // through reportShare with a matching share id; WeChat and DingTalk failures and a QQ
        // cancel are ignored.
        when (view.id) {
            R.id.pdf_share_view_weixin -> {
                if (pdfFile?.exists() == true) {
                    Analytics.onEvent("KS_N3_15_2")
                    val weixinShareHelper = WxShareUtil()
                    weixinShareHelper.setOnShareStatusListener( object : WxShareUtil.OnShareStatusListener {
                        override fun onSuccess() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21301,
                                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            reportShare(R.id.common_share_ll_wechat_friends)
                        }

                        override fun onFail(code: Int) {

                        }
                    })
                    // Passes the file's name together with the file itself to the WeChat helper,
                    // shared to a session.
                    weixinShareHelper.shareFileToWx(this, WxShareUtil.ShareType.SESSION, pdfFile?.name, pdfFile)
                }
            }
            R.id.pdf_share_view_dd -> {
                if (pdfFile?.exists() == true) {
                    Analytics.onEvent("KS_N3_15_2")
                    val dingtalkShareHelper = DDShareUtil()
                    dingtalkShareHelper.setOnShareStatusListener(object : DDShareUtil.OnShareStatusListener {
                        override fun onSuccess() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21302,
                                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            reportShare(R.id.common_share_ll_dd)
                        }

                        override fun onFail(code: Int) {

                        }

                    })
                    dingtalkShareHelper.shareFileToDD(this, pdfFile)
                }

            }
            R.id.pdf_share_view_qq -> {
                if (pdfFile?.exists() == true) {
                    Analytics.onEvent("KS_N3_16_2")
                    QQShareUtils.shareFileToQQ(this, pdfFile, object: QQShareUtils.ShareCallback {
                        override fun onComplete() {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                                    21303, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            reportShare(R.id.common_share_ll_qq_friend)
                            // QQ success also shows a toast, and a QQ error logs an analytics
                            // event tagged "QQ" and shows the error message.
                            ToastUtils.showToast(resources.getString(R.string.common_share_succes))
                        }

                        override fun onError(msg: String?) {
                            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 21304,
                                    arrayOf(String::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            Analytics.onEvent("SHARE_ERROR", "QQ")
                            ToastUtils.showToast(msg)
                        }

                        override fun onCancel() {

                        }
                    })
                }
            }
            R.id.pdf_share_view_print -> {
                if (pdfFile?.exists() == true) {
                    Analytics.onEvent("KS_N3_17_2")
                    // The existence check runs again on every click, so a file removed after the
                    // download turns the print button into a no-op.
                    pdfFile?.absolutePath?.let { printPdf(it) }
                }
            }
        }
    }

    /**
     * The title's left button logs an event, then finishes directly instead of going through
     * onBackPressed.
     */
    override fun onLeftButtonClicked(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 21285,
                arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        Analytics.onEvent("KS_N3_18_2")
        finish()
    }

    /**
     * Stores the file without checking it; onClick checks existence at click time instead.
     */
    fun setPdfFile(file: File?) {
        pdfFile = file
    }

    /**
     * Sends the share id with two empty strings and a fixed origin label.
     */
    private fun reportShare(shareId: Int) {
        if (PatchProxy.proxy(arrayOf(shareId), this, changeQuickRedirect, false, 21286,
                arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        ShareHelper2.reportShareSuccessWithOrigin(shareId,"", "", "Native_Share_Search_Result")
    }

    /**
     * The animations are released before the superclass teardown runs.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21287, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        releaseAnimations()
        super.onDestroy()
    }

    /**
     * Unlike resetAnimations, this also clears each view's drawable, so the views show nothing
     * afterwards.
     */
    private fun releaseAnimations() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21288, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        loadingAnimation?.cancelAnimation()
        loadingAnimation?.setImageDrawable(null)

        spotAnimation?.cancelAnimation()
        spotAnimation?.setImageDrawable(null)
    }

    /**
     * Runs on every error path and before the main view is shown. Only an animation that has a
     * loaded composition and is still running is stopped and rewound to frame 0; its composition
     * and drawable are kept.
     */
    private fun resetAnimations() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 21289, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        if (loadingAnimation?.composition != null) {
            if(loadingAnimation?.isAnimating == true){
                loadingAnimation?.cancelAnimation()
                loadingAnimation?.setFrame(0)
            }
        }
        if (spotAnimation?.composition != null) {
            if(spotAnimation?.isAnimating == true){
                spotAnimation?.cancelAnimation()
                spotAnimation?.setFrame(0)
            }
        }
    }
}
