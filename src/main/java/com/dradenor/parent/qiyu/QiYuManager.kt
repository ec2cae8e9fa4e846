package com.dradenor.parent.qiyu

import android.content.Context
import com.baidu.homework.base.AppContext
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn

/**
 * Starts the Qiyu customer-service SDK and opens its service screen for a page's consult source.
 */
object QiYuManager {

    /** Told when the user taps a link in the customer-service chat. */
    interface OnUrlClickListener {
        fun onUrlClick(context: Context, url: String)
    }

    /** The SDK is started once, on the application context. */
    fun initQiYuSdk() {
        if (!Unicorn.isInit()) {
            Unicorn.init(AppContext.getApplication())
        }
    }

    /**
     * Sets who is asking (the page's user type) and opens the service screen for the source the
     * page described; the links of the source's bot entries come in [urls], in entry order.
     */
    fun setUserInfo(userType: String, source: ConsultSource?, urls: List<String>) {
        Unicorn.setUserInfo(userType)
        Unicorn.openServiceActivity(AppContext.getApplication(), TITLE, source)
    }

    private const val TITLE = "在线客服"
}
