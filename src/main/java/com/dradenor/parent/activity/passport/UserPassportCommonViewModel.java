/*
 * View model for the shared passport screen. It supplies a fresh UserPassportCommonUiStates as the
 * starting state and pushes one-off UI events as effects through dispatchEvent. When cleared, it
 * cancels any pending request held by its PassportRequestHolder and releases that holder's tab
 * helper before the base class cleans up.
 */
package com.dradenor.parent.activity.passport;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ui.mvi.BaseViewModel;
import com.dradenor.base.ui.mvi.IUiState;

public final class UserPassportCommonViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PassportRequestHolder requestManager = new PassportRequestHolder();
    public String phoneNumber;
    public String sourceTag = "DEFAULT";
    public String lastInput = "";

    @Override
    public final IUiState createInitialState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20885, new Class[0], IUiState.class);
        if (result.isSupported) {
            return (IUiState) result.result;
        }
        // A second patch check, on the state-building step itself, can supply the state before the
        // default constructor is reached.
        PatchProxyResult stateResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20877, new Class[0], UserPassportCommonUiStates.class);
        if (stateResult.isSupported) {
            return (UserPassportCommonUiStates) stateResult.result;
        }
        return new UserPassportCommonUiStates();
    }

    @Override
    // androidx.lifecycle.ViewModel
    public final void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PassportRequestHolder requestManager = this.requestManager;
        if (!PatchProxy.proxy(new Object[0], requestManager, PassportRequestHolder.changeQuickRedirect, false, 20850,
                new Class[0], Void.TYPE).isSupported) {
            // Null when nothing is in flight; in that case only the tab helper is released.
            Request<?> pendingRequest = requestManager.request;
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            requestManager.tabHelper.release();
        }
        super.onCleared();
    }

    /**
     * Static form that takes the view model as its first argument, so code outside the class can
     * raise an effect on a given instance.
     */
    public static final void dispatchEvent(UserPassportCommonViewModel this_dispatchEvent, PassportUiEvent event) {
        if (PatchProxy.proxy(new Object[]{this_dispatchEvent, event}, null, changeQuickRedirect, true, 20888,
                new Class[]{UserPassportCommonViewModel.class, PassportUiEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        this_dispatchEvent.setEffect(event);
    }
}
