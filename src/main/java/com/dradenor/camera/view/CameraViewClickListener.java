/*
 * Click dispatcher with the same shape as CameraViewActionListener: clickType picks a branch,
 * target is cast to that branch's type, and each inline body runs only when PatchProxy.proxy
 * reports no patch. Case 0 hands off to CameraViewControlLayout, and the remaining branches mostly
 * close screens, fire a callback or reset state. The SupportTypePanel branch here calls onCancel,
 * where the other listener calls onConfirm on the same dataSource field. Mismatched clickType and
 * target types fail with ClassCastException when clicked.
 */
package com.dradenor.camera.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;
import com.dradenor.calrevan.correct.v3.legacyui.LoadingPagerController;
import com.dradenor.calrevan.correct.v3.ui.ShowBatchOptionsAction;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity;
import com.dradenor.calrevan.search.SupportTypePanel;
import com.dradenor.calrevan.utils.DialogHelper;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.classes.BanBanGuanJiaFragment;
import com.dradenor.parent.activity.classes.ClassActionCall;
import com.dradenor.parent.activity.school.SearchSchoolActivity;
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.base.PrivacyConfirmCallback;
import com.dradenor.parent.base.PrivacyConfirmDialog;
import com.dradenor.parent.common.pay.support.PayParentsActivity;
import app.adx.report.EventLogUtils;

import kotlin.jvm.functions.Function0;

public final class CameraViewClickListener implements View.OnClickListener {
    /**
     * 0 to 7 have their own cases; any other value is handled as a SearchSchoolActivity close.
     */
    public final int clickType;
    /**
     * Must be an instance of the class that the selected branch casts to.
     */
    public final Object target;

    public CameraViewClickListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0:
                CameraViewControlLayout.onControlClick((CameraViewControlLayout) this.target, view);
                return;
            case 1:
                V3LegacyAnswerSheet v3LegacyAnswerSheet = (V3LegacyAnswerSheet) this.target;
                // When no patch claims this handler, the answer sheet closes; the numeric id
                // differs from the one the other listener uses for its close.
                if (!PatchProxy.proxy(new Object[]{v3LegacyAnswerSheet, view}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13969, new Class[]{V3LegacyAnswerSheet.class, View.class}, Void.TYPE).isSupported) {
                    v3LegacyAnswerSheet.close();
                    return;
                }
                return;
            case 2:
                ShowBatchOptionsAction showBatchOptionsAction = (ShowBatchOptionsAction) this.target;
                // The patch lookup is keyed on LoadingPagerController's redirect field and
                // declares its first parameter as Function0, while the object passed is the
                // ShowBatchOptionsAction.
                if (!PatchProxy.proxy(new Object[]{showBatchOptionsAction, view}, null, LoadingPagerController.changeQuickRedirect, true, 14012, new Class[]{Function0.class, View.class}, Void.TYPE).isSupported) {
                    showBatchOptionsAction.invoke();
                    return;
                }
                return;
            case 3:
                SupportTypePanel supportTypePanel = (SupportTypePanel) this.target;
                if (!PatchProxy.proxy(new Object[]{supportTypePanel, view}, null, SupportTypePanel.changeQuickRedirect, true, 15132, new Class[]{SupportTypePanel.class, View.class}, Void.TYPE).isSupported) {
                    // A null dataSource leaves the panel untouched.
                    DialogHelper.DialogCallback dialogCallback = supportTypePanel.dataSource;
                    if (dialogCallback != null) {
                        dialogCallback.onCancel();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                BanBanGuanJiaFragment banBanGuanJiaFragment = (BanBanGuanJiaFragment) this.target;
                if (!PatchProxy.proxy(new Object[]{banBanGuanJiaFragment, view}, null, BanBanGuanJiaFragment.changeQuickRedirect, true, 19793, new Class[]{BanBanGuanJiaFragment.class, View.class}, Void.TYPE).isSupported) {
                    FragmentActivity fragmentActivity = banBanGuanJiaFragment.hostActivity;
                    // Only a host that is a BaseActivity can run the login check; a null or other
                    // host makes the click a no-op.
                    BaseActivity baseActivity = fragmentActivity instanceof BaseActivity ? (BaseActivity) fragmentActivity : null;
                    if (baseActivity != null) {
                        // The follow-up work is packed into a ClassActionCall bound to this
                        // fragment with type 0 and handed to checkLogin, which decides when it
                        // runs.
                        baseActivity.checkLogin(new ClassActionCall(banBanGuanJiaFragment, 0));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                PrivacyConfirmDialog privacyConfirmDialog = (PrivacyConfirmDialog) this.target;
                if (!PatchProxy.proxy(new Object[]{privacyConfirmDialog, view}, null, PrivacyConfirmDialog.changeQuickRedirect, true, 28159, new Class[]{PrivacyConfirmDialog.class, View.class}, Void.TYPE).isSupported) {
                    PrivacyConfirmCallback privacyConfirmCallback = privacyConfirmDialog.callback;
                    if (privacyConfirmCallback != null) {
                        // Positive answer: the callback receives true, and a dialog without a
                        // callback ignores the click.
                        privacyConfirmCallback.callback(true);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // The value is only needed for finish(), so it is held as a BaseLibActivity after
                // the cast.
                BaseLibActivity baseLibActivity = (PayParentsActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{baseLibActivity, view}, (Object) null, PayParentsActivity.changeQuickRedirect, true, 29072, new Class[]{PayParentsActivity.class, View.class}, Void.TYPE).isSupported) {
                    baseLibActivity.finish();
                    return;
                }
                return;
            case 7:
                OralWrongQuestionActivity oralWrongQuestionActivity = (OralWrongQuestionActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{oralWrongQuestionActivity, view}, null, OralWrongQuestionActivity.changeQuickRedirect, true, 27235, new Class[]{OralWrongQuestionActivity.class, View.class}, Void.TYPE).isSupported) {
                    EventLogUtils.logParams("ORAL_WRONG_CLEAN_TIME_CLICK");
                    // Resets the date filter: both labels go back to their placeholder text, both
                    // dates to null, the date type to 0 and the page offset to 0. Reloading only
                    // after all of these are reset means loadRecords fetches from the first page
                    // with no date range.
                    oralWrongQuestionActivity.getStartDateView().setText("开始日期");
                    oralWrongQuestionActivity.getEndDateView().setText("截止日期");
                    oralWrongQuestionActivity.setStartDate(null);
                    oralWrongQuestionActivity.setEndDate(null);
                    oralWrongQuestionActivity.setDateType(0);
                    oralWrongQuestionActivity.setMPageOffset(0);
                    oralWrongQuestionActivity.loadRecords();
                    return;
                }
                return;
            default:
                // Any clickType outside 0 to 7 ends up here and closes the search screen without
                // setting a result.
                BaseLibActivity baseLibActivity2 = (SearchSchoolActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{baseLibActivity2, view}, null, SearchSchoolActivity.changeQuickRedirect, true, 23965, new Class[]{SearchSchoolActivity.class, View.class}, Void.TYPE).isSupported) {
                    baseLibActivity2.finish();
                    return;
                }
                return;
        }
    }
}
