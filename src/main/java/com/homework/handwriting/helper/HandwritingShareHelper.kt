/*
 * Builds and shares a picture card for a handwriting check result. initTitle must run first: it
 * stores the image view, decor container, image bytes and listeners, and finds the share controls
 * in the host layout. onSearchSuccess then stores the result and its sid and pid, and reveals the
 * bottom share button unless it is guide mode. A tap on that button logs an event and opens a
 * full-screen dialog holding a snapshot of the displayed image, a score badge and the tip text.
 * The channel buttons run a pre-share check before rendering the card to a bitmap, and the save
 * button checks storage permission before writing the card to the media store.
 */
package com.homework.handwriting.helper

import android.Manifest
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
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.base.AppContext
import analytics.Analytics
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.utils.DirectoryManager
import app.prefs.FileNameUtils
import com.baidu.homework.common.utils.FileUriUtils
import com.bumptech.glide.Glide
import com.homework.handwriting.R
import com.homework.handwriting.bubble.ImageDecorFuseContainer
import com.homework.handwriting.delegate.IBottomContainerEventDelegate
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter
import com.homework.handwriting.utils.BitmapUtil
import com.syronix.design.dialog.DialogUtil
import com.syronix.design.widget.RoundRecyclingImageView
import com.dradenor.permission.PermissionRequester
import com.brivolix.framework.view.touch.TouchImageView
import java.io.File

class HandwritingShareHelper(
    val context: Context
) : View.OnClickListener {

    /**
     * Container whose drawing cache getShareBitmap captures; stays null until initTitle finds it
     * in the root layout.
     */
    private var shareRoot: FrameLayout? = null
    var shareView: View? = null
    var shareFl: FrameLayout? = null
    var shareBg: RoundRecyclingImageView? = null
    var touchImageView: TouchImageView? = null
    private var decorContainer: ImageDecorFuseContainer? = null
    var searchResult: HandwritingResult? = null
    /**
     * Starts empty but becomes null when the result carries no sid or pid; userPreShare receives
     * both as they are.
     */
    var sid: String? = ""
    var pid: String? = ""
    var isHistory = false
    /**
     * Created on first use and then reused, so each showShareDialog call replaces its content view
     * rather than making a new dialog.
     */
    val dialog by lazy { Dialog(context, R.style.fw_dialog) }
    val dialogUtil: DialogUtil by lazy(HandwritingShareHelperDialogUtilClosure2)
    var shareListener: OnShareListener? = null
    var sharePicView: View? = null
    private var bottomShare: TextView? = null
    var bottomContainerEventDelegate: IBottomContainerEventDelegate? = null
    /**
     * Raw image bytes that userPreShare receives; this class never reads them itself.
     */
    var imgData: ByteArray? = null

    fun initTitle(
        root: View?,
        touchImageView: TouchImageView?,
        decorContainer: ImageDecorFuseContainer?,
        isHistory: Boolean,
        imgData: ByteArray?,
        bottomContainerEventDelegate: IBottomContainerEventDelegate?,
        shareListener: OnShareListener?
    ) {
        this.isHistory = isHistory
        this.imgData = imgData
        this.touchImageView = touchImageView
        this.decorContainer = decorContainer
        this.shareListener = shareListener
        this.bottomContainerEventDelegate = bottomContainerEventDelegate
        // Every lookup is null-safe, so with a null root all views stay null and the later
        // visibility and click calls do nothing.
        shareRoot = root?.findViewById<FrameLayout?>(R.id.share_root)
        bottomShare = root?.findViewById(R.id.modulebook_options_bottom_share)
        // The bottom share button stays hidden until onSearchSuccess reveals it for a non-guide
        // result.
        bottomShare?.isVisible = false
        bottomShare?.setOnClickListener(this)
        shareFl = root?.findViewById(R.id.modulebook_options_title_menu_share)
        shareFl?.isVisible = false

    }

    fun onSearchSuccess(
        searchResult: HandwritingResult?,
        isGuide: Boolean
    ) {
        this.searchResult = searchResult
        this.sid = searchResult?.sid
        this.pid = searchResult?.pid
        // In guide mode the button stays hidden, so the share dialog cannot be opened from it.
        if (!isGuide) {
            bottomShare?.isVisible = true
        }
    }

    fun showShareDialog(searchResult: HandwritingResult?) {
        // If the snapshot cannot be taken, nothing is inflated and no dialog appears.
        val shareBitmap = this.getShareBitmap() ?: return
        shareView = LayoutInflater.from(context)
            .inflate(R.layout.modulebook_options_image_wrong_share_dialog, null, false)
        shareBg = shareView?.findViewById(R.id.photo_origin_fl)
        sharePicView = shareView?.findViewById(R.id.photo_origin_pic_content)
        val shareOriginPic = shareView?.findViewById<RoundRecyclingImageView?>(R.id.share_pic)
        shareOriginPic?.setImageDrawable(
            BitmapDrawable(
                null,
                shareBitmap
            )
        )
        val shareTitle = shareView?.findViewById<TextView?>(R.id.share_top_title)
        val shareScoreImage = shareView?.findViewById<ImageView?>(R.id.share_score_image)
        // Only the values "1" to "4" pick a badge, for example "3" selects the three-score
        // drawable; any other value, null included, hides the badge.
        val scoreImageId =  when (searchResult?.statisticsInfo?.scoreIdV2) {
            "1" -> R.drawable.modulebook_options_image_wrong_share_icon_score_one
            "2" -> R.drawable.modulebook_options_image_wrong_share_icon_score_two
            "3" -> R.drawable.modulebook_options_image_wrong_share_icon_score_three
            "4" -> R.drawable.modulebook_options_image_wrong_share_icon_score_four
            else -> null
        }
        scoreImageId?.let {
            showScoreImage(shareScoreImage,it)
        } ?: run {
            shareScoreImage?.isVisible = false
        }

        // A missing tip leaves the title blank instead of keeping the layout's default text.
        shareTitle?.text = searchResult?.tips ?: ""

        shareView?.let {
            // Setting the layout to -1 by -1 (MATCH_PARENT) makes the dialog fill the screen.
            dialog.setContentView(it)
            dialog.setCanceledOnTouchOutside(true)
            if (dialog.window != null) {
                dialog.window!!.setLayout(-1, -1)
            }
            dialog.show()
            shareListener?.showShareDialog()
            // This log uses the older scoreId field, not the scoreIdV2 that chose the badge.
            Analytics.logEvent(
                "",
                100,
                "level",
                "${searchResult?.statisticsInfo?.scoreId ?: ""}"
            )
        }
        // The logged channel code and the share index differ per button: detail logs "3" and
        // passes 0, parents "4"/1, wechat "1"/2, circle "2"/3.
        shareView?.findViewById<View>(R.id.photo_share_detail)?.setOnClickListener {
            onNlogClick(searchResult?.statisticsInfo?.scoreId, "3")
            share(0)
        }
        shareView?.findViewById<View?>(R.id.share_parents_layout)?.setOnClickListener {
            onNlogClick(searchResult?.statisticsInfo?.scoreId, "4")
            share(1)
        }
        shareView?.findViewById<View?>(R.id.share_wechat_layout)?.setOnClickListener {
            onNlogClick(searchResult?.statisticsInfo?.scoreId, "1")
            share(2)
        }
        shareView?.findViewById<View?>(R.id.share_circle_layout)?.setOnClickListener {
            onNlogClick(searchResult?.statisticsInfo?.scoreId, "2")
            share(3)
        }
        // Saving logs no event and goes straight to the permission check.
        shareView?.findViewById<View?>(R.id.share_save)?.setOnClickListener {
            judgePermissions()
        }
        shareView?.findViewById<View?>(R.id.share_close)?.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * 只动态申请存储权限
     */
    val Q_INIT_REQUIRE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Saves at once when both storage permissions are held; otherwise it asks for them, saves from
     * the grant callback, and shows a toast on refusal.
     */
    private fun judgePermissions() {
        if (PermissionRequester.hasPermissions(context, Q_INIT_REQUIRE_PERMISSIONS)) {
            saveImageToAlbum()
        } else {
            PermissionRequester.requestPermissions(
                context,
                {
                    saveImageToAlbum()
                },
                {
                    DialogUtil.showToast("存储权限开启失败")
                },
                *Q_INIT_REQUIRE_PERMISSIONS
            )
        }
    }

    private fun saveImageToAlbum() {
        // sharePicView is set only by showShareDialog, so saving before a dialog was built shows a
        // toast and stops.
        if (sharePicView == null) {
            DialogUtil.showToast("")
            return
        }
        (context as? Activity)?.let { activity ->
            dialogUtil.showWaitingDialog(activity, "保存中，请稍后")
        }
        TaskUtils.runTask(object : TaskUtils.AsyncWorker<Boolean>() {
            override fun work(): Boolean {
                try {
                    // This renders the card view, not the raw snapshot, and writes it at quality
                    // 100 to a generated file name in the image directory.
                    val bm = BitmapUtil.createBitmapFromView(sharePicView)
                    var dir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE)
                    var fileName = "" + FileNameUtils.generateFileName()
                    val file = File(dir, fileName)
                    return if (BitmapUtil.writeToFile(bm, file, 100)) {
                        // The saved file is inserted into the media store, the returned URI is
                        // resolved to a file path, and a scan broadcast is sent for that path; any
                        // exception along the way makes the task report false.
                        val url = MediaStore.Images.Media.insertImage(
                            AppContext.getApplication().getContentResolver(), file.getPath(), file.getName(), ""
                        )
                        val uri = Uri.parse(url)
                        val path = getRealPathFromURI(uri, AppContext.getApplication())
                        var mediaFile = File(path)
                        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                        intent.data = FileUriUtils.getFileUri(
                            AppContext.getApplication(), mediaFile, intent
                        )
                        //插入相册
                        AppContext.getApplication().sendBroadcast(intent)
                        true
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached only after an exception, because both branches of the write return
                // earlier.
                return false
            }

            override fun post(result: Boolean) {
                try {
                    dialogUtil.dismissWaitingDialog()
                    if (result) {
                        DialogUtil.showToast("")
                    } else {
                        DialogUtil.showToast("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * Reads the DATA column of the first row for the URI; a null cursor gives an empty string.
     */
    internal fun getRealPathFromURI(contentUri: Uri, context: Context): String {
        val imgProjection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, imgProjection, null, null, null)
        if (cursor != null) {
            val pathColumnId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val fileFullPath = cursor.getString(pathColumnId)
            cursor.close()
            return fileFullPath
        }
        return ""
    }

    private fun showScoreImage(
        shareScoreImage: ImageView?,
        scoreImage: Int
    ) {
        // A null view is skipped; otherwise the badge is made visible and Glide loads the drawable
        // resource into it.
        shareScoreImage?.let {
            it.isVisible = true
            Glide.with(context).load(scoreImage).into(it)
        }
    }

    /**
     * Channel codes are "1" to "4" from the dialog's share buttons; null values are logged as
     * empty strings.
     */
    fun onNlogClick(scoreId: String?, shareChannel: String?) {
        Analytics.logEvent(
            "",
            100,
            "level",
            "${scoreId ?: ""}",
            "shareChannel",
            shareChannel ?: ""
        )
    }

    private fun share(type: Int) {
        // No inflated dialog content means nothing to share. The context must be an Activity here,
        // because it is cast directly.
        val shareView = shareView ?: return
        dialogUtil.showWaitingDialog(context as Activity, "")
        ARouter.getInstance().navigation(HandwritingServiceRouter::class.java)
            .userPreShare(context, isHistory, sid, pid, imgData) { model ->
                dialogUtil.dismissWaitingDialog()
                // A null model only closes the waiting dialog; a status other than 1 shows the
                // model's toast and keeps the share dialog open.
                if (model != null) {
                    if (model.status == 1) {
                        // Corners are set to zero so the rendered card has square edges, and the
                        // capture is posted to the view's queue so it runs after this change; the
                        // dialog is dismissed right after scheduling it.
                        shareBg?.setCornerRadius(0)
                        shareView.post {
                            goToShare(
                                BitmapUtil.createBitmapFromView(sharePicView),
                                type
                            )
                        }
                        dialog.dismiss()
                    } else {
                        DialogUtil.showToast(model.toast)
                    }
                }
            }
    }

    private fun goToShare(
        bb: Bitmap?,
        list: Int
    ) {
        // A failed render shows a toast and starts no task.
        if (bb == null) {
            DialogUtil.showToast("")
            return
        }
        // The task receives the rendered bitmap, this helper and the channel index 0 to 3.
        TaskUtils.runTask(HandwritingShareHelperGoToShareClosure(bb, this, list))
    }

    // Captures the shown image area from the share root's drawing cache, with the decoration circles hidden
    private fun getShareBitmap(): Bitmap? {
        // Both the root and the image view are needed; without either, no snapshot and no dialog.
        shareRoot ?: return null
        touchImageView ?: return null
        var rt: Bitmap? = null
        try {
            // The old cache is dropped before the circles are hidden and the image is reset, so
            // the rebuilt cache shows the hidden circles and the reset pose.
            shareRoot?.destroyDrawingCache()
            decorContainer?.setShowCircle(false)
            touchImageView?.resetMinSize()
            // Undoes the current pan, leaving the image at x 0 and at its default vertical offset,
            // which is where the crop below begins.
            touchImageView?.translate(
                -touchImageView!!.currentTransX,
                -touchImageView!!.currentTransY + touchImageView!!.defaultTranslateY
            )
            shareRoot?.buildDrawingCache()
            val cache = shareRoot!!.drawingCache
            // Shown image height is the intrinsic height times the scale, for example 800 × 1.5 =
            // 1200; if that is shorter than the root and fits the cache, only that strip is
            // cropped, otherwise the whole cache is copied.
            val h = (touchImageView!!.drawable.intrinsicHeight * touchImageView!!.currentScale).toInt()
            rt = if (h < shareRoot!!.height && cache != null && !cache.isRecycled && h <= cache.height) {
                Bitmap.createBitmap(
                    cache,
                    0,
                    touchImageView!!.defaultTranslateY.toInt(),
                    touchImageView!!.width,
                    h
                )
            } else if (cache == null || cache.isRecycled) {
                null
            } else {
                Bitmap.createBitmap(cache)
            }
            // The circles are shown again on both the success and failure paths, but the reset
            // image position is left as it is.
            shareRoot?.destroyDrawingCache()
            decorContainer?.setShowCircle(true)
            return rt
        } catch (e: Throwable) {
            shareRoot?.destroyDrawingCache()
            decorContainer?.setShowCircle(true)
            return null
        }
    }

    /**
     * Called once each time the share dialog is shown.
     */
    public interface OnShareListener {
        fun showShareDialog()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.modulebook_options_bottom_share,
            R.id.modulebook_options_title_menu_share -> {
                // Logs sid, pid, query type and the older scoreId before opening the dialog with
                // the stored result.
                Analytics.logEvent(
                    "",
                    100,
                    "",
                    searchResult?.sid ?: "",
                    "pid",
                    searchResult?.pid ?: "",
                    "querytype",
                    searchResult?.queryType?.toString() ?: "",
                    "level",
                    "${searchResult?.statisticsInfo?.scoreId ?: ""}"
                )
                showShareDialog(searchResult)
            }
        }
    }
}
