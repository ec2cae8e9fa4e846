/*
 * Declares what the library asks its host for: user id and grade, feature switches, search-area
 * and share settings, A/B test values, and hooks for submitted results and toasts. It extends
 * IActionProvider, so an implementation must also supply that interface's members. Only
 * getLableFrameIcons has a default body, which returns null; every other member here must be
 * implemented.
 */
package com.dradenor.calrevan.export

import android.app.Activity
import org.json.JSONObject

interface ICorrectProvider : IActionProvider {
    /**
     * 获取用户id
     */
    fun getUserId() : Long

    fun getUserGrade() : Int

    fun getGradeName() : String

    /**
     * Nullable, so callers must cope with a host that supplies no search-area configuration.
     */
    fun getSearchAreaConfig() : SearchAreaConfig?

    fun getLableFrameIcons(): IntArray? = null

    fun isAutoShowResultDialog() : Boolean

    /**
     * 给搜索链接添加通用参数
     */
    fun addUrlCommonParam(inputUrl : String) : String

    fun checkFisJson() : Boolean

    fun useDifferentColorIndicator() : Boolean

    fun enablePrepareInitItemViews() : Boolean

    fun enableShowBigText() : Boolean

    fun enablePreCropShareImage() : Boolean

    fun enableAntiCheating(): Boolean

    fun enableShowWrongBook(): Boolean

    fun enableOffscreenPageLimitWith2(): Boolean

    /**
     * 是否自定义分享页
     */
    fun customSharePage(): Boolean

    fun customShareButtonText(): String


    /**
     * 获取app的abtest值
     */
    fun getAppABTestValue(abtestKey: String): JSONObject

    /**
     * 判断是否显示OL
     */
    fun getOlShow(): Boolean

    fun onSubmitCorrectSearchResult(success: Boolean, isArithBook: Int)

    fun isResultSoftwareLayer(): Boolean

    /**
     * 获取shumeiId
     */
    fun getShumeiId(): String?

    fun isSaveRecordToDatabase(): Boolean

    /**
     * 是否显示翻译按钮
     */
    fun enableShowTranslateBtn(): Boolean

    /**
     * 是否显示nps浮层
     */
    fun needShowNpsDialog(activity: Activity) : Boolean

    fun showToast(text: CharSequence)
}
