/*
 * Produces one of seven values through invoke, selected by the case index passed to the
 * constructor. Cases 0, 2, 5 and the default each check PatchProxy first and return a patched
 * result when one is supported, while cases 1, 3 and 4 go straight to static factory methods on
 * other classes. The built-in results are a fixed integer-to-string map, a new legality checker, a
 * new barrage item provider and a logger named DispatcherLog, besides whatever the three factories
 * return.
 */
package com.homework.alrato.common.tool;

import barrage.BarrageItemProvider;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView;
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog;
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker;
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;
import com.dradenor.sdk.player.ui.component.mask.widget.HorizontalAutoScrollRecyclerView;
import dispatch.Dispatcher;
import taglog.TagLogger;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class MixedValueSupplier implements Function0 {

    /**
     * Indexes 0 to 5 select their own branch; any other value, including negatives, selects the
     * logger in the default branch.
     */
    public final int $caseIndex;

    public MixedValueSupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TypeMappings.changeQuickRedirect, true, 3002, new Class[0], Map.class);
                if (result.isSupported) {
                    return (Map) result.result;
                }
                // Keys 2 and 4 share the value "2", while keys 1 and 3 map to "1" and "3".
                return kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(1, "1"), new kotlin.Pair<>(3, "3"), new kotlin.Pair<>(2, "2"), new kotlin.Pair<>(4, "2"));
            }
            // Unlike cases 0, 2 and 5, this case and cases 3 and 4 return the factory result
            // without a PatchProxy check in this method.
            case 1:
                return LoginDialogVerifyCodeView.createDialogUtil();
            case 2: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, SynReadyPracticeDialog.changeQuickRedirect, true, 25208, new Class[0], MathSyncPracticeLegalityChecker.class);
                if (result.isSupported) {
                    return (MathSyncPracticeLegalityChecker) result.result;
                }
                return new MathSyncPracticeLegalityChecker();
            }
            case 3:
                return CustomLetteringShareAction.createMDialogUtil();
            case 4:
                return ImpPlugin.getShareWxAppletCardAction();
            case 5: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, HorizontalAutoScrollRecyclerView.BarrageHolder.changeQuickRedirect, true, 34205, new Class[0], BarrageItemProvider.class);
                if (result.isSupported) {
                    return (BarrageItemProvider) result.result;
                }
                return new BarrageItemProvider();
            }
            // The default branch is patchable too, under id 5135 on Dispatcher's redirect field
            // rather than a class in this package.
            default: {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], null, Dispatcher.changeQuickRedirect, true, 5135, new Class[0], TagLogger.class);
                if (result.isSupported) {
                    return (TagLogger) result.result;
                }
                return TagLogger.getLogger("DispatcherLog");
            }
        }
    }
}
