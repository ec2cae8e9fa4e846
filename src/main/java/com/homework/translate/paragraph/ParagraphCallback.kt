/*
 * Depending on mode, this callback either switches the paragraph-translation screen between the
 * source picture and the translated picture, or sends the result string to a camera search. With
 * mode 0 the activity is treated as a TranslateParagraphActivity. Pictures go to the translator's
 * own view when English-to-Chinese photo translation is selected; otherwise they go to the image
 * view's center-crop display.
 */
package com.homework.translate.paragraph

import com.baidu.homework.activity.base.ZybBaseActivity
import com.dradenor.camera.activity.SearchCameraSDKActivity
import com.dradenor.parent.whole.common.camera.ZybSearchCameraActivity

import com.homework.translate.model.TranslateMode
import com.homework.translate.model.EnglishTranslateType as TranslateType

import callback.ResultCallback

/**
 * Mode 0 needs a TranslateParagraphActivity and any other mode needs a ZybSearchCameraActivity; a
 * mismatch makes the cast throw ClassCastException.
 */
class ParagraphCallback(val activity: ZybBaseActivity, val mode: Int) : ResultCallback<Any?> {
    override fun callback(obj: Any?) {
        if (mode==0) {
            val paragraphActivity = activity as TranslateParagraphActivity
            // 0 shows the source picture, 1 the translated picture of the current mode
            if (obj == 0) {
                // If no source bitmap exists, nothing changes on screen, but the log event below
                // still fires.
                val bitmap = paragraphActivity.sourceBitmap
                if (bitmap != null) {
                    if (paragraphActivity.translateMode == TranslateMode.ENGLISH_TO_CHINESE
                        && paragraphActivity.tabView.getEnglishTranslateType() == TranslateType.TAKE_PICTURE_TRANSLATE) {
                        paragraphActivity.translator.showBitmap(bitmap)
                    } else {
                        paragraphActivity.imageView?.showBitmapCenterCropForMany(bitmap, 0, 5f)
                    }
                }
                paragraphActivity.reportLog("F52_017")
            } else if (obj == 1) {
                // The bitmap is looked up for the current mode; a null result leaves the display
                // unchanged, and this path logs nothing.
                val bitmap = paragraphActivity.translator.getBitmap(paragraphActivity.translateMode)
                if (bitmap != null) {
                    if (paragraphActivity.translateMode == TranslateMode.ENGLISH_TO_CHINESE
                        && paragraphActivity.tabView.getEnglishTranslateType() == TranslateType.TAKE_PICTURE_TRANSLATE) {
                        paragraphActivity.translator.showBitmap(bitmap)
                    } else {
                        paragraphActivity.imageView?.showBitmapCenterCropForMany(bitmap, 0, 5f)
                    }
                }
            }
        }else{
            // The cast requires obj to be a String or null; any other type throws.
            SearchCameraSDKActivity.searchNormal(activity as ZybSearchCameraActivity, obj as String?)
        }
    }
}
