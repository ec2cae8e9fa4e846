/*
 * Routes camera SDK callbacks for one camera activity to either batch correction or question
 * search. onFrame and onActivityReady first look up the activity's session in
 * V3CorrectSessionRouter: a V3 session sends the captures to CorrectLauncher.startBatchCorrect,
 * and a null or non-V3 session opens a search page instead. onStrategySet acts on the selected
 * mode type. Types 4 and 5 open the upload search page straight away. Type 6 writes a bundled
 * sample image to disk on the IO dispatcher, then starts handwriting search and finishes the
 * camera.
 */
package com.dradenor.parent.camerasdk

import android.app.Activity
import android.graphics.Bitmap
import android.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import camera.callback.CameraEventListener
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.search.single.CalreVanUploadActivity
import com.dradenor.parent.R
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.photo.PhotoConstants
import app.correct.CorrectLauncher
import app.camera2.TransferEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.CameraLauncher
import app.media.ImageUtils
import app.prefs.BitmapUtils
import app.prefs.FileUtils
import app.prefs.TimeUtils
import java.io.File
import java.io.IOException

/**
 * 批改/搜题相机事件监听实现
 *
 * **用途**: 处理相机返回的事件,根据会话类型路由到不同的处理流程
 *
 * **双模式支持**:
 * - V3 批改: 使用 [V3CorrectSessionRouter] 管理的会话,将图片列表交给批改流程
 * - 智能搜题: 使用 [CalreVanMultiActivity] 或 [CalreVanUploadActivity] 进行搜题
 *
 * **事件处理**:
 * 1. [onFrame]: 处理相机拍照后的图片数据,根据会话类型启动批改或搜题
 * 2. [onActivityReady]: 根据会话类型提交已捕获的图片或打开多张搜题页面
 *
 */
class CorrectEventImpl : CameraEventListener {

    /**
     * 处理相机帧事件
     *
     * **处理流程**:
     * 1. **V3批改模式**: 将当前图片封装为 [V3CorrectSessionRouter.Capture] 并启动批改流程
     * 2. **智能搜题模式**: 启动 [CalreVanUploadActivity] 搜题
     *
     * @param activity 触发事件的 Activity
     * @param bytes 图片数据的字节数组
     * @param transferEntity 相机传递的拍摄数据
     */
    override fun onFrame(
        activity: Activity,
        bytes: ByteArray,
        transferEntity: TransferEntity
    ) {
        // A null session compares unequal to V3, so an activity with no session takes the search
        // branch.
        val session = V3CorrectSessionRouter.getSession(activity)
        if (session?.mode == V3CorrectSessionRouter.SessionMode.V3) {
            // V3 批改模式: 提交对应的 session 流程
            val showGuide = !transferEntity.hideGuide
            // The single frame is wrapped in a one-item list so that it goes through the same
            // batch entry point as onActivityReady.
            val capture = V3CorrectSessionRouter.Capture(
                transferEntity.image, showGuide, transferEntity.imageMeta
            )
            CorrectLauncher.startBatchCorrect(
                activity, session, listOf(capture)
            )
        } else {
            // 智能搜题模式: 直接搜题
            val showGuide = !transferEntity.hideGuide
            // The picture comes from transferEntity.image, not from the bytes parameter.
            val intent = CalreVanUploadActivity.createIntent(
                activity, transferEntity.image, transferEntity.imageMeta, showGuide
            )
            activity.startActivity(intent)
        }
    }

    /**
     * 处理相机页面就绪事件
     *
     * **处理流程**:
     * - V3 会话: 取出所有捕获的图片并提交到批改流程
     * - 非 V3 会话: 启动多张搜题页面
     *
     * @param activity 触发事件的 Activity
     */
    override fun onActivityReady(activity: Activity) {
        val session = V3CorrectSessionRouter.getSession(activity)
        if (session?.mode == V3CorrectSessionRouter.SessionMode.V3) {
            // Every capture the router holds for this activity goes to correction in one call.
            val captures = V3CorrectSessionRouter.takeCaptures(activity)
            CorrectLauncher.startBatchCorrect(activity, session, captures)
        } else {
            val intent = CalreVanMultiActivity.createIntent(activity)
            activity.startActivity(intent)
        }
    }

    override fun onStrategySet(
        activity: CameraSDKBaseActivity,
        normalStrategy: BaseCameraStrategy,
        transferEntity: TransferEntity
    ) {
        // Any other mode type, including 3, matches no branch, so this listener does nothing for
        // it.
        when (normalStrategy.modeItem.modeType) {
            4, 5 -> {
                // Unlike onFrame, this call also passes true and transferEntity.source.
                activity.startActivity(CalreVanUploadActivity.createIntent(
                    activity,
                    transferEntity.image,
                    transferEntity.imageMeta,
                    !transferEntity.hideGuide,
                    true,
                    transferEntity.source
                ))
                return
            }
            6 -> {
                // 使用内置的示例图片进入手写搜题
                activity.lifecycleScope.launch {
                    // If any IOException is thrown below, imageData stays null and handwriting
                    // search is still launched with null.
                    var imageData: ByteArray? = null
                    withContext(Dispatchers.IO) {
                        try {
                            // 从 drawable 读取内置的图片资源
                            val srcBitmap = BitmapUtils.decodeResource(AppInitializer2.application, R.drawable.pic_handwriting_guide_horizontal, 960, 1380)
                            // The output always uses the same file name, so each run replaces the
                            // previous image.
                            val destFile = File(DirectoryManager.getDirectoryPath(DirectoryManager.DirectoryType.IMAGE), "crop_img")
                            if (!destFile.exists()) {
                                destFile.createNewFile()
                            }
                            // The bitmap is compressed to JPEG before ExifInterface opens the
                            // file, because EXIF tags can only be written into an existing image.
                            destFile.outputStream().use {
                                srcBitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConstants.JPEG_QUALITY, it)
                            }
                            val exifInterface = ExifInterface(destFile.absolutePath)
                            // The server time in milliseconds is stored as plain decimal text in
                            // the DateTime tag. For example, 12345 is stored as "12345".
                            val timeStamp = TimeUtils.getServerTimeMillis()
                            exifInterface.setAttribute(ExifInterface.TAG_DATETIME, timeStamp.toString())
                            ImageUtils.writeExifMetadata(AppInitializer2.application, exifInterface)
                            // A failed EXIF save is caught on its own, so the JPEG bytes are still
                            // read without the metadata.
                            try {
                                exifInterface.saveAttributes()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // The file is read only after the EXIF save, so the bytes carry the
                            // tags whenever that save succeeded.
                            imageData = FileUtils.readBytes(destFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // This code runs back on the launching dispatcher after withContext returns.
                    // The guide flag is passed as 1 (show) or 0 (hide).
                    val showGuide = !transferEntity.hideGuide
                    val fromCameraCorrect = CameraLauncher.parseReferer(transferEntity.referer)
                    val relationId = transferEntity.relationIds
                    CameraLauncher.launchHandwritingSearch(activity, imageData, if (showGuide) 1 else 0, true, fromCameraCorrect, relationId)
                    // The camera is finished only after the search page has been started.
                    activity.finish()
                }
            }
        }
    }
}
