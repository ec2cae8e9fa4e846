/*
 * Opens the share page for a web request, passing along the image and the activity id. This
 * happens only when the activity and the input are both present and the base64 image field is
 * non-empty.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.share.ShareArithmeticBookActivity
import org.json.JSONObject
import app.prefs.StringUtils

@FeAction(name = "newerTaskShareAction")
class NewerTaskShareAction : WebAction() {

    companion object {
        const val INPUT_IMAGE_BASE64 = "imgBase64"
        const val INPUT_ACTIVITY_ID = "activityId"
    }

    override fun onAction(
        activity: Activity?,
        input: JSONObject?,
        returnCallback: HybridWebView.JsCallback?,
    ) {
        activity?.also { at ->
            input?.also {
                val imgBase64 = it.optString(INPUT_IMAGE_BASE64)
                // A missing activity id becomes an empty string through optString.
                val activityId = it.optString(INPUT_ACTIVITY_ID)
                if (!StringUtils.isEmpty(imgBase64)) {
                    at.startActivity(
                        ShareArithmeticBookActivity.createIntent(at, imgBase64, activityId)
                    )
                    // Replaces the default enter transition with the no_anim resource and uses no
                    // exit animation.
                    at.overridePendingTransition(R.anim.no_anim, 0)
                }
            }
        }
    }
}
