package com.dradenor.doraemon.regulation

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.utils.FileUtils
import com.dradenor.doraemon.common.model.ConfigBean
import com.dradenor.doraemon.common.model.RuleConfigBean
import com.dradenor.doraemon.common.model.RuleEventData
import com.dradenor.doraemon.utils.CommonUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import java.io.File

/**
 * The tracker's rules: the rule file named by the tracker config is downloaded (or the last one
 * kept is read again), parsed into a [RuleConfigBean], and indexed by event type and event id.
 * [trackConditions] tells whether an event of a page is one a rule asks for.
 */
object RuleHelper {

    private const val TAG = "RuleHelper"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** The rule file as last parsed; read by [initRuleConfig]. */
    @Volatile
    private var ruleConfig: RuleConfigBean? = null

    /** The rules by "event type|event id". */
    @Volatile
    private var rulesByEvent: Map<String, List<RuleEventData>> = emptyMap()

    /**
     * Downloads the rule file of the config ([url] where the host was replaced, else the config's
     * own fileName). Success checks its MD5 against the config; failure falls back to the rule
     * file kept from before.
     */
    fun requestRuleConfig(configBean: ConfigBean, url: String?) {
        val ruleUrl = if (url.isNullOrEmpty()) configBean.fileName else url
        val ruleFilePath = CommonUtils.getZybRuleFilePath()
        val context = AppContext.getContext()
        if (ruleUrl.isEmpty() || context == null) {
            refresh()
            return
        }
        val dir = File(context.filesDir, "doraemon/rule")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        @Suppress("UNCHECKED_CAST")
        Net.download(
            context,
            ruleUrl,
            File(dir, "rule_" + configBean.md5).absolutePath,
            RuleHelperRequestRuleConfigCallback(configBean, ruleFilePath) as NetRequest.ResponseListener<File>,
            RuleHelperRequestRuleConfigErrorCallback(ruleFilePath)
        )
    }

    /** Reads the rule file kept from before again (the startup task's refresh). */
    fun refresh() {
        val ruleFilePath = CommonUtils.getZybRuleFilePath()
        if (!ruleFilePath.isNullOrEmpty()) {
            initData(ruleFilePath, false)
        }
    }

    /** Checks a downloaded rule file in the background (MD5, keep or replace the old one). */
    fun processDownloadFile(response: File, configBean: ConfigBean, ruleFilePath: String?) {
        TaskUtils.doWork(RuleHelperProcessDownloadFileRunnable(response, configBean, ruleFilePath))
    }

    /**
     * Reads the rule file in the background, then indexes it on the main thread. [isNew] tells a
     * freshly downloaded file from the one kept before.
     */
    fun initData(ruleFilePath: String, isNew: Boolean) {
        if (AppContext.isDebug()) {
            CommonUtils.log(TAG, "initData path=$ruleFilePath new=$isNew")
        }
        TaskUtils.runTask(RuleHelperInitDataCallback(ruleFilePath))
    }

    /** Parses the rule file; false when it can't be read or isn't a rule file. */
    fun initRuleJson(ruleFilePath: String): Boolean {
        val data = FileUtils.readFile(File(ruleFilePath)) ?: return false
        return try {
            val bean = Gson().fromJson(String(data, Charsets.UTF_8), RuleConfigBean::class.java)
            if (bean?.rules == null) {
                false
            } else {
                ruleConfig = bean
                true
            }
        } catch (e: Exception) {
            CommonUtils.log(TAG, "initRuleJson failed: $e")
            false
        }
    }

    /** Indexes the rules last parsed by event type and event id. */
    fun initRuleConfig() {
        val config = ruleConfig ?: return
        val index = HashMap<String, MutableList<RuleEventData>>()
        for (rule in config.rules) {
            val pages = rule.ps ?: emptyList()
            index.getOrPut(key(rule.et, rule.eid)) { ArrayList() }
                .add(RuleEventData(rule.ig, pages, rule.eid, rule))
        }
        rulesByEvent = index
    }

    /**
     * Whether a rule asks for this event: one of the same event type and id whose pages hold
     * [pageId], or that ignores the page ("ig").
     */
    fun trackConditions(pageId: String, eventType: String, eventId: String): Boolean {
        val rules = rulesByEvent[key(eventType, eventId)] ?: return false
        return rules.any { it.ig || it.ps.contains(pageId) }
    }

    private fun key(eventType: String?, eventId: String?): String = "$eventType|$eventId"
}
