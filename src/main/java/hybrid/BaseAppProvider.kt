package hybrid

import android.app.Activity
import bridge.AccountProvider
import bridge.Downloader
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import webaction.CommonParamsProvider
import webaction.DebugOpener
import webaction.FetchImgAction
import webaction.LogReporter
import webaction.LoginAction
import webaction.ShareAction

/**
 * What the hybrid web container asks of the app: the web page screen, the JS actions, the user and
 * device, the app's providers (pay, share, router, log, image fetch, download, params, login), and
 * the share, page-closing, URL, A/B and behaviour hooks. The app gives one to the hybrid config.
 */
abstract class BaseAppProvider {
    abstract fun getWebActivityName(): String

    abstract fun getAction(actionName: String?): WebAction

    abstract fun isActionRegistered(actionName: String?): Boolean

    abstract fun isDefaultAction(action: WebAction?): Boolean

    abstract fun getUid(): Long

    abstract fun getHost(): String

    abstract fun getDeviceId(): String

    abstract fun getJoinedList(jsonStr: String?): String

    abstract fun getAppName(): String

    abstract fun getModuleListUrl(): String?

    abstract fun getFePayProvider(): AccountProvider

    abstract fun getShareProvider(): ShareAction

    abstract fun getRouterProvider(): DebugOpener

    abstract fun getLogReporter(): LogReporter

    abstract fun getPageProvider(): FetchImgAction

    abstract fun getCrashReporter(): Downloader

    abstract fun getLocationInfo(): LocationInfo

    abstract fun getStatProvider(): CommonParamsProvider

    abstract fun getAccountProvider(): LoginAction

    abstract fun share(
        activity: Activity?,
        shareTitle: String,
        shareContent: String,
        shareImg: String,
        shareTextWeibo: String,
        shareUrl: String,
        shareOrigin: String,
        typeArr: MutableList<Int>?,
        jsCallback: HybridWebView.JsCallback?
    )

    abstract fun finishActivities(count: Int)

    abstract fun resolveUrl(url: String?): String?

    abstract fun isAbTestGray(bucket: String?): Boolean

    abstract fun recordBehavior(bh_id: String?, type: Int, extra: String?)
}
