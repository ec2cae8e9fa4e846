/*
 * Runs one short action on a posted target, and the integer kind picks the action: enabling
 * sharing on the practice result screen, invoking a callback, updating camera, practice,
 * search-sheet and video views, delivering an ad bid, reloading a DASH manifest, showing a
 * keyboard popup, pruning and scheduling module resources, fading a hint layout, or starting a DNS
 * lookup. Most branches first offer the call to PatchProxy with the owner's static
 * changeQuickRedirect, then skip or replace the body when a patch reports isSupported. A target
 * whose type does not fit its kind fails with ClassCastException at the cast. Kind 12 is the
 * longest path: it compares stored app versions, prunes stale module files, then schedules a
 * periodic sync.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.text.TextUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.homework.alrato.common.tool.ThreadHelper
import com.homework.fastad.model.CodePos
import com.homework.alrato.util.AdLogger
import com.meituan.robust.PatchProxy
import com.syronix.zpm.bean.Record
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.parent.activity.photograph.interest.PhotographInterestView
import com.dradenor.parent.activity.practice.main.HandWriteSettingGuideView
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.keyboard.KeyboardPopupWindow
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.sdk.player.base.videoview.BaseVideoView

import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.jvm.functions.Function0

import cache.download.AppGlobals
import cache.download.ModuleManager
import cache.download.ResourceTask
import app.stats.PrefsStore
import app.stats.RecordCache
import app.stats.ZpmCacheFiles
import app.stats.ZpmLog
import com.baidu.homework.common.utils.FileUtils
import task.queue.SyncTask
import handwriting.share.ScaleAnimatorListener
import handwriting.share.ScaleAnimatorUpdateListener
import handwriting.share.ResultActionListener
import adconfig.DebugConfig
import app.foreground.AdBidder
import httpdns.CaptureTask
import com.dradenor.org.chromium.net.CronetEngine.DnsResolver
import app.network.CronetEngineHolder
import dnsquery.Dns2IpCallback
import zpm.ConfigCallback

// Runs one of several posted actions on [target]; [kind] selects which one.
class TaskRunner(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Nothing checks the range of kind: values 0 through 14 pick explicit branches, and anything
     * else, negatives included, reaches the DNS branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as PracticeResultActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity),
                        null,
                        PracticeResultActivity.changeQuickRedirect,
                        true,
                        23422,
                        arrayOf<Class<*>>(PracticeResultActivity::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Sharing is enabled first. A share action queued while sharing was off is then
                // posted onto mContainerView, and the field is cleared so that action runs only
                // once.
                activity.canShare = true
                if (activity.shareHelper != null) {
                    activity.mContainerView.post(activity.shareHelper)
                    activity.shareHelper = null
                }
            }

            1 -> {
                // A patch that claims this call replaces the invocation; otherwise the callback
                // runs on whichever thread executes run().
                val callback = target as Function0<*>?
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(callback),
                        null,
                        ThreadHelper.changeQuickRedirect,
                        true,
                        2949,
                        arrayOf<Class<*>>(Function0::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    callback?.invoke()
                }
            }

            // Kinds 2, 3, 4, 7 and 13 just forward to a method of the target, with no patch check
            // in this class.
            2 -> CameraPreview.resetCameraFromReopen(target as CameraPreview)
            3 -> (target as PhotographTitleBarView).syncTitleBarState()
            4 -> HandWriteSettingGuideView.hideGuide(target as HandWriteSettingGuideView)
            5 -> {
                val activity = target as PracticeMainActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity),
                        null,
                        PracticeMainActivity.changeQuickRedirect,
                        true,
                        23046,
                        arrayOf<Class<*>>(PracticeMainActivity::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // mShushiController is asserted with !!, so a missing controller throws
                // NullPointerException; only its currentModel is null-checked.
                if (activity.mShushiController!!.currentModel != null) {
                    activity.mVerticalTypeView.setData(activity.mShushiController!!.currentModel!!)
                }
                // The finish-next button is re-enabled and recoloured to the normal answer-sheet
                // colour before the title refresh.
                activity.mVerticalFinishNext.isEnabled = true
                activity.mVerticalFinishNext.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.icon_color_answer_sheet_normal
                    )
                )
                activity.updateTitle()
            }

            6 -> {
                val activity = target as PicSearchActivity
                val changeQuickRedirect = PicSearchActivity.changeQuickRedirect
                // Receiver-style proxy: the activity is passed as the instance with no arguments,
                // unlike the static form kind 0 uses.
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        activity,
                        PicSearchActivity.changeQuickRedirect,
                        false,
                        31174,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                activity.bottomSheet.setState(6)
            }

            7 -> BaseVideoView.runPostedTask(target as BaseVideoView<*>)
            8 -> {
                val bidder = target as AdBidder
                // The notified flag makes delivery one-shot, so a later run of this branch does
                // nothing. The patch check is still evaluated first, on every run.
                if (!PatchProxy.proxy(
                        arrayOf<Any>(bidder),
                        null,
                        AdBidder.changeQuickRedirect,
                        true,
                        3370,
                        arrayOf<Class<*>>(AdBidder::class.java),
                        Void.TYPE
                    ).isSupported && !bidder.notified
                ) {
                    bidder.notified = true
                    // adStatus becomes 1 even when the bidder is already destroyed or has no
                    // listener, so the status changes although no listener is told.
                    bidder.codePos.adStatus = 1
                    if (!bidder.isDestroyed()) {
                        val listener = bidder.baseListener
                        if (listener == null) {
                            if (DebugConfig.isDebug) {
                                AdLogger.log(bidder.logTag + "baseListener is null")
                            }
                        } else {
                            val codePos: CodePos = bidder.codePos
                            // Action 4 reports a bid through onBidLoaded after refreshing the
                            // price; any other action reports a plain load through onAdLoaded.
                            if (codePos.action == 4) {
                                // Keep the current price when the bid price cannot be read
                                codePos.price = runCatching { bidder.getBidPrice() }.getOrDefault(bidder.codePos.price)
                                bidder.baseListener?.onBidLoaded(bidder.codePos)
                            } else {
                                listener.onAdLoaded(codePos)
                            }
                        }
                    }
                }
            }

            9 -> {
                val activity = target as CameraSDKBaseActivity
                val changeQuickRedirect = CameraSDKBaseActivity.changeQuickRedirect
                // Same receiver-style proxy as kind 6; updateMode(true) runs only when no patch
                // takes over.
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        activity,
                        CameraSDKBaseActivity.changeQuickRedirect,
                        false,
                        11539,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                activity.updateMode(true)
            }

            10 -> {
                // The manifest reload that the source posts (its private startLoadingManifest).
                val reload = DashMediaSource::class.java.getDeclaredMethod("startLoadingManifest")
                // The method is private, so access must be forced before invoke. A failed lookup,
                // or an exception from the method wrapped in InvocationTargetException, propagates
                // out of run().
                reload.isAccessible = true
                reload.invoke(target as DashMediaSource)
            }
            11 -> {
                val popupWindow = target as KeyboardPopupWindow
                if (!PatchProxy.proxy(
                        arrayOf<Any>(popupWindow),
                        null,
                        KeyboardPopupWindow.changeQuickRedirect,
                        true,
                        29481,
                        arrayOf<Class<*>>(KeyboardPopupWindow::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // The global layout listener is registered before measuring, so layout passes
                    // after this point reach layoutListener. visibleHeight is then taken from the
                    // current visible bottom before ensureListener and showIfPossible run.
                    popupWindow.contentFrame.viewTreeObserver.addOnGlobalLayoutListener(popupWindow.layoutListener)
                    popupWindow.visibleHeight = popupWindow.getVisibleBottom()
                    popupWindow.ensureListener()
                    popupWindow.showIfPossible()
                }
            }

            12 -> {
                val manager = target as ModuleManager
                // Class tokens are hoisted because this branch makes many proxy calls with the
                // same return types.
                val voidType = Void.TYPE
                val booleanType = java.lang.Boolean.TYPE
                val intType = Integer.TYPE
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        manager,
                        ModuleManager.changeQuickRedirect,
                        false,
                        10798,
                        arrayOf<Class<*>>(),
                        voidType
                    ).isSupported
                ) {
                    return
                }
                // Decides whether the app version changed by comparing the version saved in
                // PrefsStore with the one storage reports now; a patch may supply the answer
                // instead.
                val versionResult = PatchProxy.proxy(
                    arrayOf<Any>(),
                    manager,
                    ModuleManager.changeQuickRedirect,
                    false,
                    10789,
                    arrayOf<Class<*>>(),
                    booleanType
                )
                val version = if (versionResult.isSupported) {
                    versionResult.result as Boolean
                } else {
                    !PrefsStore.getAppVersion().equals(AppGlobals.getStorage().getAppVersion())
                }
                // On a version change, the old version's config directory is deleted and the new
                // version saved. The per-record cleanup below runs only when the version is
                // unchanged. Both paths go on to the update scheduling.
                if (version) {
                    val oldV = PrefsStore.getAppVersion()
                    val deleteResult = PatchProxy.proxy(
                        arrayOf<Any?>(oldV),
                        null,
                        ZpmCacheFiles.changeQuickRedirect,
                        true,
                        10866,
                        arrayOf<Class<*>>(java.lang.String::class.java),
                        booleanType
                    )
                    // The target is filesDir/zpm/cfg/<old version>. An empty old version is
                    // skipped, so the cfg directory itself is not deleted.
                    if (!deleteResult.isSupported && !TextUtils.isEmpty(oldV)) {
                        val oldModulePath = AppGlobals.getApplication().filesDir
                            .toString() + File.separator + "zpm" + File.separator + "cfg" + File.separator + oldV
                        val oldCfgFile = File(oldModulePath)
                        FileUtils.delete(oldCfgFile)
                        ZpmLog.logDebug("清理router result: %s ", "s")
                    }
                    val newV = AppGlobals.getStorage().getAppVersion()
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>("appVersion", newV),
                            null,
                            PrefsStore.changeQuickRedirect,
                            true,
                            10911,
                            arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java),
                            voidType
                        ).isSupported
                    ) {
                        // apply() writes asynchronously. A failure to get or edit prefs is only
                        // printed, and the stored version then stays old, so the next run sees a
                        // change again.
                        try {
                            PrefsStore.getPrefs().edit().putString("appVersion", newV).apply()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                } else if (!PatchProxy.proxy(
                        arrayOf<Any>(),
                        manager,
                        ModuleManager.changeQuickRedirect,
                        false,
                        10785,
                        arrayOf<Class<*>>(),
                        voidType
                    ).isSupported
                ) {
                    // Reached only with no version change and no patch on the cleanup step.
                    // Records come from a supported patch result, or else from RecordCache under a
                    // lock.
                    val recordsResult = PatchProxy.proxy(
                        arrayOf<Any>(),
                        manager,
                        ModuleManager.changeQuickRedirect,
                        false,
                        10784,
                        arrayOf<Class<*>>(),
                        java.util.List::class.java
                    )
                    val records = if (recordsResult.isSupported) {
                        recordsResult.result as List<Record>
                    } else {
                        // Locking on the RecordCache class serialises the load and the snapshot.
                        // Each cached entry passes through Record.clone before being listed.
                        synchronized(RecordCache::class.java) {
                            val cachedResult = PatchProxy.proxy(
                                arrayOf<Any>(),
                                null,
                                RecordCache.changeQuickRedirect,
                                true,
                                10904,
                                arrayOf<Class<*>>(),
                                java.util.List::class.java
                            )
                            if (cachedResult.isSupported) {
                                cachedResult.result as List<Record>
                            } else {
                                RecordCache.loadRecords()
                                val list = ArrayList<Record>()
                                for (entry in RecordCache.records.entries) {
                                    list.add(Record.clone(entry.value))
                                }
                                list
                            }
                        }
                    }
                    if (records.isNotEmpty()) {
                        for (record in records) {
                            // Only records that have a hash, are not downloading, are not unclean
                            // and are managed resources get pruned; any other record keeps all its
                            // files.
                            if (TextUtils.isEmpty(record.hash) || record.isTaskDownloading || record.unClean || !record.isManageResource) {
                                continue
                            }
                            // oldModuleV falls back to an empty string when the record has no
                            // download URL or the cache holds no version for it; an empty value
                            // disables the keep-old-archive rule below.
                            val oldModuleV =
                                if (TextUtils.isEmpty(record.dUrl)) "" else ZpmCacheFiles.getModuleVersion(
                                    record.dUrl
                                ).takeIf { !TextUtils.isEmpty(it) } ?: ""
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>(record.name, record.hash, oldModuleV, record.url),
                                    null,
                                    ZpmCacheFiles.changeQuickRedirect,
                                    true,
                                    10874,
                                    arrayOf<Class<*>>(
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        java.lang.String::class.java,
                                        java.lang.String::class.java
                                    ),
                                    voidType
                                ).isSupported
                            ) {
                                continue
                            }
                            // listFiles returns null for a missing or unreadable directory, and
                            // that case is treated like an empty one.
                            val moduleDir = ZpmCacheFiles.getModuleFile(record.name)
                            val files = moduleDir.listFiles()
                            if (files != null && files.isNotEmpty()) {
                                for (file in files) {
                                    val fileName = file.name
                                    // A file survives if its name is the hash, the hash plus the
                                    // URL suffix, oldModuleV plus the suffix (when oldModuleV is
                                    // set) or the record name; every other file is deleted. E.g.
                                    // with hash h1, suffix .tar and old version v0, the files h1,
                                    // h1.tar and v0.tar stay while h0.tar is removed.
                                    if (!TextUtils.equals(record.hash, fileName) &&
                                        !TextUtils.equals(
                                            fileName,
                                            record.hash + ZpmCacheFiles.getUrlSuffix(record.url)
                                        )
                                    ) {
                                        if (!TextUtils.isEmpty(oldModuleV) &&
                                            TextUtils.equals(
                                                fileName,
                                                oldModuleV + ZpmCacheFiles.getUrlSuffix(record.url)
                                            )
                                        ) {
                                            ZpmLog.logDebug(" %s clearOldResource 保留old.tar  %s ", "CacheFileUtil", file.path)
                                        } else if (!TextUtils.equals(record.name, fileName)) {
                                            ZpmLog.logDebug(" %s clearOldResource  %s ", "CacheFileUtil", file.path)
                                            FileUtils.delete(file)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Both version paths end here. An empty updateModules list, or a patch on the next
                // step, ends the run without scheduling.
                val updateModules = manager.updateModules
                if (updateModules.isEmpty() || PatchProxy.proxy(
                        arrayOf<Any>(updateModules),
                        manager,
                        ModuleManager.changeQuickRedirect,
                        false,
                        10776,
                        arrayOf<Class<*>>(java.util.ArrayList::class.java),
                        voidType
                    ).isSupported
                ) {
                    return
                }
                val periodResult = PatchProxy.proxy(
                    arrayOf<Any>("period"),
                    null,
                    PrefsStore.changeQuickRedirect,
                    true,
                    10912,
                    arrayOf<Class<*>>(java.lang.String::class.java),
                    intType
                )
                // A missing value or a read failure gives -1, and both -1 and 0 become 120, so by
                // default the sync repeats every 120 minutes.
                var period = if (periodResult.isSupported) {
                    periodResult.result as Int
                } else {
                    var p = -1
                    try {
                        p = PrefsStore.getPrefs().getInt("period", -1)
                    } catch (ignored: Throwable) {
                    }
                    p
                }
                if (period == -1 || period == 0) {
                    period = 120
                }
                // manager.updateTask acts as a latch: a sync is scheduled only while no task is
                // stored, so later runs of kind 12 leave the existing schedule alone.
                if (manager.updateTask == null &&
                    !PatchProxy.proxy(
                        arrayOf<Any>(updateModules),
                        manager,
                        ModuleManager.changeQuickRedirect,
                        false,
                        10777,
                        arrayOf<Class<*>>(java.util.ArrayList::class.java),
                        voidType
                    ).isSupported
                ) {
                    val updateTask = SyncTask(updateModules, manager.moduleNames)
                    // The periodic sync merges each loaded config's records into the cache.
                    updateTask.callback = ConfigCallback { bean, records ->
                        if (bean != null) manager.executor.execute(ResourceTask(0, manager, bean, records))
                    }
                    // Stored before scheduling so that the latch is set. The first execution
                    // starts at once (delay 0), then repeats every period minutes on
                    // manager.scheduler.
                    manager.updateTask = updateTask
                    manager.scheduler.scheduleAtFixedRate(updateTask, 0L, period.toLong(), TimeUnit.MINUTES)
                }
            }

            13 -> PhotographInterestView.onStatFirstPosted(target as PhotographInterestView)
            14 -> {
                val listener = target as ResultActionListener
                val voidType = Void.TYPE
                // Both the static proxy check for the listener and the instance check on it must
                // pass unclaimed; a patch on either one skips the fade.
                if (!PatchProxy.proxy(
                        arrayOf<Any>(listener),
                        null,
                        ResultActionListener.changeQuickRedirect,
                        true,
                        4884,
                        arrayOf<Class<*>>(ResultActionListener::class.java),
                        voidType
                    ).isSupported && !PatchProxy.proxy(
                        arrayOf<Any>(),
                        listener,
                        ResultActionListener.changeQuickRedirect,
                        false,
                        4877,
                        arrayOf<Class<*>>(),
                        voidType
                    ).isSupported
                ) {
                    // Nothing animates when hintLayout is null.
                    val layout: ConstraintLayout? = listener.hintLayout
                    if (layout != null) {
                        // Animates from 1 to 0 over 200 ms. The update listener gets each value
                        // for the layout, and ScaleAnimatorListener is attached for the
                        // animation's lifecycle events.
                        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
                        animator.duration = 200L
                        animator.addUpdateListener(ScaleAnimatorUpdateListener(layout))
                        animator.addListener(ScaleAnimatorListener(listener))
                        animator.start()
                    }
                }
            }

            else -> {
                // Any kind not matched above lands here and must carry a CronetEngineHolder.
                val caller = target as CronetEngineHolder
                var host = ""
                try {
                    // Only the host part of the template is used; if parsing throws, host stays
                    // empty and no lookup starts.
                    host = URL("https://httpdns.service.example/dns-query{?dns}").host
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                if (host.isNotEmpty()) {
                    val type = DnsResolver.QueryType.QueryType_Any
                    val dns2IPCallback = Dns2IpCallback(caller)
                    // A new cached thread pool is created on each run. It is handed to the
                    // CaptureTask and also runs the kind-1 ResourceTask built from host, the
                    // Dns2IpCallback and that task.
                    val pool: ExecutorService = Executors.newCachedThreadPool()
                    val task = CaptureTask(pool)
                    pool.execute(ResourceTask(1, host, dns2IPCallback, task))
                }
            }
        }
    }
}
