/*
 * Passes recognition results into a preview page once it finishes loading. For the holder's
 * current item, onPageFinished picks one source in priority order: a stored answer bitmap, the
 * item's own JSON, or a result looked up through the adapter model's uploader or formulaMatcher.
 * It then puts the holder into bitmap, web or error state and hands any JSON to the page through
 * the fePageInit JavaScript callback. When no result exists, the error view gets a click listener
 * built from the same lookup object. onPageStarted does nothing beyond the redirect check.
 */
package com.dradenor.parent.activity.wrong

import android.graphics.Bitmap
import android.text.TextUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.FuseClickListener
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.wrong.listeners.ActionClickListener
import org.json.JSONObject

/**
 * Web 视图客户端
 * 页面加载完成后向页面传入识别结果
 */
class PreviewWebViewClient(
    private val holder: WrongBookAddPreviewAdapter.WrongBookAddPreviewHolder,
    private val adapter: WrongBookAddPreviewAdapter
) : HybridWebView.PageStatusListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPageStarted(view: com.syronix.common.web.WebView?, url: String?, favicon: Bitmap?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, url, favicon),
                this,
                changeQuickRedirect,
                false,
                27324,
                arrayOf<Class<*>>(
                    com.syronix.common.web.WebView::class.java,
                    String::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    override fun onPageFinished(view: com.syronix.common.web.WebView?, url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, url),
                this,
                changeQuickRedirect,
                false,
                27325,
                arrayOf<Class<*>>(
                    com.syronix.common.web.WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // model is read once, and its uploader and formulaMatcher serve as the two lookup sources
        // below.
        val model: WrongBookPreviewModel = adapter.mData
        this.holder.apply {
            clearState()
            // currentItem must be set on the holder before the page finishes, because a null value
            // throws here.
            val currentItem = currentItem!!
            // This stays empty unless a branch adds fisJson, so on the bitmap and error paths the
            // page is still initialised with {}.
            val jsonObject = JSONObject()
            // Type 10 items look up results by their first tid. Other types except 1999 use the
            // item's own json, or formulaMatcher by index.
            if (currentItem.expItem != null && currentItem.expItem!!.expType == 10) {
                val subject =
                    FuseAreaUtil.getFirstTid(currentItem.expItem?.tids)
                // An item without a usable first tid keeps only the cleared state, but fePageInit
                // is still called with an empty object.
                if (!TextUtils.isEmpty(subject)) {
                    val pointsArr: List<String>? = currentItem.expItem?.tids
                    // Exactly one tid selects the first text; zero tids, several tids or a null
                    // list select the second.
                    if (pointsArr?.size == 1) {
                        statusText.setText(2131821556)
                    } else {
                        statusText.setText(2131821557)
                    }
                    bindText(subject!!)
                    // 查询识别结果
                    val uploadPicId = model.uploader.getPicResult(subject)
                    when {
                        // Priority is bitmap, then the item's answerJson merged into the lookup
                        // result, then a lookup with code 0, then error.
                        currentItem.imageAnswerBitmap != null -> {
                            clearState()
                            showBitmap(currentItem.imageAnswerBitmap!!)
                        }
                        !(currentItem.answerJson == null || currentItem.answerJson!!.isEmpty()) -> {
                            showWebState()
                            val q = GsonFactory.getGson()
                                .fromJson(currentItem.answerJson, JsonObject::class.java)
                            val f = GsonFactory.getGson()
                                .fromJson(uploadPicId?.json, JsonObject::class.java)
                            // The item's answer replaces questionInfo only when the lookup JSON
                            // already has that key; otherwise the lookup JSON passes through
                            // unchanged, and with no lookup JSON the page receives {}.
                            if (f != null && f.has("questionInfo")) {
                                f.remove("questionInfo")
                                f.add("questionInfo", q)
                            }
                            val mm = f?.toString() ?: "{}"
                            jsonObject.put("fisJson", mm)
                        }
                        uploadPicId != null && uploadPicId.code == 0 -> {
                            showWebState()
                            jsonObject.put("fisJson", uploadPicId.json)
                        }
                        else -> {
                            clearState()
                            // 无结果时显示错误状态
                            showErrorState()
                            errorView.setOnClickListener(
                                FuseClickListener(
                                    3,
                                    this,
                                    model.uploader
                                )
                            )
                        }
                    }
                }
            } else if (currentItem.expItem?.expType != 1999) {
                // 类型 1999 不处理
                when {
                    currentItem.imageAnswerBitmap != null -> {
                        clearState()
                        showBitmap(currentItem.imageAnswerBitmap!!)
                    }
                    // This branch is entered only with a non-null expItem, since a null one yields
                    // a null json.
                    !currentItem.expItem?.json.isNullOrEmpty() -> {
                        showWebState()
                        jsonObject.put(
                            "fisJson",
                            if (currentItem.expItem != null) currentItem.expItem?.json else null
                        )
                    }
                    else -> {
                        // With a null expItem or a null index, result stays null and the error
                        // state follows.
                        val result = currentItem.expItem?.index?.let { model.formulaMatcher.getResult(it, currentItem.sid) }
                        if (result != null && result.json.isNotEmpty()) {
                            showWebState()
                            jsonObject.put("fisJson", result.json)
                        } else {
                            // 无结果时显示错误状态
                            showErrorState()
                            // The listener receives the item's index, or null when there is no
                            // expItem.
                            errorView.setOnClickListener(
                                ActionClickListener(
                                    1,
                                    this,
                                    model.formulaMatcher,
                                    if (currentItem.expItem != null) {
                                        currentItem.expItem!!.index
                                    } else null
                                )
                            )
                        }
                    }
                }
            }
            // Every path that reaches here calls fePageInit, including the bitmap and error paths;
            // only whether fisJson is present varies.
            HybridWebView.JsCallback("fePageInit", webView).call(jsonObject.toString())
        }
    }
}
