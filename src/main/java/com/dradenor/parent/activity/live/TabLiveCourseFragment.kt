/*
 * Hosts the live course tab as a cached hybrid web page chosen by the user's grade code. initViews
 * sets up the web view, bridge switch, state controller and page listener, then calls loadPage.
 * loadPage builds the URL from the live lesson tab list or a default, or shows a no-network state
 * when data networking is off. Hiding and showing the tab are forwarded to onPause and onResume,
 * which tell the page through its fePagePause and fePageResume hooks. On each visible resume the
 * grade code is rechecked, and the page reloads when it differs.
 */
package com.dradenor.parent.activity.live

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.ui.list.core.ListStateController
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.base.Config
import com.homework.fastad.util.TelbeRixLogAction
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.common.net.model.v1.ParentAppConfig
import com.dradenor.parent.ext.lazyFindHostView
import app.prefs.JsonUtils
import com.baidu.homework.common.utils.PageUrlRecorder
import app.prefs.NetworkUtils
import com.syronix.export.HybridWebViewHelper
import hybrid.HybridActionSwitch

/**
 * 直播课页
 */
class TabLiveCourseFragment: BaseFragment(),
    IndexActivity.TabRefreshable {

    private val webView by lazyFindHostView<CacheHybridWebView>(R.id.tab_live_video_web_view)
    @JvmField
    var pageStatusView: ListStateController? = null

    // the stored live lesson config, each tab's url marked with the home page as its source
    private val liveLesson by lazy {
        TelbeRixLogAction(1).invoke() as ParentAppConfig.LiveLesson?
    }

    /**
     * Grade code the current page was loaded for; it is set in onCreate and updated by
     * changeVideoPlayerStatus, so a grade switch triggers one reload.
     */
    private var gradeId: Int = 0

    /**
     * Guards onHiddenChanged so lifecycle forwarding starts only after onCreateView has run.
     */
    private var viewCreated: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_tab_live_video

    override fun initViews() {
        HybridWebViewHelper.initWebView(webView, 1)
        // the page's bridge calls reach the app's actions, as the web container's pages do
        HybridActionSwitch.applySwitch(webView, 1)
        // The retry callback reloads through loadPage, which rechecks network access first.
        pageStatusView = ListStateController(context, webView) { loadPage() }
        setStatusView(ListStateController.ListState.LOADING_VIEW)
        webView.setPageStatusListener(TabLiveWebClient(this))
        loadPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (hostActivity as? ZybBaseActivity)?.let {
            // Results reach the web view only when the host is a ZybBaseActivity; with any other
            // host they are dropped.
            webView.onActivityResult(it, requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //处理重建，如果是重建先移除默认Fragment
        if(savedInstanceState != null){
            // On recreation, any fragment the parent manager holds under tab tag 4 is removed;
            // state loss is allowed because this commit can come after state has been saved.
            val fragment = parentFragmentManager.findFragmentByTag(IndexActivity.getTabTag(4))
            if(fragment != null){
                val fragmentTransaction = parentFragmentManager.beginTransaction()
                fragmentTransaction.remove(fragment)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
        gradeId = UserUtil.getGradeCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        this.viewCreated = true
        return rootView
    }

    private var isHidden: Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.isHidden = hidden
        if(viewCreated.not()) return
        // The callbacks are called directly, so hiding and showing the tab pause and resume the
        // page as the system callbacks do.
        if(hidden){
            onPause()
        }else{
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a hidden tab notifies the page; a system pause while the tab is visible returns
        // here without calling fePagePause.
        if(this.isHidden.not()) return
        webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    override fun onResume() {
        super.onResume()
        // Hidden tabs skip the grade check, URL recording and resume hook until they are shown
        // again.
        if(this.isHidden) return
        changeVideoPlayerStatus()
        PageUrlRecorder.record(webView?.url)
        webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    /**
     * 切换不同学段tab时需要重新加载页面
     */
    private fun changeVideoPlayerStatus() {
        val currentGrade = UserUtil.getGradeCode()
        if (currentGrade != gradeId) {
            gradeId = currentGrade
            loadPage()
        }
    }

    /**
     * 加载页面
     */
    fun loadPage() {
        if (NetworkUtils.isDataNetworkAllowed()) {
            webView?.loadUrl(WebUrlUtil.appendCommonParamsIfDradenor(Config.fixSchema(getLiveVideoUrl())))
        } else {
            setStatusView(ListStateController.ListState.NO_NETWORK_VIEW)
        }
    }

    private fun setStatusView(state:ListStateController.ListState){
        pageStatusView?.showView(state);
    }

    private fun getLiveVideoUrl(): String {
        var url: String? = null
        // The first tab whose gradeId equals the stored grade wins; for example, gradeId 3 with
        // tabs graded 1 and 3 yields the second tab's url. A null config or tab list falls through
        // to the default.
        for (tabListItem in liveLesson?.tabList.orEmpty()) {
            if (tabListItem.gradeId == gradeId) {
                url = tabListItem.url
                break
            }
        }
        if (url == null) {
            url = getDefaultUrl()
        }
        return url
    }

    private fun getDefaultUrl():String{
        return "demo://home.example/page/home-index?appId=parent&gradeId=${UserUtil.getGradeCode()}&ZybHideTitle=1&webviewFrameNotAdapterIphoneX=1&hideNativeTitleBar=1&tab_page_source=homepage_2"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
