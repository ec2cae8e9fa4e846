/*
 * Lists the work the library asks its host app to do: login, page and URL navigation, A/B lookups,
 * sharing, image saving and back-press handling. Results that arrive later come through Callback
 * objects rather than return values, as in requestLogin, fetchLongValue and shareViewAsImage.
 */
package com.dradenor.calrevan.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.base.Callback

interface IHostPage {
    fun requestLogin(activity: Activity, anonymous: Boolean, callback: Callback<Boolean>)

    fun attachToContainer(act: Activity, container: FrameLayout)

    fun openWebPage(context: Context, url: String)

    /**
     * finishSelf is an Int here but a Boolean in openUrlWithTitle, so the two calls take different
     * kinds of argument.
     */
    fun startPageForResult(context: Context?, url: String?, finishSelf: Int, outputType: Int, intentData: Intent?)

    fun fetchLongValue(context: Context?, abtestKey: String?, callback: Callback<Long>)

    fun openSchemeUrl(act: Context?, url: String?, thirdPartySource: String?)

    fun openUrlWithTitle(context: Context?, url: String?, title: String?, finishSelf: Boolean)

    fun shareViewAsImage(
        shareView: View?, context: Context, title: String?,
        content: String?, shareImagePath: String?, settings: Int,
        shareFriendPath: String?, type: String?, view: Int, callback: Callback<Long>
    )

    fun saveImageBytes(result: ByteArray?)

    fun isPageVisible(): Boolean

    fun interceptBackPress(activity: Activity, listener: (viewVisiable: Boolean) -> Unit): Boolean

    fun openSearchPage(context: Context, url: String?)

    fun openCameraPage(context: Context, url: String?)

    fun closeHostPage(activity: Activity)

}
