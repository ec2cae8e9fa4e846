/*
 * Packs three deferred actions into one Function0, chosen by the int type set at construction
 * along with two untyped arguments. invoke() casts param and extra to the types its branch
 * expects, so a type paired with the wrong arguments fails with ClassCastException. Type 0 builds
 * a log line for an ad queue response and is what AdQueueResponseCallback hands to
 * AdLogger.debugLazy; type 1 finishes a reward flow on its presenter; every other value builds a
 * log line about a download click limit. Each branch first lets PatchProxy supply the result, and
 * returns that result when isSupported is true.
 */
package com.homework.fastad.strategy;

import app.foreground.AdBidder;
import com.homework.alrato.strategy.AdSession;
import telberix.AdClickStrategy;
import com.homework.fastad.common.model.StrategyConfig;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdQueueModel;
import com.homework.fastad.model.CodePos;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import kotlin.jvm.functions.Function0;
import app.reward.RewardAdPresenter;
import kotlin.Unit;

public final class AdCloseCallback implements Function0 {

    /**
     * Selects the branch in invoke(): 0 and 1 are explicit, and any other value, negatives
     * included, takes the default branch.
     */
    public final int type;
    public final Object param;
    public final Object extra;

    public AdCloseCallback(int type, Object param, Object extra) {
        this.type = type;
        this.param = param;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object extra = this.extra;
        Object param = this.param;
        switch (type) {
            case 0: {
                AdQueueModel.Request request = (AdQueueModel.Request) param;
                AdQueueModel model = (AdQueueModel) extra;
                // The trace is the identity hash of the request object, so lines for the same
                // request instance can be matched; a null model prints nullResponse in place of
                // the bid map.
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request, model}, null, AdQueueResponseCallback.changeQuickRedirect, true, 4211, new Class[]{AdQueueModel.Request.class, AdQueueModel.class}, String.class);
                return patchProxyResult.isSupported ? (String) patchProxyResult.result
                        : new StringBuilder("SmartDrop \u54cd\u5e94 source=adReq, trace=")
                        .append(System.identityHashCode(request)).append(", map=")
                        .append(model == null ? "nullResponse" : (Object) model.bidReqMap).toString();
            }
            case 1: {
                RewardAdPresenter presenter = (RewardAdPresenter) param;
                AdPos pos = (AdPos) extra;
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{presenter, pos}, null, RewardAdPresenter.changeQuickRedirect, true, 3779, new Class[]{RewardAdPresenter.class, AdPos.class}, Unit.class);
                if (patchProxyResult.isSupported) {
                    return (Unit) patchProxyResult.result;
                }
                // presenter must be non-null, because its session is read without a check.
                AdSession loader = presenter.session;
                AdBidder codeInfo;
                CodePos codePos;
                // Either a missing strategy or a missing winner leaves codePos null; finishReward
                // still runs with that null.
                if (loader != null && (codeInfo = loader.winnerAdapter) != null) {
                    codePos = codeInfo.codePos;
                } else {
                    codePos = null;
                }
                presenter.finishReward(codePos, pos);
                return Unit.INSTANCE;
            }
            default: {
                // config must be non-null, since its downloadClickLimit is read to build the
                // message; a null adPosId is appended as the text null.
                String adPosId = (String) param;
                StrategyConfig.ClickStrategyConfig config = (StrategyConfig.ClickStrategyConfig) extra;
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adPosId, config}, null, AdClickStrategy.changeQuickRedirect, true, 4253, new Class[]{String.class, StrategyConfig.ClickStrategyConfig.class}, String.class);
                if (patchProxyResult.isSupported) {
                    return (String) patchProxyResult.result;
                }
                return android.support.v4.media.b.h(new StringBuilder("\u4e0b\u8f7d\u7c7b\u5e7f\u544a\u7b56\u7565\u4f18\u5316\u88ab\u9650\u5236(\u4e92\u65a5\u516c\u7528) adPosId : ")
                        .append(adPosId).append(" "), "\u6b21\u89e6\u53d1\u540e\u4e0d\u53ef\u7528", config.downloadClickLimit);
            }
        }
    }
}
