/*
 * Keeps the change-phone page's submit button in step with its code field: after each edit the
 * activity's refreshSubmitState restyles it.
 */
package app.ui.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;

/**
 * Watches the change-phone page's code field: each edit restyles the submit button.
 */
public final class CancelDispatcher implements TextWatcher {
    public final ModifyPhoneNumActivity activity;

    public CancelDispatcher(ModifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this after-edit hook acts; the other two are empty, so each edit gives exactly one
        // refresh.
        ModifyPhoneNumActivity.refreshSubmitState(activity);
    }
}
