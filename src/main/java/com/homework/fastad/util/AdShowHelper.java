/*
 * Picks and builds an ad adapter by reflection. resolveAdapter turns renderConfig.renderType and
 * adnId into a package-and-class prefix, and turns adType into a suffix plus the host callback
 * class the constructor expects. It hands the joined name to createAdapter, which loads the class
 * under com.alrato and invokes its four-argument constructor. Both methods print and swallow any
 * Throwable and return null instead, so callers get null for an unknown name, a missing class, a
 * constructor mismatch or a null argument.
 */
package com.homework.fastad.util;

import androidx.annotation.Nullable;

import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.splash.SplashAdCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.foreground.AdBidder;
import adflow.AdFlowBase;
import ad.flow.AdContext2;
import app.hooks.ChartHook;
import app.reward.Functions;
import adconfig.AdType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;

public final class AdShowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: renderType 1, adnId "csj" and SPLASH give "csj.CsjSplashAdapter", built with
     * SplashAdCallback as host class; renderType 2 with "ks" and REWARD gives
     * "ks.KsHalfRewardVideoAdapter".
     */
    public static AdBidder resolveAdapter(boolean useSoftRef, AdPos adPos, CodePos renderConfig, AdType adType, @Nullable AdFlowBase host) {
        Object[] objArr = {new Byte(useSoftRef ? (byte) 1 : (byte) 0), adPos, renderConfig, adType, host};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 4292, new Class[]{Boolean.TYPE, AdPos.class, CodePos.class, AdType.class, AdFlowBase.class}, AdBidder.class);
        // A patch that reports isSupported supplies the adapter, and the reflective path below is
        // skipped.
        if (proxyResult.isSupported) {
            return (AdBidder) proxyResult.result;
        }
        try {
            // Both parts start empty, so an unmatched renderType, or a renderType 1 adnId outside
            // the list, leaves no prefix and yields a name such as "SplashAdapter".
            String adnPrefix = "";
            String typeSuffix = "";
            // A null renderConfig throws here and a null adnId throws in the string switches; the
            // catch below turns either into a null result.
            switch (renderConfig.renderType) {
                case 1:
                    switch (renderConfig.adnId) {
                        case "meishu":
                            adnPrefix = "ms.MS";
                            break;
                        case "bayes":
                            adnPrefix = "bayes.Bayes";
                            break;
                        case "csj":
                            adnPrefix = "csj.Csj";
                            break;
                        case "ks":
                            adnPrefix = "ks.Ks";
                            break;
                        case "hc":
                            adnPrefix = "hc.Hc";
                            break;
                        case "baidu":
                            adnPrefix = "baidu.BD";
                            break;
                        case "youku":
                            adnPrefix = "youku.Yk";
                            break;
                        case "ylh":
                            adnPrefix = "ylh.Ylh";
                            break;
                    }
                    break;
                case 2:
                    // Preset before the switch, so every adnId without a half variant here,
                    // including "meishu" and "bayes", falls back to the api adapter.
                    adnPrefix = "api.Api";
                    switch (renderConfig.adnId) {
                        case "csj":
                            adnPrefix = "csj.CsjHalf";
                            break;
                        case "ks":
                            adnPrefix = "ks.KsHalf";
                            break;
                        case "hc":
                            adnPrefix = "hc.HcHalf";
                            break;
                        case "baidu":
                            adnPrefix = "baidu.BDHalf";
                            break;
                        case "youku":
                            adnPrefix = "youku.YkHalf";
                            break;
                        case "ylh":
                            adnPrefix = "ylh.YlhHalf";
                            break;
                    }
                    break;
                case 3:
                    // Same mapping as renderType 2, with the api fallback written as the default
                    // branch.
                    switch (renderConfig.adnId) {
                        case "csj":
                            adnPrefix = "csj.CsjHalf";
                            break;
                        case "ks":
                            adnPrefix = "ks.KsHalf";
                            break;
                        case "hc":
                            adnPrefix = "hc.HcHalf";
                            break;
                        case "baidu":
                            adnPrefix = "baidu.BDHalf";
                            break;
                        case "youku":
                            adnPrefix = "youku.YkHalf";
                            break;
                        case "ylh":
                            adnPrefix = "ylh.YlhHalf";
                            break;
                        default:
                            adnPrefix = "api.Api";
                            break;
                    }
                    break;
            }

            // hostClass becomes the second constructor parameter type in createAdapter, so it must
            // match the adapter's declared constructor; an adType not listed leaves it null and
            // the suffix empty.
            Class<?> hostClass = null;
            switch (adType) {
                case SPLASH:
                    typeSuffix = "Splash";
                    hostClass = SplashAdCallback.class;
                    break;
                case REWARD:
                    typeSuffix = "RewardVideo";
                    hostClass = Functions.class;
                    break;
                case INTERSTITIAL:
                    typeSuffix = "Interstitial";
                    hostClass = ChartHook.class;
                    break;
                case FLOW:
                    typeSuffix = "FlowExpress";
                    hostClass = AdContext2.class;
                    break;
            }

            // Joined name example: "ylh.YlhHalf" + "FlowExpress" + "Adapter" for renderType 3,
            // adnId "ylh" and FLOW.
            return createAdapter(adnPrefix + typeSuffix + "Adapter", hostClass, useSoftRef, host, adPos, renderConfig);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Loads com.alrato.<className> and calls its constructor taking a SoftReference, the host
     * class, AdPos and CodePos. The method returns null on missing input or on any reflection
     * failure.
     */
    public static AdBidder createAdapter(String className, Class<?> hostClass, boolean useSoftRef, @Nullable AdFlowBase host, AdPos adPos, CodePos renderConfig) {
        Object[] objArr = {className, hostClass, new Byte(useSoftRef ? (byte) 1 : (byte) 0), host, adPos, renderConfig};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 4293, new Class[]{String.class, Class.class, Boolean.TYPE, AdFlowBase.class, AdPos.class, CodePos.class}, AdBidder.class);
        if (proxyResult.isSupported) {
            return (AdBidder) proxyResult.result;
        }
        // Checked before any reflection, so null models return null without loading a class.
        if (adPos == null || renderConfig == null) {
            return null;
        }
        try {
            AdBidder adBidder = null;
            // Loaded before the host check, so a missing class is printed as a stack trace even
            // when host is null.
            Class<?> clazz = Class.forName("com.alrato." + className);
            if (host == null) {
                return null;
            }

            if (useSoftRef) {
                // Both branches use the same constructor signature. They differ only in which
                // reference is passed.
                Constructor<?> ctor = clazz.getConstructor(SoftReference.class, hostClass, AdPos.class, CodePos.class);
                SoftReference<Object> softRef = new SoftReference<>(null);
                // The adapter receives a SoftReference holding null, not the host activity.
                adBidder = (AdBidder) ctor.newInstance(softRef, host, adPos, renderConfig);
            } else {
                Constructor<?> ctor = clazz.getConstructor(SoftReference.class, hostClass, AdPos.class, CodePos.class);
                // Here the reference wraps host.activity; in either branch the cast throws, and is
                // caught, if the loaded class is not an AdBidder.
                adBidder = (AdBidder) ctor.newInstance(new SoftReference<>(host.activity), host, adPos, renderConfig);
            }
            return adBidder;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
