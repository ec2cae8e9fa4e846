/*
 * Returns one of five values from invoke according to the case index fixed at construction. Cases
 * 0 to 2 ask PatchProxy for a patched result before building their own: a fixed integer-to-string
 * map, a logger named FePrinterPdfHelper, or a new ToastUtil. Case 3 returns
 * SegmentSeekBarView.createProgressXfermode() directly, and any other index yields a constant
 * Chinese string.
 */
package com.homework.alrato.common.tool;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.print.FePrinterPdfHelper;
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;
import app.task.Logger2;
import app.dialog.ToastUtil;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class PrinterConfigSupplier implements Function0 {

    public final int $caseIndex;

    public PrinterConfigSupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TypeMappings.changeQuickRedirect, true, 3008, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Holds the same pairs as AdStrategySupplier's case 0 map (1 to "0", 3 to "1", 2
                // to "2", 4 to "5") but is checked under patch id 3008 rather than 3005, so each
                // can be patched on its own.
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(1, "0"), new kotlin.Pair<>(3, "1"), new kotlin.Pair<>(2, "2"), new kotlin.Pair<>(4, "5"));
            }
            case 1: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, FePrinterPdfHelper.changeQuickRedirect, true, 23818, new Class[0], Logger2.class);
                if (result.isSupported) {
                    return (Logger2) result.result;
                }
                return Logger2.getLogger("FePrinterPdfHelper");
            }
            case 2: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, MathSyncPracticeLegalityChecker.changeQuickRedirect, true, 25481, new Class[0], ToastUtil.class);
                if (result.isSupported) {
                    return (ToastUtil) result.result;
                }
                return new ToastUtil();
            }
            case 3:
                return SegmentSeekBarView.createProgressXfermode();
            // Reached for every index other than 0 to 3; callers get a String here, not an object
            // of the other cases' types.
            default:
                return "更新 代码位 策略优化使用记录";
        }
    }
}
