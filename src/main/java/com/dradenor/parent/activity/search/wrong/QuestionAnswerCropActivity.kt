/*
 * Lets the user pick a rectangle on a photo and overwrites the photo file with just that region.
 * onCreate reads the path, size limit and rotation from the intent, corrects the file's
 * orientation, then starts LoadImageTask, which decodes the file off the UI thread. When loading
 * finishes, initCropRect shows the image and places a default crop box once layout has run.
 * Pressing confirm starts CropSaveTask: it copies the box on the UI thread, maps it to image
 * pixels in the background, writes the cropped JPEG back to the same path and finishes with
 * RESULT_OK. The shared bitmap, staleBitmap, rectInitialized and saving fields link these steps
 * and also let a low-memory save failure reload the image.
 */
package com.dradenor.parent.activity.search.wrong

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.photo.widget.PhotoCropView
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoUtils
import app.prefs.BitmapUtils
import commonUtils.ScreenUtils
import dimenUtils.DensityUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class QuestionAnswerCropActivity : TitleActivity(), View.OnClickListener, PhotoCropView.CropChangeListener {

    private val toolbar by lazyFindActivityView<View>(R.id.view_search_toolbar)
    private val touchImageView by lazyFindActivityView<TouchImageView>(R.id.view_crop)
    private val photoCropView by lazyFindActivityView<PhotoCropView>(R.id.crop_view_id)
    private val confirmButton by lazyFindActivityView<ImageView>(R.id.search_crop_confirm_btn)

    private val cancelButton by lazyFindActivityView<TextView>(R.id.search_crop_cancel_btn)

    /**
     * Source file path; LoadImageTask and CropSaveTask both read it and overwrite it in place.
     */
    private var imagePath = ""
    /**
     * Upper bound for both sides of the image, used as both decode bounds when loading and as the
     * limit that triggers downscaling after cropping; defaults to PhotoConstants.FUSE_PHOTO_WIDTH.
     */
    private var imageWidth = 0
    private var degree = 0
    /**
     * Preview bitmap, written by LoadImageTask on a background thread and read on the UI thread in
     * onPostExecute and initCropRect.
     */
    private var bitmap: Bitmap? = null
    /**
     * Previous preview kept until a reload shows its replacement, then recycled in initCropRect.
     */
    private var staleBitmap: Bitmap? = null

    /**
     * Makes initCropRect run only once per loaded bitmap; CropSaveTask clears it before reloading.
     */
    private var rectInitialized: Boolean = false
    private var cropTask: CropSaveTask? = null

    /**
     * True from CropSaveTask.onPreExecute until its onPostExecute, so repeated confirm taps start
     * no second save.
     */
    private var saving: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            finish()
            return
        }
        try {
            imagePath = intent.getStringExtra(INPUT_GET_IMAGE_PATH) ?: ""
            imageWidth = intent.getIntExtra(INPUT_GET_IMAGE_WIDTH, PhotoConstants.FUSE_PHOTO_WIDTH)
            intent.getIntExtra(INPUT_GET_BLUR_MIN, 0)
            // -1 is the default when the caller gives no rotation; it is passed unchanged to the
            // orientation fix.
            degree = intent.getIntExtra(INPUT_GET_DEGREE, -1)
            intent.getIntExtra(INPUT_IMG_FROM, 1)
        }
        catch (e: Exception) {
            finish()
            return
        }
        setContentView(R.layout.activity_question_answer_crop)
        setBarVisible(false)
        setTitleVisible(false)
        this.touchImageView.setDoubleClickDisable(true)
        photoCropView.visibility = View.INVISIBLE
        initListener()
        try {
            // Rotates the file on disk before it is decoded, so the preview and the later crop use
            // the same pixel layout; a failure is logged and the unrotated file is used.
            PhotoUtils.fixImageOrientationWithAngle(this, imagePath, degree)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        LoadImageTask().execute(imagePath)
        // Both this call and LoadImageTask.onPostExecute can reach initCropRect; the
        // rectInitialized guard makes it run only once.
        if (bitmap != null) {
            initCropRect()
        }
    }

    override fun onCropMoving() {

    }

    override fun onCropRectChanged(rectF: RectF) {

    }

    /**
     * Shows the bitmap and, on the next pre-draw pass, sets the default crop box. Waiting for
     * pre-draw matters because measuredWidth and measuredHeight are still zero before layout.
     */
    private fun initCropRect() {
        if (rectInitialized) {
            return
        }
        rectInitialized = true
        touchImageView.showBitmapFitCenter(bitmap)
        // The identity check keeps the bitmap on screen from being recycled when the reload
        // returned the same object.
        if (staleBitmap != null && staleBitmap !== bitmap) {
            staleBitmap!!.recycle()
        }
        staleBitmap = null
        photoCropView.visibility = View.VISIBLE
        touchImageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                // Removed at once so the box is set once and later redraws do not reset the user's
                // crop.
                touchImageView.viewTreeObserver.removeOnPreDrawListener(this)
                val touchViewWidth = touchImageView.measuredWidth
                val touchViewHeight = touchImageView.measuredHeight
                val touchViewRect = RectF()
                touchViewRect.left = 0f
                touchViewRect.top = 0f
                touchViewRect.right = touchViewWidth.toFloat()
                touchViewRect.bottom = touchViewHeight.toFloat()
                touchImageView.setCenterRegion(touchViewRect)
                // Double tap was switched off in onCreate until the image has its bounds.
                touchImageView.setDoubleClickDisable(false)
                val rectF = touchImageView.getCurrentRect()

                // Centres the box horizontally within the displayed image rect: if that rect is
                // 1080 px wide and 244 dp converts to 732 px, rectLeft is (1080 - 732) / 2 = 174.
                val rectLeft = ((rectF.width() - DensityUtils.dpToPx(AppHolder.AppContextHolder.context, 244)).toInt() / 2)
                val rectTop = ((rectF.height() - DensityUtils.dpToPx(AppHolder.AppContextHolder.context, 161 / 2)).toInt() / 2)
                photoCropView.initDefaultRect(rectF, rectLeft, rectTop)
                return true
            }
        })
    }

    private fun initListener() {
        photoCropView.setInterface(this)
        confirmButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        // Scale changes of the image view are sent to this activity through CropViewForwarder.
        touchImageView.setOnBitmapScalChangedListener(CropViewForwarder(this))
    }

    inner class LoadImageTask : AsyncTask<String, Void, Void>() {

        /**
         * Only params[0] is used as the path. If decoding or saving fails, a toast is shown,
         * bitmap stays as it was and onPostExecute returns without setting up the crop.
         */
        override fun doInBackground(vararg params: String): Void? {
            val path = params[0]
            try {
                val file = File(path)
                bitmap = BitmapUtils.decodeBitmapFromFile(file, imageWidth, imageWidth)
                val ous = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, PhotoConstants.FUSE_PHOTO_QUALITY, ous)
                // Rewrites the source file with the decoded, bounded bitmap at
                // PhotoConstants.FUSE_PHOTO_QUALITY.
                BitmapUtils.saveBitmap(bitmap, File(imagePath), PhotoConstants.FUSE_PHOTO_QUALITY)
            }
            catch (error: OutOfMemoryError) {

                ToastUtils.showToast("图片加载失败，请重试")
            }
            catch (e: Exception) {

                ToastUtils.showToast("图片加载失败，请重试")
                e.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            // A missing or recycled bitmap leaves the crop view hidden.
            if (bitmap == null || bitmap!!.isRecycled) {
                return
            }
            try {
                if (touchImageView != null && photoCropView != null) {
                    initCropRect()
                    return
                }
            }
            catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_crop_confirm_btn -> {

                // Ignores taps while a save is running.
                if (saving) {
                    return
                }
                // Cancels any earlier task that was not cancelled before starting a new one.
                if (cropTask != null && !cropTask!!.isCancelled) {
                    cropTask!!.cancel(true)
                }
                cropTask = CropSaveTask()
                cropTask!!.execute()
            }
            R.id.search_crop_cancel_btn -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an interrupted save
        // does not set a result or call finish.
        if (cropTask != null && !cropTask!!.isCancelled) {
            cropTask!!.cancel(true)
        }
    }

    /**
     * Crops the current box from the full-resolution file, limits the result to imageWidth, stores
     * the JPEG bytes in cropResultBytes and overwrites imagePath. It returns true only when a
     * cropped bitmap was produced.
     */
    inner class CropSaveTask : AsyncTask<Void, Void, Boolean>() {

        lateinit var cropRect: Rect
        lateinit var touchViewRect: RectF
        private var croppedBitmap: Bitmap? = null

        /**
         * Reads the views here because it runs on the UI thread; doInBackground only uses these
         * snapshots.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            saving = true
            this.cropRect = Rect(photoCropView.cropRect.left.toInt(),
                                 photoCropView.cropRect.top.toInt(),
                                 photoCropView.cropRect.right.toInt(),
                                 photoCropView.cropRect.bottom.toInt())
            this.touchViewRect = touchImageView.getCurrentRect()
        }

        override fun doInBackground(vararg params: Void): Boolean {
            try {
                this.croppedBitmap = null
                // Clamps the box to the part of the view where the image is drawn, so the
                // fractions below stay between 0 and 1.
                cropRect.left = if ((cropRect.left > touchViewRect.left)) cropRect.left else touchViewRect.left.toInt()
                cropRect.right = if ((cropRect.right < touchViewRect.right)) cropRect.right else touchViewRect.right.toInt()
                cropRect.top = if ((cropRect.top > touchViewRect.top)) cropRect.top else touchViewRect.top.toInt()
                cropRect.bottom = if ((cropRect.bottom < touchViewRect.bottom)) cropRect.bottom else touchViewRect.bottom.toInt()
                val size = BitmapUtils.getImageSize(imagePath)
                val width = size.x
                val height = size.y
                // Map the crop rectangle from view coordinates to pixel coordinates of the original image
                val realRect = RectF()
                realRect.left = (cropRect.left.toFloat() - touchViewRect.left) / touchViewRect.width()
                realRect.top = (cropRect.top.toFloat() - touchViewRect.top) / touchViewRect.height()
                // right and bottom hold one minus the far-edge fraction; blurRealRect turns them
                // back into far-edge fractions. Example: image drawn at left 100 and 800 wide, box
                // from 300 to 700, file 4000 px wide: left 0.25, right fraction 0.75, pixel
                // columns 1000 to 3000.
                realRect.right = 1f - (cropRect.right.toFloat() - touchViewRect.left) / touchViewRect.width()
                realRect.bottom = 1f - (cropRect.bottom.toFloat() - touchViewRect.top) / touchViewRect.height()
                val blurRealRect = RectF()
                blurRealRect.left = realRect.left
                blurRealRect.top = realRect.top
                blurRealRect.right = 1f - realRect.right
                blurRealRect.bottom = 1f - realRect.bottom
                cropRect.left = (blurRealRect.left * width).toInt()
                cropRect.right = (blurRealRect.right * width).toInt()
                cropRect.top = (blurRealRect.top * height).toInt()
                cropRect.bottom = (blurRealRect.bottom * height).toInt()
                // Truncation or float error could push an edge past the file's bounds, so each
                // edge is clamped to 0..width or 0..height.
                cropRect.left = if (cropRect.left < 0) 0 else cropRect.left
                cropRect.top = if (cropRect.top >= 0) cropRect.top else 0
                cropRect.right = if (cropRect.right <= width) cropRect.right else width
                cropRect.bottom = if (cropRect.bottom <= height) cropRect.bottom else height
                val regionDecoder: BitmapRegionDecoder? = try {
                    // Region decoding reads only the cropped part of the file; if it fails, the
                    // code falls back to decoding the whole image.
                    BitmapRegionDecoder.newInstance(imagePath, true)
                }
                catch (error: Exception) {
                    error.printStackTrace()
                    null
                }
                if (regionDecoder != null) {
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 1
                    croppedBitmap = BitmapUtil.cropRegion(croppedBitmap, regionDecoder, cropRect, options, 8)
                    if (!regionDecoder.isRecycled) {
                        regionDecoder.recycle()
                    }
                }
                else {
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 1
                    val temp = BitmapUtils.decodeBitmap(imagePath, options, 8)
                    if (temp != null) {
                        val newCroppedBitmap = Bitmap.createBitmap(temp, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
                        // createBitmap can return the source itself when the region covers it all;
                        // the source is recycled only when a separate bitmap came back.
                        if (newCroppedBitmap != null && !newCroppedBitmap.equals(temp)) {
                            croppedBitmap = newCroppedBitmap
                            temp.recycle()
                        }
                        else {
                            croppedBitmap = temp
                        }
                    }
                }
                if (croppedBitmap != null) {
                    val realWidth = croppedBitmap!!.width
                    val realHeight = croppedBitmap!!.height
                    // Downscales only when a side exceeds imageWidth; the computed sizes are held
                    // to at least 1 because createScaledBitmap rejects zero.
                    if (realWidth > imageWidth || realHeight > imageWidth) {
                        var newWidth = BitmapUtils.calculateSampleSize(imageWidth, imageWidth, realWidth, realHeight)
                        var newHeight = BitmapUtils.calculateSampleSize(imageWidth, imageWidth, realHeight, realWidth)
                        newWidth = if (newWidth > 0) newWidth else 1
                        newHeight = if (newHeight > 0) newHeight else 1
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap!!, newWidth, newHeight, true)
                    }
                    val ous = ByteArrayOutputStream()
                    croppedBitmap!!.compress(Bitmap.CompressFormat.JPEG, PhotoConstants.FUSE_PHOTO_QUALITY, ous)
                    cropResultBytes = ous.toByteArray()
                    BitmapUtils.saveBitmap(croppedBitmap, File(imagePath), PhotoConstants.FUSE_PHOTO_QUALITY)
                    // croppedBitmap stays non-null after recycle, so the return value still
                    // reports success.
                    croppedBitmap!!.recycle()
                }
                return croppedBitmap != null
            }
            catch (error: FileNotFoundException) {
                return false
            }
            catch (e: IOException) {
                return false
            }
            catch (e: OutOfMemoryError) {
                // Reload the image on the UI thread; the old preview is released once the new one
                // is shown
                val screen = ScreenUtils.getScreenSize(this@QuestionAnswerCropActivity)
                val width = screen.x
                val height = screen.y
                val w = width * height / 2
                val loadImageTask = LoadImageTask()
                val args = arrayOf(imagePath, w.toString() + "")
                runOnUiThread {
                    staleBitmap = bitmap
                    // Clearing the flag lets initCropRect run again for the reloaded bitmap.
                    rectInitialized = false
                    loadImageTask.execute(*args)
                }
                return false
            }
            catch (error: Exception) {
                error.printStackTrace()
                return false
            }
        }

        override fun onPostExecute(res: Boolean) {
            super.onPostExecute(res)
            val args = Intent()
            // Success also requires a preview bitmap. The result intent carries no data; the
            // cropped bytes are in cropResultBytes and the file at imagePath.
            val result = if (res) Activity.RESULT_OK else Activity.RESULT_CANCELED

            if (result == Activity.RESULT_OK && bitmap != null) {
                this@QuestionAnswerCropActivity.setResult(Activity.RESULT_OK, args)
                this@QuestionAnswerCropActivity.finish()
            }
            else {
                // Shows a save-failure toast and keeps the screen open for a retry.
                ToastUtils.showToast("图片保存失败，请重试")
            }
            // Cleared last so another confirm tap is accepted only after this result is handled.
            saving = false
        }
    }

    companion object {
        private const val INPUT_GET_IMAGE_PATH = "INPUT_GET_IMAGE_PATH"
        private const val INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH"
        private const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        private const val INPUT_GET_BLUR_MIN = "INPUT_GET_BLUR_MIN"

        private const val INPUT_GET_DEGREE = "INPUT_GET_DEGREE"

        /**
         * JPEG bytes of the last successful crop, written by CropSaveTask; the field is shared by
         * all instances and is not cleared when the activity finishes.
         */
        var cropResultBytes: ByteArray? = null

        @JvmStatic
        fun createIntent(context: Context,
                         path: String,
                         imageWidth: Int,
                         blurCount: Int,
                         degree: Int,
                         ownerFrom: Int): Intent {
            val intent = Intent(context,
                                QuestionAnswerCropActivity::class.java).putExtra(INPUT_GET_IMAGE_PATH,
                                                                                 path)
            intent.putExtra(INPUT_GET_IMAGE_WIDTH,
                            imageWidth)
            intent.putExtra(INPUT_GET_BLUR_MIN,
                            blurCount)
            intent.putExtra(INPUT_GET_DEGREE,
                            degree)
            intent.putExtra(INPUT_IMG_FROM,
                            ownerFrom)
            return intent
        }
    }

}
