/*
 * View model for the verification-code screen. handleIntent picks a branch by the side effect's
 * class: a code-request effect goes to RequestCodeCoroutine with the phone number, and a
 * code-submit effect goes to requestLogin with the phone number and entered code. dispatchEvent
 * forwards one-off view events as effects. onCleared releases the tab held by TokenLoginHelper
 * before the base class cleans up. The initial state is a new VerificationCodeUiState unless a
 * patch supplies one.
 */
package com.dradenor.parent.activity.passport;

import androidx.lifecycle.ViewModelKt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ui.mvi.BaseViewModel;
import com.dradenor.base.ui.mvi.IUiState;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

public final class UserPassportVerificationCodeViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns the tab that onCleared releases; the view model holds it for its whole life.
     */
    public final TokenLoginHelper requestManager = new TokenLoginHelper();
    public String sourceTag = "DEFAULT";

    @Override
    public final IUiState createInitialState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20985, new Class[0], IUiState.class);
        if (result.isSupported) {
            return (IUiState) result.result;
        }
        PatchProxyResult stateResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20978, new Class[0], VerificationCodeUiState.class);
        if (stateResult.isSupported) {
            return (VerificationCodeUiState) stateResult.result;
        }
        return new VerificationCodeUiState();
    }

    @Override
    // androidx.lifecycle.ViewModel
    public final void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TokenLoginHelper requestManager = this.requestManager;
        if (!PatchProxy.proxy(new Object[0], requestManager, TokenLoginHelper.changeQuickRedirect, false, 20976,
                new Class[0], Void.TYPE).isSupported) {
            // Only the tab is released here; unlike the common view model, this step has no
            // pending request to cancel.
            requestManager.getTab().release();
        }
        super.onCleared();
    }

    public static final void dispatchEvent(UserPassportVerificationCodeViewModel this_dispatchEvent, PassportViewEvent event) {
        if (PatchProxy.proxy(new Object[]{this_dispatchEvent, event}, null, changeQuickRedirect, true, 20987,
                new Class[]{UserPassportVerificationCodeViewModel.class, PassportViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Static entry that takes the view model first, so callers outside the class can emit an
        // effect on a chosen instance.
        this_dispatchEvent.setEffect(event);
    }

    public final void handleIntent(PassportSideEffect intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20979,
                new Class[]{PassportSideEffect.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null effect matches neither class and ends in NoWhenBranchMatchedException, as does
        // any other subclass.
        if (intent instanceof PassportSideEffect.CodeRequestEffect) {
            PassportSideEffect.CodeRequestEffect codeRequestEffect = (PassportSideEffect.CodeRequestEffect) intent;
            String phoneNumber = codeRequestEffect.getPhoneNumber();
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 20980,
                    new Class[]{String.class}, Job.class);
            if (result.isSupported) {
                // A patched call's Job is dropped; handleIntent neither waits on it nor returns
                // it.
                Job job = (Job) result.result;
                return;
            }
            // The request is sent at once; its answer arrives through the listeners.
            new RequestCodeCoroutine(this, phoneNumber).run();
        } else {
            if (!(intent instanceof PassportSideEffect.CodeSubmitEffect)) {
                // The exception mirrors an exhaustive Kotlin when, so a side-effect type added
                // without a branch here fails at run time instead of being ignored.
                throw new NoWhenBranchMatchedException();
            }
            PassportSideEffect.CodeSubmitEffect codeSubmitEffect = (PassportSideEffect.CodeSubmitEffect) intent;
            String phoneNumber = codeSubmitEffect.getPhoneNumber();
            String codeContent = codeSubmitEffect.getCodeContent();
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber, codeContent}, this, changeQuickRedirect, false, 20981,
                    new Class[]{String.class, String.class}, Job.class);
            if (result.isSupported) {
                Job job = (Job) result.result;
                return;
            }
            // Same as the request branch, carrying both the phone number and the entered code.
            RequestLoginContinuationKt.requestLogin(this, phoneNumber, codeContent);
        }
    }
}
