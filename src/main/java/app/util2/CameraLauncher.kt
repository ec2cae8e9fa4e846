/*
 * Stateless helpers that build an intent for the camera SDK activity and start the handwriting
 * search page. buildCameraIntent configures the camera builder and packs the caller's referer into
 * a small JSON string through buildRefererJson, which parseReferer can read back. The two launch
 * methods pass either raw image bytes or the bytes of a decoded image file to
 * HandwritingSearchActivity. isSupportedMode depends only on the grade UserUtil returns.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import com.dradenor.camera.enter.CameraIntentBuilder
import app.dialog.ToastUtil
import app.prefs.BitmapUtils
import com.homework.handwriting.HandwritingSearchActivity
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.parent.activity.user.UserUtil
import java.io.File
import org.json.JSONObject

/**
 * Helpers for opening the camera SDK and the handwriting search page.
 */
object CameraLauncher {

    /**
     * Build referer json for camera sdk
     */
    @JvmStatic
    fun buildRefererJson(rawReferer: String?): String {
        // A null referer yields an empty string instead of a JSON object.
        if (rawReferer == null) return ""
        return try {
            val obj = JSONObject()
            obj.put("referer", rawReferer)
            // The stay value is the same constant that buildCameraIntent passes as source.
            obj.put("stay", "OUTER_APP_JUMP_CAMERA_FLAG")
            obj.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Parse referer json
     */
    @JvmStatic
    fun parseReferer(json: String): String {
        return try {
            // Round trip: parsing buildRefererJson("home") gives "home"; JSON without a referer
            // key gives an empty string from optString, and unparsable input such as an empty
            // string falls back to "camera".
            JSONObject(json).optString("referer")
        } catch (e: Exception) {
            "camera"
        }
    }

    /**
     * Maps the user's grade to a level from 0 to 3 and checks whether it is 0 or 1.
     */
    fun isSupportedMode(): Boolean {
        // Unlisted grades map to level 1 and count as supported: grade 12 gives 1 and true, grade
        // 22 gives 2 and false, grade 9 gives 0 and true.
        val level = when (UserUtil.getGrade()) {
            9 -> 0
            in 11..16 -> 1
            in 21..23 -> 2
            in 31..33 -> 3
            else -> 1
        }
        return level in 0..1
    }

    /**
     * Build camera entry intent (photo ask mode)
     */
    fun buildCameraIntent(context: Context?, supportModes: IntArray?, referer: String?): Intent? {
        val ctx = context ?: return null
        val builder = CameraIntentBuilder(ctx, CameraSDKBaseActivity::class.java)
            .photoId(PhotoId.ASK)
        // A null or empty mode list falls back to page type 6, the same value set as the default
        // page type below.
        if (supportModes == null || supportModes.isEmpty()) {
            builder.pageTypes(6)
        } else {
            // The spread passes a copy, so later changes to the caller's array don't reach the
            // builder.
            builder.pageTypes(*supportModes.copyOf())
        }
        builder.photoId(PhotoId.ASK)
            .defaultPageType(6)
            .referer(buildRefererJson(referer))
            .source("OUTER_APP_JUMP_CAMERA_FLAG")
        return builder.build()
    }

    /**
     * Launch handwriting search
     */
    fun launchHandwritingSearch(
        context: Context?,
        data: ByteArray?,
        firstIn: Int,
        isOnline: Boolean,
        from: String?,
        arrayOfInt: IntArray?
    ) {
        // A null from becomes an empty string; with a null context the intent is still created,
        // but the ?. call skips startActivity.
        val handwriteIntent = HandwritingSearchActivity.createIntent(context, data, firstIn, isOnline, from ?: "", arrayOfInt)
        context?.startActivity(handwriteIntent)
    }

    /**
     * Launch from local file
     */
    fun launchFromFile(activity: Activity?, from: String?, extra: String?, path: String) {
        val file = File(path)
        // A missing file shows a toast and stops here; a file that exists but fails to decode, or
        // a null activity, ends without a toast.
        if (!file.exists()) {
            ToastUtil.showToast("加载失败，请稍后重试！")
            return
        }
        if (file.exists()) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if (bitmap != null && activity != null) {
                // The decoded bitmap is re-encoded by BitmapUtils, with 100 as the second
                // argument, before it goes to the page.
                val handwriteIntent = HandwritingSearchActivity.createIntent(activity, BitmapUtils.bitmapToBytes(bitmap, 100), from, extra)
                activity.startActivity(handwriteIntent)
            }
        }
    }
}
