/*
 * Receives the picture-translation response for TranslateWordActivity and closes the waiting
 * dialog on both success and error. On success it copies the response into a new
 * TranslateResultBean, which becomes the activity's result before the screen is populated. An
 * error or a null payload only dismisses the dialog and leaves the previous result in place.
 */
package com.homework.translate.word

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Search_browse_pictranslate
import com.homework.translate.ResponseCallback
import com.homework.translate.model.TranslateBean
import com.homework.translate.model.TranslateResultBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import json.JsonParser2

class PictureTranslateCallback(
    val activity: TranslateWordActivity,
) : ResponseCallback<Search_browse_pictranslate> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onError(error: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 5931, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) return
        activity.getDialogUtil().dismissWaitingDialog()
    }

    override fun onSuccess(data: Search_browse_pictranslate?) {
        // Robust patch checks for the Any and the typed signature; if either is supported, the
        // whole body is skipped, including the dialog dismissal.
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 5932, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 5930, arrayOf<Class<*>>(Search_browse_pictranslate::class.java), Void.TYPE).isSupported) return
        activity.getDialogUtil().dismissWaitingDialog()
        if (data != null) {
            val translate = data.translate
            val bean = TranslateResultBean()
            bean.picture = data.picture
            bean.rotateAngle = data.rotateAngle
            bean.sid = data.sid
            bean.isEncrypted = data.isEncrypted
            // The translation arrives as a JSON string
            val translateBean = JsonParser2.fromJson(TranslateBean::class.java, translate) as TranslateBean?
            if (translateBean != null) {
                bean.translateBean = translateBean
            }
            // Stored before the two activity calls below, so both run with the new result already
            // on the activity.
            activity.resultBean = bean
            TranslateWordActivity.logEmptyResult(activity)
            // A supported patch here skips populateResult, after the result has been stored and
            // logEmptyResult has already run.
            if (PatchProxy.proxy(arrayOf<Any?>(activity), null, TranslateWordActivity.changeQuickRedirect, true, 5918, arrayOf<Class<*>>(TranslateWordActivity::class.java), Void.TYPE).isSupported) return
            activity.populateResult()
        }
    }
}
