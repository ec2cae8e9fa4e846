/*
 * Sends a rendered ad's material and recall data to a reporting server and passes the outcome to a
 * RenderCallback. report gets both strings from the ad through the caller's extension lambdas.
 * reportAlratoServer then picks the flow and experiment group ids, builds a RenderModel input and
 * posts it without caching, with listeners that hold the callback.
 */
package app.ad.report

import com.homework.fastad.common.AdSlot
import com.homework.fastad.common.model.RenderModel
import com.homework.fastad.common.tool.JsonFieldFilter
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.baidu.homework.common.net.NetRequest
import callback.RenderCallback

object AdReporter {
    fun <T> report(
            adSlot: AdSlot,
            ad: T?,
            materials: String,
            callback: RenderCallback,
            materialsProvider: T.() -> String,
            recallContentProvider: T.() -> String?
    ) {
        // A null ad fails at once with code 1, before either provider lambda runs.
        if (ad == null) {
            callback.onFailure(1, "ad is null")
            return
        }
        val codePos = adSlot.getAdCodePos()
        val adPos = adSlot.getAdPos()
        val sourceData = ad.materialsProvider()
        val sourceRecall = ad.recallContentProvider() ?: ""
        reportAlratoServer(codePos, adPos, sourceData, sourceRecall, materials, callback)
    }

    private fun reportAlratoServer(
            codePos: CodePos,
            adPos: AdPos,
            sourceData: String,
            sourceRecall: String,
            materials: String,
            callback: RenderCallback
    ) {
        try {
            var flowGroupId = codePos.flowGroupId
            var expGroupId = codePos.expGroupId
            // Both ids come from one source. If either code-position id is 0, both are replaced
            // from adPos.flowHit, or both become 0 when there is no flow hit. For example, codePos
            // (5, 0) with flowHit (7, 9) sends 7 and 9; without a flow hit it sends 0 and 0,
            // dropping the 5.
            if (flowGroupId == 0 || expGroupId == 0) {
                val flowHit = adPos.flowHit
                if (flowHit != null) {
                    flowGroupId = flowHit.flowGroupId
                    expGroupId = flowHit.expGroupId
                } else {
                    flowGroupId = 0
                    expGroupId = 0
                }
            }
            val filterData = JsonFieldFilter.removeMatchingKeys(sourceData, sourceRecall)
            NetRequest.post(
                    null,
                    RenderModel.Input.build(
                            codePos.cpId, flowGroupId, expGroupId,
                            codePos.codePosId, codePos.adnId, sourceData, filterData,
                            codePos.price, materials
                    ),
                    ReportSuccessListener(callback, codePos),
                    ReportErrorListener(callback, codePos)
            ).setShouldCache(false)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while filtering, building or posting reaches the callback as
            // code -2, with an empty message if the exception has none.
            callback.onFailure(-2, e.message ?: "")
        }
    }
}
