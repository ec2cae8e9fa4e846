/*
 * Sends a sunshine task request for a show type under a once-a-day check kept in preferences.
 * requestTask maps the show type to a type code and a task code, asks isUseSunshine whether to go
 * on, and only then posts a ParentActivityActentrance input.
 */
package app.sunshine

import android.app.Activity
import app.prefs.PreferenceHelper
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SunshineTaskHelper {
    @JvmField
    var taskId = ""

    fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    /**
     * "1" and unknown types give "2"; "4" gives "3" like "2"; "5" and "6" give "4" like "3".
     */
    private fun parseTypeCode(showType: String): String {
        return when (showType) {
            "1" -> "2"
            "2" -> "3"
            "3" -> "4"
            "4" -> "3"
            "5" -> "4"
            "6" -> "4"
            else -> "2"
        }
    }

    /**
     * Each known show type has its own task code, e.g. "4" gives "35"; "1" and anything else give
     * "0".
     */
    private fun parseTaskCode(showType: String): String {
        return when (showType) {
            "1" -> "0"
            "2" -> "31"
            "3" -> "42"
            "4" -> "35"
            "5" -> "43"
            "6" -> "41"
            else -> "0"
        }
    }

    private fun isUseSunshine(taskCode: String): Boolean {
        // Only the oppo channel, matched ignoring case, can return true; any other channel sends
        // no request.
        if (AppInitializer2.getChannel().equals("oppo", true)) {
            val cal = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val currentDate = cal.format(Date())
            val date =
                PreferenceHelper.getString(CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL)
            // A substring match: if the stored value lacks today's yyyyMMdd, today overwrites it
            // and the request goes ahead.
            if (!date.contains(currentDate)) {
                // 不在当天
                PreferenceHelper.putString(
                    CommonPreference.KEY_INSPIRE_DIALOG_SHOW_DETAIL,
                    currentDate
                )
                return true
            } else {
                // 当天
                if (!date.contains("*$taskCode")) {
                    return true
                }
            }
        }
        return false
    }

    fun requestTask(activity: Activity, taskType: String) {
        val finalTaskType = parseTypeCode(taskType)
        val finalTaskCode = parseTaskCode(taskType)
        if (isUseSunshine(finalTaskCode)) {
            val params = JSONObject()
            params.put("photographStudyTaskSunshine", 0)
            NetRequest.post(
                activity, ParentActivityActentrance.Input.buildInput(
                    finalTaskType,
                    UserUtil.getGrade().toString(),
                    UserUtil.getIdentity().toString(),
                    params.toString(),
                    finalTaskCode,
                    ""
                ),
                SunshineTaskSuccessListener(), SunshineTaskErrorListener()
            )
        }
    }

}
