/*
 * Routes one View click to one of several unrelated screens, picked by the clickType fixed at
 * construction, with target holding the object that branch works on. onClick casts target to the
 * type its branch expects. It then either hands off to a static handler on that type (cases 0, 4
 * and 8) or runs the handler body inline. Each inline body first asks PatchProxy.proxy whether a
 * hot patch has taken over that handler, and skips its own work when isSupported is true. If
 * clickType and the real class of target disagree, the click fails with ClassCastException.
 */
package com.dradenor.camera.view;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.search.SupportTypePanel;
import com.dradenor.calrevan.utils.DialogHelper;
import com.dradenor.calrevan.widget.FuseUploadLayout;
import com.dradenor.parent.activity.school.SearchSchoolActivity;
import com.dradenor.parent.activity.cyladex.widget.CylaDexChapterGroupView;
import com.dradenor.parent.activity.user.UserInfoInitBooksAdapter;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.UserPrivacyCallback;
import com.dradenor.parent.base.UserPrivacyDialog;
import com.dradenor.parent.common.net.model.v1.PlatPayUnified;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.pay.support.PayErrorCallback;
import com.dradenor.parent.common.pay.support.PayOrderCallback;
import com.dradenor.parent.common.pay.support.PlatformPayActivity;
import com.dradenor.parent.user.UserManager;
import com.baidu.homework.common.net.NetRequest;
import app.ui.dialog2.BookItem;
import app.adx.report.EventLogUtils;
import app.net.errors.StatsLogger;
import kotlin.text.StringsKt;

public final class CameraViewActionListener implements View.OnClickListener {
    /**
     * Branch selector read on every click: 0 to 8 have their own cases, and every other value,
     * negative ones included, falls to the BookItem branch.
     */
    public final int clickType;
    /**
     * Receiver of the action. Its runtime class must match the cast made by the branch that
     * clickType selects, or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * The target comes first and the type second, e.g. new CameraViewActionListener(layout, 0)
     * sends every click to CameraViewControlLayout.onControlAction(layout, view).
     */
    public CameraViewActionListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraViewControlLayout.onControlAction((CameraViewControlLayout) obj, view);
                return;
            case 1:
                V3LegacyAnswerSheet v3LegacyAnswerSheet = (V3LegacyAnswerSheet) obj;
                // PatchProxy gets the answer sheet and view plus a numeric handler id; when a
                // patch reports isSupported, close() is not called here.
                if (!PatchProxy.proxy(new Object[]{v3LegacyAnswerSheet, view}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13970, new Class[]{V3LegacyAnswerSheet.class, View.class}, Void.TYPE).isSupported) {
                    v3LegacyAnswerSheet.close();
                    return;
                }
                return;
            case 2:
                AbstractCalreVanActivity abstractCalreVanActivity = (AbstractCalreVanActivity) obj;
                if (!PatchProxy.proxy(new Object[]{abstractCalreVanActivity, view}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14833, new Class[]{AbstractCalreVanActivity.class, View.class}, Void.TYPE).isSupported) {
                    StatsLogger.log("FUSE_SEARCH_RESULT_NPS_CLOSE");
                    // slideGuideShown is set only when a feedback view exists, but
                    // cancelPendingGuide runs in both cases.
                    if (abstractCalreVanActivity.feedbackView != null) {
                        abstractCalreVanActivity.slideGuideShown = true;
                    }
                    abstractCalreVanActivity.cancelPendingGuide();
                    return;
                }
                return;
            case 3:
                SupportTypePanel supportTypePanel = (SupportTypePanel) obj;
                if (!PatchProxy.proxy(new Object[]{supportTypePanel, view}, null, SupportTypePanel.changeQuickRedirect, true, 15133, new Class[]{SupportTypePanel.class, View.class}, Void.TYPE).isSupported) {
                    // With no dataSource the click does nothing; CameraViewClickListener case 3
                    // calls onCancel on this same field.
                    DialogHelper.DialogCallback dialogCallback = supportTypePanel.dataSource;
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                FuseUploadLayout.handleClick((FuseUploadLayout) obj, view);
                return;
            case 5:
                UserPrivacyDialog userPrivacyDialog = (UserPrivacyDialog) obj;
                if (!PatchProxy.proxy(new Object[]{userPrivacyDialog, view}, null, UserPrivacyDialog.changeQuickRedirect, true, 28202, new Class[]{UserPrivacyDialog.class, View.class}, Void.TYPE).isSupported) {
                    // A missing helper makes the click a no-op; otherwise the callback gets false.
                    UserPrivacyCallback userPrivacyCallback = userPrivacyDialog.helper;
                    if (userPrivacyCallback != null) {
                        userPrivacyCallback.callback(false);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PlatformPayActivity platformPayActivity = (PlatformPayActivity) obj;
                if (!PatchProxy.proxy(new Object[]{platformPayActivity, view}, (Object) null, PlatformPayActivity.changeQuickRedirect, true, 29113, new Class[]{PlatformPayActivity.class, View.class}, Void.TYPE).isSupported) {
                    // One listener instance serves several views of the pay screen, told apart by
                    // view id; ids not listed here are ignored.
                    switch (view.getId()) {
                        case 2131296799:
                            // This second check is an instance-level patch lookup on the activity,
                            // so a patch can replace just the coin-pay toggle.
                            if (!PatchProxy.proxy(new Object[0], platformPayActivity, PlatformPayActivity.changeQuickRedirect, false, 29108, new Class[0], Void.TYPE).isSupported) {
                                // Toggle: when coin pay is on, it switches the icon, turns coin
                                // pay off and disables the pay button; otherwise it does the
                                // reverse, so the button's enabled state always follows
                                // coinPayEnabled after a tap.
                                if (platformPayActivity.getCoinPayEnabled()) {
                                    platformPayActivity.getIconView().setImageResource(2131230885);
                                    platformPayActivity.setCoinPayEnabled(false);
                                    platformPayActivity.getPayButton().setEnabled(false);
                                    return;
                                }
                                platformPayActivity.getIconView().setImageResource(2131230884);
                                platformPayActivity.setCoinPayEnabled(true);
                                platformPayActivity.getPayButton().setEnabled(true);
                                return;
                            }
                            return;
                        case 2131296801:
                            EventLogUtils.logParams("PAY_USER_AGREEMENT_CLICK");
                            platformPayActivity.startActivity(ZybWebActivity.createIntent(platformPayActivity, "https://www.parentapp.example/xieyi/agreement.html"));
                            return;
                        case 2131296803:
                            UserInfo.VipInfo vipInfo = UserManager.getInstance().getVipInfo();
                            // Without VIP info the status falls back to 0, so the click event
                            // always carries a status value.
                            int status = vipInfo != null ? vipInfo.status : 0;
                            EventLogUtils.logParams("PAY_BUTTON_CLICK", "from", platformPayActivity.getPayFrom(), "status", String.valueOf(status));
                            // Block repeated taps until the delayed task restores the button
                            view.setClickable(false);
                            view.postDelayed(() -> view.setClickable(true), 650L);
                            // The waiting dialog is shown before the order request goes out, so it
                            // covers the time until a callback runs.
                            platformPayActivity.getDialogUtil().showWaitingDialog(platformPayActivity, "正在支付...", false);
                            // Builds the unified order from the activity's product key, channel,
                            // amount, coupon codes, a fixed 0 and extra data; the result goes to
                            // PayOrderCallback and a failure goes to PayErrorCallback, both bound
                            // to this activity.
                            NetRequest.request(platformPayActivity, PlatPayUnified.Input.buildInput(platformPayActivity.getProductKey(), platformPayActivity.getPayChannel(), platformPayActivity.getPayAmount(), platformPayActivity.getCouponCodes(), 0, platformPayActivity.getPayExt()), new PayOrderCallback(platformPayActivity), new PayErrorCallback(platformPayActivity));
                            return;
                        case 2131296809:
                            platformPayActivity.startActivityForResult(ZybWebActivity.createNoTitleBarIntent(platformPayActivity, "app://parent-expand/page/vipCoin" + (StringsKt.contains("app://parent-expand/page/vipCoin", "?", false) ? "&" : "?") + "from=" + platformPayActivity.getPayFrom()), 2002);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 7:
                SearchSchoolActivity searchSchoolActivity = (SearchSchoolActivity) obj;
                if (!PatchProxy.proxy(new Object[]{searchSchoolActivity, view}, null, SearchSchoolActivity.changeQuickRedirect, true, 23966, new Class[]{SearchSchoolActivity.class, View.class}, Void.TYPE).isSupported) {
                    // Clears the chosen school by returning an empty name and id 0 with RESULT_OK
                    // (-1) in the launching intent, then closes the screen.
                    searchSchoolActivity.getIntent().putExtra("SCHOOL_NAME", "");
                    searchSchoolActivity.getIntent().putExtra("SCHOOL_ID", 0);
                    searchSchoolActivity.setResult(-1, searchSchoolActivity.getIntent());
                    searchSchoolActivity.finish();
                    return;
                }
                return;
            case 8:
                CylaDexChapterGroupView.handleTitleClick((CylaDexChapterGroupView) obj, view);
                return;
            default:
                // Default branch: target is a BookItem, but the patch lookup uses
                // UserInfoInitBooksAdapter's redirect field.
                BookItem bookItem = (BookItem) obj;
                if (!PatchProxy.proxy(new Object[]{bookItem, view}, null, UserInfoInitBooksAdapter.changeQuickRedirect, true, 25727, new Class[]{BookItem.class, View.class}, Void.TYPE).isSupported) {
                    // The click is forwarded to the item's own listener with the same view; items
                    // without one ignore it.
                    View.OnClickListener onClickListener = bookItem.getOnClick();
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
