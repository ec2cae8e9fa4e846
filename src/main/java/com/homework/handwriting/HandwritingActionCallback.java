/*
 * Adapts one object to several callback interfaces, and each callback casts the held target to its
 * own type and runs a fixed reaction. A push-ID result goes to the provider, and a list result is
 * routed by kind to a permission or debug handler. A one-key login result either saves a token or
 * falls back to other login, and a camera upload action reports a failed fetch. A bubble index
 * drives selection on the handwriting page. Almost every step first asks Robust's PatchProxy
 * whether the call is redirected, and returns at once if it is.
 */
package com.homework.handwriting;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.bun.miitmdid.provider.huawei.HWProvider;
import com.homework.handwriting.adapter.HandwritingResultPagerAdapter;
import com.homework.handwriting.bubble.CorrectBubble;
import com.homework.handwriting.bubble.ImageDecorFuseContainer;
import com.homework.handwriting.helper.SearchResultSheetHelper;
import com.homework.handwriting.model.FeParameterJson;
import com.homework.handwriting.widget.NestedHybridWebView;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.utils.ViewPagerBottomSheetBehavior;
import com.brivolix.framework.view.touch.TouchImageView;
import com.dradenor.approve.OneKeyCallback;
import com.dradenor.calrevan.utils.EventUtils;
import com.dradenor.calrevan.utils.PermissionRequestCallback;
import com.dradenor.calrevan.utils.StoragePermissionHelper;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.activity.passport.GetUserInfoContinuationKt;
import com.dradenor.parent.activity.passport.PassportEvent2;
import com.dradenor.parent.activity.passport.PassportLoginHelper;
import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.activity.passport.UserPassportViewModel;
import com.dradenor.parent.activity.web.actions.CameraUploadAction;
import com.dradenor.parent.utils.PerfMonitor;

import callback.ResultCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import webaction.FetchImgCallback;
import webaction.FetchImgResult;

import java.util.List;

import json.JsonParser2;

import login.LoginResult;

import app.permission.ListResultListener;

import router.RouterNavigator;

import action.NetworkProviderImpl;

public final class HandwritingActionCallback implements ResultCallback, ListResultListener, OneKeyCallback, OnSuccessListener, CameraUploadAction.IAction {
    // Selects which wrapped target onResult() handles.
    public final int kind;
    /**
     * Each callback casts this to a different type, so an instance may only receive the callback
     * that matches the object it was built with; any other callback throws ClassCastException.
     */
    public final Object target;

    /**
     * The int picks the branch in onResult(); the other callbacks ignore it and rely on target
     * alone.
     */
    public HandwritingActionCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // The result must be an AAIDResult; it is passed on together with the target, unchanged.
        HWProvider.z((HWProvider) this.target, (AAIDResult) obj);
    }

    @Override // app.permission.ListResultListener
    public void onResult(Object obj) {
        // Kind 1 expects a PermissionRequestCallback target, and every other value falls to the
        // default branch, which expects a DebugActivity.
        switch (this.kind) {
            case 1:
                PermissionRequestCallback permissionRequestCallback = (PermissionRequestCallback) this.target;
                Object[] objArr = {permissionRequestCallback, (List) obj};
                ChangeQuickRedirect changeQuickRedirect = EventUtils.changeQuickRedirect;
                // When isSupported is true, a Robust replacement has already handled the call and
                // the rest is skipped, so these checks must run before the real work.
                PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 16194, new Class[]{EventUtils.TypedMarker.class, List.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                String[] emptyArgs = new String[0];
                if (PatchProxy.proxy(new Object[]{emptyArgs}, permissionRequestCallback, PermissionRequestCallback.changeQuickRedirect, false, 16111, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{emptyArgs}, permissionRequestCallback, PermissionRequestCallback.changeQuickRedirect, false, 16109, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The permissions are checked again, but the outcome of that check is not used:
                // the caller's callback receives false on this path whatever happens.
                StoragePermissionHelper.checkPermissions(permissionRequestCallback.activity, permissionRequestCallback.permissions);
                permissionRequestCallback.callback.invoke(Boolean.FALSE);
                return;
            default:
                DebugActivity debugActivity = (DebugActivity) this.target;
                if (PatchProxy.proxy(new Object[]{debugActivity, (List) obj}, null, DebugActivity.changeQuickRedirect, true, 20073, new Class[]{DebugActivity.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouterNavigator.getInstance();
                // Request code 201 is what the debug activity's result handling receives when the
                // capture screen returns.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/qr/code/captureActivity").navigation(debugActivity, 201);
                return;
        }
    }

    @Override // com.dradenor.approve.OneKeyCallback
    public void loginResult(LoginResult loginResult) {
        UserPassportViewModel userPassportViewModel = (UserPassportViewModel) this.target;
        if (PatchProxy.proxy(new Object[]{userPassportViewModel, loginResult}, null, PassportLoginHelper.changeQuickRedirect, true, 21046, new Class[]{UserPassportViewModel.class, LoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result counts as a network failure. The failure text is stored in the phone field
        // before the events are sent, so the perf report below carries that text.
        if (loginResult == null) {
            userPassportViewModel.setPhone("网络请求失败");
            UserPassportViewModel.sendEvents(userPassportViewModel, PassportEvent2.Dismiss.INSTANCE, new PassportEvent2.ShowToast(UserPassportViewModel.getToastMessage(userPassportViewModel)), new PassportEvent2.StartOtherLogin());
            PerfMonitor.reportLoginPerf("yijian", "tokenFail", userPassportViewModel.getPhone(), userPassportViewModel.getSource());
            return;
        }
        boolean isSuccess = loginResult.isSuccess();
        // Success is decided by a non-empty token, not by isSuccess; isSuccess only feeds the two
        // redirect checks below.
        if (!TextUtils.isEmpty(loginResult.getToken())) {
            PassportSessionManager.INSTANCE.saveToken(loginResult.getToken());
            PerfMonitor.reportLoginPerf("yijian", "tokenSuccess", "", userPassportViewModel.getSource());
            if (PatchProxy.proxy(new Object[]{userPassportViewModel, new Byte((byte) 0), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, UserPassportViewModel.changeQuickRedirect, true, 21026, new Class[]{UserPassportViewModel.class, Boolean.TYPE, Boolean.TYPE}, Job.class).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{new Byte((byte) 0), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, userPassportViewModel, UserPassportViewModel.changeQuickRedirect, false, 21017, new Class[]{Boolean.TYPE, Boolean.TYPE}, Job.class).isSupported) {
                return;
            }
            // The user info is fetched in the view model's scope, so the job is cancelled when the
            // view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(userPassportViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                GetUserInfoContinuationKt.getUserInfoOperation(userPassportViewModel, false);
                return kotlin.Unit.INSTANCE;
            });
            return;
        }
        // Without a token, the events are built first and the error code then replaces the phone
        // field, so the report carries the code; for example, code 1022 is reported as "1022".
        UserPassportViewModel.sendEvents(userPassportViewModel, PassportEvent2.Dismiss.INSTANCE, new PassportEvent2.ShowToast(UserPassportViewModel.getToastMessage(userPassportViewModel)), new PassportEvent2.StartOtherLogin());
        userPassportViewModel.setPhone(String.valueOf(loginResult.getCode()));
        PerfMonitor.reportLoginPerf("yijian", "tokenFail", userPassportViewModel.getPhone(), userPassportViewModel.getSource());
    }

    @Override // com.dradenor.parent.activity.web.actions.CameraUploadAction.IAction
    public void onAction() {
        FetchImgCallback fetchImgCallback = (FetchImgCallback) this.target;
        if (PatchProxy.proxy(new Object[]{fetchImgCallback}, null, NetworkProviderImpl.changeQuickRedirect, true, 28376, new Class[]{FetchImgCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always reports an unsuccessful fetch, paired with an empty result object.
        fetchImgCallback.fetchImgCallback(false, new FetchImgResult());
    }

    @Override // callback.ResultCallback
    public void callback(Object obj) {
        // The target must be the search activity and the argument a bubble index; a negative index
        // means deselect.
        HandwritingSearchActivity handwritingSearchActivity = (HandwritingSearchActivity) this.target;
        Integer num = (Integer) obj;
        Object[] objArr = {handwritingSearchActivity, num};
        ChangeQuickRedirect changeQuickRedirect = HandwritingSearchActivity.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 4750, new Class[]{HandwritingSearchActivity.class, Integer.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A negative index restores the image's minimum size and clears the bubble selection,
        // skipping either view if it is null.
        if (num.intValue() < 0) {
            TouchImageView touchImageView = handwritingSearchActivity.imageView;
            if (touchImageView != null) {
                touchImageView.resetMinSize();
            }
            ImageDecorFuseContainer imageDecorFuseContainer = handwritingSearchActivity.decorContainer;
            if (imageDecorFuseContainer != null) {
                imageDecorFuseContainer.cleanAllBubbleSelecte();
                return;
            }
            return;
        }
        CorrectBubble correctBubble = null;
        // An in-range index picks that bubble, and only a flipped bubble continues, with the guide
        // hidden first. For example, index 1 of three bubbles proceeds only if bubble 1 is
        // flipped. An index past the end leaves correctBubble null and still proceeds.
        if (handwritingSearchActivity.getImageHelper().bubbles.size() > num.intValue()) {
            correctBubble = handwritingSearchActivity.getImageHelper().bubbles.get(num.intValue());
            if (correctBubble.flipped) {
                ImageDecorFuseContainer imageDecorFuseContainer2 = handwritingSearchActivity.decorContainer;
                if (imageDecorFuseContainer2 != null) {
                    imageDecorFuseContainer2.hideGuide();
                }
            }
            if (!correctBubble.flipped) {
                return;
            }
        }
        handwritingSearchActivity.logStatistics("GLD_020");
        // The flag stays true while the sheet and the web page are updated, and is reset at the
        // end.
        handwritingSearchActivity.selectingBubble = true;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{correctBubble}, handwritingSearchActivity, changeQuickRedirect, false, 4722, new Class[]{CorrectBubble.class}, Void.TYPE);
        if (proxy2.isSupported) {
            return;
        }
        handwritingSearchActivity.logStatistics("GGH_009");
        SearchResultSheetHelper pagerHelper = handwritingSearchActivity.getPagerHelper();
        if (!PatchProxy.proxy(new Object[]{correctBubble}, pagerHelper, SearchResultSheetHelper.changeQuickRedirect, false, 4851, new Class[]{CorrectBubble.class}, Void.TYPE).isSupported) {
            ViewPagerBottomSheetBehavior viewPagerBottomSheetBehavior = pagerHelper.bottomSheetBehavior;
            if (viewPagerBottomSheetBehavior != null) {
                viewPagerBottomSheetBehavior.setState(3);
            }
            // The bubble's sequence number and score become JSON; with no bubble, both fields are
            // null.
            String d = JsonParser2.toJson(new FeParameterJson(correctBubble != null ? correctBubble.getSeqNo() : null, correctBubble != null ? Integer.valueOf(correctBubble.getScore()) : null));
            HandwritingResultPagerAdapter handwritingResultPagerAdapter = pagerHelper.pagerAdapter;
            if (handwritingResultPagerAdapter != null && !PatchProxy.proxy(new Object[]{d}, handwritingResultPagerAdapter, HandwritingResultPagerAdapter.changeQuickRedirect, false, 4782, new Class[]{String.class}, Void.TYPE).isSupported) {
                HybridWebView hybridWebView = handwritingResultPagerAdapter.getWebViewAt(handwritingResultPagerAdapter.selectedIndex);
                // The script defines questionDataSelected only on the selected page's web view,
                // and only once that page has finished loading; otherwise nothing is sent.
                if (hybridWebView != null && hybridWebView.isPageLoadCompleted()) {
                    handwritingResultPagerAdapter.evaluateScript((NestedHybridWebView) hybridWebView, "javascript:var questionDataSelected = " + d + ";");
                }
            }
        }
        // Redraws the decoration container so the new selection state shows.
        View view = handwritingSearchActivity.decorContainer;
        if (view != null) {
            view.invalidate();
        }
        handwritingSearchActivity.selectingBubble = false;
    }
}
