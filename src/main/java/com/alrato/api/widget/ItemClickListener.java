/*
 * Dispatches a View click to one of twelve actions selected by the integer given at construction,
 * each acting on the stored target. Guarded cases ask a Robust PatchProxy first and run their body
 * only when no patch supports the call; the others call a static handler on the target's class.
 * The inline bodies fetch a result or show a toast depending on connectivity, log stats for the
 * current pager page, clear a draft, hand typed comment text to two callbacks, open a date picker,
 * start a game, or relay the click to a list item's own listener.
 */
package com.alrato.api.widget;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.homework.fastad.common.tool.AppInfoLayout;
import com.homework.handwriting.HandwritingSearchActivity;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter;
import com.dradenor.calrevan.search.FuseNewResultView;
import com.dradenor.calrevan.search.model.CalreVanResult;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.game.GameBaseActivity;
import com.dradenor.parent.activity.game.GameMathInitiationLoadingActivity;
import com.dradenor.parent.activity.photograph.interest.PhotographInterestRecyclerAdapter;
import com.dradenor.parent.activity.practice.main.PracticeMainActivity;
import com.dradenor.parent.activity.practice.main.ShuShiView;
import com.dradenor.parent.activity.search.widget.HomeworkWriteCommentDialog;
import com.dradenor.parent.activity.user.tab.UFListFunctionsView;
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage;
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity;
import com.dradenor.parent.whole.activity.PicSearchActivity;

import app.photo.interest.PhotographInterestItem;

import app.net.errors.StatsLogger;

import kotlin.jvm.functions.Function0;

import app.prefs.NetworkUtils;

import app.dialog.ToastUtil;

import app.adx.report.EventLogUtils;

public final class ItemClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the case; it is final, so each instance keeps one action.
     */
    public final int that;
    /**
     * Target of the click, cast per case when clicked; a mismatched type throws ClassCastException
     * only then.
     */
    public final Object kind;

    public ItemClickListener(Object obj, int i) {
        this.that = i;
        this.kind = obj;
    }

    @Override
    public final void onClick(View view) {
        // Shared null placeholder: case 3 fills it with the exp area type when one is present, and
        // case 5 uses it as the fallback when the comment field is missing; String.valueOf then
        // turns a null into the text "null".
        Object value = null;
        // Each case skips its own work when a Robust patch already handled the call.
        switch (this.that) {
            // Cases 0 and 1 run the same handler.
            case 0:
                AppInfoLayout.onViewClick((AppInfoLayout) this.kind, view);
                return;
            case 1:
                AppInfoLayout.onViewClick((AppInfoLayout) this.kind, view);
                return;
            case 2: {
                HandwritingSearchActivity activity = (HandwritingSearchActivity) this.kind;
                if (!PatchProxy.proxy(new Object[]{activity, view}, null,
                        HandwritingSearchActivity.changeQuickRedirect, true, 4751,
                        new Class[]{HandwritingSearchActivity.class, View.class}, void.class).isSupported) {
                    // With no connection nothing is fetched; a fixed toast message is shown on the
                    // activity instead.
                    if (NetworkUtils.isNetworkConnected()) {
                        activity.fetchResult();
                    } else {
                        ToastUtil.showToast(activity, 0, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                    }
                }
                return;
            }
            case 3: {
                FuseNewResultView resultView = (FuseNewResultView) this.kind;
                if (!PatchProxy.proxy(new Object[]{resultView, view}, null, FuseNewResultView.changeQuickRedirect,
                        true, 15083, new Class[]{FuseNewResultView.class, View.class}, void.class).isSupported) {
                    FuseNewResultDialogAdapter adapter = resultView.getMAdapter();
                    ViewPager viewPager = resultView.viewPager;
                    // The page the pager shows picks the model, and with no pager page 0 is used;
                    // for example, a pager on page 2 reads getModel(2).
                    FuseDetailModel result = adapter.getModel(viewPager != null ? viewPager.getCurrentItem() : 0);
                    CalreVanResult.ExpArea info;
                    Integer style;
                    // A null model or exp area leaves style null, which String.valueOf logs as
                    // "null".
                    if (result != null && (info = result.getExpArea()) != null) {
                        style = info.getStyle();
                    } else {
                        style = null;
                    }
                    String styleText = String.valueOf(style);
                    // The adapter, pager and model are read a second time to get the type, again
                    // from the current page.
                    FuseNewResultDialogAdapter currentAdapter = resultView.getMAdapter();
                    ViewPager currentPager = resultView.viewPager;
                    FuseDetailModel currentResult =
                            currentAdapter.getModel(currentPager != null ? currentPager.getCurrentItem() : 0);
                    if (currentResult != null) {
                        CalreVanResult.ExpArea currentInfo = currentResult.getExpArea();
                        if (currentInfo != null) {
                            value = currentInfo.getType();
                        }
                    }
                    // Both values are sent as text, so with no model on the current page the event
                    // carries style "null" and type "null".
                    StatsLogger.log("KS_C1_6_2", "style", styleText, "type", String.valueOf(value));
                    // The flag callback runs after logging, and only when one is set.
                    Function0<Object> clickCallback = resultView.getIdentityFlagCallback();
                    if (clickCallback != null) {
                        // The returned value is ignored.
                        clickCallback.invoke();
                    }
                }
                return;
            }
            case 4: {
                PracticeMainActivity activity = (PracticeMainActivity) this.kind;
                // When unpatched, the view found by that id is cast to ShuShiView and its draft is
                // cleared before the click event is logged.
                if (!PatchProxy.proxy(new Object[]{activity, view}, null, PracticeMainActivity.changeQuickRedirect,
                        true, 23042, new Class[]{PracticeMainActivity.class, View.class}, void.class).isSupported) {
                    ((ShuShiView) activity.findViewById(R.id.apm_calculate_verticaltypeview)).clearDraft();
                    EventLogUtils.onEvent("PRACTICE_SHUSHI_CLEAR_DRAFT_CLICK");
                }
                return;
            }
            case 5: {
                HomeworkWriteCommentDialog dialog = (HomeworkWriteCommentDialog) this.kind;
                if (!PatchProxy.proxy(new Object[]{dialog, view}, null,
                        HomeworkWriteCommentDialog.changeQuickRedirect, true, 24800,
                        new Class[]{HomeworkWriteCommentDialog.class, View.class}, void.class).isSupported) {
                    EditText commentInput = dialog.commentInput;
                    // The ternary's type is Object, so with no input field the null placeholder
                    // becomes the string "null"; otherwise the field's text is used, and input
                    // showing 3+4 yields "3+4".
                    String comment = String.valueOf(commentInput != null ? commentInput.getText() : value);
                    androidx.room.ActionFunction commitCallback = dialog.commitCallback;
                    // The commit callback runs before the submit listener; each is skipped when
                    // null, and both receive the same string.
                    if (commitCallback != null) {
                        commitCallback.invoke(comment);
                    }
                    if (dialog.getSubmitListener() != null) {
                        dialog.getSubmitListener().invoke(comment);
                    }
                }
                return;
            }
            case 6:
                // Static handler with no patch check at this level.
                UFListFunctionsView.openSupportPage((UFListFunctionsView) this.kind, view);
                return;
            case 7: {
                PicSearchActivity activity = (PicSearchActivity) this.kind;
                // Instance-style check: the activity is the receiver, the boolean flag is false
                // and only the view is in the argument array.
                if (!PatchProxy.proxy(new Object[]{view}, activity, PicSearchActivity.changeQuickRedirect, false,
                        31176, new Class[]{View.class}, void.class).isSupported) {
                    activity.onBackPressed();
                }
                return;
            }
            case 8: {
                OralWrongQuestionActivity activity = (OralWrongQuestionActivity) this.kind;
                if (!PatchProxy.proxy(new Object[]{activity, view}, null,
                        OralWrongQuestionActivity.changeQuickRedirect, true, 27233,
                        new Class[]{OralWrongQuestionActivity.class, View.class}, void.class).isSupported) {
                    // The field is set before showDatePicker, so code run by that call already
                    // sees the new value.
                    activity.setDateType(2001);
                    activity.showDatePicker(2001);
                    // Logged only on the unpatched path, after the picker call returns.
                    EventLogUtils.onEvent("ORAL_WRONG_MODIFY_TIME_CLICK");
                }
                return;
            }
            case 9: {
                // Cast to the loading activity but held as GameBaseActivity, so startGame is
                // called through the base type.
                GameBaseActivity activity = (GameMathInitiationLoadingActivity) this.kind;
                if (!PatchProxy.proxy(new Object[]{activity, view}, null,
                        GameMathInitiationLoadingActivity.changeQuickRedirect, true, 20376,
                        new Class[]{GameMathInitiationLoadingActivity.class, View.class}, void.class).isSupported) {
                    activity.startGame();
                }
                return;
            }
            case 10: {
                // The target here is a list item rather than a view, and the guard uses the
                // adapter class's redirect field.
                PhotographInterestItem item = (PhotographInterestItem) this.kind;
                if (!PatchProxy.proxy(new Object[]{item, view}, null,
                        PhotographInterestRecyclerAdapter.changeQuickRedirect, true, 21813,
                        new Class[]{PhotographInterestItem.class, View.class}, void.class).isSupported) {
                    View.OnClickListener clickListener = item.getOnClickListener();
                    // Items without a listener ignore the click.
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
                // The break ends the method just as return would, since nothing follows the
                // switch.
                break;
            }
            default:
                // Every index other than 0 through 10, negative ones included, ends here.
                UserInfoInitBookPage.onRefreshBookClickThird((UserInfoInitBookPage) this.kind, view);
        }
    }

}
