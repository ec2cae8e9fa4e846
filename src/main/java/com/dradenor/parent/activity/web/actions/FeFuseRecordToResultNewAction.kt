/*
 * Reopens a saved record when the web page calls feFuseRecordToResultNew. The page's
 * recordResultJson string is parsed into one of two model types, chosen by the type field, and the
 * matching result screen is launched from it. A "words" record goes to a camera launch that uses a
 * local handwriting file looked up by pid. Any other record is parsed as a correction-search
 * result and either reloads from local history by sid or opens FuseRecordResultActivity. Nothing
 * is sent back through the callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.correct.CorrectLauncher
import app.util2.CameraLauncher
import app.util2.HandWritingHistoryUtil
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.calrevan.correct.v3.history.V3CorrectHistoryStore
import com.dradenor.calrevan.net.model.v1.WelvirexRecordPwordsrecordlist
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.single.FuseRecordResultActivity
import org.json.JSONObject
import json.JsonParser2

/**
 * 从记录打开结果页的处理action
 */
@FeAction(name = "feFuseRecordToResultNew")
public class FeFuseRecordToResultNewAction : WebAction() {
    /**
     * Keys read from the page's JSON argument; the words value is compared with the type field
     * rather than used as a key.
     */
    companion object {
        const val INPUT_PARAM_RECORD_RESULT_JSON = "recordResultJson"
        const val INPUT_PARAM_RECORD_RESULT_TYPE = "type"

        const val INPUT_PARAM_RECORD_RESULT_WORDS_TYPE = "words"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // Without an activity or an argument object there is nothing to launch from, so the call
        // is ignored.
        if (null == activity || null == jsonObject) {
            return
        }
        // optString yields an empty string for a missing key, so an absent type falls through to
        // the correction branch and an absent recordResultJson skips all work.
        val type = jsonObject.optString(INPUT_PARAM_RECORD_RESULT_TYPE)
        val json = jsonObject.optString(INPUT_PARAM_RECORD_RESULT_JSON)
        if (!TextUtils.isEmpty(json)) {
            // Any exception from parsing or launching is caught here, so a malformed record leaves
            // the current page as it is and opens nothing.
            try {
                if (type == INPUT_PARAM_RECORD_RESULT_WORDS_TYPE) {
                    val listItem: WelvirexRecordPwordsrecordlist.ListItem? =
                        JsonParser2.fromJson(
                            WelvirexRecordPwordsrecordlist.ListItem::class.java,
                            json
                        )
                    if (listItem != null) {
                        // The path may be null when no local file exists for this pid; it is
                        // passed on empty, so the launcher reports the missing file.
                        val path: String? = HandWritingHistoryUtil.getFilePath(listItem.pid)
                        CameraLauncher.launchFromFile(
                            activity,
                            listItem?.sid,
                            listItem?.pid,
                            path.orEmpty()
                        )
                    }
                } else {
                    val subject = JsonParser2.fromJson(
                        WelvirexSubmitCorrectsearch::class.java,
                        json
                    )
                    if (subject != null) {
                        //本地保存过该记录时直接进入加载
                        if (V3CorrectHistoryStore.hasLocalImage(subject.sid)) {
                            // A record whose image was saved locally is reopened through the
                            // loading flow by sid alone, without building an intent from the
                            // parsed model.
                            CorrectLauncher.startLoading(activity, subject.sid)
                        } else {
                            // Otherwise the whole parsed model is handed to
                            // FuseRecordResultActivity through the factory's intent.
                            val intent: Intent? =
                                FuseRecordResultActivity.intentFactory.createIntent(
                                    activity,
                                    subject
                                )
                            activity.startActivity(intent)
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }
}
