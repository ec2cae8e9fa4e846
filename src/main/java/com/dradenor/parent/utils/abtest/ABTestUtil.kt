/*
 * Wraps an A/B test service. initABTest builds one shared request with a host and user parameters,
 * requestABTestInfo starts it, and releaseAbTest drops it. CustomParams supplies the channel, user
 * id, grade code and cuid to that request. When a fetch succeeds, the list stored under "abTest"
 * is parsed and handed to AbTestSwitchProcessor before the caller is notified. The other getters
 * each read one named item from AbTestManager and turn its string value into a boolean, int or
 * string, with a fixed default when the item or value is missing.
 */
package com.dradenor.parent.utils.abtest

import com.baidu.homework.common.utils.INoProguard
import com.homework.abtest.model.ABItemBean
import com.dradenor.parent.activity.init.AbTestHostBean
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.ApiConfig
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.UserManager
import app.prefs.IntParser
import app.submission.ParentLatestVcChecker
import abtest.request.AbTestManager
import abtest.AbTestRequest
import abtest.AbtestRequestHelper
import abtestapi.AbTestParams
import abtestapi.AbTestResultListener
import json.JsonParser2
import com.google.gson.reflect.TypeToken
import callback.ResultCallback

object ABTestUtil : INoProguard {

    @JvmStatic
    var debugBanBanGuanJiaValue: String? = null

    /**
     * The parameters are getters, so each read reflects the current login, channel and grade
     * rather than values captured at construction.
     */
    class CustomParams : AbTestParams {
        override val channel: String
            get() {
                return AppInitializer2.getChannel()
            }
        override val userId: String?
            get() {
                // A uid of -1 means no user and is sent as an empty string; uid 1234 is sent as
                // "1234".
                return if (UserManager.getInstance().getUid() != -1L) UserManager.getInstance().getUid()
                    .toString() else ""
            }
        override val userType: String
            get() {
                return UserUtil.getGradeCode().toString()
            }
        override val version: String
            get() {
                // This field carries the cuid, or an empty string when there is none.
                return AppInitializer2.getCuid() ?: ""
            }
    }

    /**
     * Built by initABTest. It is null until that succeeds and again after releaseAbTest, and
     * requestABTestInfo then answers at once.
     */
    private var abTestRequest: AbTestRequest? = null


    const val ZHIBOKE_SHOW = "zhibokeshow"

    private const val KEY_AB_TEST_ITEM = "abTest"
    private const val KEY_HOST_WHITE_LIST = "ks_host_white_list"
    private const val KEY_JZ_MODE_SWITCH = "ksjzswitch"
    private const val KEY_CORRECT_JZ_MODE_SWITCH = "kspgswitch"
    private const val KEY_CORRECT_HIDE = "correctSearch"

    private const val KEY_CRO_NET_WEB_SOCKET = "cronet_webSocket"
    private const val KEY_JUMP_POPUP = "JumpPopup"
    private const val KEY_WELVIREX_NO_OFFSCREEN_PAGE_LIMIT = "welvirex_NoOffscreenPageLimit"

    private const val KEY_HOMEPAGE_GREY = "homepage_grey"
    private const val KEY_WELVIREX_NO_PREPARE_INIT_ITEM = "welvirex_NoPrepareInitItem"
    private const val KEY_WELVIREX_NO_PREPARE_CROP_IMAGE = "welvirex_NoPrepareCropShareImage"
    private const val KEY_HYBRID_SAFE_URL_DISABLE = "ksHybridSafeUrlDisable"
    private const val KEY_WEB_ACTION_STAT = "webActionStat"
    private const val KEY_SKIP_INDEX_DIALOG = "remove_homepage_popup"
    private const val FUSE_CHECK_FIRST_JSON = "fuse_check_first_json"
    private const val CAMERA_PROCESSING_CONFIG = "camera_processing_config"
    private const val KEY_BBGJ_ZYBKS = "bbgj_zybks"
    private const val KEY_BBGJ_TEACHER_MINE_ENTRY = "kousuanbbgj_teacher_mine_entry"
    private const val KEY_FREE_TIP = "freeTip"


    /**
     * 请求abtest回调
     *
     * @param callback
     */
    fun requestABTestInfo(callback: ResultCallback<Any>) {

        // Every exit reports null to the callback, so callers learn only that the attempt ended,
        // not whether it succeeded.
        if (AbTestManager.isRequestDisabled()) {
            callback.callback(null)
            return
        }
        if (abTestRequest == null) {
            callback.callback(null)
            return
        }
        try {
            // An exception from setListener or start is turned into a null callback rather than
            // thrown to the caller.
            abTestRequest?.setListener(AbTestCallback(callback))?.start()
        } catch (e: Exception) {
            callback.callback(null)
        }
    }

    class AbTestCallback(private val callback: ResultCallback<Any>) : AbTestResultListener {

        /**
         * On SUCCESS the "abTest" item's JSON is decoded into AbTestItem entries for
         * AbTestSwitchProcessor. Parse or processing errors are dropped, so the callback below
         * still runs.
         */
        override fun onResult(code: AbtestRequestHelper) {
            if (code == AbtestRequestHelper.SUCCESS) {
                try {
                    val abTestDataBean = getABTestData("abTest")
                    AbTestSwitchProcessor.processor(
                        JsonParser2.fromJson<List<AbTestItem>>(
                            abTestDataBean?.value,
                            object : TypeToken<List<AbTestItem>>() {}.type
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // This runs for every result code, success or not, and always passes null.
            this.callback.callback(null)
        }
    }

    private fun getCustomParams(): AbTestParams {
        return CustomParams()
    }

    fun initABTest() {
        // When the manager is disabled, nothing is built and abTestRequest keeps its previous
        // value.
        if (AbTestManager.isDisabled()) {
            return
        }
        // If building the request throws, the exception is discarded and abTestRequest keeps its
        // previous value, which is null on the first call.
        try {
            // Only the ONLINE environment uses the first host; any other environment uses the
            // second.
            val bubai = ApiConfig.environment == ApiConfig.Environment2.ONLINE
            abTestRequest = AbTestManager.newRequest(AppInitializer2.application).setup().host(
                if (bubai) "https://abtest.syronix.com" else "http://abtest-base-e.suanshubang.com"
            )
                .prepare().params(getCustomParams())

        } catch (e: Exception) {

        }
    }

    fun releaseAbTest() {
        abTestRequest = null
    }


    fun isCanShowAd(): Boolean {
        // Returns true exactly when ParentLatestVcChecker reports the version as not eligible.
        return ParentLatestVcChecker.isVersionEligible().not()
    }

    //获取host白名单AB数据
    fun getWhiteHostBean(): AbTestHostBean? {
        try {
            val whiteHostBean = AbTestManager.getHostWhiteList()
            return whiteHostBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //## Hybrid safe url 开关
    @JvmStatic
    fun isHybridSafaUrlDisable(): Boolean {
        val abTestData = AbTestManager.getABItemBean(KEY_HYBRID_SAFE_URL_DISABLE)
        // Kotlin's toBoolean is true only for "true" in any letter case, so a value of "1" reads
        // as false here and in the other getters that use toBoolean.
        return abTestData?.value?.toBoolean() ?: false
    }


    //### web action 白名单
    @JvmStatic
    fun getWhiteActions(): String {
        val abTestData = AbTestManager.getABItemBean(KEY_WEB_ACTION_STAT)
        return  abTestData?.value ?:""
    }

    //### fuse首次检查json开关
    @JvmStatic
    fun fuseCheckFisJson(): Boolean {
        val abTestData = AbTestManager.getABItemBean(FUSE_CHECK_FIRST_JSON)
        return abTestData?.value?.toBoolean() ?: false
    }


    /**
     * 判断是否跳过主页弹窗检查
     *
     * @return true 跳过主页弹窗检查
     *         false 不跳过主页弹窗检查
     */
    fun isSkipIndexDialog():Boolean{
        val data = AbTestManager.getABItemBean(KEY_SKIP_INDEX_DIALOG)
        // Only the exact string "1" skips the dialog check; a missing item gives false.
        return "1" == data?.value
    }

    //拍照处理相关的开关
    @JvmStatic
    fun getCameraProcessingConfig():String {
        val abTestData = AbTestManager.getABItemBean(CAMERA_PROCESSING_CONFIG)
        // A missing item or value yields "0".
        return  abTestData?.value ?:"0"
    }

    fun getBanBanGuanJiaMigrationValue(): String {
        val abTestData = getABTestData(KEY_BBGJ_ZYBKS)
        return  abTestData?.value ?:"0"

    }

    //是否开启bbgj迁移
    fun isBanBanGuanJiaMigration():Boolean{
        val migrationValue = getBanBanGuanJiaMigrationValue()
        // The values "1" and "2" both count as migration; the "0" default for a missing item does
        // not.
        if(migrationValue == "1" ||migrationValue == "2") {
            return true
        } else {
            return false
        }
    }

    fun isBanBanGuanJiaTeacherMineEntryEnabled():Boolean{
        val abTestData = getABTestData(KEY_BBGJ_TEACHER_MINE_ENTRY)
        if(abTestData?.value == "1") {
            return true
        } else {
            return false
        }
    }
    // The free-play tip's link colour on the video page: "1" takes the experiment's colour.
    val freeTip: Boolean
        get() = getABTestData(KEY_FREE_TIP)?.value == "1"

    //JZ模式开关
    fun getJZModeSwitch(): Int {
        // A missing item or value returns -1; otherwise the string goes to IntParser with -1 as
        // the second argument.
        return getABTestData(KEY_JZ_MODE_SWITCH)?.value?.let { IntParser.parseInt(it, -1) } ?: -1
    }

    //批改JZ模式开关
    fun getCorrectJZModeSwitch(): Int {
        // Same pattern as getJZModeSwitch, but the missing-value result is 0.
        return getABTestData(KEY_CORRECT_JZ_MODE_SWITCH)?.value?.let { IntParser.parseInt(it, 0) } ?: 0
    }

    //批改首页搜搜隐藏
    fun isCorrectSearchHide(): Boolean {
        return getABTestData(KEY_CORRECT_HIDE)?.value?.toBoolean() ?: false
    }

    //批改cronet下websocket
    fun isCroNetWebSocketEnable(): Boolean {
        return getABTestData(KEY_CRO_NET_WEB_SOCKET)?.value?.toBoolean() ?: false
    }

    //跳转弹窗
    fun getJumpPopupValue(): String? {
        val abTestData = getABTestData(KEY_JUMP_POPUP)
        // The null-safe comparison is true for both a missing and an empty value, so either
        // returns "2". Any other value is returned unchanged.
        return if (abTestData?.value?.isEmpty() != false) "2" else abTestData?.value
    }

    //批改不设置OffscreenPageLimit为2
    fun isNoOffscreenPageLimitWith2(): Boolean {
        val abTestData = getABTestData(KEY_WELVIREX_NO_OFFSCREEN_PAGE_LIMIT)
        return abTestData?.value?.toBoolean() ?: false
    }

    //首页灰度
    fun isHomePageGrey(): Boolean {
        val abTestData = getABTestData(KEY_HOMEPAGE_GREY)
        var hitHomeGrey: Boolean
        try {
            // A null value becomes the string "null", which fails the comparison, so a missing
            // item returns false.
            val res = abTestData?.value.toString()
            hitHomeGrey = "1" == res
        } catch (e: Exception) {
            hitHomeGrey = false
        }
        return hitHomeGrey
    }

    //是否不提前初始化item
    fun isNoPrepareInitItem(): Boolean {
        val abTestData = getABTestData(KEY_WELVIREX_NO_PREPARE_INIT_ITEM)
        return abTestData?.value?.toBoolean() ?: false
    }

    //提前准备裁切Bitmap，用于分享
    fun isNoPrepareCropShareImage(): Boolean {
        val abTestData = getABTestData(KEY_WELVIREX_NO_PREPARE_CROP_IMAGE)
        return abTestData?.value?.toBoolean() ?: false
    }

    private fun getABTestData(key: String): ABItemBean? {
        return AbTestManager.getABItemBean(key)
    }
}
