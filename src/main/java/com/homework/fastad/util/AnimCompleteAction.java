/*
 * Packs eleven unrelated zero-argument actions behind one Kotlin Function0. The constructor stores
 * a payload and a caseId, and invoke switches on caseId to decide both what the payload is cast to
 * and what is done with it. Cases 0, 1 and 5 build log strings from a code position id, SmartDrop
 * data or an ad slot. The other cases reload a search page, remove a loading view, close reward
 * ads, fail a splash render, clear an image, rebuild a view pager or create a rounded-corner
 * transformation. A payload whose type does not match its case throws ClassCastException. Cases 1,
 * 2, 8 and default first ask Robust's PatchProxy whether a patch handles the call.
 */
package com.homework.fastad.util;

import android.view.View;
import com.homework.alrato.util.SmartDropStateStore;

import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrato.api.reward.RewardAd3Activity;
import com.alrato.csj.half.reward.CsjRewardActivity;
import com.homework.fastad.common.AdSlot;
import com.homework.alrato.model.local.SmartDropData;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;
import com.dradenor.parent.activity.practice.dialog.ImageChoiceAdapter;
import app.prefs.GuideViewHelper;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.PdfLottieLoadingView;
import com.dradenor.parent.widget.RoundedTransformation;

import java.util.Map;

import app.splash.SplashAdController;
import splashrender.SplashRenderListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What invoke returns depends on the case: a String for the log cases, Unit for the UI and ad
 * actions, and a RoundedTransformation for the default case.
 */
public final class AnimCompleteAction implements Function0 {
    public final int caseId;
    public final Object payload;

    public AnimCompleteAction(Object payload, int caseId) {
        this.caseId = caseId;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // The message is fixed apart from the id. It reports a full pass with no sampling
                // because the feature was switched off while waiting for the lock.
                return android.support.v4.media.TextJoiner.b("SmartDrop 过滤跳过 codePosId=", (String) this.payload,
                        ", reason=等待锁期间关闭, 放行概率=100%, 过滤概率=0%, 本次=直接放行（未抽样）, filterStrategy=0");
            case 1:
                SmartDropData smartDropData = (SmartDropData) this.payload;
                // When a Robust redirect is registered for method id 4586 and reports isSupported,
                // its String replaces the message built below; otherwise execution falls through.
                PatchProxyResult saveResult = PatchProxy.proxy(new Object[]{smartDropData}, null, SmartDropStateStore.changeQuickRedirect, true, 4586, new Class[]{SmartDropData.class}, String.class);
                if (saveResult.isSupported) {
                    return (String) saveResult.result;
                }
                String bizDate = smartDropData.getBizDate();
                Map coolStateMap = smartDropData.getCoolStateMap();
                // A null cool-state map logs count=0, so a missing map and an empty save read the
                // same. The text also notes that the preferences write was only submitted with
                // apply, not confirmed on disk.
                return "SmartDrop SP保存提交 day=" + bizDate + ", count=" + (coolStateMap != null ? coolStateMap.size() : 0) + ", 注意=apply已提交并非磁盘完成";
            case 2:
                AbstractCalreVanActivity calreVanActivity = (AbstractCalreVanActivity) this.payload;
                // The proxy id and the Unit return type must match the patched target's
                // signature, or the redirect will not match this call.
                PatchProxyResult searchResult = PatchProxy.proxy(new Object[]{calreVanActivity}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14824, new Class[]{AbstractCalreVanActivity.class}, Unit.class);
                if (searchResult.isSupported) {
                    return (Unit) searchResult.result;
                }
                // The page's content is asked for again.
                calreVanActivity.searchAgain();
                return Unit.INSTANCE;
            case 3:
                // The PDF preview's loading animation is done: the view leaves its parent on its
                // next frame.
                PdfLottieLoadingView lottieView = (PdfLottieLoadingView) this.payload;
                // Removal is posted to the view's message queue instead of done inline, so it runs
                // after this invoke has returned.
                lottieView.post(() -> GuideViewHelper.removeFromParent(lottieView));
                return Unit.INSTANCE;
            case 4:
                Object obj = this.payload;
                ((CsjRewardActivity) obj).lastShowTime = 0L;
                ((CsjRewardActivity) obj).closeAd();
                return Unit.INSTANCE;
            case 5:
                AdSlot adSlot = (AdSlot) this.payload;
                // Both ids are reached through getAdPos and getAdCodePos, so either getter
                // returning null makes this line throw NullPointerException.
                return "KS 降级摇一摇" + adSlot.getAdPos().adId + " :" + adSlot.getAdCodePos().codePosId;
            case 6:
                // The KS splash's render listener (its adapter's) fails the show.
                SplashRenderListener renderListener = ((SplashAdController) this.payload).getCallback();
                if (renderListener != null) {
                    // Error code 1 with a fixed message. A controller with no callback makes this
                    // case a no-op that still returns Unit.
                    renderListener.onFail(1, "ks splash error");
                }
                return Unit.INSTANCE;
            case 7:
                ImageView imageView = (ImageView) this.payload;
                // Resource id 0 clears the drawable before the view is hidden.
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 8:
                CalreVanMultiActivity calreVanMultiActivity = (CalreVanMultiActivity) this.payload;
                PatchProxyResult multiResult = PatchProxy.proxy(new Object[]{calreVanMultiActivity}, null, CalreVanMultiActivity.changeQuickRedirect, true, 15526, new Class[]{CalreVanMultiActivity.class}, Unit.class);
                if (multiResult.isSupported) {
                    return (Unit) multiResult.result;
                }
                // The page index is captured before setAdapter because reassigning the adapter can
                // move the pager off its page. For example, a pager on page 2 is set back to 2
                // below, and the indicator also shows 2 after the rebuild.
                int currentItem = calreVanMultiActivity.getViewPager().getCurrentItem();
                ViewPager viewPager = calreVanMultiActivity.getViewPager();
                if (viewPager != null) {
                    viewPager.setAdapter(calreVanMultiActivity.adapter);
                }
                PagerAdapter pagerAdapter = calreVanMultiActivity.adapter;
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                calreVanMultiActivity.getViewPager().setCurrentItem(currentItem);
                calreVanMultiActivity.updatePageIndicator(currentItem);
                return Unit.INSTANCE;
            case 9:
                RewardAd3Activity rewardAd3Activity = (RewardAd3Activity) this.payload;
                // A page already finishing is not closed a second time.
                if (!rewardAd3Activity.isFinishing()) {
                    rewardAd3Activity.closeAd();
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.payload;
                PatchProxyResult transformResult = PatchProxy.proxy(new Object[]{context}, null, ImageChoiceAdapter.changeQuickRedirect, true, 22601, new Class[]{Context.class}, RoundedTransformation.class);
                if (transformResult.isSupported) {
                    return (RoundedTransformation) transformResult.result;
                }
                // Corner sizes are 8dp and 16dp converted to pixels for the app's screen. The
                // array puts 8dp in its first and last slots and 16dp in the two middle slots, and
                // 15 is passed through unchanged.
                int dpToPxOfApp = ScreenUtil.dpToPxOfApp(8.0f);
                int dpToPxOfApp2 = ScreenUtil.dpToPxOfApp(16.0f);
                return new RoundedTransformation(context, 15, new int[]{dpToPxOfApp, dpToPxOfApp2, dpToPxOfApp2, dpToPxOfApp});
        }
    }
}
