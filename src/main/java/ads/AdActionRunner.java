/*
 * Runs one of twelve deferred actions selected by kind, with the target cast to the type that
 * branch expects. Some branches return Unit after a side effect, such as an ad permission click,
 * closing an ad, pausing playback or showing a toast. Others return a value: a stored bidding
 * result, a log string, a new DelayedDismissController or a bidding token. Patched branches ask
 * PatchProxy first and run their own body only when the proxy reports no replacement. Kinds 0 to
 * 10 are explicit; every other value reaches the default branch, which expects a
 * BDFlowExpressAdapter.
 */
package ads;

import com.alrato.ylh.YlhHalfInterstitialAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.baidu.BDFlowExpressAdapter;
import com.alrato.baidu.BDHalfInterstitialAdapter;
import com.alrato.baidu.AlraToBDManager;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.homework.alrato.flow.tool.DispatchFunction;
import com.homework.fastad.strategy.BiddingRequestHandler;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultActivity;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.widget.RecyclePagerAdapter;

import ad.render.BaiduNativeAdRender;
import ad.splash.DelayedDismissController;
import ads.interstitial.dialog.NativeInterstitialDialog;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.adcontainer.FlowAdPresenter;

public final class AdActionRunner implements Function0 {
   /**
    * Branch selector; 0 to 10 are explicit, anything else runs the default branch.
    */
   public final int kind;
   public final Object target;

   public AdActionRunner(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(kind){
         case 0:
         {
            BaiduNativeAdRender this$0 = (BaiduNativeAdRender)this.target;
            // A throwable from permissionClick is caught and its createFailure wrapper is dropped;
            // the caller always gets Unit.
            try {
               this$0.getAd().permissionClick();
               Unit unit = Unit.INSTANCE;
            } catch (Throwable throwable) {
               ResultKt.createFailure(throwable);
            }
            return Unit.INSTANCE;
         }
         case 1:{
            HomeworkOnlineResultActivity this$0 = (HomeworkOnlineResultActivity)this.target;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{this$0}, null,
                    HomeworkOnlineResultActivity.changeQuickRedirect, true, 23329,
                    new Class[]{HomeworkOnlineResultActivity.class}, Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               // Throttle of 2000 ms of elapsed realtime: if the last action was at 10000 and now
               // is 11500, the difference 1500 is below 2000, so nothing happens and the old
               // timestamp is kept.
               if (SystemClock.elapsedRealtime() - this$0.getLastActionTime$app_appRelease() >= 2000L) {
                  // The timestamp is updated before the page check, so a new 2000 ms window starts
                  // even when no toast is shown.
                  this$0.setLastActionTime$app_appRelease(SystemClock.elapsedRealtime());
                  RecyclePagerAdapter recyclePagerAdapter = this$0.getAdapter$app_appRelease();
                  // A null adapter counts as zero pages; the toast appears only with two or more
                  // pages.
                  int n = 0;
                  if (recyclePagerAdapter != null)
                     n = recyclePagerAdapter.getCount();

                  if(n > 1) {
                     ToastUtils.showToast(this$0.getResources().getString(R.string.son_parent_tool_text_son_xz_shuaxin07));
                  }
               }
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }
         case 2:
            // Returns the handler's stored biddingResult as is, with no patch check.
            return ((BiddingRequestHandler)this.target).biddingResult;

         case 3:
            // The target must be an Integer ad type, which is appended to the skip log message.
            return "SmartDrop 跳过 reason=非信息流, adType=" + (Integer) this.target;

         case 4: {
            final AbstractCalreVanActivity activity = (AbstractCalreVanActivity) this.target;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                    AbstractCalreVanActivity.changeQuickRedirect, true, 14826,
                    new Class[]{AbstractCalreVanActivity.class}, Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               activity.pauseAdPlayback();
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }
         case 5:
         {
            FlowAdPresenter f = (FlowAdPresenter) this.target;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, null, FlowAdPresenter.changeQuickRedirect, true,
                    3405, new Class[]{FlowAdPresenter.class}, Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               f.closeAd(false);
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }

         case 6:{
            CsjRewardActivity csjRewardActivity = (CsjRewardActivity) this.target;
            // The trailing 34 was the defaults mask: the handler (the main looper's) and shouldDismiss
            // (none) keep their defaults.
            return new DelayedDismissController(csjRewardActivity, new Handler(Looper.getMainLooper()),
                    (kotlin.jvm.functions.Function0) new com.homework.alrato.strategy.BranchSupplier(csjRewardActivity, 4),
                    (kotlin.jvm.functions.Function0) new androidx.room.h(csjRewardActivity, 7),
                    new DispatchFunction(csjRewardActivity, 5), null);
         }

         case 7:{
            final View view = (View) this.target;
            // Returns a log message for the view instead of Unit.
            return "removed rotate callback for view=" + view;

         }

         case 8:{
            final ImageView this$0 = (ImageView) this.target;
            // Both checks guard the same view: the image is cleared first, then the view is
            // hidden.
            if(this$0 != null){
               this$0.setImageResource(0);
            }
            if(this$0 != null){
               this$0.setVisibility(View.GONE);
            }

            return Unit.INSTANCE;
         }
         case 9:{
            final NativeInterstitialDialog $this_hideFloatOnTouchInsideActivity = (NativeInterstitialDialog) this.target;
            Activity activity = $this_hideFloatOnTouchInsideActivity.activity;
            // A null or finishing activity skips the dismissal; otherwise a showing dialog is
            // dismissed, and the dialog and adView are cleared.
            if (activity != null && !activity.isFinishing()) {
               activity = $this_hideFloatOnTouchInsideActivity.activity;
               if (activity == null || !activity.isDestroyed()) {
                  Dialog dialog = $this_hideFloatOnTouchInsideActivity.dialog;
                  if (dialog != null && dialog.isShowing()) {
                     dialog = $this_hideFloatOnTouchInsideActivity.dialog;
                     if (dialog != null) {
                        dialog.dismiss();
                     }

                     $this_hideFloatOnTouchInsideActivity.dialog = null;
                     $this_hideFloatOnTouchInsideActivity.adView = null;
                  }
               }
            }

            // The bidder is told the interstitial closed on every call, before the release check.
            YlhHalfInterstitialAdapter.AdListener reporter = $this_hideFloatOnTouchInsideActivity.listener;
            if (reporter != null) {
               reporter.bidder.onInterstitialClosed();
            }

            // getAndSet(true) lets only the first call destroy the native ad; later calls skip it.
            if (!$this_hideFloatOnTouchInsideActivity.getReleased().getAndSet(true)) {
               $this_hideFloatOnTouchInsideActivity.getNativeAd().destroy();
            }

            return Unit.INSTANCE;
         }
         case 10:
         {
            final CalreVanMultiActivity $this_checkLoginAndShare = (CalreVanMultiActivity)this.target;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{$this_checkLoginAndShare}, null,
                    CalreVanMultiActivity.changeQuickRedirect, true, 15528,
                    new Class[]{CalreVanMultiActivity.class}, Unit.class);
            Unit unitResult;
            if (result.isSupported) {
               unitResult = (Unit) result.result;
            } else {
               // On the unpatched path the call goes straight to checkLoginAndShare.
               $this_checkLoginAndShare.checkLoginAndShare();
               unitResult = Unit.INSTANCE;
            }
            return unitResult;
         }
         default:
            final String biddingToken;
            // Without a nativeManager the token is null; otherwise it is requested with the shared
            // AlraToBDManager.biddingParams.
            BaiduNativeManager nativeManager = ((BDFlowExpressAdapter)this.target).nativeManager;
            if (nativeManager != null) {
               biddingToken = nativeManager.getExpressFeedBiddingToken(AlraToBDManager.biddingParams);
            } else {
               biddingToken = null;
            }

            return biddingToken;
      }
   }
}
