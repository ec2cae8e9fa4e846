/*
 * Deferred Function0 whose invoke() picks one of four unrelated bodies by which. Value 0 builds
 * the preview image view for a layout, 1 and 2 build diagnostic text for a bidding trace or a
 * smart-drop result, and any other value delivers user info to a response listener. first and
 * second are cast per branch, so a caller must pair which with matching argument types or invoke()
 * throws ClassCastException. Case 1, case 2 and the default branch consult PatchProxy first and
 * return its result when isSupported.
 */
package com.homework.alrato.common.player;

import android.content.Context;

import com.baidu.homework.common.net.NetRequest;
import com.homework.fastad.model.AdPos;
import com.homework.alrato.model.BiddingModel;
import com.homework.alrato.model.SmartDropResult;
import com.homework.alrato.strategy.BiddingRequester;
import com.homework.alrato.util.SmartDropStateStore;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.UserInfoListener;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Shared deferred call; {@code which} selects what {@link #invoke()} does with the two arguments.
 */
public final class PreviewImageFactory implements Function0 {
    public final int which;
    public final Object first;
    public final Object second;

    public PreviewImageFactory(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0:
                return BaseVideoPlayLayout.createPreviewImageView((Context) first, (BaseVideoPlayLayout) second);
            case 1: {
                BiddingModel.BiddingTrace bid = (BiddingModel.BiddingTrace) first;
                AdPos pos = (AdPos) second;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{bid, pos}, null,
                        BiddingRequester.changeQuickRedirect, true, 4206,
                        new Class[]{BiddingModel.BiddingTrace.class, AdPos.class}, String.class);
                // The fallback text identifies the trace by System.identityHashCode rather than
                // equals or hashCode, so two equal trace objects still log different ids; pos must
                // be non-null or pos.adType throws NullPointerException.
                return result.isSupported ? (String) result.result
                        : "SmartDrop \u8bf7\u6c42 source=dynamicBid, trace=" + System.identityHashCode(bid)
                        + ", adType=" + pos.adType;
            }
            case 2: {
                String codePosId = (String) first;
                SmartDropResult dropResult = (SmartDropResult) second;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{codePosId, dropResult}, null,
                        SmartDropStateStore.changeQuickRedirect, true, 4591,
                        new Class[]{String.class, SmartDropResult.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // A null dropResult is accepted here: code becomes null and entryNull true, so the
                // text ends with code=null, entryNull=true.
                Integer code = dropResult != null ? dropResult.getCode() : null;
                boolean entryNull = dropResult == null;
                return "SmartDrop \u7ed3\u679c\u8f93\u5165 codePosId=" + codePosId + ", code=" + code
                        + ", entryNull=" + entryNull;
            }
            // Reached for every which value other than 0, 1 and 2, including negative ones.
            default: {
                NetRequest.ResponseListener listener = (NetRequest.ResponseListener) first;
                UserInfo info = (UserInfo) second;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, info}, null,
                        UserInfoListener.changeQuickRedirect, true, 25853,
                        new Class[]{NetRequest.ResponseListener.class, UserInfo.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // A null listener is skipped, and Unit.INSTANCE is still returned either way.
                if (listener != null) {
                    listener.onResponse(info);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
