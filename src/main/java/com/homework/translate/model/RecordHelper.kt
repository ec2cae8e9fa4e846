/*
 * Passes a translation result, a search tag and optional image bytes to the TranslateService found
 * through ARouter on each call, using its convertSaveRecord.
 */
package com.homework.translate.model

import com.alibaba.android.arouter.launcher.ARouter
import com.homework.translate.router.TranslateService

object RecordHelper {

    fun convertSaveRecord(result: TranslateResultBean, searchTag: Int, imgData: ByteArray?) {
        ARouter.getInstance().navigation(TranslateService::class.java).convertSaveRecord(result, searchTag, imgData)
    }
}
