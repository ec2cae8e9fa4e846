/*
 * Passes callbacks from eight listener interfaces to one stored object, target, which each method
 * casts to the type it needs: a permission list result, a retry click on the game loading page,
 * the dismissal of an ad shake view, an image redraw, a scroll change, a one-key login result, a
 * player device-info event, and the loss of a web renderer process. Because each method casts to a
 * fixed type, an instance must only be registered for the callback that matches its target, or the
 * first call throws ClassCastException. Most methods first offer the call to PatchProxy.proxy and
 * skip their own body when the result reports isSupported.
 */
package ads;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.google.android.exoplayer2.Player;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.webchrome.RenderProcessGoneInfo;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.brivolix.framework.view.touch.TouchImageView;
import com.dradenor.approve.OneKeyRequestCallback;
import com.dradenor.calrevan.search.FuseAnswerViewHolder;
import com.dradenor.calrevan.search.FuseNewResultDialogAdapter;
import com.dradenor.calrevan.search.FuseResultViewHolder;
import com.dradenor.calrevan.search.QuestionQueueViewHolder;
import com.dradenor.calrevan.utils.EventUtils;
import com.dradenor.calrevan.utils.PermissionRequestCallback;
import com.dradenor.calrevan.utils.StoragePermissionHelper;
import com.dradenor.imp.widget.view.CustomNestedScrollView;
import com.dradenor.parent.activity.game.GameBaseActivity;
import com.dradenor.parent.activity.game.GameMathInitiationLoadingActivity;
import com.dradenor.parent.activity.passport.SytaRexAuthCoroutineKt;
import com.dradenor.parent.activity.passport.SytaRexManager;
import com.dradenor.parent.activity.passport.PassportEvent2;
import com.dradenor.parent.activity.passport.UserPassportViewModel;
import com.dradenor.parent.explain.view.GameLoadingProgressView;

import handwriting.share.BubbleState;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlinx.coroutines.Job;

import adconfig.DebugConfig;
import app.permission.ListResultListener;
import app.net.errors.StatsLogger;

public final class CallbackHandler implements NativeResponse.AdShakeViewListener, com.google.android.exoplayer2.util.ListenerSet.Event, HybridWebView.RenderProcessGoneListener, ListResultListener, NestedScrollView.OnScrollChangeListener, OneKeyRequestCallback, GameBaseActivity.GameClickCallback, TouchImageView.OnDrawListener {
    /**
     * Set once in the constructor and read by every callback, each casting it to a different type,
     * so one instance serves only one of the listener roles.
     */
    public final Object target;

    public CallbackHandler(Object obj) {
        this.target = obj;
    }

    /**
     * The target must be a PermissionRequestCallback. The result list is passed only to the first
     * proxy check; the granted path saves the callback's own permissions field, not this list.
     */
    @Override // app.permission.ListResultListener
    public void onResult(Object obj) {
        PermissionRequestCallback onResult = (PermissionRequestCallback) this.target;
        Object[] objArr = {onResult, (List) obj};
        ChangeQuickRedirect changeQuickRedirect = EventUtils.changeQuickRedirect;
        Class[] clsArr = {EventUtils.TypedMarker.class, List.class};
        Class cls = Void.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 16195, clsArr, cls);
        // There are three proxy checks in a row, and the body below runs only when none of them is
        // supported. If any one is supported, this method does nothing more and the callback is
        // not invoked here.
        if (!proxy.isSupported) {
            // This empty array is only the argument for the two inner proxy checks.
            String[] inHandleList = new String[0];
            ChangeQuickRedirect changeQuickRedirect2 = PermissionRequestCallback.changeQuickRedirect;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{inHandleList}, onResult, changeQuickRedirect2, false, 16112, new Class[]{Object[].class}, cls);
            if (!proxy2.isSupported) {
                if (!PatchProxy.proxy(new Object[]{inHandleList}, onResult, changeQuickRedirect2, false, 16110, new Class[]{String[].class}, cls).isSupported) {
                    String[] strArr = onResult.permissions;
                    // The permissions are saved as granted for the callback's activity before the
                    // callback receives TRUE, so the saved state is already in place when the
                    // callback runs.
                    StoragePermissionHelper.saveGranted(onResult.activity, strArr);
                    onResult.callback.invoke(Boolean.TRUE);
                    return;
                }
            }
        }
    }

    /**
     * Resets the game loading page for a new attempt. The list state goes back to the main view,
     * and both the progress field and the progress view go to 0. Only after that does it set up
     * the content and load the game URL.
     */
    @Override
    public void onClick(View view) {
        GameMathInitiationLoadingActivity activity = (GameMathInitiationLoadingActivity) this.target;
        if (PatchProxy.proxy(new Object[]{activity, view}, null, GameMathInitiationLoadingActivity.changeQuickRedirect, true, 20374, new Class[]{GameMathInitiationLoadingActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        ListStateController stateController = activity.pageLoader;
        // The page loader and the progress view can each be null; a missing one is skipped and the
        // reload still goes ahead.
        if (stateController != null) {
            stateController.showView(ListStateController.ListState.MAIN_VIEW);
        }
        activity.progress = 0;
        GameLoadingProgressView progressView = activity.progressView;
        if (progressView != null) {
            progressView.upadteProgress(0);
        }
        activity.setupContent();
        activity.loadGameUrl();
    }

    /**
     * The render drops its native view and returns to load state 0. The log line is written only
     * when DebugConfig.isDebug is set.
     */
    @Override
    public void onDismiss() {
        FlowAdView render = (FlowAdView) this.target;
        if (DebugConfig.isDebug) {
            AdLogger.debug("baidu shakeView gone");
        }
        render.setNativeView(null);
        render.setLoadState(0);
    }

    /** The bubbles follow the picture's zoom and pan: its matrix and bounds go to the bubble container on each draw. */
    @Override
    public void onDraw(TouchImageView touchImageView) {
        BubbleState bubbleState = (BubbleState) this.target;
        // Without a bubble container the draw is ignored. An image with no drawable sends null
        // bounds, while the matrix and view width are still passed.
        if (bubbleState.bubbleContainer != null) {
            android.graphics.drawable.Drawable drawable = touchImageView.getDrawable();
            bubbleState.bubbleContainer.setMatrixAndBounds(touchImageView.getImageMatrix(),
                    drawable != null ? drawable.getBounds() : null, touchImageView.getWidth());
        }
    }

    /**
     * Passes all four scroll values unchanged, in the listener's order (new x, new y, old x, old
     * y), together with the target view, to the static dispatcher.
     */
    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        CustomNestedScrollView.dispatchScrollChange((CustomNestedScrollView) this.target, nestedScrollView, i, i2, i3, i4);
    }

    /**
     * A result code of 0 is handled as success: unless one of two proxy checks takes over, it
     * starts the auth coroutine on the view model. Any other code shows str as an error and sends
     * a StartOtherLogin(true) event.
     */
    @Override // com.dradenor.approve.OneKeyRequestCallback
    public void onResult(final int i, String str) {
        UserPassportViewModel viewModel = (UserPassportViewModel) this.target;
        if (PatchProxy.proxy(new Object[]{viewModel, Integer.valueOf(i), str}, null, UserPassportViewModel.changeQuickRedirect, true, 21041, new Class[]{UserPassportViewModel.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChangeQuickRedirect changeQuickRedirect = SytaRexManager.changeQuickRedirect;
        if (i == 0) {
            // The first check is static and the second is on the instance. A supported result from
            // either one ends the call, and the coroutine is not started.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewModel}, null, UserPassportViewModel.changeQuickRedirect, true, 21023, new Class[]{UserPassportViewModel.class}, Job.class);
            if (result.isSupported) {
                Job job = (Job) result.result;
                return;
            }
            PatchProxyResult result1 = PatchProxy.proxy(new Object[0], viewModel, UserPassportViewModel.changeQuickRedirect, false, 21015, new Class[0], Job.class);
            if (result1.isSupported) {
                Job job = (Job) result1.result;
                return;
            }
            SytaRexAuthCoroutineKt.sytaRexAuthCoroutine(viewModel);
            return;
        }
        // A null message is shown as the empty string, so showError never receives null. The event
        // is sent after the error is shown.
        viewModel.showError(str == null ? "" : str);
        UserPassportViewModel.sendEvent(viewModel, new PassportEvent2.StartOtherLogin(true));
    }

    /**
     * ListenerSet calls invoke once for each registered listener. Here the target is the
     * DeviceInfo, so every Player.Listener receives the same object through onDeviceInfoChanged.
     */
    @Override
    public void invoke(Object obj) {
        com.google.android.exoplayer2.DeviceInfo player = (com.google.android.exoplayer2.DeviceInfo) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onDeviceInfoChanged(player);
    }

    /**
     * Returns true only when the renderer crashed and a view holder whose web view is the lost one
     * is found. It returns false when the process went away without a crash or when no holder
     * matches. A supported proxy result replaces this whole decision.
     */
    @Override
    public boolean retryRender(WebView webView, RenderProcessGoneInfo detail) {
        FuseNewResultDialogAdapter adapter = (FuseNewResultDialogAdapter) this.target;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapter, webView, detail}, null, FuseNewResultDialogAdapter.changeQuickRedirect, true, 15033, new Class[]{FuseNewResultDialogAdapter.class, WebView.class, RenderProcessGoneInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Boolean didCrash = detail.didCrash();
        Integer priority = detail.getRendererPriority();
        Log.i("FNRDAdapter", "handleRenderProcessGone " + didCrash + " " + priority);
        // The crash flag and renderer priority go both to the log and to the stats event under the
        // same names.
        StatsLogger.send("FUSE_RESULT_RENDER_PROCESS_GONE", "didCrash", String.valueOf(detail.didCrash()), "priority", String.valueOf(detail.getRendererPriority()));
        FuseResultViewHolder fuseResultViewHolder = null;
        if (detail.didCrash()) {
            SparseArray<WeakReference<QuestionQueueViewHolder>> imageHolders = adapter.queueHolders;
            SparseArray<WeakReference<FuseAnswerViewHolder>> textHolders = adapter.answerHolders;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{webView}, adapter, FuseNewResultDialogAdapter.changeQuickRedirect, false, 15001, new Class[]{WebView.class}, FuseResultViewHolder.class);
            if (proxy2.isSupported) {
                fuseResultViewHolder = (FuseResultViewHolder) proxy2.result;
            } else {
                // 先在文本结果中查找崩溃的 WebView，再查找图片结果
                int size = textHolders.size();
                // i walks the image holders and i2 walks the text holders. The outer loop scans
                // the text holders first. When they run out, the inner loop scans the image
                // holders once, and then the outer loop ends. For example, with two text holders
                // and no match, then three image holders where the third matches, the result is
                // that image holder.
                int i = 0;
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        int size2 = imageHolders.size();
                        while (true) {
                            if (i >= size2) {
                                break;
                            }
                            WeakReference<QuestionQueueViewHolder> valueAt = imageHolders.valueAt(i);
                            QuestionQueueViewHolder questionQueueViewHolder = valueAt == null ? null : valueAt.get();
                            // A holder whose weak reference was cleared, or that has no web view,
                            // never matches. A null webView argument matches nothing, so the
                            // method then returns false.
                            if (webView != null && webView.equals(questionQueueViewHolder == null ? null : questionQueueViewHolder.webView)) {
                                fuseResultViewHolder = questionQueueViewHolder;
                                break;
                            }
                            i++;
                        }
                        break;
                    } else {
                        WeakReference<FuseAnswerViewHolder> valueAt2 = textHolders.valueAt(i2);
                        FuseAnswerViewHolder fuseAnswerViewHolder = valueAt2 == null ? null : valueAt2.get();
                        if (webView != null && webView.equals(fuseAnswerViewHolder == null ? null : fuseAnswerViewHolder.webView)) {
                            fuseResultViewHolder = fuseAnswerViewHolder;
                            break;
                        }
                        i2++;
                    }
                }
            }
            // Recovery runs only while retries remain, and each replacement lowers the count. A
            // holder that starts at 2 is reloaded after two crashes. On the third crash nothing is
            // reloaded, but the method still returns true because the holder was found.
            if (fuseResultViewHolder != null && fuseResultViewHolder.remainingRetries > 0) {
                ViewGroup mWebWrapper = fuseResultViewHolder.container;
                ChangeQuickRedirect changeQuickRedirect = FuseResultViewHolder.changeQuickRedirect;
                PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], fuseResultViewHolder, changeQuickRedirect, false, 14866, new Class[0], CacheHybridWebView.class);
                if (proxy3.isSupported) {
                    CacheHybridWebView patchedWebView = (CacheHybridWebView) proxy3.result;
                } else if (fuseResultViewHolder.webView != null) {
                    // 用新的 WebView 替换崩溃的 WebView
                    fuseResultViewHolder.webView = null;
                    // The wrapper is emptied before the new view is added, so it holds only the
                    // fresh web view, sized with MATCH_PARENT to fill it.
                    mWebWrapper.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    CacheHybridWebView cacheHybridWebView = new CacheHybridWebView(fuseResultViewHolder.view.getContext());
                    cacheHybridWebView.setId(2131297155);
                    mWebWrapper.addView(cacheHybridWebView, layoutParams);
                    fuseResultViewHolder.webView = cacheHybridWebView;
                    // The new view starts as not loaded. Retries are lowered only on this path,
                    // not when the proxy takes over or the holder has no web view.
                    fuseResultViewHolder.isLoaded = false;
                    fuseResultViewHolder.remainingRetries--;
                }
                // This runs whenever retries remain, even if the web view was not replaced, and
                // reloads the holder's own resultData.
                adapter.loadHolderData(fuseResultViewHolder, fuseResultViewHolder.resultData);
            }
            Log.i("FNRDAdapter", "handleRenderProcessGone targetHolder: " + fuseResultViewHolder);
            if (fuseResultViewHolder != null) {
                return true;
            }
        }
        return false;
    }
}
