/*
 * Sends a one-time exposure report for a code position, then updates the daily show counters used
 * for frequency control. A parameter map is built from the code position's render, material,
 * reward and exposure details. Common parameters are added, and the map is reported with zero
 * delay. If the ad has an id, counters in the shared AdFreeState model are updated and saved.
 * There are always counters per ad id and per flow group, and for some flow ads also per code
 * position.
 */
package com.homework.alrato.util

import adconfig.AdType
import android.os.SystemClock
import android.text.TextUtils
import com.google.gson.Gson
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.homework.fastad.model.local.AdPosFrequencyModel
import com.homework.fastad.strategy.AlraToStrategyConfig
import telberix.AdFreeState
import app.prefs.TimeUtils

object ExposureReporter {

    fun reportShow(adResult: AdPos?, codePos: CodePos?, adType: AdType, exposureFrom: Int) {
        if (adResult == null || codePos == null) return
        // each code position reports its show only once
        if (codePos.hasReportShow) return
        codePos.adExposureTime = SystemClock.elapsedRealtime()
        codePos.hasReportShow = true
        val params = HashMap<String, String>()
        params["nlogAid"] = "showAd"
        params["renderType"] = codePos.renderType.toString()
        val materialsId: String? = codePos.materialsId
        if (materialsId != null && materialsId.length != 0) {
            params["materialId"] = codePos.materialsId
        }
        val materialContent: String? = codePos.materialContent
        if (materialContent != null && materialContent.length != 0) {
            params["materialInfo"] = codePos.materialContent
        }
        params["downloadAD"] = codePos.alraToExtraInfo.isDownloadApp.toString()
        // A REWARD ad with a nonzero isSafetyReward gives "7", and any other reward ad gives its
        // own rewardType. Non-reward ads always give "0".
        params.put("rewardType", if (adType === AdType.REWARD) if (codePos.isSafetyReward != 0) "7" else codePos.rewardType.toString() else "0")
        // The order is apiCache "6", then safety reward "5", then approvalType 1 "4", then the
        // caller's exposureFrom. For example, isApiCache=1 with isSafetyReward=1 yields "6".
        params.put("exposureType", if (codePos.isApiCache != 0) "6" else if (codePos.isSafetyReward != 0) "5" else if (codePos.approvalType == 1) "4" else exposureFrom.toString())
        params.put("shakeStatus", AlraToStrategyConfig.holder.get().shieldShake.toString())
        if (codePos.renderInteractionType != null && !codePos.renderInteractionType.isEmpty()) {
            params.put("interactionType", Gson().toJson(codePos.renderInteractionType))
        }
        ShowEventTracker.addCommonParams(params, codePos, adResult, adType)
        ReportInfo().reportWithDelay(0L, params)

        //记录所有曝光的次数，用于组的频控
        val currentAdId = adResult.adId
        if (!TextUtils.isEmpty(currentAdId)) {
            // The shared frequency model is created on first use, so the map lookups below have a
            // non-null receiver.
            if (AdFreeState.current == null) {
                AdFreeState.current = AdPosFrequencyModel()
            }
            val currentTime = System.currentTimeMillis()
            val dateStr = TimeUtils.formatDate(currentTime)
            //记录当前代码位次数
            var model: AdPosFrequencyModel.FrequencyModel? = AdFreeState.current.frequencyMap[currentAdId]
            // With no entry yet, a fresh model starts here and is stored by the put after the date
            // check.
            if (model == null) {
                AdLogger.e("无此代码位 曝光组频控记录")
                model = AdPosFrequencyModel.FrequencyModel()
            }
            //如果时同一天
            if (model.dayDeviceDate == dateStr) {
                model.dayDeviceCount = model.dayDeviceCount + 1
            } else {
                //如果时跨天了，重置
                AdLogger.e("跨天 代码位组点击频控 置 1")
                model.dayDeviceCount = 1
                model.dayDeviceDate = dateStr
            }
            //最后一次曝光
            model.lastShowTime = currentTime
            AdFreeState.current.frequencyMap.put(currentAdId, model)
            //记录流量分组的次数，用于流量组的频控
            val flowHit = adResult.flowHit
            // A flowGroupId of 0 counts as no group. The group counter is keyed by the id as a
            // string and records no lastShowTime.
            if (flowHit != null && flowHit.flowGroupId != 0) {
                var frequencyModel: AdPosFrequencyModel.FrequencyModel? = AdFreeState.current.frequencyFlowGroupMap[adResult.flowHit.flowGroupId.toString()]
                if (frequencyModel == null) {
                    AdLogger.e("无此流量分组曝光次数")
                    frequencyModel = AdPosFrequencyModel.FrequencyModel()
                }
                if (frequencyModel.dayDeviceDate == dateStr) {
                    frequencyModel.dayDeviceCount = frequencyModel.dayDeviceCount + 1
                } else {
                    frequencyModel.dayDeviceCount = 1
                    AdLogger.e("跨天 流量分组曝光次数 置 1")
                    frequencyModel.dayDeviceDate = dateStr
                }
                AdFreeState.current.frequencyFlowGroupMap.put(adResult.flowHit.flowGroupId.toString(), frequencyModel)
            }
            if (CodePosPolicy.isReportable(codePos) && adType === AdType .FLOW && codePos.renderType == 3) {
                // The key is expGroupId followed directly by codePosId.
                val codeKey = "${codePos.expGroupId}${codePos.codePosId}"
                var freModel: AdPosFrequencyModel.FrequencyModel? = AdFreeState.current.codePosShowRequencyMap[codeKey]
                if (freModel == null) {
                    AdLogger.e("无此代码位 策略优化 曝光记录")
                    freModel = AdPosFrequencyModel.FrequencyModel()
                }
                if (freModel.dayDeviceDate == dateStr) {
                    freModel.dayDeviceCount = freModel.dayDeviceCount + 1
                } else {
                    AdLogger.e("跨天 代码位策略优化 曝光 置 1")
                    freModel.dayDeviceCount = 1
                    freModel.dayDeviceDate = dateStr
                }
                freModel.lastShowTime = currentTime
                AdFreeState.current.codePosShowRequencyMap.put(codeKey, freModel)
            }

            // The whole model is saved once, after every counter for this exposure has been
            // updated.
            AlraToUtil.saveAdPosFrequency(AdFreeState.current)//保存频控记录
        }
    }
}
