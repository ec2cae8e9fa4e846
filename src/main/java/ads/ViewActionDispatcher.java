/*
 * Runs one of ten view and ad tasks chosen by kind, each against a target of the type that kind
 * expects. The tasks are: an ad permission click, a Room tracker step reached by reflection, a new
 * search, a refresh of the result sheet, a page-data-loaded notice, loading the current exercise
 * book page, a log message, a rounded image transformation, resuming a reward video, and
 * dismissing a splash banner. Most of them first let PatchProxy.proxy take over the call. Most
 * return Unit.INSTANCE; the others return a message, the tracker lambda's result or a
 * RoundedTransformation.
 */
package ads;

import android.content.Context;
import android.view.View;

import androidx.room.InvalidationTracker;
import androidx.viewpager.widget.ViewPager;

import com.alrato.api.reward.RewardAd2Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.splash.SplashAdCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.book.ExerciseBookActivity;
import com.dradenor.calrevan.book.ExerciseBookPage;
import com.dradenor.calrevan.book.ExerciseBookPageAdapter;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;
import com.dradenor.calrevan.search.FuseNewResultView;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExerciseRecyclerAdapter;
import com.dradenor.parent.activity.search.widget.HomeworkResultPage;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.widget.RoundedTransformation;

import ad.render.BaiduNativeAdRender;
import apisplash.AdBannerHolder;
import app.AppContextHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewActionDispatcher implements Function0 {
    public final int kind;
    public final Object target;

    public ViewActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind other than 0 to 8 goes to the default branch and must come with an
        // AdBannerHolder.
        int i = this.kind;
        Object obj = this.target;
        // page stays null when there is no page adapter, so case 5 then skips loading.
        ExerciseBookPage page = null;
        switch (i) {
            case 0:
                BaiduNativeAdRender render = (BaiduNativeAdRender) obj;
                // Errors from the SDK permission click are caught and passed to
                // ResultKt.createFailure, so the call returns Unit.INSTANCE either way.
                try {
                    render.getAd().permissionClick();
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return Unit.INSTANCE;
            case 1:
                InvalidationTracker param = (InvalidationTracker) obj;
                // The tracker's third step (its init lambda, whether the database is open); the
                // served Room keeps it private (_init_$lambda$2), so it is reached by its name.
                try {
                    java.lang.reflect.Method lambda = InvalidationTracker.class.getDeclaredMethod("_init_$lambda$2", InvalidationTracker.class);
                    lambda.setAccessible(true);
                    // The tracker is passed as the single argument with a null receiver. Whatever
                    // the method returns is returned unchanged.
                    return lambda.invoke(null, param);
                } catch (ReflectiveOperationException e) {
                    // Any ReflectiveOperationException, including the InvocationTargetException
                    // that wraps an error thrown inside the method, comes out as
                    // IllegalStateException.
                    throw new IllegalStateException(e);
                }
            case 2:
                AbstractCalreVanActivity searchActivity = (AbstractCalreVanActivity) obj;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{searchActivity}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14829, new Class[]{AbstractCalreVanActivity.class}, Unit.class);
                if (proxy.isSupported) {
                    return (Unit) proxy.result;
                }
                searchActivity.searchAgain();
                return Unit.INSTANCE;
            case 3:
                FuseNewResultView resultView = (FuseNewResultView) obj;
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{resultView}, null, FuseNewResultView.changeQuickRedirect, true, 15081, new Class[]{FuseNewResultView.class}, Unit.class);
                if (proxy2.isSupported) {
                    return (Unit) proxy2.result;
                }
                ViewPager viewPager = resultView.viewPager;
                // With no view pager the lookup index is -1. A null model from getModel skips the
                // whole update.
                int currentItem = viewPager != null ? viewPager.getCurrentItem() : -1;
                FuseDetailModel model = resultView.getMAdapter().getModel(currentItem);
                if (model != null) {
                    resultView.setNeedsReload(model.isShowBottom());
                    ViewPagerBottomSheetBehavior<View> viewPagerBottomSheetBehavior = resultView.getBottomSheetBehavior();
                    // Without a bottom sheet behavior the state passed is 4. The reload flag
                    // passed is the one set just above from the model's isShowBottom.
                    resultView.onSheetStateUpdated(viewPagerBottomSheetBehavior != null ? viewPagerBottomSheetBehavior.getState() : 4, resultView.getNeedsReload());
                }
                return Unit.INSTANCE;
            case 4:
                HomeworkResultPage resultPage = (HomeworkResultPage) obj;
                PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{resultPage}, null, HomeworkResultPage.changeQuickRedirect, true, 24786, new Class[]{HomeworkResultPage.class}, Unit.class);
                if (proxy3.isSupported) {
                    return (Unit) proxy3.result;
                }
                // The draw-all-success value is cleared first, and only then is the listener, if
                // set, told that the page data is loaded.
                resultPage.getMDecorContainer().setMDrawAllSuccess(null);
                HomeworkResultPage.PageDataLoadListener mPageDataLoadListener$app_appRelease = resultPage.getMPageDataLoadListener$app_appRelease();
                if (mPageDataLoadListener$app_appRelease != null) {
                    mPageDataLoadListener$app_appRelease.onPageDataLoaded();
                }
                return Unit.INSTANCE;
            case 5:
                ExerciseBookActivity exerciseBookActivity = (ExerciseBookActivity) obj;
                PatchProxyResult proxy4 = PatchProxy.proxy(new Object[]{exerciseBookActivity}, null, ExerciseBookActivity.changeQuickRedirect, true, 13644, new Class[]{ExerciseBookActivity.class}, Unit.class);
                if (proxy4.isSupported) {
                    return (Unit) proxy4.result;
                }
                ExerciseBookPageAdapter exerciseBookPageAdapter = exerciseBookActivity.getPageAdapter();
                if (exerciseBookPageAdapter != null) {
                    // The page is taken from the pager's current item, so only the page on screen
                    // loads its question details.
                    page = exerciseBookPageAdapter.getPage(exerciseBookActivity.getViewPager().getCurrentItem());
                }
                if (page != null) {
                    page.loadAllQuestionDetailData();
                }
                return Unit.INSTANCE;
            case 6:
                // Only builds a log message; nothing is removed here.
                return "removed existing rotate callback for view=" + ((View) obj);
            case 7:
                PhotographSyncExerciseRecyclerAdapter exerciseAdapter = (PhotographSyncExerciseRecyclerAdapter) obj;
                PatchProxyResult proxy5 = PatchProxy.proxy(new Object[]{exerciseAdapter}, null, PhotographSyncExerciseRecyclerAdapter.changeQuickRedirect, true, 22099, new Class[]{PhotographSyncExerciseRecyclerAdapter.class}, RoundedTransformation.class);
                if (proxy5.isSupported) {
                    return (RoundedTransformation) proxy5.result;
                }
                // 8 dp and 16 dp are converted to pixels; on a screen with a density of 2 that
                // gives 16 px and 32 px.
                int smallRadius = ScreenUtil.dpToPxOfApp(8.0f);
                int largeRadius = ScreenUtil.dpToPxOfApp(16.0f);
                // The transformation only reaches Glide through the context, so the app's serves.
                Context context = AppContextHolder.context;
                ChangeQuickRedirect changeQuickRedirect = RoundedTransformation.changeQuickRedirect;
                // The radius array holds small, large, large, small in that order. 15 is passed as
                // it is.
                return new RoundedTransformation(context, 15, new int[]{smallRadius, largeRadius, largeRadius, smallRadius});
            case 8:
                RewardAdBaseActivity rewardActivity = (RewardAd2Activity) obj;
                // The video layout and the countdown are each resumed only if present, and a
                // missing one doesn't block the other.
                BaseVideoPlayLayout baseVideoPlayLayout = rewardActivity.videoPlayLayout;
                if (baseVideoPlayLayout != null) {
                    baseVideoPlayLayout.onResume();
                }
                com.homework.fastad.util.AdCountdown countDown = rewardActivity.countdown;
                if (countDown != null) {
                    countDown.resume();
                }
                return Unit.INSTANCE;
            default:
                AdBannerHolder splashView = (AdBannerHolder) obj;
                // The pending hide is removed first, so it cannot run after the dismiss is
                // reported.
                Runnable runnable = splashView.hideRunnable;
                android.view.ViewGroup root = splashView.getContainer();
                // The pending hide is removed only when both the runnable and the container exist.
                // The dismissal carries the ad slot's code position and is reported only if a
                // splash callback is set.
                if (runnable != null && root != null) {
                    root.removeCallbacks(runnable);
                }
                SplashAdCallback callback = splashView.splashCallback;
                if (callback != null) {
                    callback.onAdDismissed(splashView.getAdSlot().getAdCodePos());
                }
                return Unit.INSTANCE;
        }
    }
}
