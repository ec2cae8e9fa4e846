/*
 * Deferred task whose invoke picks a branch by kind and casts the two stored arguments to that
 * branch's types, so each kind must be built with matching arguments or the casts throw. Kinds 0
 * and 1 build SmartDrop log text; every other kind returns what the adapter's buildAdRequest gives
 * for the stored code position.
 */
package com.homework.alrato.strategy;

import com.alrato.csj.CsjHalfFlowExpressAdapter;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdQueueModel;
import com.homework.fastad.model.CodePos;
import com.homework.alrato.model.local.CoolState;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;

public final class SmartDropLambda implements Function0 {

    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public SmartDropLambda(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:

                AdQueueModel.Request mediaScanner = (AdQueueModel.Request) this.firstArg;
                AdPos pos = (AdPos) this.secondArg;

                // Static redirect, so null is passed as the instance and true as the static flag;
                // an installed patch result replaces the message.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaScanner, pos}, null, BiddingRequester.changeQuickRedirect, true, 4208, new Class[]{AdQueueModel.Request.class, AdPos.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // identityHashCode tags the text with the request object's identity, so messages
                // about one request share a trace value.
                return "SmartDrop 请求 source=adReq, trace=" + System.identityHashCode(mediaScanner) + ", adType=" + pos.adType;
            case 1:
                // Needs no patch check; firstArg must be a String and secondArg a CoolState.
                return "SmartDrop SP恢复 codePosId=" + ((String) firstArg) + ", state=" + ((CoolState) secondArg);
            default:
                // The second argument to buildAdRequest is always null here.
                return ((CsjHalfFlowExpressAdapter) firstArg).buildAdRequest((CodePos) secondArg, null);
        }
    }
}
