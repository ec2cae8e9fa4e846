package com.dradenor.parent.activity.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.web.game.GameWebErrorListener
import app.web.game.GameWebStopListener
import com.baidu.homework.common.log.Logger
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.calrevan.correct.v3.ui.WidgetCallbackProxy
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.common.net.model.v1.ExplainGetpkginfo
import com.dradenor.parent.explain.view.GameDownloadController
import com.dradenor.parent.explain.view.GamePackageDownloader
import com.meituan.robust.ChangeQuickRedirect
import java.io.File

/**
 * Base of the game pages: a full-screen web view over which the subclass draws its loading view
 * (setupContent); the game package of platId is looked up in the unzip folder, the subclass follows
 * the download and unzip through onProgress, onUnzipSuccess and onDownloadFailed, and the page
 * tells through cancelTimeout that the game has loaded. A package that is not yet unzipped is asked
 * for (ExplainGetpkginfo, with the package id last unzipped for platId), then downloaded and unzipped.
 */
abstract class GameBaseActivity : BaseActivity(), GamePackageDownloader.DownloadCallback {

    /** A click that the game page hands on, such as on the guide view. */
    interface GameClickListener {
        fun onClick(view: View?)
    }

    /** A click on the page's own controls (retry, close). */
    interface GameClickCallback {
        fun onClick(view: View?)
    }

    @JvmField
    val log: Logger = Logger.getLogger("GameBaseActivity")

    @JvmField
    var pageLoader: ListStateController? = null

    @JvmField
    var gameClickListener: GameClickListener? = null

    @JvmField
    var adapterClickCallback: GameClickCallback? = null

    /** Run when the page's close control is clicked. */
    var clickCallback: (() -> Unit)? = null

    /** While set, the back key goes to the game page instead of closing it. */
    @JvmField
    var isPageBackHandled = false

    /** Whether the game package was already unzipped when the page opened. */
    @JvmField
    var pkgReady = false

    lateinit var frameLayout: FrameLayout
    protected var webView: HybridWebView? = null
    protected var platId: String = ""

    /** Downloads and unzips this page's game package; built as WidgetCallbackProxy's case 6 builds it. */
    val downloader by lazy { WidgetCallbackProxy(this, 6).invoke() as GamePackageDownloader }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        platId = intent.getStringExtra(INPUT_PLATID) ?: ""
        frameLayout = FrameLayout(this)
        val web = HybridWebView(this)
        webView = web
        web.setPageStatusListener(GameWebErrorListener(this))
        web.setWebChromeClient(GameWebStopListener(this))
        frameLayout.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(frameLayout)
        pageLoader = ListStateController(this, web, View.OnClickListener { recreate() })
        pkgReady = indexFile().exists()
    }

    /** Runs after the subclass's onCreate, which sets up its handler timing from pkgReady. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupContent()
        startGame()
    }

    /** The unzipped game's start page. */
    private fun indexFile(): File = File(File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.UNZIP), platId), "index.html")

    /** Loads the game when its package is on hand; a missing package is asked for and downloaded first. */
    fun startGame() {
        if (pkgReady) {
            onPkgReady()
            loadGameUrl()
            return
        }
        val input = ExplainGetpkginfo.Input.buildInput(intent.getStringExtra(INPUT_QUESTION) ?: "", platId,
                getSharedPreferences(GameDownloadController.EXPLAIN_PKGINFO, Context.MODE_PRIVATE).getString(platId, "0"), intent.getStringExtra(INPUT_EXT) ?: "")
        NetRequest.request(this, input, object : NetRequest.ResponseListener<ExplainGetpkginfo>() {
            override fun onResponse(response: ExplainGetpkginfo?) {
                val info = response?.info ?: return onDownloadFailed()
                downloader.also {
                    it.platId = platId
                    it.pkgId = info.pkgId
                    it.pkgUrl = info.pkgUrl
                    it.pkgSize = info.pkgSize
                    it.listener = this@GameBaseActivity
                }.startDownload(System.currentTimeMillis())
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) = onDownloadFailed()
        })
    }

    /** Opens the unzipped game with the question, type and ext of the intent. */
    fun loadGameUrl() {
        val index = indexFile()
        if (platId.isEmpty() || !index.exists()) {
            pageLoader?.showView(ListStateController.ListState.NO_NETWORK_VIEW)
            return
        }
        val url = Uri.fromFile(index).buildUpon()
                .appendQueryParameter(INPUT_QUESTION, intent.getStringExtra(INPUT_QUESTION) ?: "")
                .appendQueryParameter(INPUT_PLATID, platId)
                .appendQueryParameter(INPUT_TYPE, intent.getStringExtra(INPUT_TYPE) ?: "")
                .appendQueryParameter(INPUT_EXT, intent.getStringExtra(INPUT_EXT) ?: "")
                .build().toString()
        log.info("startGame $url")
        webView?.loadUrl(url)
    }

    /** Adds the subclass's loading view to frameLayout. */
    open fun setupContent() {}

    /** Download (type 100) or unzip (type 200) progress, 0..100. */
    open fun onProgress(progress: Int, type: Int) {}

    override fun onProgress2(progress: Int, max: Int) {
        onProgress(progress, max)
    }

    open fun onPkgReady() {}

    override fun onDownloadFailed() {}

    override fun onUnzipSuccess() {}

    /** The game page has loaded. */
    open fun cancelTimeout() {}

    override fun onBackPressed() {
        if (isPageBackHandled) {
            webView?.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);")
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            frameLayout.removeView(it)
            it.destroy()
        }
    }

    /** Opens a game page; repeated starts within 800 ms are refused. */
    class IntentFactory {
        private var lastStart = 0L

        fun canStartNewGame(): Boolean {
            val now = System.currentTimeMillis()
            if (now - lastStart < 800) {
                return false
            }
            lastStart = now
            return true
        }

        fun createIntent(activity: Activity, question: String, platId: String, type: String, ext: String): Intent {
            return Intent(activity, GameLoadingActivity::class.java).apply {
                putExtra(INPUT_QUESTION, question)
                putExtra(INPUT_PLATID, platId)
                putExtra(INPUT_TYPE, type)
                putExtra(INPUT_EXT, ext)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val INPUT_QUESTION = "question"
        const val INPUT_PLATID = "platId"
        const val INPUT_TYPE = "type"
        const val INPUT_EXT = "ext"

        @JvmField
        val intentFactory = IntentFactory()
    }
}
