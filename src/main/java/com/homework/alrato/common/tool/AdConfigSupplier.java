/*
 * Supplies one of four values, chosen by the case index fixed at construction, each time invoke is
 * called through the Function0 interface. Cases 0 to 2 first ask PatchProxy whether a hot patch
 * handles the call; when the result is supported its value is returned as is, otherwise the
 * built-in body runs. Case 0 builds a fixed map from eight integer keys to string values, case 1
 * reads a stored waterfall model from preferences, case 2 draws a random number, and any other
 * index returns SegmentSeekBarView.createRectBounds(). Nothing is cached here, so every call
 * repeats the lookup or draw.
 */
package com.homework.alrato.common.tool;

import com.homework.alrato.model.local.DynamicsWaterfallModel;
import com.homework.fastad.strategy.BiddingRequestHandler;
import com.homework.alrato.util.AlraToPreference;
import com.homework.alrato.util.SmartDropUtil;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;
import app.prefs.PreferenceHelper;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class AdConfigSupplier implements Function0 {

    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2, negatives included, falls to
     * the default branch.
     */
    public final int $caseIndex;

    public AdConfigSupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TypeMappings.changeQuickRedirect, true, 3009, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Keys 7 and 8 are absent, so Map.get returns null for them, as it does for any
                // key outside 0 to 6 and 9.
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(0, "%7B%5C%22type%5C%22%3A0%7D"), new kotlin.Pair<>(1, "%7B%5C%22type%5C%22%3A1%7D"), new kotlin.Pair<>(2, "%7B%5C%22type%5C%22%3A2%7D"), new kotlin.Pair<>(3, "%7B%5C%22type%5C%22%3A3%7D"), new kotlin.Pair<>(4, "%7B%5C%22type%5C%22%3A4%7D"), new kotlin.Pair<>(5, "%7B%5C%22type%5C%22%3A5%7D"), new kotlin.Pair<>(6, "%7B%5C%22type%5C%22%3A6%7D"), new kotlin.Pair<>(9, "%7B%5C%22type%5C%22%3A9%7D"));
            }
            case 1: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, BiddingRequestHandler.changeQuickRedirect, true, 4188, new Class[0], DynamicsWaterfallModel.class);
                if (result.isSupported) {
                    return (DynamicsWaterfallModel) result.result;
                }
                DynamicsWaterfallModel dynamicsWaterfallModel = PreferenceHelper.getObject(AlraToPreference.FAST_DYNAMICS_WATERFALL_MODEL, DynamicsWaterfallModel.class);
                // When getObject returns null, a new default model is returned instead, so this
                // branch never yields null.
                return dynamicsWaterfallModel == null ? new DynamicsWaterfallModel() : dynamicsWaterfallModel;
            }
            case 2: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, SmartDropUtil.changeQuickRedirect, true, 4613, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return Integer.valueOf(((Integer) result.result).intValue());
                }
                // nextInt(100) gives a value from 0 to 99 inclusive, drawn anew on every call.
                return Integer.valueOf(kotlin.random.Random.Default.nextInt(100));
            }
            default:
                return SegmentSeekBarView.createRectBounds();
        }
    }
}
