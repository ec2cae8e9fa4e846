package com.dradenor.camera.enter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.entity.CustomConfigEntity
import com.dradenor.camera.entity.PhotoId

/**
 * Builds the intent that opens a camera screen: what the photo is taken for, the page types
 * (modes) the screen offers and the one it starts on, the referer (who opened it, e.g. a JSON of the
 * page), the source (where it was opened from, which the screen reads), the entry's own settings
 * and the request code.
 */
class CameraIntentBuilder(private val context: Context, private val cameraActivity: Class<out Activity>) {
    private var photoId: PhotoId = PhotoId.ASK
    private var pageTypes: IntArray = IntArray(0)
    private var defaultPageType: Int = -1
    private var referer: String? = null
    private var source: String? = null
    private var customConfig: CustomConfigEntity? = null
    private var requestCode: Int = -1

    fun photoId(photoId: PhotoId): CameraIntentBuilder = apply { this.photoId = photoId }

    /** The page types the screen offers; the array is copied. */
    fun pageTypes(vararg pageTypes: Int): CameraIntentBuilder = apply { this.pageTypes = pageTypes.copyOf() }

    fun defaultPageType(pageType: Int): CameraIntentBuilder = apply { this.defaultPageType = pageType }

    fun referer(referer: String?): CameraIntentBuilder = apply { this.referer = referer }

    fun source(source: String?): CameraIntentBuilder = apply { this.source = source }

    fun customConfig(customConfig: CustomConfigEntity?): CameraIntentBuilder = apply { this.customConfig = customConfig }

    fun requestCode(requestCode: Int): CameraIntentBuilder = apply { this.requestCode = requestCode }

    fun build(): Intent {
        val intent = Intent(context, cameraActivity)
        intent.putExtra(INPUT_PHOTO_ID, photoId.name)
        intent.putExtra(INPUT_PAGE_TYPES, pageTypes)
        // Without a default the screen starts on the first page type offered.
        intent.putExtra(INPUT_DEFAULT_PAGE_TYPE, if (defaultPageType >= 0) defaultPageType else pageTypes.firstOrNull() ?: -1)
        intent.putExtra(INPUT_REFERER, referer)
        intent.putExtra(CameraSDKBaseActivity.INPUT_SOURCE, source)
        customConfig?.let { intent.putExtra(INPUT_CUSTOM_CONFIG, it) }
        intent.putExtra(INPUT_REQUEST_CODE, requestCode)
        return intent
    }

    companion object {
        const val INPUT_PHOTO_ID = "INPUT_PHOTO_ID"
        const val INPUT_PAGE_TYPES = "INPUT_PAGE_TYPES"
        const val INPUT_DEFAULT_PAGE_TYPE = "INPUT_DEFAULT_PAGE_TYPE"
        const val INPUT_REFERER = "INPUT_REFERER"
        const val INPUT_CUSTOM_CONFIG = "INPUT_CUSTOM_CONFIG"
        const val INPUT_REQUEST_CODE = "INPUT_REQUEST_CODE"
    }
}
