/*
 * Holds one target and implements three callbacks, each casting that target to its own type.
 * onClose releases a WebViewSheetHolder unless a patch handles the call. onResult forwards a
 * permissions list to AbsPermissionWebAction, and onDismiss clears a PayStateRetryAction's shake
 * view. Only the callback that matches the target's type can run without a ClassCastException.
 */
package ads;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.PatchProxy;
import com.syronix.action.core.AbsPermissionWebAction;
import com.dradenor.calrevan.correct.v3.legacyui.WebViewSheetHolder;

import java.util.List;

import adconfig.DebugConfig;
import permission.PermissionCallback;
import sheet.OnCloseListener;

public final class AdPermissionCallback implements NativeResponse.AdShakeViewListener, OnCloseListener, PermissionCallback {
   public final Object target;

   public AdPermissionCallback(Object target) {
      this.target = target;
   }

   @Override
   public void onClose() {
      WebViewSheetHolder holder = (WebViewSheetHolder)this.target;
      if (PatchProxy.proxy(new Object[]{holder}, null, WebViewSheetHolder.changeQuickRedirect,
              true, 14059, new Class[]{WebViewSheetHolder.class}, Void.TYPE).isSupported) {
         return;
      }
      holder.release();
   }

   @Override
   public void onResult(Object permissions) {
      // permissions arrive as Object and are cast to a raw List, with no check of the element
      // type.
      AbsPermissionWebAction.onPermissionResult((AbsPermissionWebAction)this.target, (List)permissions);
   }

   @Override
   public void onDismiss() {
      PayStateRetryAction flowAd = (PayStateRetryAction)this.target;
      if (DebugConfig.isDebug) {
         AdLogger.debug("baidu shakeView gone");
      }

      // Once the shake view is gone, the reference is dropped and shakeState returns to 0.
      flowAd.shakeView = null;
      flowAd.shakeState = 0;
   }
}
