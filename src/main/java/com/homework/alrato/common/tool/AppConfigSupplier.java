/*
 * Returns one of three values from invoke, chosen by the case index set in the constructor. Cases
 * 0 and 1 let PatchProxy supply a patched result first and otherwise build a fixed
 * integer-to-string map or a fixed list of eight Android package names; any other index returns
 * ShuShiView.createDotPaint().
 */
package com.homework.alrato.common.tool;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.practice.main.ShuShiView;
import com.homework.alrato.util.ComplianceChecker;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class AppConfigSupplier implements Function0 {

    public final int $caseIndex;

    public AppConfigSupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TypeMappings.changeQuickRedirect, true, 3004, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Keys 1 and 3 both map to "0" and keys 2 and 4 both map to "2"; every other key
                // is absent.
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(1, "0"), new kotlin.Pair<>(3, "0"), new kotlin.Pair<>(2, "2"), new kotlin.Pair<>(4, "2"));
            }
            case 1: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ComplianceChecker.changeQuickRedirect, true, 4278, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                // The list is rebuilt on every call, and its order follows the array as written.
                return kotlin.collections.CollectionsKt.listOf(new String[]{"com.bly.dkplat", "com.by.chaos", "com.lbe.parallel", "com.excelliance.dualaid", "com.lody.virtual", "com.qihoo.magic", "com.dual.dualgenius", "com.jiubang.commerce.gomultiple"});
            }
            default:
                return ShuShiView.createDotPaint();
        }
    }
}
