/*
 * Completes a handwriting-image upload started by ShuShiController.uploadImage. It saves the
 * returned path on the column and raises the stored OCR count when the server flags the upload.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeFileupload
import app.prefs.PreferenceHelper

class ShuShiUploadListener(@JvmField val selectItem: ShuShiCol, @JvmField val ocrCount: Int) : NetRequest.ResponseListener<Any?>() { companion object {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}

    override fun onResponse(response: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 23194, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        // The response is cast to ParentarithPracticeFileupload before onResponse2 reads its path
        // and ocrRecord.
        onResponse2(response as ParentarithPracticeFileupload)
    }

    /**
     * 上传成功回调
     */
    fun onResponse2(response: ParentarithPracticeFileupload) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 23193, arrayOf<Class<*>>(ParentarithPracticeFileupload::class.java), Void.TYPE).isSupported) return
        // This path is the only upload result the controller keeps, since uploadImage passes no
        // callback.
        selectItem.imageUrl = response.path
        if (response.ocrRecord == 1) {
            // Writes the count captured when the request was built plus one, e.g. 3 becomes 4,
            // without rereading the preference.
            PreferenceHelper.putInt(CommonPreference.HAND_WRITE_MODEL_OCRRECORDAMOUNT, ocrCount + 1)
        }
    }
}
