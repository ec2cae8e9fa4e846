/*
 * Runs one of eleven small deferred actions, chosen by kind, against a target that each branch
 * casts to the type it expects. Kinds 0 to 9 each have their own branch, and any other value falls
 * to the default, which sets a background resource on an AdLayoutView. Most branches close or
 * dismiss an ad view, report the close, or stop video. Several branches first ask PatchProxy for a
 * replacement result and run their own body only when the proxy reports none. A kind paired with a
 * target of the wrong type fails with ClassCastException at the cast.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.mobads.sdk.api.XNativeView;
import com.alrato.api.reward.RewardAd1Activity;
import com.alrato.baidu.RenderErrorReporter;
import com.alrato.baidu.BDHalfSplashAdapter;
import com.homework.fastad.splash.SplashAdCallback;
import com.homework.handwriting.HandwritingSearchActivity;
import com.homework.handwriting.viewmodel.HandwritingViewModel;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camel.cameraview.CameraController;
import com.dradenor.parent.activity.feedback.FeedbackHelper;

import action.FlowAdAction;
import app.ad.view2.InterstitialDialogView;
import ad.render.BaiduNativeAdRender;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import layout.AdLayoutView;
import app.adcontainer.FlowAdPresenter;
import ad.splash2.BaiduHalfSplashView;
import template.ImageTemplateView;

public final class AdActionInvoker implements Function0 {
   /**
    * Selects the branch in invoke; values outside 0 to 9 take the default branch.
    */
   public final int kind;
   /**
    * Receiver of the action; its runtime type must match the type that kind's branch casts it to.
    */
   public final Object target;

   public AdActionInvoker(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(this.kind){
         case 0:
         {
            BaiduNativeAdRender this$0 = (BaiduNativeAdRender)this.target;

            // A throwable from privacyClick is caught and its createFailure wrapper is discarded,
            // so the call never propagates and Unit is still returned.
            try {
               this$0.getAd().privacyClick();
               Unit unit = Unit.INSTANCE;
            } catch (Throwable throwable) {
               ResultKt.createFailure(throwable);
            }

            return Unit.INSTANCE;
         }
         case 1:{
            InterstitialDialogView this$0 = (InterstitialDialogView)this.target;
            // The dialog is dismissed only when the host activity is present, not finishing and
            // not destroyed; the close report and the release check below run in every case.
            if (this$0.getActivity() != null) {
               Activity activity = this$0.getActivity();
               if (activity == null || !activity.isFinishing()) {
                  activity = this$0.getActivity();
                  if (activity == null || !activity.isDestroyed()) {
                     Dialog dialog = this$0.getDialog();
                     if (dialog != null) {
                        if (dialog != null && dialog.isShowing()) {
                           dialog = this$0.getDialog();
                           if (dialog != null) {
                              dialog.dismiss();
                           }

                           // Dialog and container are cleared after the dismiss, so a later call
                           // finds dialog null and skips this block.
                           this$0.setDialog(null);
                           this$0.setContainer(null);
                        }
                     }
                  }
               }
            }

            RenderErrorReporter reporter = this$0.getAdapterListener();
            if (reporter != null) {
               reporter.adapter.onInterstitialClosed();
            }

            // getAndSet(true) lets only the first call stop the video; later calls still report
            // the close above, then return here.
            if (this$0.getReleased().getAndSet(true)) {
               return Unit.INSTANCE;
            }

            XNativeView videoView = this$0.getNativeView();
            if (videoView != null) {
               videoView.stop();
            }

            return Unit.INSTANCE;

         }
         case 2:
         {
            HandwritingSearchActivity activity = (HandwritingSearchActivity)this.target;
            // When the patch proxy reports support, its result is returned as the view model;
            // otherwise ViewModelProvider scoped to the activity supplies it, which gives back the
            // same instance while the activity's store lives.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                    HandwritingSearchActivity.changeQuickRedirect, true, 4747,
                    new Class[]{HandwritingSearchActivity.class}, HandwritingViewModel.class);
            return result.isSupported ? (HandwritingViewModel) result.result
                    : (HandwritingViewModel) new ViewModelProvider(activity).get(HandwritingViewModel.class);
         }
         case 3:
         {
            CameraController controller = (CameraController)this.target;
            Unit sessionResult = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], controller,
                    CameraController.changeQuickRedirect, false, 6602, new Class[0], Unit.class);
            // On the unpatched path surfaceReady is set before message 4 is posted, and
            // sessionResult is left null, so that value is returned.
            if (result.isSupported) {
               sessionResult = (Unit) result.result;
            } else {
               CameraController.trace("123");
               CameraController.LOGGER.debug("onSurface Ready and post MSG_CREATE_SESSION");
               controller.surfaceReady = true;
               controller.sendMessage(4);
            }
            return sessionResult;
         }
         case 4:
         {
            FeedbackHelper helper = (FeedbackHelper)this.target;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{helper}, null,
                    FeedbackHelper.changeQuickRedirect, true, 20222, new Class[]{FeedbackHelper.class},
                    Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               // The helper is marked not visible before its dialog is dismissed, so re-entrant
               // calls see it as closed.
               helper.setVisible(false);
               helper.dismiss();
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }
         case 5:
         {
            // The dismissal is reported with the adapter's codePos; nothing happens when either
            // the listener or the splash callback is null.
            BDHalfSplashAdapter.RenderErrorListener listener = ((BaiduHalfSplashView)this.target).getListener();
            if (listener != null) {
               SplashAdCallback callback = listener.adapter.getSplashCallback();
               if (callback != null) {
                  callback.onAdDismissed(listener.adapter.codePos);
               }
            }
            return Unit.INSTANCE;
         }
         case 6:
         {
            FlowAdAction action = (FlowAdAction)this.target;
            // Checks the FlowAdPresenter patch redirect; when no patch handles the call, perform
            // runs on the action and Unit is returned.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, FlowAdPresenter.changeQuickRedirect, true,
                    3404, new Class[]{FlowAdAction.class}, Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               action.perform();
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }
         case 7:
            // Returns a log message string instead of Unit, built from the view's toString.
            return "removed shake callback for view=" + (View) this.target;
         case 8:
         {
            // This branch and the default apply the same background resource, to an
            // ImageTemplateView and an AdLayoutView; a null backgroundView is left as is.
            View backgroundView = ((ImageTemplateView)this.target).backgroundView;
            if (backgroundView != null) {
               backgroundView.setBackgroundResource(2131232757);
            }
            return Unit.INSTANCE;
         }
         case 9:
         {
            RewardAd1Activity activity = (RewardAd1Activity)this.target;
            // latestValue is zeroed before onValueChanged(0), so any read of the field inside that
            // callback already sees 0.
            activity.latestValue = 0L;
            activity.onValueChanged(0L);
            return Unit.INSTANCE;
         }
         default:
         {
            View backgroundView = ((AdLayoutView)this.target).backgroundView;
            if (backgroundView != null) {
               backgroundView.setBackgroundResource(2131232757);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
