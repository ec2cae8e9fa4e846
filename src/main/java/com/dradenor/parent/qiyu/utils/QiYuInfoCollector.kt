/*
 * Converts JSON params into a QiyuInfo that holds a user type, a ConsultSource and a list of links
 * taken from "bot". A null params object gives QiyuInfo.with(null, null, null). The ConsultSource
 * carries a product card built from the same fields and tag rules as the card sender, plus group,
 * FAQ and robot ids and one quick entry per bot element. Bot links and quick entries are added
 * together, so index i in openLinks matches entry i in quickEntryList. Elements that are not
 * objects are skipped in both the tag loop and the bot loop.
 */
package com.dradenor.parent.qiyu.utils

import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.ProductDetail
import com.qiyukf.unicorn.api.QuickEntry
import org.json.JSONException
import org.json.JSONObject

object QiYuInfoCollector {

    fun transfer(params: JSONObject?): com.dradenor.parent.qiyu.service.QiYuServiceImpl.QiyuInfo {
        if (null == params) {
            return com.dradenor.parent.qiyu.service.QiYuServiceImpl.QiyuInfo.with(null, null, null)
        }
        val userType = params.optString("userType")
        val consultSource = ConsultSource(params.optString("sourceUrl"), params.optString("frStr"), "")
        val tagsArray = params.optJSONArray("tag")
        val len = tagsArray?.length() ?: 0
        val tagsList: MutableList<ProductDetail.Tag> = ArrayList(len)
        tagsArray?.let {
            for (i in 0 until len) {
                try {
                    val obj = it.getJSONObject(i)
                    val tag = ProductDetail.Tag()
                    tag.label = obj.optString("title")
                    tag.url = obj.optString("url")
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
            .setTags(tagsList)
            .setNote(params.optString("note"))
            .setAlwaysSend(true)
            .setShow(1)
            .build()
        consultSource.productDetail = productDetail
        consultSource.isSendProductonRobot = false
        val botArray = params.optJSONArray("bot")
        val botLen = botArray?.length() ?: 0
        // A fresh list sized for the bot entries replaces whatever quickEntryList held before.
        consultSource.quickEntryList = ArrayList(botLen)
        val openLinks: MutableList<String> = ArrayList(botLen)
        botArray?.let {
            for (i in 0 until botLen) {
                try {
                    val obj = it.getJSONObject(i)
                    val title = obj.optString("title")
                    val url = obj.optString("url")
                    // Both adds come after getJSONObject succeeds, so a bad element adds to
                    // neither list and the two lists stay aligned.
                    openLinks.add(url)
                    // Every entry gets id 0 and only its title; its url is kept solely in
                    // openLinks at the same index.
                    consultSource.quickEntryList.add(QuickEntry(0, title, ""))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        consultSource.uri = params.optString("sourceUrl")
        // optLong returns 0 for a missing or unparsable value, and the same holds for faqId and
        // roboId.
        consultSource.groupId = params.optLong("groupId")
        consultSource.faqGroupId = params.optLong("faqId")
        consultSource.robotId = params.optLong("roboId")
        // robotFirst defaults to true when the key is absent.
        consultSource.robotFirst = params.optBoolean("robotFirst", true)
        return com.dradenor.parent.qiyu.service.QiYuServiceImpl.QiyuInfo.with(userType, consultSource, openLinks)
    }
}
