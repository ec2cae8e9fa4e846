/*
 * Tracks whether the user has accepted the privacy agreement, stored as a preference string.
 * isAgreementMissing treats a null or empty stored value as not yet agreed. showPrivacyDialog
 * answers FALSE at once when agreement exists. Otherwise it shows a UserPrivacyDialog or, in teen
 * mode, the teen-protection dialog, and answers TRUE if showing fails. acceptAgreement stores "1",
 * runs the application's onCreateInit only when the agreement was missing, and answers TRUE in
 * every case.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.homework.alrato.strategy.StrategyLambda;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.PermissionDialogHelper;
import callback.ResultCallback;
import app.prefs.PreferenceHelper;

public final class PrivacyAgreement {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static boolean isAgreementMissing() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 28146, new Class[0], Boolean.TYPE);
      return proxyResult.isSupported ? (Boolean)proxyResult.result : TextUtils.isEmpty(PreferenceHelper.getString(CommonPreference.KEY_PERMISSION_AGREEMENT));
   }

   public static void showPrivacyDialog(final FragmentActivity activity, final boolean teenMode, final ResultCallback callback) {
      if (!PatchProxy.proxy(new Object[]{activity, new Byte((byte)(teenMode?1:0)), callback}, (Object)null, changeQuickRedirect, true, 28142, new Class[]{Activity.class, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
         if (!isAgreementMissing()) {
            callback.callback(Boolean.FALSE);
         } else {
            if (!PatchProxy.proxy(new Object[]{activity, new Byte((byte)(teenMode?1:0)), callback}, (Object)null, changeQuickRedirect, true, 28143, new Class[]{Activity.class, Boolean.TYPE, ResultCallback.class}, Void.TYPE).isSupported) {
               // On this path no dialog is shown and the callback is not called at all.
               if (activity.isFinishing()) {
                  return;
               }

               try {
                  if (!teenMode) {
                     UserPrivacyDialog dialog = new UserPrivacyDialog(activity);
                     dialog.helper = new UserPrivacyCallback(activity, dialog, callback);
                     dialog.show();
                  } else {
                     PermissionDialogHelper.showTeenProtectDialog(activity, new StrategyLambda(2, activity, callback));
                  }
               } catch (Throwable e) {
                  // A failure while building or showing either dialog answers TRUE, the same value
                  // acceptAgreement sends.
                  callback.callback(Boolean.TRUE);
               }
            }
         }
      }

   }

   public static void acceptAgreement(FragmentActivity activity, ResultCallback callback) {
      if (!PatchProxy.proxy(new Object[]{activity, callback}, (Object)null, changeQuickRedirect, true, 28144, new Class[]{Activity.class, ResultCallback.class}, Void.TYPE).isSupported) {
         if (isAgreementMissing()) {
            PreferenceHelper.putString(CommonPreference.KEY_PERMISSION_AGREEMENT, "1");
            // Runs only on the first acceptance. Later calls skip it because the stored "1" makes
            // isAgreementMissing return false.
            BaseApplication.getInstance().onCreateInit();
         }
         callback.callback(Boolean.TRUE);
      }
   }
}
