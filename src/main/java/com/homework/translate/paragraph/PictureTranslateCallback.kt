/*
 * Handles the response to a picture translation request for TranslateParagraphActivity, and both
 * outcomes first dismiss the waiting dialog. A response is copied into a TranslateResultBean, and
 * its translate JSON is parsed into a TranslateBean. The activity receives the result, and
 * populateResult runs, only when the parsed sentence array has entries. Otherwise an analytics
 * event is logged and a toast reports that no text was recognized.
 */
package com.homework.translate.paragraph

import com.baidu.homework.common.net.model.v1.Search_browse_pictranslate
import com.baidu.homework.common.net.NetError
import com.homework.translate.ResponseCallback
import com.homework.translate.model.TranslateBean
import com.homework.translate.model.TranslateResultBean

import analytics.Analytics

import app.dialog.ToastUtil

import json.JsonParser2

class PictureTranslateCallback(private val activity: TranslateParagraphActivity):
    ResponseCallback<Search_browse_pictranslate> {
    /**
     * Errors only close the dialog; the user gets no message and the activity's result is
     * untouched.
     */
    override fun onError(error: NetError?) {
        activity.getDialogUtil().dismissWaitingDialog()
    }

    override fun onSuccess(ret: Search_browse_pictranslate?) {
        handleResponse(ret)
    }

    private fun handleResponse(value: Search_browse_pictranslate?) {
        activity.getDialogUtil().dismissWaitingDialog()
        // A null response returns silently after the dialog is closed.
        if (value == null) return
        val translate = value.translate
        val result = TranslateResultBean().apply {
            picture = value.picture
            rotateAngle = value.rotateAngle
            sid = value.sid
            isEncrypted = value.isEncrypted
            queryType = value.queryType
            logExt = value.logExt
        }
        // If parsing yields null, result.translateBean keeps its default value.
        val tranResultBean = JsonParser2.parseObject(TranslateBean::class.java, translate)
        tranResultBean?.let {
            result.translateBean = tranResultBean
        }
        // A null bean, a null sention and an empty ret_array all count as no text, so each of them
        // leads to the toast branch.
        val hasTextResult = !tranResultBean?.sention?.ret_array.isNullOrEmpty()
        if (hasTextResult) {
            activity.resultBean = result
            activity.populateResult()
        } else {
            // A missing sid or logExt is logged as an empty string.
            Analytics.logEvent("F52_013", 100, "mSid", value.sid ?: "", "serveset", value.logExt ?: "")
            ToastUtil.showToast("未识别到文字")
        }
    }
}
