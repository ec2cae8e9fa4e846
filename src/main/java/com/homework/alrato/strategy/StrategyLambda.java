/*
 * Deferred task that switches on kind and casts the two stored arguments to what that branch
 * expects, so kind and argument types must be paired when it is built. Kinds 0, 1 and 3 return log
 * text about SmartDrop request entries, dropped stored entries and a click-strategy limit. Kind 2
 * runs the privacy agreement acceptance, and any other kind clears an image and hides a view.
 * Branches 0, 2 and 3 first consult a static patch redirect owned by another class and return its
 * result when one is installed.
 */
package com.homework.alrato.strategy;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.homework.fastad.common.model.StrategyConfig;
import com.homework.fastad.model.AdQueueModel;
import com.homework.alrato.model.ServerBiddingAdn;
import com.homework.alrato.model.local.CoolState;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.PrivacyAgreement;

import callback.ResultCallback;
import telberix.AdClickStrategy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StrategyLambda implements Function0 {

    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public StrategyLambda(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                AdQueueModel.Request mediaScanner = (AdQueueModel.Request) this.firstArg;
                ServerBiddingAdn adn = (ServerBiddingAdn) this.secondArg;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaScanner, adn}, null, BiddingRequester.changeQuickRedirect, true, 4207, new Class[]{AdQueueModel.Request.class, ServerBiddingAdn.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // identityHashCode ties entry messages to the request object, so they share a
                // trace value with other messages about the same request.
                return "SmartDrop 请求条目 source=adReq, trace=" + System.identityHashCode(mediaScanner) + ", codePosId=" + adn.codePosId + ", filterStrategy=" + adn.filterStrategy;
            }
            case 1:
                // Takes no patch check, unlike kinds 0, 2 and 3; firstArg must be a String and
                // secondArg a CoolState.
                return "SmartDrop SP条目丢弃 codePosId=" + ((String) firstArg) + ", state=" + ((CoolState) secondArg) + ", reason=空代码位或无效计数";
            case 2: {
                FragmentActivity activity = (FragmentActivity) this.firstArg;
                ResultCallback callback = (ResultCallback) this.secondArg;
                PatchProxyResult result = PatchProxy.proxy(
                        new Object[]{activity, callback}, null, PrivacyAgreement.changeQuickRedirect, true, 28151, new Class[]{Activity.class, ResultCallback.class}, Unit.class);
                Unit unit;
                if (result.isSupported) {
                    unit = (Unit) result.result;
                } else {
                    // Without a patch this branch returns null rather than Unit.INSTANCE, so
                    // callers get null after the agreement call.
                    PrivacyAgreement.acceptAgreement(activity, callback);
                    unit = null;
                }
                return unit;
            }
            case 3: {
                StrategyConfig.ClickStrategyConfig clickConfig = (StrategyConfig.ClickStrategyConfig) secondArg;
                String adPosId = (String) firstArg;
                PatchProxyResult result = PatchProxy.proxy(
                        new Object[]{adPosId, clickConfig}, null, AdClickStrategy.changeQuickRedirect, true, 4255, new Class[]{String.class, StrategyConfig.ClickStrategyConfig.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The text reports the ad position and the dailyShowClickLimit from the config; a
                // null config throws before any text is built.
                return "策略优化被限制(互斥公用) adPosId : " + adPosId + " 前" + clickConfig.dailyShowClickLimit + "次不可用";
            }
            default:
                ImageView imageView = (ImageView) this.firstArg;
                View view = (View) this.secondArg;
                // Each view is touched only if present, so either may be null; resource 0 removes
                // the current drawable, and GONE also frees the view's layout space.
                if (imageView != null) imageView.setImageResource(0);
                if (view != null) view.setVisibility(View.GONE);
                return Unit.INSTANCE;
        }
    }
}
