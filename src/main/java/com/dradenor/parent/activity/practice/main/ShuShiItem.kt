/*
 * Holds one ShuShi entry: its text, whether it is a framed entry, selection state, the user's and
 * expected answers, an image given as URL or Base64, and an optional rectangle kept in
 * Serializable form.
 */
package com.dradenor.parent.activity.practice.main

import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.practice.SerializableRectF
import java.io.Serializable

data class ShuShiItem(var content: String = "", var isFrame: Boolean = false // 是否是框内数字
                      , var isSelected: Boolean = false, var userAnswer: String = "" // 用户填写的答案
                      , var answer: String = "" // 答案(可空)，可能是数字也可能是框的答案
                      , var imageUrl: String = "", var imageBase64: String = "",
                      var rectF:/*Serializable可以序列化RectF*/SerializableRectF? = null
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
