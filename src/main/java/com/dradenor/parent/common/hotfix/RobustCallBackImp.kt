/*
 * Receives Robust's callbacks while a patch is fetched and applied, and writes each one to the
 * HotFixManager log. Apply results and exceptions are also sent as stat events, "HOTFIX_UPDATE"
 * and "HOTFIX_APPLY_ERROR", and apply results also go to RLogUtil.
 */
package com.dradenor.parent.common.hotfix

import com.meituan.robust.Patch
import com.meituan.robust.RobustCallBack
import com.syronix.hybrid.util.RLogUtil
import com.dradenor.parent.stat.log

class RobustCallBackImp : RobustCallBack {

    override fun onPatchListFetched(result: Boolean, isNet: Boolean, patches: List<Patch>) {
        HotFixManager.log("onPatchListFetched result: $result,isNet: $isNet")
        for (patch in patches) {
            HotFixManager.log("onPatchListFetched patch: " + patch.name)
        }
    }

    override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch) {
        HotFixManager.log("onPatchFetched result: $result, isNet: $isNet,patch: ${patch.name}")
    }


    override fun onPatchApplied(result: Boolean, patch: Patch) {
        HotFixManager.log("onPatchApplied result: $result,patch: ${patch.name}")

        "HOTFIX_UPDATE".log(
            "result",
            result.toString(),
            "patch",
            patch.name
        )
        // Sent for success and failure alike, with the result as "true" or "false" text, the patch
        // name and its temp path.
        RLogUtil.stateAppError("hotfix", 0, result.toString(), patch.name, patch.tempPath)
    }

    override fun logNotify(logStr: String, where: String) {
        HotFixManager.log("logNotify log: $logStr, where$where")
    }

    override fun exceptionNotify(throwable: Throwable, where: String) {
        HotFixManager.log("exceptionNotify where: $where , $throwable")

        "HOTFIX_APPLY_ERROR".log(
            "where",
            where,
            "exception",
            throwable.message ?: ""
        )
    }
}
