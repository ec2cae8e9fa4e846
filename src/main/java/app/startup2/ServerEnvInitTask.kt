/*
 * Startup task that wires environment-dependent services at launch. It first points the WebView
 * URL resolver at either the online host or the currently configured host. It then places concrete
 * implementations into static slots on CalreVanHelper, CorrectionManager, AppConfigHolder's ad
 * holder, SearchResultDecoder and NetworkRegistry. Each step only assigns shared singleton state,
 * so code that reads those slots before this task runs sees their earlier values.
 */
package app.startup2

import com.dradenor.parent.camerasdk.CameraSDKHandler
import app.camera.callback.AppConfigHolder
import app.calrevan.host.PanelController
import app.calrevan.host.SearchPanelController
import app.calrevan.host.ZybPanelController
import app.launch.SearchResultDecoder
import app.search.ui.CalreVanHelper
import app.search.ui.SearchOptions
import app.antispam.NetworkRegistry
import startup.StartupTask
import url.WebViewUrlResolver
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.ParentWebViewDelegate
import com.dradenor.parent.base.BaseDelegate
import correction.CorrectionManager
import parent.correction.CorrectionRepository

class ServerEnvInitTask(taskName: String) : StartupTask(taskName) {
    override fun run() {
        initWebViewUrl()
        initFuse()
        initAdSearch()
        initZyb()
    }

    private fun initWebViewUrl() {
        if (ApiConfig.environment == ApiConfig.Environment2.ONLINE) {
            WebViewUrlResolver.setHostType(WebViewUrlResolver.HostType.ONLINE)
        } else {
            // Outside the online environment, the TEMP host type is given the current
            // environment's host before it is handed over. The resolver therefore follows whatever
            // ApiConfig.environment selects.
            val hostType = WebViewUrlResolver.HostType.TEMP
            hostType.host = ApiConfig.environment.host
            WebViewUrlResolver.setHostType(hostType)
        }
    }

    private fun initFuse() {
        CalreVanHelper.searchConfig = SearchOptions.Builder().apply { enabled = true }.build()
        CalreVanHelper.account = ParentWebViewDelegate()
        CalreVanHelper.decryptor = PanelController()
        CorrectionManager.service = CorrectionRepository
    }

    private fun initAdSearch() {
        AppConfigHolder.AdConfigHolder.getInstance().adConfig = ItemAnimationHelper()
        // The camera screens hand their photos to the app's handler
        AppConfigHolder.AdConfigHolder.getInstance().cameraCallback = CameraSDKHandler()
        SearchResultDecoder.delegate = BaseDelegate()
        SearchResultDecoder.helper = SearchPanelController()
    }

    private fun initZyb() {
        NetworkRegistry.panelController = ZybPanelController()
    }
}
