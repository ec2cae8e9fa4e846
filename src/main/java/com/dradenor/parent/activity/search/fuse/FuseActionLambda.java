/*
 * One Function0 class that carries four unrelated actions, chosen by kind. The two captured
 * values, first and second, have types that depend on kind, and invoke casts them to match. Kind 0
 * resumes a paper request and shows the paper on the result page. Kind 1 builds an ad request, and
 * kind 2 builds a click-limit message. Any other kind creates a native ad manager for an adapter.
 */
package com.dradenor.parent.activity.search.fuse;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.baidu.BDHalfSplashAdapter;
import com.alrato.csj.CsjHalfInterstitialAdapter;
import com.homework.fastad.common.model.StrategyConfig;
import com.homework.fastad.model.CodePos;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.search.widget.HomeworkResultPage;
import adconfig.DebugConfig;
import kotlin.Unit;
import telberix.AdClickStrategy;

import kotlin.jvm.functions.Function0;

public final class FuseActionLambda implements Function0 {
    /**
     * Untyped captures; a kind whose casts do not match the stored values throws
     * ClassCastException inside invoke.
     */
    public final Object first, second;
    public final int kind;

    /**
     * Argument order is kind, first, second; first is the object acted on (paper, adapter, ad id)
     * and second its partner (activity, code position, click config).
     */
    public FuseActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        // The locals swap the field names: o2 holds first and o1 holds second.
        Object o1 = second;
        Object o2 = first;
        switch (kind) {
            case 0: {
                SearchResultManager.PaperResult paperItem = (SearchResultManager.PaperResult) o2;
                HomeworkCorrectActivity activity = (HomeworkCorrectActivity) o1;
                Object[] args = new Object[2];
                args[0] = paperItem;
                args[1] = activity;
                // Static patch hook for this action with the paper and activity as arguments; a
                // patch that handles it supplies the returned Unit.
                PatchProxyResult result = PatchProxy.proxy(args, null, HomeworkCorrectActivity.changeQuickRedirect,
                        true, 24237, new Class[]{
                                SearchResultManager.PaperResult.class,
                                HomeworkCorrectActivity.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                SearchResultManager parser = SearchResultManager.Companion.requireInstance();
                String string;
                // A null paper or a null submit id both fall back to an empty submit id.
                if (paperItem == null || (string = paperItem.getSubmitId()) == null) {
                    string = "";
                }
                // Resumes the request at the activity's startIndex before the page is given the
                // paper.
                parser.resumeRequest(activity.startIndex, string);

                HomeworkResultPage resultPage = activity.getResultPage();

                if (resultPage != null) {
                    // The page update is skipped when the activity has no result page yet.
                    resultPage.setHomeworkImageItem(paperItem, activity.startIndex, false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1: returns whatever buildAdRequest returns, not Unit.
                return ((CsjHalfInterstitialAdapter) o2).buildAdRequest((CodePos) o1, null);

            }
            case 2: {
                String adPosId = (String) o2;
                StrategyConfig.ClickStrategyConfig asClickStrategyConfig = (StrategyConfig.ClickStrategyConfig) o1;
                Object[] objArr = new Object[]{adPosId, asClickStrategyConfig};
                // Static patch hook; a handled call returns the patch's String in place of the
                // message below.
                PatchProxyResult proxy = PatchProxy.proxy(objArr, null, AdClickStrategy.changeQuickRedirect, true, 4254, new Class[]{String.class, StrategyConfig.ClickStrategyConfig.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Message naming the ad position id and the config's deviceClickCountLimit, e.g.
                // limit 3 puts "3" after the id.
                return "策略优化被限制(互斥公用) adPosId : " + adPosId + " " + asClickStrategyConfig.deviceClickCountLimit + "次使用后不可用";

            }
            default: {
                BDHalfSplashAdapter adapter = (BDHalfSplashAdapter) o2;
                CodePos pos = (CodePos) o1;
                BaiduNativeManager manager;
                // Picks which context the native ad manager is built with: the app-wide one from
                // DebugConfig or the adapter's host context.
                if (adapter.useAppContext) {
                    manager = new BaiduNativeManager(DebugConfig.getContext(), pos.codePosId);
                } else {
                    manager = new BaiduNativeManager(adapter.getHostContext(), pos.codePosId);
                }

                adapter.nativeManager = manager;
                // Copies the adapter's wifi-only video caching setting onto the new manager after
                // storing it in the adapter.
                adapter.nativeManager.setCacheVideoOnlyWifi(adapter.isCacheVideoOnlyWifi());
                return Unit.INSTANCE;
            }
        }
    }
}
