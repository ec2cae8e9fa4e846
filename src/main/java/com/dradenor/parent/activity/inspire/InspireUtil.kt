/*
 * Sends an activity-entrance request only on the oppo channel, and skips it once a successful
 * request for the same mapped code has been recorded today. requestInspire maps the caller's type
 * into two codes with translateType and translateCType. shouldRequest then reads
 * KEY_INSPIRE_DIALOG_SHOW_DETAIL to decide. After a successful response, saveDetailMessage and
 * generateVale append the code. The preference holds a yyyyMMdd string followed by entries such as
 * *42*35, and it is reset on a new day.
 */
package com.dradenor.parent.activity.inspire

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object InspireUtil {

    // Hot-fix redirect consulted by PatchProxy
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The setter only adds the hot-fix hook before storing the value.
     */
    var mType = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 19489, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }

            field = value
        }

    fun requestInspire(activity: Activity?, type: String) {
        if (PatchProxy.proxy(arrayOf(activity, type), this, changeQuickRedirect, false, 19490, arrayOf(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        val cType = translateType(type)
        val cCType = translateCType(type)
        // With no activity, or when shouldRequest refuses, nothing is sent and nothing is
        // recorded.
        if (activity == null || !shouldRequest(cCType)) return
        val map = JSONObject()
        // The replace argument becomes the JSON text {"photographStudyTaskSunshine":0}.
        map.put("photographStudyTaskSunshine", 0)
        val replace = map.toString()
        val in1 = ParentActivityActentrance.Input.buildInput(cType, UserUtil.getUserGrade().toString(), UserUtil.getUserIdentity().toString(), replace, cCType, "")
        Net.request(activity, in1, object : Net.SuccessListener<ParentActivityActentrance?>() {

            override fun onResponse(response: ParentActivityActentrance?) {
                // The response is not used
                saveDetailMessage(cCType)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                // Errors are ignored
            }
        })
    }

    private fun shouldRequest(cType: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(cType), this, changeQuickRedirect, false, 19491, arrayOf(String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        var condition = false
        // On any other channel condition stays false, so no request is sent there.
        if (AppEnvironment.getChannel().equals("oppo", ignoreCase = true)) {
            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
            val lastDate = PreferenceHelper.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
            // Both checks are substring tests on the stored string. A value that already has
            // today's date and *cType means this code was done today.
            if (lastDate.contains(today)) {
                if (lastDate.contains("*$cType")) {
                    return false
                }
                condition = true
            } else {
                // On a new day the stored value is overwritten with the bare date, which drops the
                // earlier day's codes before any new code is appended.
                PreferenceHelper.setString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL, today)
                condition = true
            }
        }
        return condition
    }

    private fun translateType(type: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 19492, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // Examples: 1 gives 2, 2 and 4 give 3, 3, 5 and 6 give 4, and anything else gives 2.
        return when (type) {
            "1" -> "2"
            "2" -> "3"
            "3", "5", "6" -> "4"
            "4" -> "3"
            else -> "2"
        }
    }

    private fun translateCType(type: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 19493, arrayOf(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // Unknown types, including 1, map to 0, and they still go through the daily check and the
        // request under that code.
        return when (type) {
            "3" -> "42"
            "4" -> "35"
            "6" -> "41"
            "2" -> "31"
            "5" -> "43"
            else -> "0"
        }
    }

    private fun saveDetailMessage(cType: String) {
        if (PatchProxy.proxy(arrayOf(cType), this, changeQuickRedirect, false, 19494, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }

        val today: String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // Read again here because shouldRequest may have reset it to the bare date earlier in the
        // same day.
        val dialogShowDetail: String = PreferenceHelper.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
        PreferenceHelper.setString(
            CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL,
            generateVale(today, dialogShowDetail, cType)
        )
    }

    private fun generateVale(today: String, value: String, cType: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(today, value, cType), this, changeQuickRedirect, false, 19495, arrayOf(String::class.java, String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // A value from today gets *cType appended, e.g. today's date plus *35 becomes that string
        // plus *42. Any other value is replaced by today's date and *42.
        return if (value.contains(today)) {
            "$value*$cType"
        } else {
            "$today*$cType"
        }
    }
}
