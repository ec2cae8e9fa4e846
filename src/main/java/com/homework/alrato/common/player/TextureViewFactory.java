/*
 * Deferred Function0 built on the same pattern, choosing a body by which. Value 0 creates the
 * texture view for a layout, 1 and 2 build diagnostic text for a bidding entry or an ignored
 * smart-drop entry, and any other value finishes a view controller and then invokes a dispatcher.
 * The arguments are cast per branch, so which must match the types passed in. Cases 1 and 2 return
 * PatchProxy's result when it isSupported, and only otherwise build their own text.
 */
package com.homework.alrato.common.player;

import android.content.Context;

import ad.splash.InvokeDispatcher;

import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.model.ServerBiddingAdn;
import com.homework.alrato.strategy.BiddingRequester;
import com.homework.alrato.util.SmartDropStateStore;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;

import reward.ViewController;

import kotlin.Unit;

/**
 * Shared deferred call; {@code which} selects what {@link #invoke()} does with the two arguments.
 */
public final class TextureViewFactory implements Function0 {
    public final int which;
    public final Object first;
    public final Object second;

    public TextureViewFactory(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0:
                return BaseVideoPlayLayout.createTextureView((Context) first, (BaseVideoPlayLayout) second);
            case 1: {
                BiddingModel.BiddingTrace bid = (BiddingModel.BiddingTrace) first;
                ServerBiddingAdn adn = (ServerBiddingAdn) second;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{bid, adn}, null,
                        BiddingRequester.changeQuickRedirect, true, 4205,
                        new Class[]{BiddingModel.BiddingTrace.class, ServerBiddingAdn.class}, String.class);
                // adn must be non-null here; the text joins the trace's identity hash with adn's
                // codePosId and filterStrategy.
                return result.isSupported ? (String) result.result
                        : "SmartDrop \u8bf7\u6c42\u6761\u76ee source=dynamicBid, trace="
                        + System.identityHashCode(bid) + ", codePosId=" + adn.codePosId + ", filterStrategy="
                        + adn.filterStrategy;
            }
            case 2: {
                String codePosId = (String) first;
                SmartDropStateStore tracker = (SmartDropStateStore) second;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{codePosId, tracker}, null,
                        SmartDropStateStore.changeQuickRedirect, true, 4592,
                        new Class[]{String.class, SmartDropStateStore.class}, String.class);
                // If stateMap.get yields null for this codePosId, String.valueOf renders it as the
                // text null instead of throwing, but tracker itself must be non-null.
                return result.isSupported ? (String) result.result
                        : "SmartDrop \u6761\u76ee\u5ffd\u7565 codePosId=" + codePosId
                        + ", reason=\u7a7a\u4ee3\u7801\u4f4d\u6216\u672a\u77e5code, state="
                        + String.valueOf(tracker.stateMap.get(codePosId));
            }
            default: {
                ViewController controller = (ViewController) first;
                InvokeDispatcher dispatcher = (InvokeDispatcher) second;
                // finish() runs before the dispatcher is invoked, and this branch never consults
                // PatchProxy; it always returns Unit.INSTANCE.
                controller.finish();
                dispatcher.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
