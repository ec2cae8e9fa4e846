/*
 * Hosts a hybrid web page that runs a knowledge practice session or shows its details, and bridges
 * the page to native code. createIntent packs the section, the question list and report ids into
 * extras, and init reads them back, builds the page URL from the mode, then loads it behind a
 * loading view. Page actions drive the rest: the get-data action hands over the questions, and
 * render-finish shows the page and, in practice mode, overlays a ReadyGoView until its completion
 * callback. Back presses are ignored during that overlay, walk web history, or are forwarded to
 * the page when forbidBack is set.
 */
package com.dradenor.parent.activity.practice.main

import com.dradenor.parent.activity.web.WebUrlUtil

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.debug.DebugPreference
import com.dradenor.parent.activity.practice.tingsuan.ReadyGoView
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.web.actions.PracticeKnowledgeGetDataAction
import com.dradenor.parent.activity.web.actions.RenderFinishAction
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.id
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.EyeProtectOpenUtil
import com.dradenor.parent.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

class PracticeKnowledgeActivity : TitleActivity(), ReadyGoView.OnReadyGoCompleteListener {
    private val mWebView: CacheHybridWebView by id(R.id.practice_knowledge_web)
    private val mContainerView: ConstraintLayout by id(R.id.root_container)
    /**
     * Non-null only from render-finish until onReadyGoComplete in practice mode; readyGoShowing
     * mirrors it, so a repeated render-finish never stacks a second overlay and back is blocked
     * meanwhile.
     */
    var readyGoView: ReadyGoView? = null
    private var mSwitchViewUtil: ViewSwitchUtil? = null
    var moduleId: String = ""
    var sectionName: String = ""
    var sectionId: String = ""
    var mFrom: Int = 1
    private var mUrl: String = ""
    /**
     * Chooses how knowledgeUrl is built and whether the ReadyGo overlay runs; any other value
     * leaves the default URL with only the debug parameter possibly added.
     */
    var practiceMode: Int = TYPE_PRACTICE
    var mHomeWorkId: Long = 0
    var mTypeArithBookReport: Long = 0
    var mTypeArithBookReportId: Long = 0
    var moduleIdFrom: Int = 0
    var readyGoShowing = false
    /**
     * When true, back presses are not handled natively and go to the page's onBack hook.
     */
    private var forbidBack = false
    /**
     * Either "1" or "0"; sent to the page as a query parameter and checked again at render-finish
     * to record that the tip was shown.
     */
    private var showOpenEyeProtectTips = "0"

    /**
     * Used unless details mode supplies a non-empty URL.
     */
    private var knowledgeUrl: String = "zyb://parent-expand/page/countingKnow"
    private lateinit var getDataAction: PracticeKnowledgeGetDataAction

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * These keys and the literal keys in createIntent must match the reads in init, or the
         * fields keep their defaults.
         */
        private const val INPUT_HOMEWORK_ID = "homeWorkId"
        private const val INPUT_TYPE = "INPUT_TYPE"
        private const val INPUT_URL = "INPUT_URL"

        const val TYPE_PRACTICE = 1
        const val TYPE_DETAILS = 2
        @JvmStatic
        fun createIntent(
            context: Context,
            moduleId: String = "",
            sectionId: String,
            sectionName: String,
            questions: ArrayList<KnowledgeModel>,
            from: Int,
            url: String = "",
            type: Int = TYPE_PRACTICE,
            homeWorkId: Long = 0,
            typeArithBookReport: Long = 0,
            typeArithBookReportId: Long = 0,
            moduleIdFrom: Int = 0
        ): Intent {
            val intent = Intent(context, PracticeKnowledgeActivity::class.java)
            intent.putExtra("INPUT_MODULEID", moduleId)
            // ArrayList is Serializable, so the list travels as a Serializable and init reads it
            // back with getSerializableExtra.
            intent.putExtra("INPUT_QUESTION", questions)
            intent.putExtra("INPUT_SECTIONNAME", sectionName)
            intent.putExtra("INPUT_SECTIONID", sectionId)
            intent.putExtra("INPUT_FROM", from)
            intent.putExtra(INPUT_URL, url)
            intent.putExtra(INPUT_TYPE, type)
            intent.putExtra(INPUT_HOMEWORK_ID, homeWorkId)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORT", typeArithBookReport)
            intent.putExtra("INPUT_TYPEARITHBOOKREPORTID", typeArithBookReportId)
            intent.putExtra("INPUT_DADIAN_moduleId_from", moduleIdFrom)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_practice_knowledge)
        setTitleVisible(false)
        setSwapBackEnabled(false)
        // init uses mWebView and mContainerView, which are ids in the layout set above, so it must
        // run after setContentView.
        init()
    }

    private fun init() {
        // The safe cast gives null when the extra is missing or not an ArrayList; the activity
        // then finishes before any other setup.
        val questions = intent.getSerializableExtra("INPUT_QUESTION") as? ArrayList<KnowledgeModel>
        if (questions == null) {
            ToastUtil.showToast("数据为空！")
            finish()
            return
        }
        // The lambda lets the view switcher reload the page through loadUrl.
        mSwitchViewUtil =
            ViewSwitchUtil(this@PracticeKnowledgeActivity, mContainerView) { loadUrl() }

        moduleId = intent.getStringExtra("INPUT_MODULEID") ?: ""
        sectionName = intent.getStringExtra("INPUT_SECTIONNAME") ?: ""
        sectionId = intent.getStringExtra("INPUT_SECTIONID") ?: ""
        mFrom = intent.getIntExtra("INPUT_FROM", 1)
        mUrl = intent.getStringExtra(INPUT_URL) ?: ""
        // Default 1 equals TYPE_PRACTICE.
        practiceMode = intent.getIntExtra(INPUT_TYPE, 1)
        mHomeWorkId = intent.getLongExtra(INPUT_HOMEWORK_ID, 0)
        mTypeArithBookReport = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORT", 0)
        mTypeArithBookReportId = intent.getLongExtra("INPUT_TYPEARITHBOOKREPORTID", 0)
        moduleIdFrom = intent.getIntExtra("INPUT_DADIAN_moduleId_from", 0)

        when (practiceMode) {
            TYPE_DETAILS -> if (!TextUtils.isEmpty(mUrl)) {
                knowledgeUrl = mUrl
            }
            TYPE_PRACTICE -> {
                //护眼模式是否已开启
                val eyeProtectOpened: Boolean = EyeProtectOpenUtil.isEyeProtectOpened
                //假如开启了护眼模式不需要弹框
                val pbShow =
                    !PreferenceUtils.getBoolean(CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP) && !eyeProtectOpened
                showOpenEyeProtectTips = if (pbShow) "1" else "0"
                knowledgeUrl = WebUrlUtil.appendParam(
                    knowledgeUrl,
                    "showOpenEyeProtectTips",
                    showOpenEyeProtectTips
                )
            }
        }

        // Appended after the mode-specific parameters, so it applies in both modes.
        if (PreferenceUtils.getBoolean(DebugPreference.WEB_DEBUG)) {
            knowledgeUrl = WebUrlUtil.appendParam(knowledgeUrl, "zybdebugger", "1")
        }

        //sdk 19及其以下使用软件绘制
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        mWebView.addActionListener(object : HybridWebView.ActionListener {
            override fun onAction(
                action: String,
                params: JSONObject,
                callback: HybridWebView.ActionCallback
            ) {
                // The handler is looked up by action name; the two known types get extra setup
                // before the common onAction call.
                val webAction = HybridActionManager.getInstance().getWebAction(mWebView, action)
                when (webAction) {
                    is PracticeKnowledgeGetDataAction -> {
                        getDataAction = webAction
                        // questions is init's local list, captured here so the action can answer
                        // the page's data request.
                        webAction.setData(questions, sectionId)
                    }
                    is RenderFinishAction -> {
                        mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW)
                        //展示过护眼引导气泡,下次无需触发弹框逻辑
                        if (showOpenEyeProtectTips == "1") {
                            // Saving true makes pbShow false on later launches, so the tip is
                            // requested once.
                            PreferenceUtils.putBoolean(
                                CommonPreference.PRACTICE_SETTING_PROTECT_EYE_TIP,
                                true
                            )
                        }
                        //进游戏开始动画
                        if (practiceMode == TYPE_PRACTICE) {
                            if (readyGoShowing.not()) {
                                readyGoShowing = true
                                readyGoView = ReadyGoView(this@PracticeKnowledgeActivity)
                                readyGoView?.run {
                                    // An empty click listener makes the overlay consume taps so
                                    // they do not reach the web view beneath it.
                                    setOnClickListener { }
                                    this@PracticeKnowledgeActivity.rootView.addView(this)
                                    startReadyGo()
                                }
                            }
                        }
                    }
                }
                try {
                    // Every action, including the two above, runs its own onAction; a
                    // JSONException is caught so it does not leave the listener.
                    webAction.onAction(this@PracticeKnowledgeActivity, params, callback as HybridWebView.JsCallback)
                } catch (e: JSONException) {
                }
            }
        })
        mWebView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // onPageFinished also fires after a failed load, so this flag switches to the
                // error view instead of leaving the loading view up.
                if (isReceivedError) {
                    mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
                }
            }
        })
        loadUrl()
    }

    /** The page's load under the name that the error view's retry tap (CameraViewTapListener kind 5) calls. */
    fun loadPage() = loadUrl()

    private fun loadUrl() {
        // Shown on every load, including retries; render-finish or a load error replaces it.
        mSwitchViewUtil?.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
        mWebView.loadUrl(knowledgeUrl)
    }

    override fun onReadyGoComplete() {
        // The view is removed only in practice mode, but the flag is cleared in every case so back
        // presses work again.
        readyGoView?.let {
            if (practiceMode == TYPE_PRACTICE) {
                rootView.removeView(it)
                readyGoView = null
            }
        }
        readyGoShowing = false
    }

    override fun onResume() {
        super.onResume()
        log(
            "KS_N4_1_1",
            "moduleId",
            moduleId,
            "from",
            mFrom.toString(),
            "type", "3"
        )
        mWebView?.let {
            // The existence check keeps pages without the hook unaffected, and void(0) stops the
            // javascript: URL from replacing the page with a result.
            it.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView?.let {
            it.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
        }
    }

    fun setForbidBack(forbidBack: Boolean) {
        this.forbidBack = forbidBack
    }

    private fun performOnBackPressed(fromBackKey: Boolean) {
        if (forbidBack.not()) {
            try {
                if (mWebView.canGoBack()) {
                    mWebView.goBack()
                    // After stepping back in web history the page is told through nativeBack.
                    mWebView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);")
                } else {
                    // With no web history left, the activity itself closes.
                    closePage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            mWebView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);")
        }
    }

    private fun closePage() {
        // Calls the superclass directly so the readyGoShowing and forbidBack checks are not
        // re-entered.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back is ignored while the ReadyGo overlay plays.
        if (readyGoShowing) {
            return
        }
        performOnBackPressed(false)
    }
}
