package com.dradenor.calrevan.search.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.prefs.BitmapUtils
import com.android.volley.Request
import com.baidu.homework.common.net.NetError
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.widget.FuseUploadLayout
import kotlinx.coroutines.launch
import java.io.File

/**
 * The single-photo correction's upload screen: shows the photo while it is prepared and uploaded
 * (uploadImageData), then hands the reply, or the failure, on to CalreVanResultActivity.
 */
class CalreVanUploadActivity : BaseLibActivity() {

    var imagePath = ""

    /** Manual rotation of a camera photo (uploadFrom 0), applied before the upload. */
    var degree = 0

    @JvmField
    var uploadFrom = 0

    /** True while the photo is being prepared for the upload. */
    @JvmField
    var hasPendingFlag = false

    var request: Request<*>? = null

    var uiHandler: Handler? = null

    var isUploadShowing = false

    private var uploadLayout: FuseUploadLayout? = null

    fun getUploadLayout(): FuseUploadLayout? = uploadLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePath = intent.getStringExtra(INPUT_IMAGE_PATH).orEmpty()
        degree = intent.getIntExtra(INPUT_IMAGE_ROTATION, 0)
        uploadFrom = intent.getIntExtra(INPUT_IMG_FROM, 0)
        val layout = FuseUploadLayout(this)
        uploadLayout = layout
        setContentView(layout)
        layout.uploadBtClickListener = UploadLayoutListener(this)
        uiHandler = Handler(Looper.getMainLooper())
        layout.setPhotoImage(BitmapUtils.decodeScaled(File(imagePath), PREVIEW_SIDE, PREVIEW_SIDE), containerView = layout)
        layout.showLoadingAnim()
        layout.showProgressAnim()
        isUploadShowing = true
        lifecycleScope.launch { uploadImageData() }
    }

    /** Shows the server's result (or its empty reply) and leaves the upload screen. */
    fun openResult(correctsearch: WelvirexSubmitCorrectsearch?) {
        startActivity(CalreVanResultActivity.createIntent(this, imagePath, degree, correctsearch, uploadFrom))
        isUploadShowing = false
        finish()
    }

    override fun onDestroy() {
        request?.cancel()
        uiHandler?.removeCallbacksAndMessages(null)
        uploadLayout?.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH"
        private const val INPUT_IMAGE_ROTATION = "INPUT_IMAGE_ROTATION"
        private const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        private const val PREVIEW_SIDE = 1280

        /**
         * The upload screen for a photo: [source] is where it came from (0 the camera), the
         * meta and guide flags are the camera's and change nothing here.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            imagePath: String?,
            imageMeta: String?,
            showGuide: Boolean,
            fromStrategy: Boolean = false,
            source: Int = 0
        ): Intent = Intent(context, CalreVanUploadActivity::class.java)
            .putExtra(INPUT_IMAGE_PATH, imagePath)
            .putExtra(INPUT_IMG_FROM, source)

        /** A failed upload: the result screen shows the error for the photo. */
        @JvmStatic
        fun navigateToResult(activity: CalreVanUploadActivity, error: NetError?) {
            activity.getUploadLayout()?.onResponseFinish(true)
            activity.startActivity(
                CalreVanResultActivity.createIntent(activity, activity.imagePath, activity.degree, null, activity.uploadFrom, error)
            )
            activity.isUploadShowing = false
            activity.finish()
        }

        /** The user leaves the upload (back, or the wait ran out): the request stops with the screen. */
        @JvmStatic
        fun hideUploadPage(activity: CalreVanUploadActivity) {
            activity.isUploadShowing = false
            activity.request?.cancel()
            activity.finish()
        }
    }
}
