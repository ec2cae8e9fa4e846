/*
 * Decides whether an ad slot gets the click strategy (result 1) or the mixture strategy (result
 * 2), or neither (result 0). It compares the server's StrategyConfig with per-device, per-day
 * records in the frequencyModel inherited from AdFreeState. checkClickStrategy reads click
 * timestamps from optimizeShakeMap, show counts from frequencyMap, click counts from
 * shakeOptimizeControlUsedMap and download counts from downloadOptimizeTriggerMap.
 * recordOptimizeShake and recordShowFrequency write the timestamps and counts and save the model
 * through AlraToUtil.saveAdPosFrequency, so the keys they build must match the keys the check
 * reads. Each public method first offers its call to PatchProxy and returns the patch's result
 * when the proxy reports isSupported.
 */
package telberix;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import adconfig.AdType;




import app.prefs.TimeUtils;

import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.StrategyConfig;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.model.local.AdPosFrequencyModel;
import com.homework.fastad.util.AdLogReporter;
import com.homework.fastad.util.AlraToUtil;
import com.homework.alrato.util.AdLogger;
import com.homework.fastad.util.CodePosPolicy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public final class AdClickStrategy extends AdFreeState {
    /**
     * Handed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True when the slot's code position has the download-app flag set to 1. This gates the
     * download-click limit in checkClickStrategy, and recordShowFrequency checks the same flag
     * before it counts download clicks.
     */
    public static boolean isDownloadApp(@NonNull AdSlot adSlot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adSlot}, null, changeQuickRedirect, true, 4243, new Class[]{AdSlot.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return adSlot.getAdCodePos().alraToExtraInfo.isDownloadApp == 1;
    }

    /**
     * @return 0 if no strategy applies or a limit is hit, 1 if the click strategy passes,
     * 2 if the mixture strategy passes
     */
    public static int checkClickStrategy(@NonNull AdSlot adSlot, @NonNull AdType adType, StrategyConfig strategyConfig) {
        StrategyConfig strategyConfig2 = strategyConfig;
        AdLogReporter adLogReporter = AdLogReporter.INSTANCE;
        // The argument and class arrays must match the signature for PatchProxy to route the call.
        // Each nested stage below repeats this with its own id, so a patch can replace one stage
        // while the outer checks still run.
        Object[] objArr = {adSlot, adType, strategyConfig2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // i4 stays 1: it is compared with enableCtrMutex and returned as the success value of the
        // mutex path.
        int i4 = 1;
        Class[] clsArr = {AdSlot.class, AdType.class, StrategyConfig.class};
        Class cls = Integer.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 4235, clsArr, cls);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing config, a missing click config or a serverCheckStatus of 0 all give result 0
        // and the same report. Once the server has enabled the strategy, report 1 is sent before
        // any per-slot limit is checked.
        if (strategyConfig2 == null) {
            AdLogger.debugLazy(() -> "点击策略：无策略配置或服务端未开启");
            adLogReporter.report(0, null, null, adSlot);
            return 0;
        } else if (strategyConfig2.clickStrategyConfig == null || strategyConfig2.clickStrategyConfig.serverCheckStatus == 0) {
            AdLogger.debugLazy(() -> "点击策略：无策略配置或服务端未开启");
            adLogReporter.report(0, null, null, adSlot);
            return 0;
        } else {
            adLogReporter.report(1, null, null, adSlot);
            // An enabled mixture config takes precedence. The click limits below run only when
            // this config is absent or mixEnable is 0, and they give 0 or 1; otherwise the mixture
            // path at the end decides between 0 and 2.
            StrategyConfig.AdMixtureLimitConfig adMixtureLimitConfig = strategyConfig2.adMixtureLimitConfig;
            if (adMixtureLimitConfig == null || adMixtureLimitConfig.mixEnable == 0) {
                StrategyConfig.ClickStrategyConfig clickStrategyConfig = strategyConfig2.clickStrategyConfig;
                // The single-position path runs unless CTR mutex is enabled and the ad position
                // names an extra position. In that case, the limits further below are checked
                // against the summed records of both positions.
                if (clickStrategyConfig.enableCtrMutex != i4 || adSlot.getAdPos().extraAdPosId == null) {
                    PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[]{adSlot, adType, clickStrategyConfig}, null, changeQuickRedirect, true, 4237, new Class[]{AdSlot.class, AdType.class, StrategyConfig.ClickStrategyConfig.class}, cls);
                    if (proxyResult2.isSupported) {
                        return ((Integer) proxyResult2.result).intValue();
                    }
                    // The adId keys every record read on this path, except the interval key of
                    // splash ads.
                    String str = adSlot.getAdPos().adId;
                    long currentTimeMillis = System.currentTimeMillis();
                    // A missing or empty timestamp map means no click was recorded, so the
                    // interval check is skipped instead of blocking.
                    if (clickStrategyConfig.deviceClickIntervalTime > 0 && frequencyModel != null && frequencyModel.optimizeShakeMap != null && !frequencyModel.optimizeShakeMap.isEmpty()) {
                        // splash clicks share one interval key
                        String shakeKey = adType == AdType.SPLASH ? "splash" : str;
                        Long l2 = frequencyModel.optimizeShakeMap.get(shakeKey);
                        // Example: with deviceClickIntervalTime 30 and a last click stored at T
                        // ms, a check at T+20000 is below T+30000 and returns 0; a check at
                        // T+30000 passes. A stored 0 is treated as no click.
                        if (l2 != null && l2.longValue() > 0 && currentTimeMillis < l2.longValue() + (((long) clickStrategyConfig.deviceClickIntervalTime) * 1000)) {
                            AdLogger.debugLazy(() -> "点击策略：" + str + " 未到点击间隔");
                            adLogReporter.report(3, 1, 0, adSlot);
                            return 0;
                        }
                    }
                    // Unlike the other limits, an absent or empty show map blocks. The click
                    // strategy applies only after enough shows have been recorded today.
                    if (clickStrategyConfig.dailyShowClickLimit > 0) {
                        if (frequencyModel == null || frequencyModel.frequencyMap == null || frequencyModel.frequencyMap.isEmpty()) {
                            adLogReporter.report(3, 3, 0, adSlot);
                            return 0;
                        }
                        AdPosFrequencyModel.FrequencyModel frequencyModel2 = frequencyModel.frequencyMap.get(str);
                        // A missing entry or a stale date blocks as well as a count under the
                        // limit. When a show was already reported, the count equal to the limit
                        // still blocks, because that show is already included in the count. For
                        // example, with a limit of 3, a count of 3 blocks only if hasReportShow is
                        // set.
                        if (frequencyModel2 == null || (!frequencyModel2.dayDeviceDate.equals(TimeUtils.formatDate(currentTimeMillis))
                                || (adSlot.getAdCodePos().hasReportShow ? frequencyModel2.dayDeviceCount <= clickStrategyConfig.dailyShowClickLimit : frequencyModel2.dayDeviceCount < clickStrategyConfig.dailyShowClickLimit))) {
                            AdLogger.debugLazy(() -> "点击策略：" + str + " 当天曝光次数不足 " + clickStrategyConfig.dailyShowClickLimit);
                            adLogReporter.report(3, 3, 0, adSlot);
                            return 0;
                        }
                    }
                    // Click counts come from shakeOptimizeControlUsedMap, which
                    // recordShowFrequency increments per adId in mode 1. A record dated another
                    // day never blocks, because isClickLimitReached compares the date first.
                    if (clickStrategyConfig.deviceClickCountLimit > 0 && frequencyModel != null && frequencyModel.shakeOptimizeControlUsedMap != null && !frequencyModel.shakeOptimizeControlUsedMap.isEmpty()) {
                        AdPosFrequencyModel.FrequencyModel frequencyModel3 = frequencyModel.shakeOptimizeControlUsedMap.get(str);
                        if (frequencyModel3 != null && isClickLimitReached(clickStrategyConfig.deviceClickCountLimit, frequencyModel3)) {
                            AdLogger.debugLazy(() -> "点击策略：" + str + " 当天点击次数已达 " + clickStrategyConfig.deviceClickCountLimit);
                            adLogReporter.report(3, 2, 0, adSlot);
                            return 0;
                        }
                    }
                    // Only download ads are limited here. Their counts come from
                    // downloadOptimizeTriggerMap, which recordShowFrequency fills when the code
                    // position's download flag is 1.
                    if (isDownloadApp(adSlot) && clickStrategyConfig.downloadClickLimit > 0 && frequencyModel != null && frequencyModel.downloadOptimizeTriggerMap != null && !frequencyModel.downloadOptimizeTriggerMap.isEmpty()) {
                        AdPosFrequencyModel.FrequencyModel frequencyModel4 = frequencyModel.downloadOptimizeTriggerMap.get(str);
                        if (frequencyModel4 != null && isClickLimitReached(clickStrategyConfig.downloadClickLimit, frequencyModel4)) {
                            AdLogger.debugLazy(() -> "点击策略：" + str + " 当天下载点击次数已达 " + clickStrategyConfig.downloadClickLimit);
                            adLogReporter.report(3, 4, 0, adSlot);
                            return 0;
                        }
                    }
                    // Every limit either passed or was disabled by a value of 0 or less, so the
                    // click strategy applies.
                    adLogReporter.report(2, null, 0, adSlot);
                    return 1;
                }
                // Mutex path: it runs the same four checks as above, but each one combines the
                // records of adId and extraAdPosId, so clicks and shows on either position count
                // against the same limits.
                String str3 = adSlot.getAdPos().extraAdPosId;
                PatchProxyResult proxyResult3 = PatchProxy.proxy(new Object[]{adSlot, adType, clickStrategyConfig, str3}, null, changeQuickRedirect, true, 4236, new Class[]{AdSlot.class, AdType.class, StrategyConfig.ClickStrategyConfig.class, String.class}, cls);
                if (proxyResult3.isSupported) {
                    return ((Integer) proxyResult3.result).intValue();
                }
                String str2 = adSlot.getAdPos().adId;
                long currentTimeMillis2 = System.currentTimeMillis();
                // The date string is computed once, so every record below is compared with the
                // same day.
                String formatDate = TimeUtils.formatDate(currentTimeMillis2);
                if (clickStrategyConfig.deviceClickIntervalTime > 0 && frequencyModel != null && frequencyModel.optimizeShakeMap != null && !frequencyModel.optimizeShakeMap.isEmpty()) {
                    // The later of the two timestamps decides, and a missing entry counts as 0.
                    // Example: adId last clicked at 100000 ms, the extra position at 160000 ms,
                    // interval 60 s: max is 160000, so clicks are blocked until 220000. If neither
                    // position has a timestamp, max stays 0 and the check is skipped.
                    Long l3 = frequencyModel.optimizeShakeMap.get(str2);
                    Long l4 = frequencyModel.optimizeShakeMap.get(str3);
                    if (l3 == null) {
                        l3 = 0L;
                    }
                    if (l4 == null) {
                        l4 = 0L;
                    }
                    long max = Math.max(l3.longValue(), l4.longValue());
                    if (max > 0 && currentTimeMillis2 < max + (((long) clickStrategyConfig.deviceClickIntervalTime) * 1000)) {
                        AdLogger.debugLazy(() -> "点击策略互斥：" + str2 + " 未到点击间隔");
                        adLogReporter.report(3, 1, 2, adSlot);
                        return 0;
                    }
                }
                if (clickStrategyConfig.dailyShowClickLimit > 0) {
                    if (frequencyModel == null || frequencyModel.frequencyMap == null || frequencyModel.frequencyMap.isEmpty()) {
                        adLogReporter.report(3, 3, 2, adSlot);
                        return 0;
                    }
                    AdPosFrequencyModel.FrequencyModel frequencyModel5 = frequencyModel.frequencyMap.get(str2);
                    AdPosFrequencyModel.FrequencyModel frequencyModel6 = frequencyModel.frequencyMap.get(str3);
                    // Only records dated today add to the sum. Example: limit 3, with 2 shows
                    // today on adId and 1 on the extra position, gives a sum of 3. With
                    // hasReportShow set, 3 <= 3 still blocks; without it, 3 < 3 is false and the
                    // check passes.
                    int i5 = 0;
                    if (frequencyModel5 != null && formatDate.equals(frequencyModel5.dayDeviceDate)) {
                        i5 = frequencyModel5.dayDeviceCount;
                    }
                    if (frequencyModel6 != null && formatDate.equals(frequencyModel6.dayDeviceDate)) {
                        i5 = i5 + frequencyModel6.dayDeviceCount;
                    }
                    // A sum of 0 blocks here like any other count below the show-click limit.
                    if (adSlot.getAdCodePos().hasReportShow ? i5 <= clickStrategyConfig.dailyShowClickLimit : i5 < clickStrategyConfig.dailyShowClickLimit) {
                        AdLogger.debugLazy(() -> "点击策略互斥：" + str2 + " 当天曝光次数不足 " + clickStrategyConfig.dailyShowClickLimit);
                        adLogReporter.report(3, 3, 2, adSlot);
                        return 0;
                    }
                }
                if (clickStrategyConfig.deviceClickCountLimit > 0 && frequencyModel != null && frequencyModel.shakeOptimizeControlUsedMap != null && !frequencyModel.shakeOptimizeControlUsedMap.isEmpty()) {
                    AdPosFrequencyModel.FrequencyModel frequencyModel7 = frequencyModel.shakeOptimizeControlUsedMap.get(str2);
                    AdPosFrequencyModel.FrequencyModel frequencyModel8 = frequencyModel.shakeOptimizeControlUsedMap.get(str3);
                    // Summed like the show counts. Example: 2 clicks today on adId plus 1 on the
                    // extra position with a limit of 3 gives 3 >= 3, so the result is 0.
                    int i6 = 0;
                    if (frequencyModel7 != null && formatDate.equals(frequencyModel7.dayDeviceDate)) {
                        i6 = frequencyModel7.dayDeviceCount;
                    }
                    if (frequencyModel8 != null && formatDate.equals(frequencyModel8.dayDeviceDate)) {
                        i6 += frequencyModel8.dayDeviceCount;
                    }
                    if (i6 >= clickStrategyConfig.deviceClickCountLimit) {
                        AdLogger.debugLazy(() -> "点击策略互斥：" + str2 + " 当天点击次数已达 " + clickStrategyConfig.deviceClickCountLimit);
                        adLogReporter.report(3, 2, 2, adSlot);
                        return 0;
                    }
                }
                if (isDownloadApp(adSlot) && clickStrategyConfig.downloadClickLimit > 0 && frequencyModel != null && frequencyModel.downloadOptimizeTriggerMap != null && !frequencyModel.downloadOptimizeTriggerMap.isEmpty()) {
                    AdPosFrequencyModel.FrequencyModel frequencyModel9 = frequencyModel.downloadOptimizeTriggerMap.get(str2);
                    AdPosFrequencyModel.FrequencyModel frequencyModel10 = frequencyModel.downloadOptimizeTriggerMap.get(str3);
                    // Download clicks from both positions are summed in the same way, counting
                    // only records dated today.
                    int i7 = 0;
                    if (frequencyModel9 != null && formatDate.equals(frequencyModel9.dayDeviceDate)) {
                        i7 = frequencyModel9.dayDeviceCount;
                    }
                    if (frequencyModel10 != null && formatDate.equals(frequencyModel10.dayDeviceDate)) {
                        i7 += frequencyModel10.dayDeviceCount;
                    }
                    if (i7 >= clickStrategyConfig.downloadClickLimit) {
                        AdLogger.debugLazy(() -> "点击策略互斥：" + str2 + " 当天下载点击次数已达 " + clickStrategyConfig.downloadClickLimit);
                        adLogReporter.report(3, 4, 2, adSlot);
                        return 0;
                    }
                }
                // Returns i4, which is 1. The mutex path gives the same success value as the
                // single path; only the third report argument (2 instead of 0) tells them apart.
                adLogReporter.report(2, null, 2, adSlot);
                return i4;
            }
            // Mixture path, reached only when the mixture config exists with a non-zero mixEnable.
            // It is proxied separately, with the mixture config as the first argument.
            PatchProxyResult proxyResult4 = PatchProxy.proxy(new Object[]{adMixtureLimitConfig, adSlot, adType}, null, changeQuickRedirect, true, 4238, new Class[]{StrategyConfig.AdMixtureLimitConfig.class, AdSlot.class, AdType.class}, cls);
            if (proxyResult4.isSupported) {
                return ((Integer) proxyResult4.result).intValue();
            }
            CodePos adCodePos = adSlot.getAdCodePos();
            // Only flow ads with renderType 3 whose code position CodePosPolicy does not exclude
            // can get the mixture strategy. Every other slot returns 0 with no report beyond the
            // earlier report 1.
            if (CodePosPolicy.isExcluded(adCodePos) || adType != AdType.FLOW || adCodePos.renderType != 3) {
                return 0;
            }
            // The key joins expGroupId and codePosId, so mixture records are kept per code
            // position, apart from the adId keys of the click strategy. recordOptimizeShake and
            // recordShowFrequency build the same key in mode 2.
            String str4 = adCodePos.expGroupId + adCodePos.codePosId;
            String formatDate2 = TimeUtils.formatDate(System.currentTimeMillis());
            // The checks run in the reverse order of the click path: the daily click cap comes
            // first, then the interval. Only a record dated today can block.
            if (adMixtureLimitConfig.clicksLimit > 0 && frequencyModel != null && frequencyModel.shakeOptimizeControlUsedMap != null && !frequencyModel.shakeOptimizeControlUsedMap.isEmpty()) {
                AdPosFrequencyModel.FrequencyModel frequencyModel11 = frequencyModel.shakeOptimizeControlUsedMap.get(str4);
                if (frequencyModel11 != null && formatDate2.equals(frequencyModel11.dayDeviceDate) && frequencyModel11.dayDeviceCount > 0 && frequencyModel11.dayDeviceCount >= adMixtureLimitConfig.clicksLimit) {
                    AdLogger.debugLazy(() -> "混合策略：" + str4 + " 当天点击次数已达上限");
                    adLogReporter.report(3, 2, 1, adSlot);
                    return 0;
                }
            }
            // The interval is measured against a fresh System.currentTimeMillis(). A stored 0
            // means no click and never blocks.
            if (adMixtureLimitConfig.clickInterval > 0 && frequencyModel != null && frequencyModel.optimizeShakeMap != null && !frequencyModel.optimizeShakeMap.isEmpty()) {
                Long l5 = frequencyModel.optimizeShakeMap.get(str4);
                if (l5 != null && l5.longValue() != 0 && System.currentTimeMillis() < l5.longValue() + (((long) adMixtureLimitConfig.clickInterval) * 1000)) {
                    AdLogger.debugLazy(() -> "混合策略：" + str4 + " 未到点击间隔");
                    adLogReporter.report(3, 1, 1, adSlot);
                    return 0;
                }
            }
            // Both mixture limits passed, so the result 2 tells the caller that the mixture
            // strategy applies.
            adLogReporter.report(2, null, 1, adSlot);
            return 2;
        }
    }

    /**
     * Stores the current time as the last click for the interval checks in checkClickStrategy. In
     * mode 1, it writes under "splash" for splash ads and under str otherwise, matching the
     * single-path key. In mode 2, it ignores str (which must still be non-empty) and writes under
     * expGroupId + codePosId. An empty str, a null codePos or adType, or mode 0 records nothing.
     * Any other mode only creates the missing model.
     */
    public static void recordOptimizeShake(String str, CodePos codePos, AdType adType, int i2) {
        String shakeKey;
        Object[] objArr = {str, codePos, adType, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, CodePos.class, AdType.class, Integer.TYPE};
        Class cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 4239, clsArr, cls).isSupported && !TextUtils.isEmpty(str) && codePos != null && adType != null && i2 != 0) {
            // The shared model is created on the first record, so every read in checkClickStrategy
            // must allow a null model until then.
            if (frequencyModel == null) {
                frequencyModel = new AdPosFrequencyModel();
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (i2 == 1) {
                if (adType == AdType.SPLASH) {
                    shakeKey = "splash";
                } else {
                    shakeKey = str;
                }
                AdLogger.debugLazy(() -> "点击策略：记录点击时间 " + currentTimeMillis);
                frequencyModel.optimizeShakeMap.put(shakeKey, currentTimeMillis);
                AlraToUtil.saveAdPosFrequency(frequencyModel);
            } else if (i2 == 2) {
                str = codePos.expGroupId + codePos.codePosId;
                frequencyModel.optimizeShakeMap.put(str, currentTimeMillis);
                AdLogger.debugLazy(() -> "混合策略：记录点击时间 " + currentTimeMillis);
                AlraToUtil.saveAdPosFrequency(frequencyModel);
            }
        }
    }

    /**
     * Updates click counts, which are read back by the click-count limits of checkClickStrategy.
     * Mode 1 increments today's count under adPos.adId in shakeOptimizeControlUsedMap, and mode 2
     * increments it under expGroupId + codePosId. Separately, for any non-zero mode, a download ad
     * with a non-empty adId also has its count in downloadOptimizeTriggerMap incremented.
     */
    public static void recordShowFrequency(AdPos adPos, CodePos codePos, int i2) {
        String str;
        Object[] objArr = {adPos, codePos, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {AdPos.class, CodePos.class, Integer.TYPE};
        Class cls = Void.TYPE;
        // The outer proxy can replace the whole method. The two inner proxies guard the
        // click-count half and the download-count half, so one half can be patched while the other
        // still runs.
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 4240, clsArr, cls).isSupported) {
            if (!PatchProxy.proxy(new Object[]{adPos, codePos, new Integer(i2)}, null, changeQuickRedirect, true, 4241, new Class[]{AdPos.class, CodePos.class, Integer.TYPE}, cls).isSupported && adPos != null && codePos != null && i2 != 0) {
                if (frequencyModel == null) {
                    frequencyModel = new AdPosFrequencyModel();
                }
                long currentTimeMillis = System.currentTimeMillis();
                String formatDate = TimeUtils.formatDate(currentTimeMillis);
                if (i2 == 1) {
                    AdPosFrequencyModel.FrequencyModel frequencyModel2 = frequencyModel.shakeOptimizeControlUsedMap.get(adPos.adId);
                    if (frequencyModel2 == null) {
                        AdLogger.debugLazy(() -> "点击策略：无此广告位点击记录，新建");
                        frequencyModel2 = new AdPosFrequencyModel.FrequencyModel();
                    }
                    // The first record of a new day restarts the count at 1 instead of adding to
                    // it, so every count read by checkClickStrategy is a per-day count. Example: a
                    // record dated yesterday with count 4 becomes count 1 dated today.
                    if (!frequencyModel2.dayDeviceDate.equals(formatDate)) {
                        frequencyModel2.dayDeviceCount = 1;
                        frequencyModel2.dayDeviceDate = formatDate;
                    } else {
                        frequencyModel2.dayDeviceCount++;
                    }
                    frequencyModel2.lastShowTime = currentTimeMillis;
                    AdLogger.debugLazy(() -> "点击策略：更新广告位点击次数");
                    // The put is needed for a newly created record; for an existing record, it
                    // stores the same object again.
                    frequencyModel.shakeOptimizeControlUsedMap.put(adPos.adId, frequencyModel2);
                    AlraToUtil.saveAdPosFrequency(frequencyModel);
                } else if (i2 == 2) {
                    String str2 = codePos.expGroupId + codePos.codePosId;
                    AdPosFrequencyModel.FrequencyModel frequencyModel3 = frequencyModel.shakeOptimizeControlUsedMap.get(str2);
                    if (frequencyModel3 == null) {
                        AdLogger.debugLazy(() -> "混合策略：无此代码位点击记录，新建");
                        frequencyModel3 = new AdPosFrequencyModel.FrequencyModel();
                    }
                    if (!frequencyModel3.dayDeviceDate.equals(formatDate)) {
                        frequencyModel3.dayDeviceCount = 1;
                        frequencyModel3.dayDeviceDate = formatDate;
                    } else {
                        frequencyModel3.dayDeviceCount++;
                    }
                    frequencyModel3.lastShowTime = currentTimeMillis;
                    AdLogger.debugLazy(() -> "混合策略：更新代码位点击次数");
                    frequencyModel.shakeOptimizeControlUsedMap.put(str2, frequencyModel3);
                    AlraToUtil.saveAdPosFrequency(frequencyModel);
                }
            }
            // Runs after the click-count block and does not depend on its outcome. The download
            // map is created here if it is missing.
            if (!PatchProxy.proxy(new Object[]{adPos, codePos, new Integer(i2)}, null, changeQuickRedirect, true, 4242, new Class[]{AdPos.class, CodePos.class, Integer.TYPE}, cls).isSupported && adPos != null && codePos != null && i2 != 0 && !TextUtils.isEmpty(adPos.adId) && codePos.alraToExtraInfo.isDownloadApp == 1) {
                if (frequencyModel == null) {
                    frequencyModel = new AdPosFrequencyModel();
                }
                if (frequencyModel.downloadOptimizeTriggerMap == null) {
                    frequencyModel.downloadOptimizeTriggerMap = new ConcurrentHashMap<>();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                String formatDate2 = TimeUtils.formatDate(currentTimeMillis2);
                AdPosFrequencyModel.FrequencyModel frequencyModel4 = frequencyModel.downloadOptimizeTriggerMap.get(adPos.adId);
                if (frequencyModel4 == null) {
                    frequencyModel4 = new AdPosFrequencyModel.FrequencyModel();
                }
                // Same per-day rule as above: the same date increments the count, and any other
                // date restarts it at 1.
                if (formatDate2.equals(frequencyModel4.dayDeviceDate)) {
                    str = adPos.adId;
                    frequencyModel4.dayDeviceCount++;
                } else {
                    str = adPos.adId;
                    frequencyModel4.dayDeviceCount = 1;
                    frequencyModel4.dayDeviceDate = formatDate2;
                }
                frequencyModel4.lastShowTime = currentTimeMillis2;
                frequencyModel.downloadOptimizeTriggerMap.put(str, frequencyModel4);
                AdLogger.debugLazy(() -> "点击策略：" + adPos.adId + " 更新下载点击次数");
                AlraToUtil.saveAdPosFrequency(frequencyModel);
            }
        }
    }

    /** whether today's count of the record has reached the limit */
    private static boolean isClickLimitReached(int limit, AdPosFrequencyModel.FrequencyModel model) {
        // A record from another day returns false, so yesterday's clicks never block today.
        // Example: limit 5 with count 5 dated today gives true; count 9 dated yesterday gives
        // false.
        return TimeUtils.formatDate(System.currentTimeMillis()).equals(model.dayDeviceDate) && model.dayDeviceCount >= limit;
    }
}
