/*
 * Sets up ZybAISDK from the resources of a dynamically delivered module. prepareModels checks the
 * module through isExistDynamicModels, then resolves the algorithm config, the model config and
 * the mobile model directory via the located services. initSDK passes those three values to the
 * SDK and returns -1 until all are set, so prepareModels must run first. These three methods are
 * synchronized on the instance and share the path fields; getInitStatus, getChaiti and release
 * pass straight through to the SDK.
 */
package com.homework.searchai

import com.baidu.homework.common.log.LogHelper
import com.homework.searchai.router.AiQuaneMexService
import com.syronix.ai.ZybAISDK
import com.syronix.dynamic.api.IDynamicService
import locator.ServiceLocator
import java.io.File

class AIHelper {
    private val commonLog: LogHelper = LogHelper.getLog("AIHelper")

    /**
     * Caches only a positive result: once true, it stays true and later checks skip the service
     * call, while a false result is queried again.
     */
    private var isExistDynamicModel = false

    private var mAlgConfigPath: String? = null

    private var mModelConfigPath: String? = null

    private var mMobileModelPath: String? = null

    /**
     * Either service may be null if ServiceLocator has none registered; then no path is ever set
     * and initSDK returns -1.
     */
    private val dynamicService: IDynamicService? = ServiceLocator.getService(IDynamicService::class.java)

    private val quaneMexService: AiQuaneMexService? = ServiceLocator.getService(AiQuaneMexService::class.java)

    /**
     * 检测动态化模型是否已存在
     *
     * @return true 存在
     */
    @Synchronized
    fun isExistDynamicModels(): Boolean {
        if (quaneMexService != null && dynamicService != null && !isExistDynamicModel) {
            isExistDynamicModel = dynamicService!!.isModuleAvailable(quaneMexService!!.getDynamicGroupName())
            commonLog.log("isExistDynamicModels=$isExistDynamicModel")
        }
        return isExistDynamicModel
    }

    /**
     * 读取dynamic模型下中对应配置文件路径
     */
    @Synchronized
    fun prepareModels() {
        if (quaneMexService != null && dynamicService != null && isExistDynamicModels()) {
            val groupName = quaneMexService!!.getDynamicGroupName()
            mAlgConfigPath = dynamicService!!.getResourcePath(groupName, quaneMexService!!.getAlgConfigFileName())
            mModelConfigPath = dynamicService!!.getResourcePath(groupName, quaneMexService!!.getModelConfigFileName())
            val mobileModelFileName = dynamicService!!.getResourcePath(groupName, quaneMexService!!.getMobileModelFileName())
            // Keeps the directory of the mobile model file with a trailing separator, so
            // /a/b/model.bin becomes /a/b/; a null or empty path leaves it null.
            mMobileModelPath = if (mobileModelFileName.isNullOrEmpty()) null else mobileModelFileName.substringBeforeLast(File.separator) + File.separator
            commonLog.log("mAlgConfigPath=$mAlgConfigPath, mModelConfigPath=$mModelConfigPath, mMobileModelPath=$mMobileModelPath")

        }
    }

    /**
     * 初始化模型
     * @return ZybAISDK 的初始化状态，配置路径缺失时返回 -1
     */
    @Synchronized
    fun initSDK(): Int {
        val modelConfigFile = mModelConfigPath
        val algConfigFile = mAlgConfigPath
        val mobileModelPath = mMobileModelPath
        if (algConfigFile == null || modelConfigFile == null || mobileModelPath == null) {
            return -1
        }
        ZybAISDK.init(modelConfigFile, algConfigFile, mobileModelPath)
        // Returns the SDK's own status code after init rather than a fixed success value.
        return ZybAISDK.getInitStatus()
    }

    /**
     * 模型是否初始化
     */
    fun getInitStatus(): Int {
        return ZybAISDK.getInitStatus()
    }

    fun getChaiti(
        p_image: ByteArray?,
        p_col: Int,
        p_row: Int,
        p_c: Int,
        preview_rect: FloatArray?,
        upload_image: String?,
        zyb_extra_information: ZybAISDK.ZybExtraInformation?,
        img_type: Int
    ): Array<FloatArray>? {
        return ZybAISDK.getChaiti(p_image, p_col, p_row, p_c, preview_rect, upload_image, zyb_extra_information, img_type)
    }

    fun release() {
        ZybAISDK.release()
    }


}
