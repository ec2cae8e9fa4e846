/*
 * Routes a View click to one of eleven actions chosen by the integer given at construction, each
 * acting on the stored target object. Some cases forward to a static handler on the target's
 * class; the rest first ask a Robust PatchProxy whether a patch takes the call and, if not, do the
 * work inline: going back, cancelling a dialog, firing a callback or dismissing a guide. The
 * target is cast only on click, so a target whose class does not match its index fails with
 * ClassCastException at click time rather than at construction.
 */
package com.alrato.api.widget;

import android.app.Dialog;
import android.view.View;

import com.homework.fastad.common.tool.AppInfoLayout;
import com.homework.handwriting.HandwritingSearchActivity;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.module.ad.MofangDialogSDKView;
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu;
import com.dradenor.parent.activity.game.GameBaseActivity;
import com.dradenor.parent.activity.game.GameMathInitiationLoadingActivity;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographImpView;
import com.dradenor.parent.activity.poster.PosterActivity;
import com.dradenor.parent.activity.search.widget.HomeworkWriteCommentDialog;
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage;
import com.dradenor.parent.widget.VipPrivilegeDialog;

import kotlin.jvm.functions.Function0;

import app.prefs.GuideViewHelper;

public final class FunctionClickListener implements android.view.View.OnClickListener {

    /**
     * Case index; it is final, so one instance always runs the same action.
     */
    public final int that;
    /**
     * Click target, typed only as Object; each case casts it to the class it needs, which is a
     * Function0 in case 3.
     */
    public final Object kind;

    public FunctionClickListener(Object obj, int i) {
        this.that = i;
        this.kind = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case skips its own work when a Robust patch already handled the call.
        switch (this.that) {
            // Cases 0 and 1 run the same handler on the same kind of target.
            case 0:
                AppInfoLayout.onViewClick((AppInfoLayout) this.kind, view);
                return;
            case 1:
                AppInfoLayout.onViewClick((AppInfoLayout) this.kind, view);
                return;
            case 2: {
                HandwritingSearchActivity activity = (HandwritingSearchActivity) this.kind;
                // Static-style check: the activity and view go in the argument array with their
                // parameter types, and the activity goes back only when no patch supports the
                // call.
                if (!PatchProxy.proxy(new Object[]{activity, view}, null,
                        HandwritingSearchActivity.changeQuickRedirect, true, 4748,
                        new Class[]{HandwritingSearchActivity.class, View.class}, void.class).isSupported) {
                    activity.onBackPressed();
                }
                return;
            }
            case 3:
                // Here the target is a Kotlin Function0 rather than a view or activity, handed
                // with the view to the close action.
                MofangDialogSDKView.runCloseAction((kotlin.jvm.functions.Function0) this.kind, view);
                return;
            case 4:
                ImpNaPayViewXiFu.startPayFromSmallPay((ImpNaPayViewXiFu) this.kind, view);
                return;
            case 5: {
                PosterActivity activity = (PosterActivity) this.kind;
                if (!PatchProxy.proxy(new Object[]{activity, view}, null, PosterActivity.changeQuickRedirect, true,
                        22241, new Class[]{PosterActivity.class, View.class}, void.class).isSupported) {
                    activity.onBackPressed();
                }
                return;
            }
            case 6: {
                // Held as a plain Dialog, since only cancel is called on it.
                Dialog dialog = (HomeworkWriteCommentDialog) this.kind;
                if (!PatchProxy.proxy(new Object[]{dialog, view}, null,
                        HomeworkWriteCommentDialog.changeQuickRedirect, true, 24799,
                        new Class[]{HomeworkWriteCommentDialog.class, View.class}, void.class).isSupported) {
                    dialog.cancel();
                }
                return;
            }
            case 7: {
                VipPrivilegeDialog privilegeDialog = (VipPrivilegeDialog) this.kind;
                // Unlike the checks around it, this one passes the dialog as the receiver, with
                // the boolean flag false and only the view in the argument array.
                if (!PatchProxy.proxy(new Object[]{view}, privilegeDialog, VipPrivilegeDialog.changeQuickRedirect,
                        false, 32663, new Class[]{View.class}, void.class).isSupported) {
                    // The buy button: the dialog's callback (VipQuestionPrivilegeAction opens the
                    // page's buy link through it).
                    if (privilegeDialog.callback != null) {
                        privilegeDialog.callback.onClick();
                    }
                }
                return;
            }
            case 8: {
                GameMathInitiationLoadingActivity activity = (GameMathInitiationLoadingActivity) this.kind;
                if (!PatchProxy.proxy(new Object[]{activity, view}, null,
                        GameMathInitiationLoadingActivity.changeQuickRedirect, true, 20375,
                        new Class[]{GameMathInitiationLoadingActivity.class, View.class}, void.class).isSupported) {
                    // The guide view is dismissed before the click is forwarded, so it goes away
                    // even when no game listener is set.
                    GuideViewHelper.dismiss(activity.guideView);
                    GameBaseActivity.GameClickListener gameClickListener = activity.gameClickListener;
                    if (gameClickListener != null) {
                        gameClickListener.onClick(view);
                    }
                }
                return;
            }
            case 9: 
                PhotographImpView.hideOnClick((PhotographImpView) this.kind, view);
                // The break leaves the method just as return does, since nothing follows the
                // switch.
                break;
            default:
                // Reached by every index other than 0 through 9, negative ones included.
                UserInfoInitBookPage.onRefreshBookClickSecond((UserInfoInitBookPage) this.kind, view);
        }
    }

}
