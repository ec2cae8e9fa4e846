package com.dradenor.oaid.impl

import android.content.Context
import com.google.android.exoplayer2.Format
import com.meituan.robust.PatchProxy
import com.baidu.homework.common.utils.FileUtils
import app.prefs.StringUtils
import com.dradenor.doraemon.regulation.RuleHelper
import com.dradenor.doraemon.regulation.RuleHelperProcessDownloadFileRunnable
import com.dradenor.doraemon.utils.CommonUtils
import logger.TaskRunnable
import player.Wrapper
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import ruleconfig.ConfigBean
import java.io.File
import java.io.IOException

/**
 * The meaning of lhs, rhs and extra depends on type: 0 and 1 pick fixed branches, any other value
 * runs the rule config file check.
 */
class OaidRunnable(
    @JvmField val type: Int,
    @JvmField val lhs: Any?,
    @JvmField val rhs: Any?,
    @JvmField val extra: Any?
) : java.lang.Runnable {

    override fun run() {
        when (type) {
            0 -> run {
                val proxy = lhs as OaidProviderProxy
                val context = rhs as Context
                val oaid = extra as String
                // When the patch proxy reports the call as handled, nothing below runs, so the
                // OAID is neither saved nor followed by the IO task.
                if (PatchProxy.proxy(arrayOf<Any?>(context, oaid), proxy, OaidProviderProxy.changeQuickRedirect, false, 18960, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE).isSupported) return
                ItemAnimationHelper.saveOaid(context, oaid)
                // The TaskRunnable is queued only after saveOaid has returned.
                proxy.ioExecutor.execute(TaskRunnable(2, proxy, context))
            }
            1 -> run {
                val entry = lhs as Wrapper.WrapperEntry
                val view = rhs as Format
                val state = extra as DecoderReuseEvaluation?
                val model = entry.listener
                model.`this$0`.r.P(view, state)
            }
            else -> run {
                val source = lhs as File
                val bean = rhs as ConfigBean
                val downloadPath = extra as String?
                val loader = RuleHelper
                if (PatchProxy.proxy(arrayOf<Any?>(source, bean, downloadPath), null, RuleHelperProcessDownloadFileRunnable.changeQuickRedirect, true, 13216, arrayOf<Class<*>>(File::class.java, ConfigBean::class.java, String::class.java), Void.TYPE).isSupported) return

                val incomingHash = FileUtils.getFileMd5(source)

                // A file whose MD5 differs from the bean's is deleted and, when a kept rule file
                // exists, that file is loaded again.
                if (bean.md5 != incomingHash) {
                    if (!StringUtils.isEmpty(downloadPath)) {
                        // Checksum mismatch: fall back to the kept rule file.
                        loader.initData(downloadPath!!, false)
                    }
                    FileUtils.deleteFile(source)
                    return
                }

                if (!StringUtils.isEmpty(downloadPath)) {
                    // An empty hash for the download path ends the run without loading, and the
                    // source file is kept.
                    val downloadingHash = FileUtils.getFileMd5(File(downloadPath))
                    if (StringUtils.isEmpty(downloadingHash)) {
                        return
                    }
                    // Matching hashes mean the kept rule file already holds this content, so it is
                    // loaded again and not replaced.
                    if (!(downloadingHash != incomingHash)) {
                        loader.initData(downloadPath!!, false)
                        return
                    }
                }

                try {
                    val absolutePath = source.absolutePath
                    // The kept rule file is deleted only after the new source path has been saved,
                    // then the source file is loaded as a new one.
                    CommonUtils.setZybRuleFilePath(absolutePath)
                    FileUtils.deleteFile(downloadPath)
                    loader.initData(source.absolutePath, true)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
