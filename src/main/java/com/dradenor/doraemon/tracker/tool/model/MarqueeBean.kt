/*
 * Gson-mapped record used as a menu entry, with ty and eid as its label and id as the menu id;
 * selection and child items are not supported.
 */
package com.dradenor.doraemon.tracker.tool.model

import com.google.gson.annotations.SerializedName
import com.syronix.design.menu.model.MenuItem

data class MarqueeBean (
    //自定义跑马灯合规json的请求rid, 埋点合规检测auditId
    @SerializedName("id")
    var id: Int,

    //上报字段名
    @SerializedName("ty")
    var ty: String?,

    //上报属性名
    @SerializedName("pid")
    var pid: String?,

    //属性名
    @SerializedName("eid")
    var eid: String?,

    //属性值
    @SerializedName("res")
    var res: String?,

    //补充描述
    @SerializedName("ext")
    var ext: String?

):MenuItem {
    /**
     * The flag is discarded, so getItemSelected stays false.
     */
    override fun setItemSelected(itemSelected: Boolean) {

    }

    override fun getItemSelected(): Boolean = false

    override fun getItemText(): String {
        // Kotlin string concatenation writes null as "null", so ty="click" with eid=null gives
        // "click   (null)".
        return ty + "   (" + eid  + ")"
    }

    override fun getItemId(): Int = id

    override fun getIItemData(): MutableList<out MenuItem>? = null

    fun setItemText(text: String?) {}
}
