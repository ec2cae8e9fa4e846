/*
 * Builds and shows a full-screen score-share dialog for a handwriting result and handles saving or
 * sending its image. initView wires the page's share button to onClick, which captures the page's
 * photo-and-bubble frame as a bitmap in getCaptureBitmap. showSharePanel then fills an inflated
 * dialog with that bitmap, a score icon and tips, and attaches the action listeners. Later calls
 * depend on fields that showSharePanel sets: saveImage renders captureView and submitFeedback
 * needs dialogView, so each stops early before a panel has been shown. Every method except
 * initView first asks PatchProxy whether a replacement handles the call; if isSupported, it
 * returns that result instead of running its own body.
 */
package handwriting.share

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import ad.splash.ClickDispatcher

import analytics.Analytics

import app.AppHolder
import app.dialog.ToastUtil
import app.prefs.FileCleaner
import app.prefs.FileNameUtils
import app.util2.RedirectStub

import com.baidu.homework.common.utils.DirectoryManager
import com.homework.alrato.flow.tool.ActionClickListener
import com.homework.alrato.util.AlraToClickListener
import com.homework.handwriting.HandwritingSearchListener
import com.homework.handwriting.bubble.ImageDecorFuseContainer
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.design.widget.RoundRecyclingImageView
import com.brivolix.framework.view.touch.TouchImageView
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.calrevan.search.CalreVanClickListener
import com.dradenor.imp.module.DispatchClickListener
import com.dradenor.parent.R

import com.bumptech.glide.Glide
import router.RouterNavigator
import task.TaskExecutor
import app.feedback3.BitmapRotator

import java.io.File

/**
 * 手写分享面板
 */
class HandwritingSharePanel(val context: Context) : View.OnClickListener {

    /**
     * Turns a MediaStore content URI into a file path by querying the "_data" column and reading
     * it from the first row; when the query gives no cursor, an empty path is returned.
     */
    private fun getFilePathFromUri(uri: Uri, context: Context): String {
        val patchObj = PatchProxy.proxy(
            arrayOf<Any?>(uri, context),
            this,
            changeQuickRedirect,
            false,
            4899,
            arrayOf<Class<*>?>(Uri::class.java, Context::class.java),
            String::class.java
        )
        if (patchObj.isSupported) {
            return patchObj.result as String
        }

        val cursor = context.contentResolver.query(
            uri,
            arrayOf("_data"),
            null,
            null,
            null
        )

        if (cursor != null) {
            val index = cursor.getColumnIndexOrThrow("_data")
            cursor.moveToFirst()
            val path = cursor.getString(index)!!
            cursor.close()
            return path
        }

        return ""
    }

    /**
     * The share bar under the root passed to initView; initView hides it.
     */
    var container: FrameLayout? = null
    var controller: HandwritingSearchListener? = null
    /**
     * Set each time showSharePanel inflates a dialog; submitFeedback does nothing while it is
     * null.
     */
    var dialogView: View? = null
    /**
     * The capture_layout inside the current dialog, which saveImage renders to a file; it stays
     * null until a panel has been shown.
     */
    var captureView: View? = null
    var touchImage: TouchImageView? = null
    var decorContainer: ImageDecorFuseContainer? = null
    /**
     * The page frame holding the photo and its bubbles, found from the root view so it may lie
     * outside the share bar's subtree; getCaptureBitmap snapshots it.
     */
    var captureContainer: FrameLayout? = null
    var resultImage: RoundRecyclingImageView? = null
    /**
     * Read by onClick when the share button is tapped; a null result still opens the panel, with
     * the score icon hidden and empty tips.
     */
    var result: HandwritingResult? = null
    val permissions: Array<String> = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")
    var tipsView: TextView? = null
    /**
     * The photo bytes; submitFeedback hands them, with sendFlag, sourceTag and sourceExtra,
     * unchanged to checkShareImage.
     */
    var imageBytes: ByteArray? = null
    var sendFlag = false
    var sourceTag: String = ""
    var sourceExtra: String = ""

    /**
     * Finds the share bar under root (hidden until a result comes; its share button opens this
     * panel) and, in the page, the frame that holds the photo with its bubbles, which the score
     * card captures.
     * hasSid (a record opened again) goes with the share check; the photo's bytes are shared.
     */
    fun initView(
        root: View?,
        touchImageView: TouchImageView?,
        decorContainer: ImageDecorFuseContainer?,
        hasSid: Boolean,
        imageBytes: ByteArray?,
        slot: RedirectStub?,
        controller: HandwritingSearchListener?
    ) {
        this.touchImage = touchImageView
        this.decorContainer = decorContainer
        this.sendFlag = hasSid
        this.imageBytes = imageBytes
        this.controller = controller
        container = root?.findViewById(R.id.handwriting_share_bar)
        container?.visibility = View.GONE
        captureContainer = root?.rootView?.findViewById(R.id.handwriting_capture_layout)
        root?.findViewById<View>(R.id.btn_share)?.setOnClickListener(this)
    }

    /**
     * Logs a share event; a null level is logged as empty text, while the channel is passed
     * through as given.
     */
    fun reportShareStatistic(level: String?, shareChannel: String?) {
        if (PatchProxy.proxy(
                arrayOf(level, shareChannel),
                this,
                changeQuickRedirect,
                false,
                4901,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        Analytics.logEvent(
            "",
            100,
            "level", level ?: "",
            "shareChannel", shareChannel
        )
    }

    fun saveImage() {
        if (PatchProxy.proxy(
                emptyArray<Any?>(),
                this,
                changeQuickRedirect,
                false,
                4898,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) return
        // saveImage needs a dialog already built by showSharePanel; without one it only shows a
        // toast.
        if (captureView == null ) {
            ToastUtil.showToast("")
            return
        }

        // The waiting dialog is shown only for an Activity context. onPostExecute still dismisses
        // through getLoadingDialog, which returns the same lazy instance, so show and dismiss act
        // on one object.
        if (context is Activity) {
            getLoadingDialog().showWaitingDialog(context, "保存中，请稍后")
        }

        // The capture and file work runs in doInBackground, and its Boolean goes to onPostExecute,
        // which closes the waiting dialog and shows a toast for success or for failure.
        TaskExecutor.execute(object : TaskExecutor.CheckTask<Boolean>() {
            override fun onPostExecute(success: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(success),
                        this,
                        changeQuickRedirect,
                        false,
                        4926,
                        arrayOf<Class<*>?>(Any::class.java),
                        Void.TYPE
                    ).isSupported
                ) return

                if (PatchProxy.proxy(
                        arrayOf(success),
                        this,
                        changeQuickRedirect,
                        false,
                        4924,
                        arrayOf(java.lang.Boolean.TYPE),
                        Void.TYPE
                    ).isSupported
                ) return
                // Any exception from dismissing or toasting is printed and swallowed, so the
                // callback never throws.
                try {
                    getLoadingDialog().dismissWaitingDialog()
                    if (success) {
                        ToastUtil.showToast("")
                    } else {
                        ToastUtil.showToast("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun doInBackground(): Boolean {
                val patchObj = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    4925,
                    emptyArray<Class<*>?>(),
                    Any::class.java
                )
                if (patchObj.isSupported) {
                    return patchObj.result as Boolean
                }

                val patchResult = PatchProxy.proxy(
                    emptyArray<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    4923,
                    emptyArray<Class<*>?>(),
                    java.lang.Boolean::class.java
                )
                if (patchResult.isSupported) {
                    return patchResult.result as Boolean
                }
                try {
                    // Steps: render the dialog's capture area to a bitmap, write it to a new file
                    // in the image directory, register that file with MediaStore, resolve the
                    // returned URI to a path, and send a media-scan broadcast for that path.
                    val bitmap: Bitmap = BitmapRotator.viewToBitmap(captureView)
                    val savefile = File(
                        DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE),
                        "" + FileNameUtils.newFileName()
                    )
                    // If the bitmap cannot be written, this returns false and skips MediaStore and
                    // the broadcast.
                    if (!BitmapRotator.saveToFile(bitmap, savefile)) return false
                    val uri = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            AppHolder.getApplication().contentResolver, savefile.path, savefile.name, ""
                        )
                    )
                    val path: String = getFilePathFromUri(
                        uri,
                        AppHolder.getApplication()
                    )
                    val file = File(path)
                    // The scan intent carries a URI from FileCleaner built for the resolved path,
                    // rather than the content URI returned by MediaStore.
                    val mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    mediaScanIntent.data =
                        FileCleaner.getFileUriWithGrant(AppHolder.getApplication(), file, mediaScanIntent)
                    AppHolder.getApplication().sendBroadcast(mediaScanIntent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        })
    }

    fun submitFeedback(select: Int) {
        if (PatchProxy.proxy(
                arrayOf(select),
                this,
                changeQuickRedirect,
                false,
                4902,
                arrayOf(java.lang.Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return

        // Returns before showing any waiting dialog when no panel has been built.
        val currentView = dialogView ?: return
        // Unlike saveImage, this path casts context to Activity without checking, so it needs an
        // Activity context.
        getLoadingDialog().showWaitingDialog(context as Activity, "")
        val routerService =
            RouterNavigator.getInstance().navigation(HandwritingServiceRouter::class.java) as HandwritingServiceRouter
        routerService.checkShareImage(
            (context as Activity),
            sendFlag,
            sourceTag,
            sourceExtra,
            imageBytes,
            ShareCallback(this, currentView, select)
        )
    }

    /**
     * Makes the icon visible and loads the drawable resource into it through Glide with the
     * panel's context; a null icon is ignored.
     */
    fun showImageIcon(scoreIcon: ImageView?, resId: Int) {
        if (PatchProxy.proxy(
                arrayOf(scoreIcon, resId),
                this,
                changeQuickRedirect,
                false,
                4900,
                arrayOf(ImageView::class.java, java.lang.Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        scoreIcon?.run {
            visibility = View.VISIBLE
            Glide.with(this@HandwritingSharePanel.context)
                .load(resId)
                .into(this)
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                4905,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) return

        val id = v?.id
        // Both the page button and the dialog's score_share view end up here. The result's ids go
        // into the analytics event, with an empty-text fallback for each missing field, and then
        // the panel is rebuilt from the current result.
        if (id == R.id.btn_share || id == R.id.score_share) {
            val sid = result?.sid ?: ""
            val pid = result?.pid ?: ""
            val queryType = result?.queryType?.toString() ?: ""
            val score = result?.statisticsInfo?.scoreId?.toString() ?: ""
            Analytics.logEvent(
                "",
                100,
                "",
                sid,
                "pid", pid,
                "querytype", queryType,
                "level", score
            )
            showSharePanel(result)
        }
    }

    /**
     * One Dialog per panel, created on first use. Later shows replace its content view instead of
     * creating a new dialog.
     */
    val dialogLazy: Lazy<Dialog> = lazy {
        Dialog(context)
    }
    fun getDialog(): Dialog {
        val  patchObj = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            4892,
            emptyArray<Class<*>>(),
            Dialog::class.java
        )
        if (patchObj.isSupported) {
            return patchObj.result as Dialog
        }
        return dialogLazy.value
    }

    /**
     * One ToastUtil per panel, so the waiting dialog shown in saveImage or submitFeedback is
     * dismissed on the same object.
     */
    val loadingDialogLazy: Lazy<ToastUtil> = lazy {
        ToastUtil()
    }
    fun getLoadingDialog(): ToastUtil {
        val patchObj = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            4893,
            emptyArray<Class<*>>(),
            ToastUtil::class.java
        )
        if (patchObj.isSupported) {
            return patchObj.result as ToastUtil
        }
        return loadingDialogLazy.value
    }

    private fun showSharePanel(result: HandwritingResult?) {
        val patchObj = PatchProxy.proxy(
            arrayOf(result),
            this,
            changeQuickRedirect,
            false,
            4896,
            arrayOf<Class<*>?>(HandwritingResult::class.java),
            Void.TYPE,
        )
        if (patchObj.isSupported) return
        // When the page frame cannot be captured, no dialog is built and dialogView and
        // captureView keep their old values.
        val bitmap = getCaptureBitmap()
        if (bitmap == null) return

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_score_share, null, false)

        resultImage = dialogView?.findViewById(R.id.score_layout)
        // captureView points into the freshly inflated dialog, so a later saveImage renders this
        // dialog's photo, icon and tips.
        captureView = dialogView?.findViewById(R.id.capture_layout)

        val capturedImage = dialogView?.findViewById<RoundRecyclingImageView>(R.id.capture_image)
        capturedImage?.setImageDrawable(BitmapDrawable(null, bitmap))

        val scoreText = dialogView?.findViewById<TextView>(R.id.score_text)
        val scoreIcon = dialogView?.findViewById<ImageView>(R.id.score_icon)

        // scoreIdV2 values "1" to "4" each pick one drawable; any other value, or a null result,
        // hides the icon.
        when (result?.statisticsInfo?.scoreIdV2) {
            "1" -> showImageIcon(scoreIcon, R.drawable.score_yanshi)
            "2" -> showImageIcon(scoreIcon, R.drawable.score_clear_icon)
            "3" -> showImageIcon(scoreIcon, R.drawable.score_blur_icon)
            "4" -> showImageIcon(scoreIcon, R.drawable.score_resubmit)
            else -> scoreIcon?.visibility = View.GONE
        }
        scoreText?.text = result?.tips ?: ""

        //添加分享面板

        if (dialogView == null) return
        getDialog().setContentView(dialogView!!)
        getDialog().setCanceledOnTouchOutside(true)
        val window = getDialog().window
        if (window != null) {
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
            window.setLayout(-1, -1)
        }
        getDialog().show()

        // With a controller present, the activity's disposable dialog is dismissed unless
        // PatchProxy takes over that step.
        controller?.run {
            if (!PatchProxy.proxy(
                    emptyArray<Any?>(),
                    this,
                    HandwritingSearchListener.changeQuickRedirect,
                    false,
                    4769,
                    emptyArray<Class<*>?>(),
                    Void.TYPE
                ).isSupported
            ) {
                activity.disposable?.dismiss()
            }
        }
        Analytics.logEvent(
            "",
            100,
            "level", result?.statisticsInfo?.scoreId?.toString() ?: ""
        )
        // Each action view gets a listener that holds this panel; four of them also receive the
        // result. The small integers are passed through as given.
        dialogView?.findViewById<View?>(R.id.score_auto_camera)
            ?.setOnClickListener(DispatchClickListener(2, this, result))
        dialogView?.findViewById<View?>(R.id.score_manual_search)
            ?.setOnClickListener(CalreVanClickListener(2, this, result))
        dialogView?.findViewById<View?>(R.id.score_resubmit)
            ?.setOnClickListener(AlraToClickListener(2, this, result))
        dialogView?.findViewById<View?>(R.id.save_layout)
            ?.setOnClickListener(ClickDispatcher(4, this, result))
        dialogView?.findViewById<View?>(R.id.share_layout)
            ?.setOnClickListener(ActionClickListener(this, 10))
        dialogView?.findViewById<View?>(R.id.score_keep_search)
            ?.setOnClickListener(CameraViewTapListener(this, 14))
    }

    /**
     * Snapshots captureContainer with the photo moved to its default place and the bubble circles
     * hidden, cropping to the photo's scaled height when it is shorter than the frame. It returns
     * null when either view is missing or any step throws.
     */
    private fun getCaptureBitmap(): Bitmap? {
        val patchObj = PatchProxy.proxy(
            emptyArray<Any?>(),
            this,
            changeQuickRedirect,
            false,
            4904,
            emptyArray<Class<*>?>(),
            Bitmap::class.java
        )
        if (patchObj.isSupported) return patchObj.result as Bitmap?
        val container = captureContainer
        val image = touchImage
        if (container == null || image == null) return null
        var bitmap: Bitmap? = null
        try {
            // Dropping any old cache first makes buildDrawingCache render the current translation
            // instead of an earlier frame.
            container.destroyDrawingCache()
            if (decorContainer != null) {
                // Circles are hidden only for the snapshot. They are shown again after the try
                // block, so this also happens when capture fails.
                decorContainer?.setShowCircle(false)
            }
            image.resetMinSize()
            // dx and dy are the distances from the current translation to (0, default Y). For
            // example, a current translation of (50, 300) with a default Y of 200 gives dx = -50
            // and dy = -100.
            val dx: Float = -image.getCurrentTransX()
            val dy: Float =
                -image.getCurrentTransY() + image.getDefaultTranslateY()
            image.translate(dx, dy)
            container.buildDrawingCache()
            val cache = container.getDrawingCache()
            // This is the photo's on-screen height. For example, an intrinsic height of 1000 at
            // scale 0.8 gives 800.
            val minHeight =
                (image.getDrawable().getIntrinsicHeight() * image.getCurrentScale()).toInt()
            // Continuing the example, with a frame and cache height of 1200 and a default Y of
            // 200, the bitmap is cropped from y = 200 with the image width and a height of 800. If
            // minHeight were 1300, the whole cache would be copied instead, and a recycled cache
            // gives null.
            if (minHeight >= container.getHeight() || cache.isRecycled || minHeight > cache.getHeight()) {
                if (!cache.isRecycled) {
                    bitmap = Bitmap.createBitmap(cache)
                }
            } else {
                bitmap = Bitmap.createBitmap(
                    cache,
                    0,
                    image.getDefaultTranslateY().toInt(),
                    image.getWidth(),
                    minHeight
                )
            }
        } catch (ignored: Throwable) {
            // Any failure, including a crop that falls outside the cache, leaves no bitmap, so
            // showSharePanel shows nothing.
            bitmap = null
        }
        // The cache is destroyed again after copying; the returned bitmap is a separate copy made
        // by createBitmap.
        container.destroyDrawingCache()
        if (decorContainer != null)
            decorContainer!!.setShowCircle(true)
        return bitmap
    }

    interface Listener

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
