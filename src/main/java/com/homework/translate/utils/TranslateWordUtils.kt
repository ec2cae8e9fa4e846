/*
 * Small helpers for translation results. One asks TranslateService, looked up through ARouter on
 * each call, whether reading is active. The other copies a picture-translate network response into
 * a TranslateResultBean and parses its JSON translate string into a nested TranslateBean.
 */
package com.homework.translate.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.model.TranslateBean
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.dradenor.json.JsonUtils

object TranslateWordUtils {

    fun isTranslateReading():Boolean{
        val service = ARouter.getInstance().navigation(TranslateService::class.java)
        return service.isTranslateReading()
    }

    fun convertTrans(response: Search_submit_pictranslate): TranslateResultBean {
        val resultData = TranslateResultBean()
        resultData.translate = response.translate
        resultData.picture = response.picture
        resultData.rotateAngle = response.rotateAngle
        resultData.sid = response.sid
        resultData.isEncrypted = response.isEncrypted
        resultData.queryType = response.queryType
        resultData.logExt = response.logExt
        resultData.toast = response.toast

        // If parsing yields null, translateBean keeps the default it has in TranslateResultBean,
        // while the raw JSON stays available in resultData.translate.
        val translateBean: TranslateBean? =
            JsonUtils.fromJson(response.translate, TranslateBean::class.java)
        translateBean?.let { resultData.translateBean = it }

        return resultData
    }
}
