/*
 * Answers the web page's "loadWelvirexHistory" request with a page of history records as JSON.
 * onAction reads the paging values and a type, then sends "words" to a coroutine closure and every
 * other type to the history-store path. Both paths launch in the activity's lifecycleScope on the
 * IO dispatcher, so an activity that is not a LifecycleOwner gets no callback. The store path
 * builds a NetResultModel, serializes it, adds recordVersion to each item and delivers the string
 * on the main thread.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.calrevan.correct.v3.history.V3CorrectHistoryStore
import com.dradenor.calrevan.net.model.v1.WelvirexRecordList
import com.dradenor.calrevan.record.model.NetResultModel
import com.dradenor.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONObject

@FeAction(name = "loadWelvirexHistory")
class LoadHistoryAction : WebAction() {
    internal val log = Logger.getLogger("loadWelvirexHistory")

    override fun onAction(activity: Activity?, src: JSONObject?, callback: HybridWebView.JsCallback?) {
        // A null activity or request returns without invoking the callback.
        if (activity == null || src == null) return
        val pn = src.optInt("pn", 0)
        // Missing paging keys default to page 0 and 20 rows.
        val rn = src.optInt("rn", 20)

        val type = src.optString("type", "")
        // A missing type reads as an empty string, so it falls to the search branch.
        when (type) {
            "words" -> {
                loadWritingData(activity, pn, rn, callback)
            }
            else -> {
                loadSearchData(activity, pn, rn, callback)
            }
        }
    }

    private fun loadSearchData(activity: Activity, pn: Int, rn: Int, callback: HybridWebView.JsCallback?) {
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val entries = V3CorrectHistoryStore.loadEntries(pn, rn)

                // A null entry list still yields a well-formed reply: empty lists, no more pages
                // and status -1.
                val result = if (entries == null) {
                    val emptyItems = ArrayList<WelvirexRecordList.ListItem>()
                    JsonUtils.toJson(NetResultModel<WelvirexRecordList>().apply {
                        bindData(WelvirexRecordList().apply { list = emptyItems; recordList = emptyItems; hasMore = 0; total = 0 }, -1, "")
                    })
                } else {
                    val items = V3CorrectHistoryStore.buildListItems(entries)
                    val recordList = WelvirexRecordList().apply {
                        // hasMore is 1 only when the page is full against rn clamped to 1..50,
                        // e.g. rn=20 with 20 items gives 1, and rn=100 with 50 items also gives 1.
                        list = items; recordList = items; hasMore = if (items.size == rn.coerceIn(1,50)) 1 else 0; total = items.size
                    }
                    val netResultJson = JsonUtils.toJson(NetResultModel<WelvirexRecordList>().apply {
                        // A non-null but empty entry list also reports status -1.
                        bindData(recordList, if (items.isEmpty()) -1 else 0, "")
                    })
                    val root = org.json.JSONObject(netResultJson)
                    val d = root.getJSONObject("data")
                    // Attach each entry's record version to the serialized items
                    listOf("list", "recordList").forEach { key ->
                        val arr = d.getJSONArray(key)
                        for (i in 0 until arr.length()) {
                            // Item i is paired with entries[i], so buildListItems must keep the
                            // order and count of entries or this indexing breaks.
                            arr.getJSONObject(i).put("recordVersion", entries[i].version)
                        }
                    }
                    root.toString()
                }
                log.print(result)
                // The callback is switched to the main thread, while the load and JSON work stay
                // on IO.
                withContext(Dispatchers.Main) {
                    callback?.call(result)
                }
            }
        }
    }

    private fun loadWritingData(activity: Activity, pn: Int, rn: Int, callback: HybridWebView.JsCallback?) {
        if (activity is LifecycleOwner) {
            // The writing path's work lives in the closure object, which is given the paging
            // values, this action and the callback.
            activity.lifecycleScope.launch(Dispatchers.IO, block = LoadHistoryActionLoadWritingDataClosure(pn, rn, this, callback))
        }
    }
}
