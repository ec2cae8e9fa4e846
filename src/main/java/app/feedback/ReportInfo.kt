/*
 * Holds one report reason: project, path and type numbers, a selected flag and an optional guide
 * text that starts empty. Only selected can change after construction, through setSelected, which
 * ItemClickListener uses to move the choice between reasons. equals and hashCode cover all five
 * fields, selected included, so toggling a reason changes both its equality and its hash.
 */
package app.feedback

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.Serializable

class ReportInfo : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var project: Int
    private var path: Int
    private var type: Int
    private var selected: Boolean
    private var guideText = ""

    constructor(project: Int, path: Int, type: Int, selected: Boolean, guideText: String) {
        this.project = project
        this.path = path
        this.type = type
        this.selected = selected
        this.guideText = guideText
    }

    /**
     * Leaves guideText as the empty default.
     */
    constructor(project: Int, path: Int, type: Int, selected: Boolean) {
        this.project = project
        this.path = path
        this.type = type
        this.selected = selected
    }

    fun getGuideText(): String {
        return guideText
    }

    fun getPath(): Int {
        return path
    }

    fun getProject(): Int {
        return project
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun getType(): Int {
        return type
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 23900, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is ReportInfo) return false

        if (project != other.project) return false
        if (path != other.path) return false
        if (type != other.type) return false
        if (selected != other.selected) return false
        // Strings are compared by content.
        if (guideText != other.guideText) return false

        return true
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23899, arrayOf<Class<*>>(), Int::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = project
        result = 31 * result + path
        result = 31 * result + type
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        // Example: for project 1, path 2, type 3 and not selected, the value before the guide text
        // is added is ((1×31+2)×31+3)×31+1237 = 33043.
        result = 31 * result + if (selected) 1231 else 1237
        result = 31 * result + guideText.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportInfo(project=$project, path=$path, type=$type, selected=$selected, guideText=$guideText)"
    }


}
