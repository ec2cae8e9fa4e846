/*
 * Runs the splash-side steps of an ad session kept in the shared AdSession. These steps sort
 * candidate code positions into layers with per-layer timeouts, move one loaded code position into
 * the API disk cache, take a cached entry back out to build a bidder, preload the first image
 * material, and arm a delayed message that imitates a timeout. The methods work on the session and
 * its handler rather than on state of their own. Each public method other than the constructor
 * first offers its arguments to PatchProxy and returns early, or returns the proxy result, when
 * the call is reported as supported.
 */
package com.homework.fastad.strategy;

import android.app.Activity;
import android.os.SystemClock;

import adcache.AdShakeHelper;
import adcache.ApiSplashCacheManager;
import adcache.CachedAdEntry;
import app.foreground.AdBidder;
import adcore.AdFlowBase;
import adconfig.AdType;
import adconfig.DebugConfig;
import com.homework.alrato.cache.ApiSpCache;
import com.homework.fastad.common.model.AdMaterials;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.splash.SplashActivity;
import com.homework.fastad.splash.tool.ExtraRequestScheduler;
import com.homework.fastad.util.ActivityUtils;
import com.homework.fastad.util.AdLogReporter;
import com.homework.alrato.util.AdLogger;
import com.homework.fastad.util.AdapterFactory;
import com.homework.fastad.util.CacheExpireUtil;
import com.homework.fastad.util.LayerPlanner;
import com.homework.fastad.util.SpCacheUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import imageexec.DiskCacheStrategyHolder;
import imageload.ImageLoader;
import imageload.ImageRequestBuilder;
import imagetarget.PreloadTarget;
import stdlib.ResultFactory;
import stdlib.ResultUtil;
import throwables.ThrowableUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

public class SplashStrategyHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared session; the helper has no other instance state, so every effect lands in the
     * session's fields, lists or handler.
     */
    public final AdSession context;

    public SplashStrategyHelper(AdSession context) {
        this.context = context;
    }

    // Entry with default arguments: merge bidding is considered, waterfall mode comes from the config.
    public static void sortLayersWithMerge(SplashStrategyHelper splashStrategyHelper) {
        Object[] args = {splashStrategyHelper, new Byte((byte) 0), new Byte((byte) 0), new Integer(3), null};
        Class[] types = new Class[5];
        types[0] = SplashStrategyHelper.class;
        types[2] = types[1] = Boolean.TYPE;
        types[3] = Integer.TYPE;
        types[4] = Object.class;
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 3931, types, Object.class).isSupported) {
            return;
        }
        // Runs layerSort with merge bidding checked and priority not forced; the returned result
        // is dropped here, though layerSort logs any failure itself.
        splashStrategyHelper.layerSort(true, false);
    }

    /**
     * Posts a delayed handler message that imitates a timeout, but only when the API disk cache is
     * enabled. The delay is measured against how long the session has run since startTime.
     */
    public final void scheduleSimulatedTimeout() {
        float deadlineSeconds;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdSession adSession = this.context;
        if (adSession.apiCacheEnabled) {
            AdPos adPos = adSession.adPos;
            if (adPos == null || adPos.behavioralConfig == null) {
                // Without an ad position or its behavioral config, the deadline defaults to three
                // seconds.
                deadlineSeconds = 3.0f;
            } else {
                deadlineSeconds = adPos.behavioralConfig.apiPersistentAdDeadline;
            }
            long elapsed = SystemClock.elapsedRealtime() - ((Number) adSession.startTime.getValue()).longValue();
            // Time left until the deadline; if it has already passed, fire after one second.
            long delay = (long) (deadlineSeconds * 1000) - elapsed;
            // Example: a 3 s deadline with 1200 ms elapsed gives 1800 ms; with 3500 ms elapsed it
            // gives -500, which becomes 1000. A delay of exactly zero is kept as zero.
            if (delay < 0) {
                delay = 1000;
            }
            // Clearing any pending message with the same code first means at most one such message
            // is queued, so a repeated call replaces the earlier countdown.
            adSession.getHandler().removeMessages(10293);
            if (DebugConfig.isDebug) {
                AdLogger.log(adSession.getLogPrefix() + "开屏启用了API磁盘缓存， 之前消耗了 " + elapsed + " ms ，故开启模仿超时：" + delay + " ms后触发模仿超时");
            }
            adSession.getHandler().sendEmptyMessageDelayed(10293, delay);
        }
    }

    /**
     * Moves at most one loaded code position from the session list into the API disk cache. If the
     * disk queue is empty afterwards, it reports this and schedules an extra request. It then
     * calls persist on the cache manager.
     */
    public final void consumeSplashCache() {
        boolean stored = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdSession adSession = this.context;
        // Only splash sessions with the API cache enabled take part; any other session returns
        // before anything is stored, reported or persisted.
        if (adSession.adType != AdType.SPLASH || !adSession.apiCacheEnabled) {
            return;
        }
        List<CodePos> codePosList = adSession.getCodePosList();
        Iterator<CodePos> iterator = codePosList != null ? codePosList.iterator() : null;
        // Store the first loaded code position that is not the current one into the API disk cache.
        while (iterator != null && iterator.hasNext()) {
            CodePos codePos = iterator.next();
            // A candidate needs action 2 and a non-null adMaterial.
            if (codePos.action != 2 || codePos.adMaterial == null) {
                continue;
            }
            AdBidder adBidder = adSession.currentBidder;
            // The current bidder's own code position is skipped here; it is passed as the second
            // argument of storeToDisk instead, or null when no bidder exists.
            if (codePos == (adBidder != null ? adBidder.codePos : null)) {
                continue;
            }
            ApiSplashCacheManager.INSTANCE.storeToDisk(null, adBidder != null ? adBidder.codePos : null, adSession.adPos, codePos);
            // With a memory cache in use, the stored code position is also taken out of the
            // AdShakeHelper queue keyed by its expGroupId; the helper's proxy can take over this
            // step.
            if ((adSession instanceof BiddingRequestHandler) && ((BiddingRequestHandler) adSession).useMemoryCache()) {
                AdShakeHelper adShakeHelper = AdShakeHelper.INSTANCE;
                if (!PatchProxy.proxy(new Object[]{codePos}, adShakeHelper, AdShakeHelper.changeQuickRedirect, false, 2599,
                        new Class[]{CodePos.class}, Void.TYPE).isSupported) {
                    PriorityBlockingQueue<CachedAdEntry> queue = adShakeHelper.getQueue(codePos.expGroupId);
                    CachedAdEntry found = null;
                    for (CachedAdEntry entry : queue) {
                        if (entry.bidder.codePos == codePos) {
                            found = entry;
                            break;
                        }
                    }
                    if (found != null) {
                        // Entries match by reference to the same CodePos object. holdForCache is
                        // cleared before the bidder is destroyed, and the entry is then removed
                        // from the queue.
                        found.bidder.holdForCache = false;
                        found.bidder.destroy();
                        queue.remove(found);
                        if (DebugConfig.isDebug) {
                            AdLogger.log(AdShakeHelper.TAG + "按codePos移除缓存（已存到API磁盘缓存）：" + codePos);
                        }
                    }
                }
            }
            // Removing through the iterator drops the stored position from the list that
            // getCodePosList returned. The break ends the loop after this first store.
            iterator.remove();
            stored = true;
            break;
        }
        ApiSplashCacheManager apiSplashCacheManager = ApiSplashCacheManager.INSTANCE;
        // Emptiness is checked whether or not anything was stored; only the reported message
        // depends on the stored flag.
        if (ApiSplashCacheManager.cacheStore.getApiSplashSpCachePriorityQueue().isEmpty()) {
            String str;
            if (stored) {
                str = "存储API磁盘缓存后，发现API磁盘缓存是空的";
            } else {
                str = "存储API磁盘缓存时，没有可存的后，发现API磁盘缓存是空的";
            }
            apiSplashCacheManager.reportEmpty(str);
            if (DebugConfig.isDebug) {
                AdLogger.log(adSession.getLogPrefix() + " 尝试存储API磁盘缓存后， 磁盘中无剩余缓存了，故开启一次磁盘额外请求 会延迟20s");
            }
            AdPos adPos = adSession.adPos;
            // adId is null when the session has no ad position.
            ExtraRequestScheduler.schedule(adPos != null ? adPos.adId : null, true);
        }
        apiSplashCacheManager.persist();
    }

    /**
     * Starts an image preload for a loaded splash code position, at most once per session.
     * preloadStarted is set before any material is looked at, so a position without a usable
     * material still uses up the single attempt.
     */
    public final void preloadMaterials(CodePos codePos) {
        if (PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3932, new Class[]{CodePos.class}, Void.TYPE).isSupported) {
            return;
        }
        AdSession adSession = this.context;
        // Runs only for a splash session with no earlier preload and a non-null code position,
        // where ActivityUtils.shouldSkipPreload is false and action is 2.
        if (adSession.adType == AdType.SPLASH && !adSession.preloadStarted && codePos != null && !ActivityUtils.shouldSkipPreload(codePos) && codePos.action == 2) {
            adSession.preloadStarted = true;
            // Exceptions from the material lookup or the image loader are swallowed;
            // preloadStarted stays true either way.
            try {
                RenderModel renderModel = codePos.adMaterial;
                if (renderModel == null) {
                    return;
                }
                AdMaterials adMaterials = renderModel.adMaterial;
                if (adMaterials != null) {
                    List<AdMaterials.FileMaterials> list = adMaterials.fileList;
                    if (list == null) {
                        return;
                    }
                    Iterator<AdMaterials.FileMaterials> iterator = list.iterator();
                    // Only the first image material is preloaded.
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        AdMaterials.FileMaterials material = iterator.next();
                        // The first file whose fileType is 1 is loaded, and the break stops the
                        // scan after it.
                        if (1 == material.fileType) {
                            AdFlowBase adFlowBase = adSession.adFlow;
                            Activity activity = adFlowBase != null ? adFlowBase.getActivity() : null;
                            Executor executor = DiskCacheStrategyHolder.EXECUTOR;
                            // With a flow activity, the request is bound to that activity through
                            // the retriever; otherwise it uses the context from DebugConfig. Both
                            // load into a PreloadTarget on the DiskCacheStrategyHolder executor.
                            if (activity == null) {
                                ImageRequestBuilder builder = ImageLoader.with(DebugConfig.getContext()).asImage().load(material.url);
                                builder.into(new PreloadTarget<>(builder.requestManager), null, builder, executor);
                            } else {
                                ImageRequestBuilder builder2 = ImageLoader.retriever(activity).get(activity).asImage().load(material.url);
                                builder2.into(new PreloadTarget<>(builder2.requestManager), null, builder2, executor);
                            }
                            if (DebugConfig.isDebug) {
                                AdLogger.debug(adSession.getLogPrefix() + "预加载图片：" + material.url);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sorts sortInput into the session's layers list and fills layerTimeouts. Returns the session
     * on success; on failure it returns a value from ResultFactory.createFailure and logs the
     * stack trace as an error. checkMergeBidding lets the config enable merge bidding, and
     * forcePriority replaces the configured waterfall mode with priority sorting.
     */
    public final Object layerSort(boolean checkMergeBidding, boolean forcePriority) {
        AdSession adSession = this.context;
        ArrayList layers = adSession.layers;
        boolean mergeEnabled = false;
        Object[] args = {new Byte(checkMergeBidding ? (byte) 1 : (byte) 0), new Byte(forcePriority ? (byte) 1 : (byte) 0)};
        Class[] types = new Class[2];
        types[1] = types[0] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 3930, types, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Object result;
        try {
            if (checkMergeBidding) {
                AdPos adPos = adSession.adPos;
                if (adPos != null) {
                    AdPos.BehavioralConfig behavioralConfig = adPos.behavioralConfig;
                    // Merge bidding is on only when the caller asks for the check and
                    // enableMergeBidding equals 1; a missing ad position or config leaves it off.
                    if (behavioralConfig != null && behavioralConfig.enableMergeBidding == 1) {
                        mergeEnabled = true;
                    }
                }
            }
            Integer mode;
            if (forcePriority) {
                mode = 3;
            } else {
                AdPos adPos = adSession.adPos;
                if (adPos != null && adPos.waterfallConfig != null) {
                    mode = adPos.waterfallConfig.mode;
                } else {
                    // With no waterfall config, the mode stays null and count sorting is chosen
                    // below; a configured mode of 5 would end there too.
                    mode = null;
                }
            }
            // Mode 2: same-price sort, mode 3: priority sort, otherwise count sort.
            if (mode == null || mode.intValue() != 2) {
                if (mode == null || mode.intValue() != 3) {
                    // Count sorting is the only mode that also takes countPerLayer.
                    LayerPlanner.planByCount(adSession.sortInput, layers, adSession.countPerLayer, mergeEnabled);
                } else {
                    LayerPlanner.planByPriority(adSession.sortInput, layers, mergeEnabled);
                }
            } else {
                LayerPlanner.planBySamePrice(adSession.sortInput, layers, mergeEnabled);
            }
            ArrayList layerTimeouts = adSession.layerTimeouts;
            // Timeouts are computed after planning because they take the final layer count, along
            // with totalTimeout and layerTimeout.
            LayerPlanner.computeLayerTimeouts(adSession.adPos, layers.size(), adSession.totalTimeout, adSession.layerTimeout, layerTimeouts);
            if (DebugConfig.isDebug) {
                String modeName = mode == null || mode.intValue() != 2
                        ? mode == null || mode.intValue() != 3 ? "数量排序" : "优先级排序" : "同价格排序";
                AdLogger.log(adSession.getLogPrefix() + "分层规划：模式=" + modeName
                        + "，Bidding融合=" + (mergeEnabled ? "开启" : "关闭")
                        + "，输入代码位=" + adSession.sortInput.size() + "，输出层数="
                        + layers.size() + "；\n排序输入=" + adSession.sortInput + "；\n分层结果="
                        + layers + "；\n每层超时=" + layerTimeouts);
            }
            result = adSession;
        } catch (Throwable e) {
            // Any throwable from the mode lookup, the planners or the timeout step ends up here,
            // so the caller receives a failure value instead of an exception.
            result = ResultFactory.createFailure(e);
        }
        Throwable error = ResultUtil.exceptionOrNull(result);
        if (error != null) {
            AdLogger.error(adSession.getLogPrefix() + "分层排序失败：" + ThrowableUtil.stackTraceString(error));
        }
        return result;
    }

    /**
     * Tries to build a bidder from the API disk cache for a splash flow that has neither a loaded
     * ad nor a current bidder. On success the bidder is registered under its code position and
     * true is returned; every other path returns false.
     */
    public final boolean tryUseApiCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AdSession adSession = this.context;
        if (!adSession.apiCacheEnabled) {
            return false;
        }
        AdFlowBase adFlowBase = adSession.adFlow;
        // A flow that is not a SplashActivity, or one that already has an ad or a bidder, returns
        // false without touching the disk cache.
        if (!(adFlowBase instanceof SplashActivity) || ((SplashActivity) adFlowBase).loadedAd != null || adSession.currentBidder != null) {
            return false;
        }
        ApiSplashCacheManager apiSplashCacheManager = ApiSplashCacheManager.INSTANCE;
        AdLogReporter reporter = AdLogReporter.INSTANCE;
        // When the manager's proxy reports support, its bidder replaces the whole lookup below.
        PatchProxyResult cacheProxy = PatchProxy.proxy(new Object[]{adSession, adFlowBase}, apiSplashCacheManager,
                ApiSplashCacheManager.changeQuickRedirect, false, 2632, new Class[]{AdSession.class, AdFlowBase.class}, AdBidder.class);
        AdBidder bidder;
        if (cacheProxy.isSupported) {
            bidder = (AdBidder) cacheProxy.result;
        } else if (adSession instanceof WaterfallRequestHandler || adSession instanceof BiddingRequestHandler) {
            if (!ApiSplashCacheManager.cacheStore.getApiSplashSpCachePriorityQueue().isEmpty() && adFlowBase != null) {
                // poll removes the head entry, and SpCacheUtil.persistQueue runs straight away,
                // before the expiry check or bidder creation. No path puts the polled entry back.
                ApiSpCache cache = (ApiSpCache) ApiSplashCacheManager.cacheStore.getApiSplashSpCachePriorityQueue().poll();
                SpCacheUtil.persistQueue();
                if (cache != null) {
                    // An entry counts as expired once the wall clock reaches its expire time. It
                    // is then passed to CacheExpireUtil, reported with code 2, and yields no
                    // bidder.
                    if (System.currentTimeMillis() >= cache.getExpireTime()) {
                        CacheExpireUtil.onExpired(cache.getCodePos());
                        reporter.reportApiCache(2, null, adSession.adPos);
                        if (DebugConfig.isDebug) {
                            AdLogger.log("ApiSpCacheRW使用磁盘缓存时，发现缓存过期了：" + cache.getCodePos());
                        }
                        bidder = null;
                    } else {
                        // A live entry becomes a splash bidder built from its cached ad position
                        // and code position.
                        bidder = AdapterFactory.create(false, cache.getAdPos(), cache.getCodePos(), AdType.SPLASH, adFlowBase);
                        if (bidder != null && bidder.codePos != null) {
                            bidder.codePos.isApiCache = 1;
                        }
                        if (bidder != null) {
                            String adId = bidder.codePos.adId;
                            // A null adId is passed to setAdId as an empty string.
                            bidder.setAdId(adId == null ? "" : adId);
                        }
                        // Accepted only when isApiCache carries the marker 1 set above. Any other
                        // value is reported as an error and discarded.
                        if (bidder != null && bidder.codePos != null && bidder.codePos.isApiCache == 1) {
                            if (DebugConfig.isDebug) {
                                AdLogger.log("ApiSpCacheRW" + adSession.getLogPrefix() + " 有磁盘缓存" + bidder.codePos + "可以用");
                            }
                        } else {
                            reporter.reportApiCache(2, "使用API缓存时异常", adSession.adPos);
                            bidder = null;
                        }
                    }
                } else {
                    bidder = null;
                }
            } else {
                // An empty queue is reported to both the cache manager and the reporter, the
                // latter with code 1.
                apiSplashCacheManager.reportEmpty("使用API磁盘缓存时，发现无API磁盘缓存");
                reporter.reportApiCache(1, null, adSession.adPos);
                bidder = null;
            }
        } else {
            bidder = null;
        }
        if (bidder != null) {
            // apiCacheCodePos records the code position that came from the cache, and bidderMap
            // keys the bidder by that same object.
            CodePos codePos = adSession.apiCacheCodePos = bidder.codePos;
            adSession.bidderMap.put(codePos, bidder);
            return true;
        }
        return false;
    }
}
