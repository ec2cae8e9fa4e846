/*
 * Builds a customer-service product card from JSON params, sends it as a product message and then
 * dismisses the bottom popup. A null params object returns at once, so nothing is sent and the
 * popup stays open. Each string field falls back to the optString default when its key is missing.
 */
package com.dradenor.parent.qiyu.utils

import com.qiyukf.unicorn.api.ProductDetail
import com.qiyukf.unicorn.api.msg.MessageService
import com.dradenor.parent.qiyu.PopupWindowHelper
import org.json.JSONException
import org.json.JSONObject

object GoodsCardInfoSender {

    fun sendCard(params: JSONObject?) {
        params ?: return
        val bot = params.optJSONArray("tag")
        // len is 0 when "tag" is absent or not an array, so the tag list stays empty.
        val len = bot?.length() ?: 0
        val tagsList: MutableList<ProductDetail.Tag> = ArrayList(len)
        bot?.let {
            for (i in 0 until len) {
                // getJSONObject throws for an element that is not an object, and the catch skips
                // only that element; for example, [{"title":"a"},5] yields one tag.
                try {
                    val data = it.getJSONObject(i)
                    val tag = ProductDetail.Tag()
                    tag.label = data.optString("title")
                    tag.url = data.optString("url")
                    tagsList.add(tag)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        val productDetail: ProductDetail = ProductDetail.Builder()
            .setTitle(params.optString("title"))
            .setDesc(params.optString("desc"))
            .setPicture(params.optString("picture"))
            .setUrl(params.optString("url"))
            .setNote(params.optString("note"))
            .setTags(tagsList)
            .setAlwaysSend(true)
            .setShow(1)
            .build()
        MessageService.sendProductMessage(productDetail)
        // This runs only after sendProductMessage has returned.
        PopupWindowHelper.dismissBottomPopWindow()
    }
}
