/*
 * Builds and launches handwriting search: a camera intent with a JSON referer, a direct launch
 * from image bytes, or a relaunch from a saved history image. buildReferer writes the referer JSON
 * that getReferer reads back. Failures end quietly in null, empty strings, a toast or no launch.
 */
package com.dradenor.parent.activity.search.handwriting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.homework.handwriting.HandwritingSearchActivity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.camerasdk.CameraControlUtil
import java.io.File
import org.json.JSONObject

object HandwritingUtils {

    fun enableHandWriting(): Boolean {
        // The range is inclusive, so only grade range values 0 and 1 return true.
        return UserUtil.userGradeRange in 0..1
    }

    fun getHandwritingForCameraIntent(context: Context?, referer: String?, searchModes: IntArray?): Intent? {
        if (context != null) {
            return CameraControlUtil.createCameraIntentBuilder(context).apply {
                // A null or empty mode array falls back to page type 6, matching the default page
                // type.
                if (searchModes != null && searchModes.isNotEmpty()) {
                    // The builder keeps its own copy of the modes, so later changes to the caller's
                    // array cannot alter them.
                    pageTypes(*searchModes)
                } else {
                    pageTypes(6)
                }
            }.photoId(PhotoId.ASK)
                .defaultPageType(6)
                .referer(buildReferer(referer))
                .source("OUTER_APP_JUMP_CAMERA_FLAG").build()
        }
        return null
    }

    @JvmStatic
    fun buildReferer(referer: String?): String {
        // A null referer gives an empty string rather than JSON, as does any JSON error.
        if (referer == null) return ""
        return try {
            JSONObject().apply {
                put("referer", referer)
                put("stay", "OUTER_APP_JUMP_CAMERA_FLAG")
            }.toString()
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getReferer(json: String): String {
        return try {
            // A missing referer key yields an empty string, while input that does not parse as
            // JSON falls back to camera.
            JSONObject(json).optString("referer")
        } catch (e: Exception) {
            "camera"
        }
    }

    fun startHandwritingActivity(context: Context?, imgData: ByteArray?, isCamera: Int,
                                 isGuide: Boolean, searchModes: IntArray?, referer: String?) {
        val intent = HandwritingSearchActivity.createIntent(context, imgData, isCamera, isGuide, referer ?: "", searchModes)
        // With a null context the intent is still built, but nothing is started.
        context?.startActivity(intent)
    }

    //历史搜索点击开始
    fun startHistoryHandwritingActivity(context: Context?, sid: String, pid: String, path: String) {
        val imgFile = File(path)
        if (imgFile.exists()) {
            launchWordResult(context as Activity?, imgFile, sid, pid)
        } else {
            DialogBuilder.showToast("加载失败，请稍后重试！")
        }
    }

    //历史搜索点击结束
    private fun launchWordResult(activity: Activity?, imgFile: File?, sid: String, pid: String) {
        if (imgFile == null || !imgFile.exists()) {
            return
        }
        // decodeFile returns null for an undecodable image, and then nothing starts; otherwise the
        // bitmap is re-encoded at quality 100.
        val bmp = BitmapFactory.decodeFile(imgFile.absolutePath)
        if (bmp != null && activity != null) {
            activity.startActivity(HandwritingSearchActivity.createIntent(activity, BitmapCompressUtil.bitmapToBytes(bmp, 100), sid, pid))
        }
    }
}
