/*
 * Supplies one of five values per call to invoke, the branch being picked by the case index given
 * to the constructor. Each numbered case first offers the call to PatchProxy under its own method
 * id and returns the patched result when it is supported; otherwise it runs its built-in body. The
 * cases yield a fixed integer-to-string map, an ad container from the handwriting service router,
 * a new printer PDF helper, a logger named ZpmDownload, and for any other index a constant Chinese
 * string. No result is stored between calls.
 */
package com.homework.alrato.common.tool;

import com.homework.handwriting.HandwritingSearchActivity;
import com.homework.handwriting.router.HandwritingServiceRouter;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.print.FePrinterPdfHelper;
import com.dradenor.parent.base.ExecutorHolder;
import ad.AdContainer;
import logging.Logger;
import app.log.LoggerFactory;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class AdStrategySupplier implements Function0 {

    public final int $caseIndex;

    public AdStrategySupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TypeMappings.changeQuickRedirect, true, 3005, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Keys 1, 3, 2 and 4 map to "0", "1", "2" and "5"; any other key, including 0, is
                // absent.
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(1, "0"), new kotlin.Pair<>(3, "1"), new kotlin.Pair<>(2, "2"), new kotlin.Pair<>(4, "5"));
            }
            case 1: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, HandwritingSearchActivity.changeQuickRedirect, true, 4746, new Class[0], AdContainer.class);
                if (result.isSupported) {
                    return (AdContainer) result.result;
                }
                // The object returned by a_2.h for the router class is cast to
                // HandwritingServiceRouter, so an object of any other type there would throw
                // ClassCastException before createAdContainer runs.
                return ((HandwritingServiceRouter) androidx.collection.a_2.h(HandwritingServiceRouter.class)).createAdContainer();
            }
            case 2: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, FePrinterPdfHelper.changeQuickRedirect, true, 23819, new Class[0], FePrinterPdfHelper.class);
                if (result.isSupported) {
                    return (FePrinterPdfHelper) result.result;
                }
                return new FePrinterPdfHelper();
            }
            case 3: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ExecutorHolder.changeQuickRedirect, true, 28220, new Class[0], Logger.class);
                if (result.isSupported) {
                    return (Logger) result.result;
                }
                return LoggerFactory.createLogger("ZpmDownload");
            }
            default:
                // Returned for every index other than 0 to 3, as a plain String rather than an
                // object of the other cases' types.
                return "无此广告位 策略优化使用记录";
        }
    }
}
